package javax.comm;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/** Stand-in for the Java Communications API: a port that jSerialComm finds or is named by its path.
  */
public class CommPortIdentifier
{
   private final com.fazecast.jSerialComm.SerialPort port;

   private CommPortIdentifier(com.fazecast.jSerialComm.SerialPort port) {
      this.port = port;
   }

   /** The ports jSerialComm finds.
     */
   public static Enumeration<CommPortIdentifier> getPortIdentifiers() {
      Vector<CommPortIdentifier> ids = new Vector<>();
      for (com.fazecast.jSerialComm.SerialPort p : com.fazecast.jSerialComm.SerialPort.getCommPorts())
         ids.add(new CommPortIdentifier(p));
      return ids.elements();
   }

   /** Any device path; one that is no port throws an exception naming it.
     */
   public static CommPortIdentifier getPortIdentifier(String dev) {
      return new CommPortIdentifier(com.fazecast.jSerialComm.SerialPort.getCommPort(dev));
   }

   public String getName() {
      return port.getSystemPortPath();
   }

   /** Open the port; jSerialComm knows no owners, so owner and wait go unused.
     */
   public SerialPort open(String owner, int ms) throws IOException {
      if (!port.openPort())
         throw new IOException("port cannot be opened");
      return new SerialPort(port);
   }
}

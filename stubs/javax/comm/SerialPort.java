/*
 * Hands each call to an open jSerialComm port. Only the single-byte read turns a timeout into -1,
 * and the array reads of the same stream pass that timeout on unchanged.
 */
package javax.comm;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.fazecast.jSerialComm.SerialPortTimeoutException;

/** Stand-in for the Java Communications API: an open serial port, handed on to jSerialComm.
  */
public class SerialPort
{
   public static final int DATABITS_8 = 8;
   public static final int STOPBITS_1 = com.fazecast.jSerialComm.SerialPort.ONE_STOP_BIT;
   public static final int PARITY_NONE = com.fazecast.jSerialComm.SerialPort.NO_PARITY;

   private final com.fazecast.jSerialComm.SerialPort port;

   SerialPort(com.fazecast.jSerialComm.SerialPort port) {
      this.port = port;
   }

   public void setSerialPortParams(int baud, int dataBits, int stopBits, int parity)
           throws UnsupportedCommOperationException {
      if (!port.setComPortParameters(baud, dataBits, stopBits, parity))
         throw new UnsupportedCommOperationException();
   }

   /** A read waits at most ms for its first byte; writes stay blocking.
     */
   public void enableReceiveTimeout(int ms) throws UnsupportedCommOperationException {
      if (!port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING
            | com.fazecast.jSerialComm.SerialPort.TIMEOUT_WRITE_BLOCKING, ms, 0))
         throw new UnsupportedCommOperationException();
   }

   /** A read that times out returns -1.
     */
   public InputStream getInputStream() {
      return new FilterInputStream(port.getInputStream()) {
         public int read() throws IOException {
            try {
               return super.read();
            } catch (SerialPortTimeoutException e) {
               return -1;
            }
         }
      };
   }

   public OutputStream getOutputStream() {
      return port.getOutputStream();
   }

   public void close() {
      port.closePort();
   }
}

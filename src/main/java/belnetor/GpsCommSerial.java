package belnetor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;

public class GpsCommSerial extends GpsSerial
{
   private SerialPort io = null;
   private InputStream in;
   private OutputStream out;

   /**
    * ctor
    * @param dev        name of the serial port.
    * @param outfp      trace message output stream,
    *                   or null to disable trace messages.
    */
   public GpsCommSerial(String dev, PrintStream outfp) throws IOException {
      // Passing true stops the base class from opening the device as a file; this class opens it
      // through javax.comm instead.
      super(dev, outfp,true);
      // The port must be opened after super() returns, because the io = null initializer runs
      // after the superclass constructor and would discard a port opened there.
      GPS_Serial_Open(dev);
      port = dev;
   }


   /** Open the serial port.
     */
   protected void GPS_Serial_Open(String dev) throws IOException {
       try {
            if (TRACE_IO) {
                TRACE.print("Available ports: ");
                Enumeration p = CommPortIdentifier.getPortIdentifiers();
                while (p.hasMoreElements()) {
                    TRACE.print(((CommPortIdentifier) p
                           .nextElement()).getName() + " ");
                 }
                 TRACE.println();
            }

            CommPortIdentifier cpi = CommPortIdentifier.getPortIdentifier(dev);
            // Waits up to 500 ms for ownership of the port, which is claimed under the name
            // "belnetor".
            io = (SerialPort) cpi.open("belnetor",500);

            //One stop bit, 8 bit words, parity off.
            io.setSerialPortParams(9600, 
                        SerialPort.DATABITS_8,
                        SerialPort.STOPBITS_1,
                        SerialPort.PARITY_NONE);
            io.enableReceiveTimeout(100);

            in = io.getInputStream();
            out = io.getOutputStream();
      }
      catch(Exception e) {
         e.printStackTrace();
         // A port that opened but could not be set up is released, so it is not left owned.
         if (io != null) io.close();
         // Any failure, such as an unknown or busy port, reaches the caller as an IOException with
         // only the message kept.
         throw new IOException(e.getMessage());
      }
   }



    /** Read a byte.
      */
    public int read() throws IOException {
       return in.read();
   }


    public void write(byte[] b, int off, int len) throws IOException {
      out.write(b,off,len);
   }

   /** Close the serial port.
     */
   void GPS_Serial_Close() throws IOException {
       // Streams are closed before the port that owns them.
       in.close();
       out.close();
       io.close();
    }
    
    boolean GPS_Serial_Chars_Ready()
    {
        try
        {
              return in.available() > 0;
        }
        catch (IOException e)
        {
          // An I/O error here reads as no data ready rather than being thrown.
          if (TRACE_IO) e.printStackTrace(TRACE);
          return false;
        }
    }
    
    void setTimeout(int ms_timeout)
    {
		try
		{
			// Drivers without timeout support keep their previous setting.
			io.enableReceiveTimeout(ms_timeout);
		}		
		 catch 
				(UnsupportedCommOperationException ue)
		{
			// timeout not supported by the driver; ignored
		}
    }
}

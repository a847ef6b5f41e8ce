package belnetor;

import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;

/** Encapsulate I/O from the GPS to the serial port.
  * <br />This implementation uses a RandomAccessFile on the port device;
  * subclasses may use java serial port extensions instead.
  */
public class GpsSerial
{
   protected String port;      // Device name
   protected PrintStream TRACE;     // Debugging output
   protected boolean TRACE_IO;
   private RandomAccessFile io = null;
    /**
      * ctor for Serial port class.
      * @param  s   serial port
      * @param  out trace message output stream,
      *             or null to disable trace messages.
      */
   GpsSerial(String s, PrintStream out) throws IOException {
      // This constructor opens the device immediately.
      this(s,out,false);
   }
   
    /**
      * ctor for Serial port class.
      * @param  s   serial port
      * @param  out trace message output stream,
      *             or null to disable trace messages.
      * @param  nopen true to leave the port unopened.
      */
   protected GpsSerial(String s, PrintStream out,boolean nopen)
           throws IOException {
      // With a null stream TRACE stays null, so every trace call must be guarded by TRACE_IO.
      if (out != null) {
         TRACE=out;
         TRACE_IO=true;
      } else {TRACE_IO=false;}
      // Subclasses pass true and open the port themselves once their own fields are initialised.
      if (!nopen) {
	      // Dispatches to a subclass override when one exists.
	      GPS_Serial_Open(s);
	      port=s;
	  }
   }
   
   /** Read a byte.
     */
   public int read() throws IOException {
       return io.read();
   }

   /**
    * Write bytes.
    */
    public void write(byte[] b,int off,int len) throws IOException {
       io.write(b,off,len);
    }


   /** Open the serial port.
     */
   protected void GPS_Serial_Open(String s) throws IOException {
      // Mode "rw" needs the device to be both readable and writable, otherwise opening throws.
      io = new RandomAccessFile(s,"rw");
      if (TRACE_IO){ 
          TRACE.print("Port  "+s+" Open"+"\n");
          TRACE.flush();
      }
   }

    /** Close the serial port.
      */
    void GPS_Serial_Close() throws IOException {
        io.close();
    }
    
    /**
     * Timeouts are ignored here, so a read may wait until a byte arrives.
     */
    void setTimeout(int dummy) {
    	//this class cannot handle timeouts
    }
}

package belnetor;

import java.io.IOException;
import java.io.PrintStream;

/** Asynchronous terminal to a GPS on a serial port:
  * what the GPS sends goes to standard output, standard input goes to the GPS.
  */
public class Async
{
   /**
    * Run the terminal until standard input ends.
    * @param args   [-t] [-f] port: -t traces to standard error,
    *               -f opens the port as a plain file instead of through javax.comm.
    * @return 0 when standard input has ended, 1 without a port,
    *         2 when the port cannot be opened or fails.
    */
   public int run(String[] args) {
      boolean file = false;
      PrintStream trace = null;
      String dev = null;
      for (String arg : args) {
         if (arg.equals("-t")) trace = System.err;
         else if (arg.equals("-f")) file = true;
         else dev = arg;
      }
      if (dev == null) {
         System.err.println("usage: async [-t] [-f] <port>");
         return 1;
      }
      try {
         GpsSerial gps = file ? new GpsSerial(dev, trace) : new GpsCommSerial(dev, trace);
         // Through javax.comm a read comes back with -1 after a quiet spell; from a file -1 is the end.
         Thread reader = new Thread(() -> {
            try {
               for (int c; (c = gps.read()) >= 0 || gps instanceof GpsCommSerial; ) {
                  if (c >= 0) {
                     System.out.write(c);
                     System.out.flush();
                  }
               }
            } catch (IOException e) {
               // the port was closed
            }
         });
         // A read on a plain device does not return on close, so this thread must not keep the program alive.
         reader.setDaemon(true);
         reader.start();
         byte[] buf = new byte[256];
         for (int n; (n = System.in.read(buf)) > 0; )
            gps.write(buf, 0, n);
         gps.GPS_Serial_Close();
         return 0;
      } catch (IOException e) {
         System.err.println(dev + ": " + e.getMessage());
         return 2;
      }
   }
}

/*
 * Starts socat to join two pseudo-terminals linked as gps and host in a temporary directory, then
 * runs the async class in a child JVM that uses this JVM's own java binary and classpath. The test
 * drives the host end as the GPS would. Each relay test sends a line through the child's standard
 * input to the host end, and after a pause sends a sentence from the host back to the child's
 * standard output. It then closes standard input, expects exit 0 and looks for a trace in the
 * error file.
 */
package belnetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs async as its users do, on the gps end of a socat pseudo-terminal pair that plays the GPS.
  */
public class AsyncTest
{
   private File dir;
   private File err;
   private Process socat;

   @Before
   public void startGps() throws Exception {
      dir = Files.createTempDirectory("async").toFile();
      err = new File(dir, "err");
      socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + dir + "/gps",
            "pty,raw,echo=0,link=" + dir + "/host").start();
      // socat makes its links after it starts, so opening host too early would fail.
      while (!new File(dir, "host").exists())
         Thread.sleep(50);
   }

   @After
   public void stopGps() {
      socat.destroy();
   }

   private Process async(String... args) throws IOException {
      List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path"), "async"));
      cmd.addAll(Arrays.asList(args));
      // Each start truncates err, so errors() only shows the most recent child's standard error.
      return new ProcessBuilder(cmd).redirectError(err).start();
   }

   private String errors() throws IOException {
      return new String(Files.readAllBytes(err.toPath()));
   }

   private void relay(String trace, String... args) throws Exception {
      Process p = async(args);
      try (DataInputStream hostIn = new DataInputStream(new FileInputStream(new File(dir, "host")));
           OutputStream hostOut = new FileOutputStream(new File(dir, "host"))) {
         p.getOutputStream().write("hello gps\n".getBytes());
         p.getOutputStream().flush();
         byte[] got = new byte[10];
         // readFully blocks until all ten bytes arrive; the test timeout ends a run that never
         // delivers them.
         hostIn.readFully(got);
         assertEquals("hello gps\n", new String(got));
         Thread.sleep(500); // a quiet spell, longer than the read timeout
         hostOut.write("$GPGGA,123519,4807.038,N*47\r\n".getBytes());
         BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
         // readLine drops the trailing \r\n that async passes through unchanged.
         assertEquals("$GPGGA,123519,4807.038,N*47", out.readLine());
         // Ending standard input ends the child's copy loop, which closes the port and returns 0.
         p.getOutputStream().close();
         assertEquals(0, p.waitFor());
      }
      // The error text doubles as the failure message, so a missing trace shows what was logged.
      assertTrue(errors(), errors().contains(trace));
   }

   @Test(timeout = 10000)
   public void relaysThroughJavaxComm() throws Exception {
      relay("Available ports:", "-t", dir + "/gps");
   }

   @Test(timeout = 10000)
   public void relaysThroughPlainFile() throws Exception {
      relay("Port  " + dir + "/gps Open", "-t", "-f", dir + "/gps");
   }

   @Test(timeout = 10000)
   public void failsWithoutUsablePort() throws Exception {
      // With no arguments, no port is named, so async should exit 1 and print its usage.
      assertEquals(1, async().waitFor());
      assertTrue(errors().contains("usage: async"));
      String none = dir + "/none/gps";
      // A path under a missing directory cannot be opened either way, giving exit 2 and a message
      // naming it.
      assertEquals(2, async(none).waitFor());
      assertTrue(errors().contains(none));
      assertEquals(2, async("-f", none).waitFor());
      assertTrue(errors().contains(none));
   }
}

/*
 * Runs an Async application on the command-line arguments, prints its return code, then ends the
 * process with it.
 */
import belnetor.Async;

public class async {
    public static void main(String[] args) {
        Async app = new Async();
        int retVal = app.run(args);
        System.out.println("Application exited with return code: " + retVal);
        // Passing the code to System.exit makes it the exit status the calling shell sees.
        System.exit(retVal);
    }

}

import belnetor.Async;

public class async {
    public static void main(String[] args) {
        Async app = new Async();
        // The return code is only printed; it does not become the process exit status.
        int retVal = app.run(args);
        System.out.println("Application exited with return code: " + retVal);
    }

}

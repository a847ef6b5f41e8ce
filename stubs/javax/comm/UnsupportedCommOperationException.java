package javax.comm;

/** Stand-in for the Java Communications API: jSerialComm refused a port setting.
  */
public class UnsupportedCommOperationException extends Exception
{
}

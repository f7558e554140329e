// Stand-in for the Java Communications API (javax.comm), which no registry serves. No serial ports exist on this machine.
package javax.comm;

public class NoSuchPortException extends Exception {
    public NoSuchPortException(String message) {
        super(message);
    }
}

// Stand-in for the Java Communications API (javax.comm), which no registry serves. No serial ports exist on this machine.
package javax.comm;

public class CommPortIdentifier {

    private CommPortIdentifier() {
    }

    /** No ports are present here, so every lookup fails. */
    public static CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException {
        throw new NoSuchPortException("No serial port " + portName + " on this machine");
    }

    public boolean isCurrentlyOwned() {
        return false;
    }

    public String getCurrentOwner() {
        return null;
    }

    public CommPort open(String appName, int timeout) throws PortInUseException {
        throw new IllegalStateException("No serial port on this machine");
    }
}

// Stand-in for the Java Communications API (javax.comm), which no registry serves. No serial ports exist on this machine.
package javax.comm;

import java.util.TooManyListenersException;

/**
 * Only event-notification methods are declared here; the javax.comm class also has
 * setSerialPortParams for baud rate and framing.
 */
public abstract class SerialPort extends CommPort {
    public abstract void addEventListener(SerialPortEventListener listener) throws TooManyListenersException;

    public abstract void removeEventListener();

    public abstract void notifyOnBreakInterrupt(boolean enable);

    public abstract void notifyOnCarrierDetect(boolean enable);

    public abstract void notifyOnCTS(boolean enable);

    public abstract void notifyOnDataAvailable(boolean enable);

    public abstract void notifyOnDSR(boolean enable);

    public abstract void notifyOnFramingError(boolean enable);

    public abstract void notifyOnOutputEmpty(boolean enable);

    public abstract void notifyOnOverrunError(boolean enable);

    public abstract void notifyOnParityError(boolean enable);

    public abstract void notifyOnRingIndicator(boolean enable);
}

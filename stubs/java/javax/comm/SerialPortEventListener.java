// Stand-in for the Java Communications API (javax.comm), which no registry serves. No serial ports exist on this machine.
package javax.comm;

import java.util.EventListener;

public interface SerialPortEventListener extends EventListener {
    void serialEvent(SerialPortEvent event);
}

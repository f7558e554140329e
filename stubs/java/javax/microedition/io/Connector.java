// Stand-in for the MIDP/JSR-82 Generic Connection Framework (javax.microedition.io), which has no implementation here. There is no Bluetooth stack on this machine.
package javax.microedition.io;

import java.io.IOException;

public class Connector {

    private Connector() {
    }

    public static Connection open(String name) throws IOException {
        throw new IOException("no Bluetooth here: cannot open " + name);
    }
}

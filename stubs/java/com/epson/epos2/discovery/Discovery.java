// Stand-in for the Epson ePOS2 SDK printer discovery (com.epson.epos2.discovery), which no registry serves.
// No printer can be found on this machine (no Bluetooth, USB or Epson network printers), so start() reports none.
package com.epson.epos2.discovery;

import android.content.Context;

import com.epson.epos2.Epos2Exception;

public class Discovery {
    public static final int TYPE_PRINTER = 1;

    private static boolean running;

    public static synchronized void start(Context context, FilterOption filter, DiscoveryListener listener) throws Epos2Exception {
        if (running) throw new Epos2Exception(Epos2Exception.ERR_PROCESSING);
        running = true;
    }

    public static synchronized void stop() throws Epos2Exception {
        running = false;
    }
}

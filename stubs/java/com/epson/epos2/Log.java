// Stand-in for the Epson ePOS2 SDK (com.epson.epos2), which no registry serves.
// The stand-in keeps no SDK log, so the settings are accepted and ignored.
package com.epson.epos2;

import android.content.Context;

public class Log {
    public static void setLogSettings(Context context, int period, int output, String ipAddress, int port, int logSize, int logLevel) throws Epos2Exception {
    }
}

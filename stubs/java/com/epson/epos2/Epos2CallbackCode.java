// Stand-in for the Epson ePOS2 SDK (com.epson.epos2), which no registry serves.
// Result codes handed to ReceiveListener.onPtrReceive.
package com.epson.epos2;

public class Epos2CallbackCode {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERR_FAILURE = 255;
}

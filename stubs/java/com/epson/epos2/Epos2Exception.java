// Stand-in for the Epson ePOS2 SDK (com.epson.epos2), which no registry serves.
package com.epson.epos2;

public class Epos2Exception extends Exception {
    /**
     * This stub defines only some of the SDK's error codes; the real SDK also has others, such as
     * ERR_TIMEOUT.
     */
    public static final int ERR_PARAM = 1;
    public static final int ERR_CONNECT = 2;
    public static final int ERR_ILLEGAL = 5;
    public static final int ERR_PROCESSING = 6;
    public static final int ERR_DISCONNECT = 10;
    public static final int ERR_FAILURE = 255;

    private final int errorStatus;

    public Epos2Exception(int errorStatus) {
        super("Epos2Exception: " + errorStatus);
        this.errorStatus = errorStatus;
    }

    public Epos2Exception(int errorStatus, Throwable cause) {
        super("Epos2Exception: " + errorStatus, cause);
        this.errorStatus = errorStatus;
    }

    public int getErrorStatus() {
        return errorStatus;
    }
}

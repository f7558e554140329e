// Stand-in for the Epson ePOS2 SDK (com.epson.epos2), which no registry serves.
package com.epson.epos2.printer;

/**
 * Getters give fixed values or one constructor flag, while the SDK reports the printer's actual
 * status.
 */
public class PrinterStatusInfo {
    private final int online;
    private final int connection;

    PrinterStatusInfo(boolean connected) {
        this.online = connected ? Printer.TRUE : Printer.FALSE;
        this.connection = connected ? Printer.TRUE : Printer.FALSE;
    }

    public int getOnline() {
        return online;
    }

    public int getConnection() {
        return connection;
    }

    public int getCoverOpen() {
        return Printer.FALSE;
    }

    public int getPaper() {
        return Printer.PAPER_OK;
    }

    public int getPaperFeed() {
        return Printer.FALSE;
    }

    public int getPanelSwitch() {
        return Printer.SWITCH_OFF;
    }

    public int getErrorStatus() {
        return Printer.NO_ERR;
    }

    public int getAutoRecoverError() {
        return Printer.PARAM_UNSPECIFIED;
    }

    public int getBatteryLevel() {
        return Printer.PARAM_UNSPECIFIED;
    }
}

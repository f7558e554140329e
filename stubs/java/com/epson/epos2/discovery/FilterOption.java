// Stand-in for the Epson ePOS2 SDK printer discovery (com.epson.epos2.discovery), which no registry serves.
package com.epson.epos2.discovery;

public class FilterOption {
    private int deviceType;

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}

// Stand-in for the Epson ePOS2 SDK printer discovery (com.epson.epos2.discovery), which no registry serves.
package com.epson.epos2.discovery;

public class DeviceInfo {
    private final String target;
    private final String deviceName;

    public DeviceInfo(String target, String deviceName) {
        this.target = target;
        this.deviceName = deviceName;
    }

    public String getTarget() {
        return target;
    }

    public String getDeviceName() {
        return deviceName;
    }
}

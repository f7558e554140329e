// Stand-in for the Epson ePOS2 SDK printer discovery (com.epson.epos2.discovery), which no registry serves.
package com.epson.epos2.discovery;

public interface DiscoveryListener {
    void onDiscovery(DeviceInfo deviceInfo);
}

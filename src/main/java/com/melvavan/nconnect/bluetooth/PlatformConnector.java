/*
 * Maps a platform name, keyed in lower case, to the BluetoothConnector that platform uses. The
 * windows and mac entries build a new RFCommBluetoothConnector on each request and keep it in the
 * constant's connector field. The android entry only returns the connector that
 * AndroidBluetoothConnector stored through setConnector. Because enum constants are single
 * instances, each platform holds one connector at a time.
 */
package com.melvavan.nconnect.bluetooth;

import com.melvavan.nconnect.ReaderConnectionException;

import java.util.HashMap;
import java.util.Map;

public enum PlatformConnector {
    WindowsConnector("windows") {
        public BluetoothConnector getConnector(String hostName) throws ReaderConnectionException {
            // Each call replaces the stored connector, so only the latest one stays reachable
            // through getConnector().
            connector = new RFCommBluetoothConnector(hostName);
            return connector;
        }
    },
    MacConnector("mac") {
        public BluetoothConnector getConnector(String hostName) throws ReaderConnectionException {
            connector = new RFCommBluetoothConnector(hostName);
            return connector;
        }
    },
    AndroidConnector("android") {
        public BluetoothConnector getConnector(String hostName) throws ReaderConnectionException {
            // Stays null until an AndroidBluetoothConnector has been constructed and has called
            // setConnector.
            if (connector == null) {
                throw new ReaderConnectionException("Android bluetooth service is not initialised");
            }
            return connector;
        }
    };

    public static Map<String, PlatformConnector> connectorMap = new HashMap<String, PlatformConnector>();

    String platformName;
    BluetoothConnector connector;

    static {
        // Keys come from getPlatformName and are all lower case, which is why lookups lower-case
        // the requested name. For example, "Windows" finds WindowsConnector.
        for (PlatformConnector connector : PlatformConnector.values()) {
            connectorMap.put(connector.getPlatformName(), connector);
        }
    }

    private PlatformConnector(String platformName) {
        this.platformName = platformName;
    }

    public static BluetoothConnector getPlatformConnector(String hostName, String osName) throws ReaderConnectionException {
        // An unrecognised name gets null from the map and is reported as a ReaderConnectionException.
        PlatformConnector platform = connectorMap.get(osName.toLowerCase());
        if (platform == null) {
            throw new ReaderConnectionException("Unsupported bluetooth platform: " + osName);
        }
        return platform.getConnector(hostName);
    }

    /**
     * Returns the connector the constant last stored, or null if none has been stored.
     */
    public BluetoothConnector getConnector() {
        return this.connector;
    }

    public abstract BluetoothConnector getConnector(String hostName) throws ReaderConnectionException;

    public String getPlatformName() {
        return this.platformName;
    }

    public void setConnector(BluetoothConnector connector) {
        this.connector = connector;
    }

}

/*
 * Declares what callers can do with a reader: connect and link, control scanning, read the
 * battery, set power and scan settings, write to a tag and manage listeners. AbstractRfidReader
 * implements the flag, session, memory bank, scan speed and listener methods, and leaves
 * connection, scanning, power, battery, host name and tag writing to its subclasses.
 */
package com.melvavan.nconnect;

import java.io.IOException;

/**
 * A reader as handed out by RfidFactory.
 */
public interface RfidReader {

	Boolean connect() throws ReaderConnectionException;

	Boolean disconnect() throws IOException, ReaderConnectionException;

	Boolean link() throws ReaderConnectionException;

	Boolean dislink() throws IOException, ReaderConnectionException;

	String getHostName();

	int getBatteryLevel() throws ReaderConnectionException;

	int getPower();

	void setPower(int power);

	int getScanSpeed();

	void setScanSpeed(int scanSpeed);

	RfidSession getSession();

	void setSession(RfidSession session);

	MemoryBank getTargetMemory();

	void setTargetMemory(MemoryBank targetMemory);

	Boolean isConnected();

	Boolean isScanning();

	Boolean startScan() throws ReaderConnectionException;

	Boolean stopScan() throws ReaderConnectionException;

	int writeToTag(String payload) throws ReaderConnectionException;

	void registerListener(RfidEventListener listener);

	void removeListener(RfidEventListener listener);

	void removeAllListeners();
}

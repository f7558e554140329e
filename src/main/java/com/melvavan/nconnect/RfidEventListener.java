package com.melvavan.nconnect;

/**
 * Receives tag data, errors and reader events from an RfidReader.
 */
public interface RfidEventListener {

	void handleData(String data, int rssi, int chNum);

	void handleError(String errorMsg);

	void handleReaderEvent(ReaderEvent event);

	boolean isEnabled();

	void setEnabled(boolean enabled);
}

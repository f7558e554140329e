/*
 * Defines the transport a BluetoothRfidReader uses: connect and disconnect, then raw input and
 * output streams to the reader, with setReader linking the connector back to its reader.
 */
package com.melvavan.nconnect.bluetooth;

import com.melvavan.nconnect.ReaderConnectionException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface BluetoothConnector{
	
	Boolean connect() throws ReaderConnectionException;

    Boolean disconnect() throws ReaderConnectionException;

	String getIdentifier();
	
	InputStream getInputStream() throws IOException;
	
	OutputStream getOutputStream() throws IOException;

	void setReader(BluetoothRfidReader reader);
	
}

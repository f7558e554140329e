/*
 * Connects over a JSR-82 stream connection to a Bluetooth address given with or without colons.
 * connect opens the connection and both streams, the getters return those streams, and disconnect
 * closes the streams and the connection.
 */
package com.melvavan.nconnect.bluetooth;

import com.melvavan.nconnect.ReaderConnectionException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public class RFCommBluetoothConnector implements BluetoothConnector {
	
	/**
	 * Kept with its colons for getIdentifier, while hostname holds the stripped form used in the
	 * URL.
	 */
	private String hostnameHumanReadable;
	private String hostname;
	private String url;
	private BluetoothRfidReader reader;
	private StreamConnection conn;
	
	protected InputStream in;
	protected OutputStream out;
	
	public RFCommBluetoothConnector(String hostnameHumanReadable)
	{
		this.hostnameHumanReadable = hostnameHumanReadable;
		this.hostname = hostnameHumanReadable.replace(":", "");
		url = "btspp://"+hostname+":1";
	}
	@Override
	public Boolean connect() throws ReaderConnectionException {
		StreamConnection opened = null;
    	try 
    	{
			opened = (StreamConnection) Connector.open(url);
			conn = opened;
			in = conn.openInputStream();
			out = conn.openOutputStream();
		} 
    	catch (IOException e) 
    	{
    		// On failure the partly opened connection is closed before the exception is wrapped.
    		if (opened != null) {
    			try {
    				opened.close();
    			} catch (IOException ignored) {
    			}
    		}
    		throw new ReaderConnectionException(e);
		}
		return conn!=null;
	}

	@Override
	public Boolean disconnect() throws ReaderConnectionException {
		try 
		{
			System.out.println("Closing stream connection");
			// Nested finally blocks close out and conn even when an earlier close throws. The last
			// exception thrown is the one that gets wrapped.
			try {
				in.close();
			} finally {
				try {
					out.close();
				} finally {
					conn.close();
				}
			}
		} catch (IOException e) 
		{
			throw new ReaderConnectionException(e);
		}
        return true;
	}
	@Override
	public String getIdentifier() {
		return hostnameHumanReadable;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		// Returns the stream that connect opened. A new one is opened only if none exists, which
		// needs conn from an earlier connect.
		if (in!=null) return in;
		in = conn.openInputStream();
		return in;
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		if (out!=null) return out;
		out = conn.openOutputStream();
		return out;
	}
	@Override
	public void setReader(BluetoothRfidReader reader) {
		this.reader = reader;
		
	}

}

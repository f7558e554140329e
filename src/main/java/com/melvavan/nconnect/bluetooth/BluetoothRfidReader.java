/*
 * Abstract reader that delegates its transport to a BluetoothConnector chosen by platform name and
 * sets its connected and scanning state from the results. Subclasses supply initializeScanning,
 * startProcessing, terminateScanning and stopProcessing, and startScan and stopScan call each pair
 * in that order. Subclasses reach the reader's streams through getSerialInputStream and
 * getSerialOutputStream.
 */
package com.melvavan.nconnect.bluetooth;

import com.melvavan.nconnect.AbstractRfidReader;
import com.melvavan.nconnect.ReaderConnectionException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BluetoothRfidReader extends AbstractRfidReader  {

	BluetoothConnector connector;
	private String hostName;
	
	public BluetoothRfidReader(String hostName, String platformName) throws ReaderConnectionException {
		this.hostName = hostName;
		// Throws ReaderConnectionException for an unknown platform name. On Android it also throws
		// when the connector service has not yet registered itself.
		connector = PlatformConnector.getPlatformConnector(hostName, platformName);
		connector.setReader(this);
	}

	protected void closePort() throws ReaderConnectionException
	{
		connector.disconnect();
	}	
	
	@Override
	public Boolean connect() throws ReaderConnectionException {
		setConnected(connector.connect());
        return isConnected();
	}

	@Override
	public Boolean disconnect() throws IOException, ReaderConnectionException {
		System.out.println("Disconnecting connector");
		// Connected becomes the negation of the connector's result, so a true from disconnect
		// leaves the reader not connected.
		setConnected(!connector.disconnect());
        return isConnected();
	}
	
	/**
	 * Returns the hostname for the reader
	 */
	@Override
	public String getHostName() {
		return hostName;
	}

	protected String getIdentifier() {
		return connector.getIdentifier();
	}
	protected InputStream getSerialInputStream() throws IOException
	{
		return connector.getInputStream();
	}
	protected OutputStream getSerialOutputStream() throws IOException
	{
		return connector.getOutputStream();
	}

    protected abstract boolean initializeScanning() throws IOException, ReaderConnectionException;
    
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	protected abstract void startProcessing();
	@Override
	public Boolean startScan() throws ReaderConnectionException {
		// Re-links the connector to this reader, because the Android connector is one shared
		// instance whose reader may have been replaced by another reader.
		connector.setReader(this);
		try 
		{
			if(initializeScanning())
			{
				startProcessing();
			}
			else
			{
				// When initialization fails, the reader is marked not scanning. On success the
				// flag is not changed here.
				setScanning(false);
			}
				
		}
		catch(IOException ex)
		{
			throw new ReaderConnectionException(ex);
		}
		return isScanning();
	}
	protected abstract void stopProcessing();
	@Override
	public Boolean stopScan() throws ReaderConnectionException {
			try 
			{
				if(terminateScanning())
				{
					stopProcessing();
					try {
						// Blocks the caller 500 ms after processing stops. An interrupt is printed
						// and the thread's interrupt status is set again.
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
						Thread.currentThread().interrupt();
					}
					
				}
				else
				{
					// When terminating fails, the reader stays marked as scanning. On success the
					// flag is not changed here.
					setScanning(true);
				}
					
			}
			catch(IOException ex)
			{
				throw new ReaderConnectionException(ex);
			}
			return isScanning();
	}

	protected abstract boolean terminateScanning() throws IOException;
}

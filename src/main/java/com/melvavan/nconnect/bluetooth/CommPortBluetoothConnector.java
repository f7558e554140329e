/*
 * Reaches the reader through a javax.comm serial port, for host strings of the form 'port,baud'.
 * The constructor resolves the port identifier. connect opens the port, registers this object as
 * its listener and subscribes to every port event, and disconnect closes the port again. Of all
 * the events, only a DSR change acts: it stops the linked reader's processing.
 */
package com.melvavan.nconnect.bluetooth;

import com.melvavan.nconnect.ReaderConnectionException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;
import java.util.TooManyListenersException;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

public class CommPortBluetoothConnector implements SerialPortEventListener, BluetoothConnector{
	private SerialPort serialPort;
	/**
	 * True once connect has opened the port, and also set before the retry that follows a first
	 * PortInUseException. disconnect closes the port only while it is true.
	 */
	private boolean portOpened=false;
	protected InputStream in;
	private String comport;
	private int baudRate;
    protected OutputStream out;
    private CommPortIdentifier portId;
    private BluetoothRfidReader parentReader; 
	public CommPortBluetoothConnector(String commPort) throws ReaderConnectionException
	{
		// Example: 'COM3,9600' yields port COM3 and baud rate 9600. 'COM3' or 'COM3,9600,8' give a
		// token count other than 2 and are rejected.
		StringTokenizer st = new StringTokenizer(commPort, ",");
		if(st.countTokens() != 2)
			throw new ReaderConnectionException("Invalid format for host string. Hostname must be specified as: 'Comport,BaudRate'");
		try 
		{
			this.comport = st.nextToken().trim();
			// A non-numeric baud rate makes parseInt throw NumberFormatException, which is not
			// wrapped.
			this.baudRate = Integer.parseInt(st.nextToken().trim());
			// An unknown port name is reported as ReaderConnectionException here, before any
			// connect.
			portId = CommPortIdentifier.getPortIdentifier(comport);
		} 
		catch (NoSuchPortException e) 
		{
			throw new ReaderConnectionException(e);
		} 
	}

	
	private void subscribeToAllNotifications()
	{
		this.serialPort.notifyOnBreakInterrupt(true); 
		this.serialPort.notifyOnCarrierDetect(true); 
		this.serialPort.notifyOnCTS(true);  
		this.serialPort.notifyOnDataAvailable(true);
		this.serialPort.notifyOnDSR(true);
		this.serialPort.notifyOnFramingError(true); 
		this.serialPort.notifyOnOutputEmpty(true);  
		this.serialPort.notifyOnOverrunError(true);
		this.serialPort.notifyOnParityError(true);  
		this.serialPort.notifyOnRingIndicator(true);
	}
	
	
	@Override
	public Boolean connect() throws ReaderConnectionException {
		try {
			if(portId.isCurrentlyOwned())
			{
				throw new ReaderConnectionException("Port currently owned by "+portId.getCurrentOwner());
			}
			// Opens the port under the owner name "RFID" with a 1 millisecond wait.
			this.serialPort = (SerialPort)portId.open("RFID", 1);
			// addEventListener throws TooManyListenersException when the port already has a
			// listener; that case is handled below.
			this.serialPort.addEventListener(this);
			subscribeToAllNotifications();
			portOpened=true;
		} 
		catch (PortInUseException e1) 
		{
			// The first PortInUseException marks the port opened and tries connect once more. The
			// retry's outcome is returned; a failed retry throws.
			if(!portOpened)
			{
				portOpened=true;
				return connect();
			}
			else
			{
				disconnect();
			}
			throw new ReaderConnectionException(e1);
		} 
		catch(TooManyListenersException e)
		{
			// Closes the port just opened before reporting the listener failure.
			disconnect();
			throw new ReaderConnectionException(e);
		}
		return true;
	}
	public Boolean disconnect()
	{
		try
		{
			// The port is closed only when connect opened it. portOpened is reset either way, true
			// is always returned, and errors are only printed.
			if(serialPort!=null && portOpened)
			{
				this.serialPort.removeEventListener();
				this.serialPort.close();
			}
				portOpened=false;
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
		
		return true;
	}
	
    @Override
	public String getIdentifier() {
		return comport;
	}
	public InputStream getInputStream() throws IOException
	{
		return serialPort.getInputStream();
	}
	public OutputStream getOutputStream() throws IOException
	{
		return serialPort.getOutputStream();
	}
	public Boolean isConnected()
	{
		// Probes availability: a port no one owns is opened and closed at once, giving true, while
		// an owned port or a failed open gives false. The probe replaces the serialPort field.
		boolean currentOwner = portId.isCurrentlyOwned();
		Boolean portStatus=false;
		if(currentOwner==false)
		{
			try {
				serialPort =(SerialPort)portId.open("RFID", 1);
				serialPort.close();
				return true;
			} catch (PortInUseException e) {
				return portStatus;
			}
		}
		return portStatus;
		
	}
	@Override
	public void serialEvent(SerialPortEvent event) 
	{
		 switch (event.getEventType()) 
		 {
		 	case SerialPortEvent.CD:
		 		break;
		 	case SerialPortEvent.CTS:
		 		break;
		 	case SerialPortEvent.DATA_AVAILABLE:
		 		break;
		 	// A DSR change stops the reader's processing. parentReader must be set through
		 	// setReader first.
		 	case SerialPortEvent.DSR: parentReader.stopProcessing();
		 		break;
		 	case SerialPortEvent.FE:
		 		break;
		 	case SerialPortEvent.OE:
		 		break;
		 	case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
		 		break;
		 	case SerialPortEvent.PE:
		 		break;
		 	// RI falls through to default and is ignored like the other events.
		 	case SerialPortEvent.RI:

		 	default: break;
		}
		 
	}

	@Override
	public void setReader(BluetoothRfidReader reader) {
		this.parentReader = reader;
	}
	 
}

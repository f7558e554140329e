/*
 * Drives an RFID reader over a Bluetooth serial link by writing carriage-return-terminated text
 * commands and parsing carriage-return-terminated replies. connect opens the streams, switches on
 * inventory reporting, turns off the beeper, sets the auto power-off, and checks that the reader
 * answered. link then marks the device linked and starts a processor thread whose run loop reads
 * one message at a time and routes it to the access, command or tag-data handler, each of which
 * notifies enabled listeners. Trigger messages from a linked reader start or stop the inventory,
 * and offline or power-off messages stop the scan and report an error. stopProcessing ends the
 * loop, after which abortReading stops the inventory; battery queries are refused while scanning
 * and tag writes are refused while linked.
 */
package com.melvavan.nconnect.bluetooth.irys;

import com.melvavan.nconnect.MemoryBank;
import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.ReaderEvent;
import com.melvavan.nconnect.RfidEventListener;
import com.melvavan.nconnect.bluetooth.BluetoothRfidReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;

/**
 * IrysBluetoothRfidReader facilitates communication with IRYS RFID reader with bluetooth clients.
 */
public class IrysBluetoothRfidReader extends BluetoothRfidReader implements Runnable {

    // Irys-specific constants for reading tags.
    private static final int NO_TIMEOUT = 0;
    /**
     * Number of words read from or written to a tag; it appears in both the read command and the
     * write command prefix.
     */
    private static final int WORD_COUNT = 6;
    private static final int WORD_OFFSET = 2;
    private static final int NO_MASK = 0;
    private static final int MULTI_TAG_READ = 0;
    private static final int ACCESS_PASSWORD = 0;
    private static final String ACCESS_PWD = "0";
    private static final String TARGET = "0";
    private static final String Q = "5";
    private static final int WRITE_OFFSET = 2;
    private static final int WRITE_END_FLAG = 1;
    private static final int WRITE_TIMEOUT = 5000;
    private static final int APPLY_ACCESS_MASK = 0;
    // Irys specific constants to control reader and scanning operations
    private static final String POWER_ON_MSG = "$pwr=1";
    private static final String POWER_OFF_MSG = "$pwr=0";
    private static final String DEVICE_ONLINE_MSG = "$online=1";
    private static final String DEVICE_OFFLINE_MSG = "$online=0";
    private static final String TRIGGER_ON_MSG = "$trigger=1";
    private static final String TRIGGER_OFF_MSG = "$trigger=0";
    // Response messages
    private static final String OK_RESPONSE_MSG = "$>ok";
    private static final String MESSAGE_TERMINATOR = "\r";
    private static final String MESSAGE_SEPARATOR = ",";
    private static final String ACCESS_RESPONSE_FORMAT = ",e=";
    private static final String ACCESS_ERROR_FORMAT = "err";
    // Reader-specific Messages
    private static final String SET_TX_CYCLE_MSG = "Txc,";
    private static final String SET_POWER_MSG = "Txp";
    private static final String SET_INVENTORY_PARAM = "iparam";
    private static final String READ_TAG_MEMORY_MSG = "R";
    /**
     * Evaluates to "W,6", so the write command always begins with the word count.
     */
    private static final String WRITE_TAG = "W,"+ WORD_COUNT;
    private static final byte[] OPEN_INTERFACE_MSG = "\r\r\r\r\r\r\r\r".getBytes(); // Open Bluetooth interface.
    private static final byte[] INVENTORY_REPORT_MSG = "Ireport,0,0".concat(MESSAGE_TERMINATOR).getBytes(); // Turn on scan data reporting.
    private static final byte[] INVENTORY_START_MSG = "I,0,0,0".concat(MESSAGE_TERMINATOR).getBytes(); // Start inventory.
    private static final byte[] INVENTORY_STOP_MSG = "s".concat(MESSAGE_TERMINATOR).getBytes();
    private static final byte[] CLOSE_INTERFACE_MSG = "bye".concat(MESSAGE_TERMINATOR).getBytes();
    private static final byte[] BEEP_OFF_MSG = "Br.vol,0,0".concat(MESSAGE_TERMINATOR).getBytes();
    private static final byte[] AUTO_POWER_OFF_DELAY_MSG = "Br.autooff,0,0".concat(MESSAGE_TERMINATOR).getBytes();
    private static final byte[] GET_BATTERY_LIFE = "Br.batt,0".concat(MESSAGE_TERMINATOR).getBytes();
    private static final byte[] REPORT_BATTERY_LIFE = "Br.reportbatt,1".concat(MESSAGE_TERMINATOR).getBytes();

    private InputStream in;
    private OutputStream out;
    /**
     * Guard of the processor loop in run; it is also checked by disconnect, which only stops the
     * scan while processing has not been stopped.
     */
    private volatile boolean stopped;
    private Thread processor;
    private Thread connectionReinitiator;
    /**
     * Set when a linked reader's trigger is released mid-scan, and cleared on offline or power-off
     * messages and on every disconnect.
     */
    private volatile boolean reconnect = false; // Indicates if the reader has to automatically reconnect.
    private volatile boolean connected = false; // Indicates if the reader is connected using bluetooth, irrespective of whether the connection is persistent or not.
    /**
     * True only between a successful link and dislink; it decides whether trigger messages act,
     * whether abortReading disconnects, and whether writeToTag is refused.
     */
    private boolean deviceLinked = false;
    /**
     * Kept locally and sent to the reader only when a scan starts, so a change takes effect on the
     * next initializeScanning.
     */
    private int power = 0;

    public IrysBluetoothRfidReader(String macAddr, String name) throws ReaderConnectionException {
        super(macAddr, name);
    }

    /**
     * Sends a stop and waits 500 ms, then drains the reply; if no "end" came back, it sends a
     * second stop. Failures here are swallowed so that the processor thread can exit quietly.
     */
    private void abortReading() {
        try {
            out.write(INVENTORY_STOP_MSG, 0, INVENTORY_STOP_MSG.length);
            Thread.sleep(500);
            if (!new String(clearStream(in)).contains("end")) {
                out.write(INVENTORY_STOP_MSG, 0, INVENTORY_STOP_MSG.length); // One more stop command.
            }
            setScanning(false);
            clearStream(in);
            // A linked reader keeps its connection; otherwise the link is dropped once the
            // inventory has stopped.
            if (!deviceLinked) disconnect();
        } catch (IOException io) {
            //Damn! Cant abort reading!
        } catch (InterruptedException ie) {
        } catch (ReaderConnectionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the data stream from InputStream.
     *
     * @param in InputStream source to clear data stream from.
     *
     * @return byte array containing the cleared data as output.
     *
     * @throws IOException on error in reading or writing with the streams.
     */
    private byte[] clearStream(InputStream in) throws IOException {
        ByteArrayOutputStream responseBuffer = new ByteArrayOutputStream();
        // Reads only bytes that have already arrived and never blocks, so a reply still in transit
        // is left in the stream.
        while (in.available() > 0) {
            byte b = (byte) in.read();
            responseBuffer.write(b);
        }
        return responseBuffer.toByteArray();
    }

    private void handleAccessResponseMsg(String message) {
        // The message is lowercased and contains ",e=", so at least one token exists and nextToken
        // cannot run out here.
        StringTokenizer tokenizer = new StringTokenizer(message, MESSAGE_SEPARATOR);
        String accessValue = tokenizer.nextToken();
        // A reply whose first comma-separated field contains "err" is dropped without telling any
        // listener.
        if (!accessValue.contains(ACCESS_ERROR_FORMAT)) {
            synchronized (listeners) {
                for (RfidEventListener listener : listeners) {
                    if (listener.isEnabled()) listener.handleData(accessValue , NO_MASK, 0);
                }
            }
        }
    }

    private void handleCommandMsg(String message) throws ReaderConnectionException {
        // The trigger cases act only on a linked reader, while offline or power-off messages are
        // handled whether linked or not; messages matching none of the three cases are ignored.
        if ((message.contains(TRIGGER_OFF_MSG)) && (deviceLinked)) {
            if (isScanning()) {
                // Marks that the connection should be re-established, because the trigger release
                // only pauses scanning.
                reconnect = true;
                try {
                    terminateScanning();
                } catch (IOException e) {
                    throw new ReaderConnectionException(e);
                }
            }
            for (RfidEventListener listener : listeners) {
                if (listener.isEnabled()) listener.handleReaderEvent(ReaderEvent.TRIGGER_OFF);
            }
        } else if ((message.contains(TRIGGER_ON_MSG)) && (deviceLinked)) {
            try {
                initializeScanning();
            } catch (IOException e) {
                throw new ReaderConnectionException(e);
            }
            for (RfidEventListener listener : listeners) {
                if (listener.isEnabled()) listener.handleReaderEvent(ReaderEvent.TRIGGER_ON);
            }
        } else if ((message.contains(DEVICE_OFFLINE_MSG)) || (message.contains(POWER_OFF_MSG))) {
            // Cleared before stopScan so that nothing tries to reconnect to a reader that has gone
            // away.
            reconnect = false;
            stopScan();
            for (RfidEventListener listener : listeners) {
                if (listener.isEnabled())
                listener.handleError("Reader at host: '"+getIdentifier()+"' is either switched off or has gone out of range.");
            }
        }
    }

    private void handleDataMsg(String message) throws IOException {
        // Drops the first 4 characters and the last 5, including the trailing carriage return. For
        // example, a 33-character message yields characters 4 to 27, a 24-character value, in
        // lowercase because the caller lowercased it.
        String data = message.substring(4, message.length() - 5); // Extract the numeric value before sending it out to listeners.
        synchronized (listeners) {
            for (RfidEventListener listener : listeners) {
                if (listener.isEnabled()) listener.handleData(data, NO_MASK, 0);
            }
        }
    }

    private Boolean isCommandSuccessfull() throws IOException {
        byte[] data = readResponseFromStream(in);
        // Any reply longer than one character counts as success; silence within the polling
        // window, or a single byte, counts as failure.
        return new String(data).length() > 1;
    }

    private void readAndBroadcastInventoryResponseMsg(InputStream in) throws IOException, ReaderConnectionException {
        byte[] message = readMsgFromStream(in);
        // Lowercasing lets the lowercase marker constants match regardless of the reader's casing.
        String newMsg = new String(message).toLowerCase();
        // The access check comes first because an access reply can also contain "ok" and would
        // otherwise be taken as a command message.
        if (newMsg.contains(ACCESS_RESPONSE_FORMAT)) {
            handleAccessResponseMsg(newMsg);
        } else if ((newMsg.contains("$")) || (newMsg.contains("ok")) || newMsg.contains("end") || newMsg.contains("error") || newMsg.contains("connect") || (newMsg.length() < 33)) {
            handleCommandMsg(newMsg);
        } else {
            handleDataMsg(newMsg);
        }
    }

    private byte[] readMsgFromStream(InputStream in) throws IOException{
        byte buffer = 0;
        ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
        do {
            // Blocks until a byte arrives; an end of stream raises IOException, which ends the run
            // loop.
            int value = in.read();
            if (value < 0) throw new IOException("End of stream reached.");
            buffer = (byte) value;
            byteArrayOut.write(buffer);
        } while (buffer != 13);
        return byteArrayOut.toByteArray();
    }

    private byte[] readResponseFromStream(InputStream in) throws IOException {
        int retryCount = 0;
        ByteArrayOutputStream responseBuffer = new ByteArrayOutputStream();
        // Polls up to five times, 100 ms apart, so it waits about 500 ms at most for the first
        // byte. It then drains whatever is available in one pass, so a reply arriving in pieces
        // can be cut at a gap.
        while (retryCount++ < 5) {
            if (in.available() > 0) {
                do {
                    byte b = (byte) in.read();
                    responseBuffer.write(b);
                } while (in.available() > 0);
                break;
            } else {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException interruptedException) {
                    // Sleep insignificantly.
                }
            }
        }
        return responseBuffer.toByteArray();
    }

    /**
     * <p>
     * Start performing read operations on the target memory bank of tags instead of on
     * the EPC memory bank.
     * </p>
     *
     * @throws IOException on error in writing the read command to the reader.
     */
    private void startReadingFromOtherMemory() throws IOException {
        // With bank id b, this builds "R,6,b,2,0,0,0,0" followed by a carriage return: count,
        // bank, word offset, target, mask, password and access-mask flag.
        StringBuffer buffer =new StringBuffer(READ_TAG_MEMORY_MSG).append(MESSAGE_SEPARATOR).append(WORD_COUNT).append(MESSAGE_SEPARATOR).
                append(getTargetMemory().getBankID()).append(MESSAGE_SEPARATOR).append(WORD_OFFSET).append(MESSAGE_SEPARATOR).
                append(TARGET).append(MESSAGE_SEPARATOR).append(NO_MASK).append(MESSAGE_SEPARATOR).
                append(ACCESS_PWD).append(MESSAGE_SEPARATOR).append(APPLY_ACCESS_MASK).append(MESSAGE_TERMINATOR);
        out.write(buffer.toString().getBytes());
    }

    @Override
    public Boolean connect() throws ReaderConnectionException {
        super.connect();
        try {
            in = getSerialInputStream();
            out = getSerialOutputStream();
            // Drains leftover bytes so that the later success check sees only the reply to these
            // commands.
            clearStream(in); // Clear and flush out initial junk.
            out.write(OPEN_INTERFACE_MSG, 0, OPEN_INTERFACE_MSG.length); // Establish serial port comm.
            Thread.sleep(100); // Let Irys raise on-power exceptions, if any.
            out.write(INVENTORY_REPORT_MSG, 0, INVENTORY_REPORT_MSG.length); // Turn on scan data reporting.
            Thread.sleep(100); // Let Irys raise on-power exceptions, if any.
            // Only the reply to the interface-open and report commands is checked; the beeper and
            // auto-off commands are sent without verification.
            if (!isCommandSuccessfull()) {
                super.disconnect();
                throw new ReaderConnectionException("Unable to start scanning.");
            }
            out.write(BEEP_OFF_MSG, 0, BEEP_OFF_MSG.length); // Turn off the beeper.
            Thread.sleep(100); // Let Irys raise on-power exceptions, if any.
            Thread.sleep(100); // Let Irys raise on-power exceptions, if any.
            out.write(AUTO_POWER_OFF_DELAY_MSG, 0, AUTO_POWER_OFF_DELAY_MSG.length); // Set auto power-off delay.
            Thread.sleep(100); // Let Irys raise on-power exceptions, if any.
            // Reached only when every step succeeded. An interrupt during a pause skips it, and
            // the method then returns the previous value without throwing.
            connected = true;
        } catch (IOException io) {
            try {
                super.disconnect();
            } catch (IOException io2) {
                throw new ReaderConnectionException(io2);
            }
            throw new ReaderConnectionException(io);
        } catch (InterruptedException e) {
        }
        return connected;
    }

    @Override
    public Boolean disconnect() throws ReaderConnectionException {
        // While processing runs, the scan is stopped first, and reconnect is cleared so that
        // nothing reconnects.
        if (!stopped) {
            reconnect = false;
            stopScan();
        }
        this.reconnect = false;
        this.connected = false;
        try {
            // Any Exception from sending "bye" or draining is ignored so that the link is still
            // dropped below; other Throwables drop the link and are rethrown.
            out.write(CLOSE_INTERFACE_MSG, 0, CLOSE_INTERFACE_MSG.length);
            clearStream(in);
        } catch (Exception e) {
        } catch (Throwable thr) {
            try {
                super.disconnect(); // Attempt to drop connection if possible.
            } catch (IOException ioErr) {
                // Cannot disconnect, bad luck!
            }
            throw thr;
        }
        try {
            super.disconnect(); // Attempt to drop connection if possible.
        } catch (IOException ioErr) {
            // Cannot disconnect, bad luck!
        }
        // Returns true whenever it does not throw, which makes dislink always clear deviceLinked.
        return true;
    }

    @Override
    public Boolean dislink() throws IOException, ReaderConnectionException {
        // Disconnecting before stopProcessing means the processor loop, once it wakes, sees a
        // non-linked reader, and abortReading disconnects again.
        Boolean disconnect = disconnect();
        this.deviceLinked = !disconnect;
        this.stopProcessing();
        return disconnect;
    }

    @Override
    public int getBatteryLevel() throws ReaderConnectionException {
        int battery = -1;
        boolean opened = false;
        try {
            // The battery cannot be queried while scanning. The reader is connected if needed and
            // disconnected afterwards only if connected here. Returns -1 on I/O errors, interrupts
            // or a non-numeric level.
            if (isScanning()) throw new ReaderConnectionException("Cannot query battery life during scanning");
            // opened takes connect's result, so the finally block disconnects only a connection
            // made here.
            if (!connected) opened = connect();
            out.write(GET_BATTERY_LIFE, 0, GET_BATTERY_LIFE.length);
            Thread.sleep(200);
            String responseMsg = new String(clearStream(in));
            // A reply such as "id,85" ending in a carriage return splits on commas into "id" and
            // "85\r"; the second field is cut at the carriage return and parsed to 85.
            StringTokenizer tokenizer = new StringTokenizer(responseMsg, MESSAGE_SEPARATOR);
            tokenizer.nextToken(); // Skip the response ID.
            String batteryTokens = tokenizer.nextToken();
            tokenizer = new StringTokenizer(batteryTokens, "\r");
            battery = Integer.parseInt(tokenizer.nextToken());
        } catch (IOException io2) {
            io2.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        } finally {
            if (opened) disconnect();
        }
        return battery;
    }

    @Override
    public int getPower() {
        return power;
    }

    @Override
    protected boolean initializeScanning() throws ReaderConnectionException, IOException {
        // Returns at once if already scanning, so repeated trigger presses do not resend the
        // setup.
        if (isScanning()) return true;
        if (!connected) {
            connect();
            try {
                Thread.sleep(500);
            } catch (InterruptedException ie) {
            }
        }
        try {
            // Sends "Txp,<power>" ending in a carriage return, using the value last given to
            // setPower.
            String cmd = new StringBuffer(SET_POWER_MSG).append(MESSAGE_SEPARATOR).append(power).append(MESSAGE_TERMINATOR).toString();
            out.write(cmd.getBytes(), 0, cmd.getBytes().length);
            Thread.sleep(100);
            // Transmit on-time is twice the scan speed, off-time is the rest of a 200 ms cycle.
            int TxOn = 2*getScanSpeed();
            // For example, a scan speed of 30 gives TxOn 60 and TxOff 140, which is sent as
            // "Txc,60,140".
            int TxOff = (200 - TxOn);
            cmd = new StringBuffer(SET_TX_CYCLE_MSG).append(TxOn).append(MESSAGE_SEPARATOR).append(TxOff).append(MESSAGE_TERMINATOR).toString();
            out.write(cmd.getBytes(), 0, cmd.getBytes().length);
            Thread.sleep(100);
            // For a non-EPC bank the read command itself drives scanning and no inventory start is
            // sent; for EPC the session and Q of 5 are set before the inventory starts.
            if (getTargetMemory() != MemoryBank.EPC) {
                startReadingFromOtherMemory();
            } else {
                String sessionSelect = new StringBuffer(SET_INVENTORY_PARAM).append(MESSAGE_SEPARATOR).append(getSession().getSessionID()).
                        append(MESSAGE_SEPARATOR).append(Q).append(MESSAGE_SEPARATOR).append(NO_MASK).
                        append(MESSAGE_TERMINATOR).toString();
                out.write(sessionSelect.getBytes(), 0, sessionSelect.getBytes().length);
                out.write(INVENTORY_START_MSG, 0, INVENTORY_START_MSG.length); // Start inventory.
            }
            Thread.sleep(100);
            setScanning(true);
        } catch (IOException e) {
            // A write failure leaves the reader in an unknown state, so the connection is dropped
            // before the wrapped error is thrown.
            disconnect();
            throw new ReaderConnectionException(e);
        } catch (InterruptedException e) {
            throw new ReaderConnectionException(e);
        }
        return true;
    }

    @Override
    public Boolean link() throws ReaderConnectionException {
        Boolean connect = connect();
        // The processor thread is started even when connect returned false.
        this.deviceLinked = connect;
        this.startProcessing();
        return connect;
    }

    @Override
    public void run() {
        try {
            while (!stopped) {
                // Each pass blocks until one full carriage-return-terminated message arrives, so
                // stopped is seen only between messages.
                readAndBroadcastInventoryResponseMsg(in);
            }
            abortReading(); // Stop the inventory once processing has been stopped.
        } catch(IOException ioErr) {
            // By the time error is raised, reader might either be out of range or has disconnected. In the
            // second case, do nothing, since all shutting down of reading and clearing streams is already done.
        } catch (ReaderConnectionException e) {
            // Do nothing, reader has already disconnected.
        }
    }

    @Override
    public void setPower(int power) {
        this.power = power;
    }

    @Override
    protected void startProcessing() {
        this.stopped = false;
        // The processor thread runs this object's run loop and is named after the reader
        // identifier.
        processor = new Thread(this,this.getIdentifier()+"-processor");
        connectionReinitiator = new Thread(this.getIdentifier()+"-reInitiator");
        processor.start();
        connectionReinitiator.start();
    }

    @Override
    protected void stopProcessing() {
        // No thread is interrupted; the loop exits after its current blocking read returns or
        // fails.
        this.connected = false;
        this.stopped = true;
    }

    @Override
    protected boolean terminateScanning() throws IOException {
        // Sends a single stop without waiting or checking for "end", unlike abortReading.
        out.write(INVENTORY_STOP_MSG, 0, INVENTORY_STOP_MSG.length);
        setScanning(false);
        return true;
    }

    @Override
    public int writeToTag(String payload) throws ReaderConnectionException {
        // Writing is refused while linked, because the processor thread would otherwise consume
        // the write replies.
        if (deviceLinked) throw new ReaderConnectionException("Cannot write to tag while the reader is linked");
        if (!(isConnected())) connect();
        System.out.println("Data to write before padding: " + payload);
        // Left-justifies the payload to at least 32 characters with trailing spaces; a longer
        // payload is sent in full.
        payload = String.format("%1$-" + 32 + "s", payload);
        System.out.println("Data to write: " + payload);
        // With bank b, this builds "W,6,b,2,<payload>,0,1,0,5000" plus a carriage return: offset
        // 2, target 0, end flag 1, access mask 0, timeout 5000.
        String writeCmd = new StringBuffer(WRITE_TAG).append(MESSAGE_SEPARATOR).append(getTargetMemory().getBankID()).
                append(MESSAGE_SEPARATOR).append(WRITE_OFFSET).append(MESSAGE_SEPARATOR).append(payload).
                append(MESSAGE_SEPARATOR).append(TARGET).append(MESSAGE_SEPARATOR).append(WRITE_END_FLAG).
                append(MESSAGE_SEPARATOR).append(APPLY_ACCESS_MASK).append(MESSAGE_SEPARATOR).append(WRITE_TIMEOUT).
                append(MESSAGE_TERMINATOR).toString();

        try {
            // Stale bytes are drained so that the replies read next belong to this write.
            clearStream(in);
            out.write(writeCmd.getBytes(), 0, writeCmd.getBytes().length);
            byte[] data = readMsgFromStream(in);
            String res = new String(data);
            // The first reply line is discarded; the outcome is judged from the second.
            data = readMsgFromStream(in);
            res = new String(data);
            System.out.println("Write result2: " + res);
            // A third line is read when the second lacks "end", but only the second line decides
            // the result.
            if (!res.contains("end"))
            {
                // Try reading message again...
                data = readMsgFromStream(in);
                String nextRes = new String(data);
                System.out.println("Write result3: " + nextRes);
            }
            disconnect();
            // Returns 1 when the second reply contains "ok,e=" exactly as written, since this
            // reply is not lowercased, and 0 otherwise; the connection is closed in either case.
            return res.contains("ok"+ACCESS_RESPONSE_FORMAT) ? 1 : 0;
        } catch (IOException e) {
            disconnect();
            throw new ReaderConnectionException(e);
        }
    }

    private class ConnectionReinitiator extends Thread {

        public ConnectionReinitiator(String connector) {
            super(connector);
        }

        @Override
        public void run() {
            try {
                // Reconnects when a trigger release asked for it; otherwise it waits 500 ms so
                // that a pending tag read can arrive, then disconnects.
                if (reconnect) {
                    connect();
                } else {
                    Thread.sleep(500);// Let Irys read tag, if any
                    disconnect();
                }
            } catch (InterruptedException e) {
                // Reconnect is faint anyway! Also trying to connect/disconnect again is fruitless.
            } catch (ReaderConnectionException e) {
                // All failures are presumed as unrecoverable.
            }
        }
    }
}

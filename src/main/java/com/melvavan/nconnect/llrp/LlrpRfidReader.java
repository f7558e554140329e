package com.melvavan.nconnect.llrp;

import com.melvavan.nconnect.AbstractRfidReader;
import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.RfidEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import org.llrp.ltk.generated.enumerations.AccessReportTriggerType;
import org.llrp.ltk.generated.enumerations.AccessSpecState;
import org.llrp.ltk.generated.enumerations.AccessSpecStopTriggerType;
import org.llrp.ltk.generated.enumerations.AirProtocols;
import org.llrp.ltk.generated.enumerations.StatusCode;
import org.llrp.ltk.generated.interfaces.AccessCommandOpSpec;
import org.llrp.ltk.generated.messages.ADD_ACCESSSPEC;
import org.llrp.ltk.generated.messages.ADD_ACCESSSPEC_RESPONSE;
import org.llrp.ltk.generated.messages.ADD_ROSPEC_RESPONSE;
import org.llrp.ltk.generated.messages.DELETE_ACCESSSPEC;
import org.llrp.ltk.generated.messages.DELETE_ACCESSSPEC_RESPONSE;
import org.llrp.ltk.generated.messages.DELETE_ROSPEC;
import org.llrp.ltk.generated.messages.DISABLE_ROSPEC;
import org.llrp.ltk.generated.messages.ENABLE_ACCESSSPEC;
import org.llrp.ltk.generated.messages.ENABLE_ACCESSSPEC_RESPONSE;
import org.llrp.ltk.generated.messages.ENABLE_ROSPEC;
import org.llrp.ltk.generated.messages.ENABLE_ROSPEC_RESPONSE;
import org.llrp.ltk.generated.messages.RO_ACCESS_REPORT;
import org.llrp.ltk.generated.messages.SET_READER_CONFIG_RESPONSE;
import org.llrp.ltk.generated.messages.START_ROSPEC;
import org.llrp.ltk.generated.messages.START_ROSPEC_RESPONSE;
import org.llrp.ltk.generated.parameters.AccessCommand;
import org.llrp.ltk.generated.parameters.AccessReportSpec;
import org.llrp.ltk.generated.parameters.AccessSpec;
import org.llrp.ltk.generated.parameters.AccessSpecStopTrigger;
import org.llrp.ltk.generated.parameters.C1G2Read;
import org.llrp.ltk.generated.parameters.C1G2TagSpec;
import org.llrp.ltk.generated.parameters.C1G2TargetTag;
import org.llrp.ltk.generated.parameters.EPCData;
import org.llrp.ltk.generated.parameters.EPC_96;
import org.llrp.ltk.generated.parameters.TagReportData;
import org.llrp.ltk.net.LLRPConnectionAttemptFailedException;
import org.llrp.ltk.net.LLRPConnector;
import org.llrp.ltk.net.LLRPEndpoint;
import org.llrp.ltk.types.Bit;
import org.llrp.ltk.types.BitArray_HEX;
import org.llrp.ltk.types.LLRPMessage;
import org.llrp.ltk.types.TwoBitField;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

public class LlrpRfidReader extends AbstractRfidReader implements LLRPEndpoint, Runnable {

    private static final int READ_OPSPEC_ID = 1212;
    private static final int READ_ACCESSSPEC_ID = 444;
    /**
     * Applied to each transact call, so every step that waits for a response can block for up to
     * 10 seconds.
     */
    protected static final long TIMEOUT_MS = 10000;
    protected static final String SUCCESS_CODE = "M_Success";
    /**
     * Static and mutable, so changing it affects enable, start and disable on every instance.
     */
    protected static int RO_SPEC_ID = 1;
    /**
     * 24 hex digits give 96 bits, the same width as TARGET_USER_DATA.
     */
    private static final String TAG_MASK = "000000000000000000000000";
    // Target Tag/user data that can be used for filtering
    private static final String TARGET_USER_DATA = "000000000000000000000000";

    protected LLRPConnector reader;
    private String host;

    private Thread dataProcessor;
    private Thread postProcessorThread;

    /**
     * Bounded at 1000 entries; messageReceived blocks when it is full.
     */
    private BlockingQueue<TagReportData> dataQueue = new ArrayBlockingQueue<TagReportData>(1000);

    private volatile boolean stopped;
    /**
     * Only stored and returned here; getPower and setPower never send it to the reader.
     */
    private int power = 87;
    private int inActivityPeriod = 0;
    private Object stopProcessMonitor = new Object();
    private static final int MAX_INACTIVITY_PERIOD = 1;
    private static final long TWENTY_SECONDS = 20000;


    protected LlrpRfidReader(String host) throws ReaderConnectionException {
        //initialize local variable
        this.host = host;

        //create a reader instance
        reader = new LLRPConnector();

        // specify the host this device should connect to
        reader.setHost(host);

        // set the endpoint for callbacks to this instance
        reader.setEndpoint(this);

        // Connects once and disconnects at once, so an unreachable host fails at construction. The
        // caller must still connect or call startScan later.
        try {
            reader.connect();
        } catch (LLRPConnectionAttemptFailedException e) {
            e.printStackTrace();
            throw new ReaderConnectionException(e);
        }
        reader.disconnect();
    }

    /**
     * Schedule an access spec
     * @throws ReaderConnectionException when reader can't be configured
     */
    private void addAccessSpec(int accessSpecId, List<AccessCommandOpSpec> opSpecList) throws ReaderConnectionException, TimeoutException {
        // build parameters
        AccessSpec as = buildAccessSpec(accessSpecId, opSpecList);

        // build message
        ADD_ACCESSSPEC addaccessspec = new ADD_ACCESSSPEC();
        addaccessspec.setAccessSpec(as);

        // send message - a response message is returned
        ADD_ACCESSSPEC_RESPONSE addAccessSpecResponse = (ADD_ACCESSSPEC_RESPONSE) reader
                .transact(addaccessspec, TIMEOUT_MS);

        //Extract response status
        StatusCode addStatus = addAccessSpecResponse.getLLRPStatus().getStatusCode();

        //Check if status is matching success code
        if (!addStatus.equals(new StatusCode(SUCCESS_CODE)))
            throw new ReaderConnectionException("Error Adding Access Spec: " + addStatus);
    }

    /**
     * Add an access spec that reads multiple words from the tag
     * @throws ReaderConnectionException when reader can't be configured
     */
    private void addAccessSpecForReading(int accessSpecId) throws ReaderConnectionException, TimeoutException {
        C1G2Read opSpec = buildReadOpSpec();

        List<AccessCommandOpSpec> opSpecList = new ArrayList<AccessCommandOpSpec>();
        opSpecList.add(opSpec);

        addAccessSpec(READ_ACCESSSPEC_ID, opSpecList);
    }

    /**
     * Adds a ROSpec to the reader.
     *
     * @throws org.llrp.ltk.exceptions.InvalidLLRPMessageException
     * @throws java.util.concurrent.TimeoutException
     */
    private void addRoSpec(LLRPMessage message) throws TimeoutException, IOException, InvalidLLRPMessageException {
        if (message == null) {
            throw new IOException("Unable to configure reader");
        }

        // sending a LLRP Message to the reader
        ADD_ROSPEC_RESPONSE response = (ADD_ROSPEC_RESPONSE) reader.transact(message, TIMEOUT_MS);

        //Extract response status
        StatusCode status = response.getLLRPStatus().getStatusCode();

        //Check if status is matching success code
        if (!status.equals(new StatusCode(SUCCESS_CODE))) {
            throw new IOException("Unable to configure reader");
        }
    }

    private AccessCommand buildAccessCommand(List<AccessCommandOpSpec> opSpecList){
        AccessCommand ac = new AccessCommand();
        /** Tag Specification **/
        C1G2TagSpec tagSpec = buildTagSpec();
        ac.setAirProtocolTagSpec(tagSpec);
        ac.setAccessCommandOpSpecList(opSpecList);
        return ac;
    }

    private AccessSpec buildAccessSpec(int accessSpecId, List<AccessCommandOpSpec> opSpecList) {
        AccessSpec accessSpec = new AccessSpec();
        accessSpec.setAccessSpecID(new UnsignedInteger(accessSpecId));
        accessSpec.setROSpecID(new UnsignedInteger(0));  //0 means it applies to all rospecs
        accessSpec.setAntennaID(new UnsignedShort(0));  //0 means it applies to all antennae
        accessSpec.setProtocolID(new AirProtocols(AirProtocols.EPCGlobalClass1Gen2));  //1 -> EPCGlobalClass1Gen2
        // Created disabled, so the AccessSpec does nothing until ENABLE_ACCESSSPEC is sent for the
        // same ID.
        accessSpec.setCurrentState(new AccessSpecState(AccessSpecState.Disabled)); //0-> Disabled, 1 - > Active
        accessSpec.setAccessSpecStopTrigger(buildAccessStopTrigger());
        accessSpec.setAccessCommand(buildAccessCommand(opSpecList));

        /** AccessReport Specification **/
        AccessReportSpec accessReportSpec = new AccessReportSpec();
        accessReportSpec.setAccessReportTrigger(new AccessReportTriggerType(AccessReportTriggerType.Whenever_ROReport_Is_Generated));

        return accessSpec;
    }

    /**
     * Builds the stop trigger of the AccessSpec.
     */
    private AccessSpecStopTrigger buildAccessStopTrigger() {
        AccessSpecStopTrigger stopTrigger = new AccessSpecStopTrigger();
        stopTrigger.setAccessSpecStopTrigger(new AccessSpecStopTriggerType(AccessSpecStopTriggerType.Operation_Count)); // 1 -> Operation count
        stopTrigger.setOperationCountValue(new UnsignedShort(0));
        return stopTrigger;
    }


    private C1G2Read buildReadOpSpec() {
        C1G2Read read = new C1G2Read();
        read.setOpSpecID(new UnsignedShort(READ_OPSPEC_ID));
        read.setAccessPassword(new UnsignedInteger(0));
        TwoBitField MB = new TwoBitField();
        MB.clear(1);
        MB.set(0);
        read.setMB(MB);
        read.setWordPointer(new UnsignedShort(0));
        // Reads 2 words, 32 bits, starting at word 0 of the chosen memory bank.
        read.setWordCount(new UnsignedShort(2));
        return read;
    }

    private C1G2TagSpec buildTagSpec() {
        C1G2TagSpec cg2TagSpec = new C1G2TagSpec();
        C1G2TargetTag targetTag = new C1G2TargetTag();

        targetTag.setMatch(new Bit(1));
        TwoBitField MB = new TwoBitField();
        MB.clear(0);
        MB.set(1);
        targetTag.setMB(MB);
        targetTag.setPointer(new UnsignedShort(0));
        targetTag.setTagMask(new BitArray_HEX(TAG_MASK));
        targetTag.setTagData(new BitArray_HEX(TARGET_USER_DATA));
        List<C1G2TargetTag> list = new ArrayList<C1G2TargetTag>();
        list.add(targetTag);
        cg2TagSpec.setC1G2TargetTagList(list);
        return cg2TagSpec;
    }

    private void deleteAccessSpecs() {
        // build parameters
        DELETE_ACCESSSPEC delaccessspec = new DELETE_ACCESSSPEC();
        // AccessSpec ID 0 selects all AccessSpecs.
        delaccessspec.setAccessSpecID(new UnsignedInteger(0));

        // send message - a response message is returned
        DELETE_ACCESSSPEC_RESPONSE response;
        try {
            response = (DELETE_ACCESSSPEC_RESPONSE) reader
                    .transact(delaccessspec, TIMEOUT_MS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes RoSpec from the reader.
     *
     * @throws InvalidLLRPMessageException
     * @throws java.util.concurrent.TimeoutException
     */
    private void deleteRoSpec() throws TimeoutException, InvalidLLRPMessageException, IOException {
        DELETE_ROSPEC delRo = new DELETE_ROSPEC();
        delRo.setROSpecID(new UnsignedInteger(0)); //Hard coded value that means all ROSPECs
        // send does not wait for a response, so no status is checked. ROSpec ID 0 selects all
        // ROSpecs, as LLRP defines it.
        reader.send(delRo);
    }

    /**
     * Sends DISABLE_ROSPEC message to the reader
     *
     * @throws InvalidLLRPMessageException
     * @throws java.util.concurrent.TimeoutException
     */
    private void disableRoSpec() throws TimeoutException, InvalidLLRPMessageException, IOException {
        DISABLE_ROSPEC disableROSpec = new DISABLE_ROSPEC();
        disableROSpec.setROSpecID(new UnsignedInteger(RO_SPEC_ID));
        // Uses send like deleteRoSpec, so stopScan does not wait for the reader to confirm.
        reader.send(disableROSpec);
    }

    /**
     * Callback method to notify the tag information
     * to application.
     */
    private void dispatchScannedData(TagReportData tagReportData) {

        // Stays empty if the EPC parameter is neither EPC_96 nor EPCData, and listeners are still
        // called with the empty string.
        String tReadResult = "";
        //You can retrieve whatever information you need from TagReportData information like RSSI, PC etc

        if (tagReportData.getEPCParameter() instanceof EPC_96) {
            tReadResult = ((EPC_96) tagReportData.getEPCParameter()).getEPC().toString();
        } else if (tagReportData.getEPCParameter() instanceof EPCData) {
            tReadResult = ((EPCData) tagReportData.getEPCParameter()).getEPC().toString();
        }

        // Pass the scanned data to all available listeners
        for (RfidEventListener listener : listeners) {
            // dispatch only to the registered listeners
            if (listener.isEnabled()) {
                listener.handleData(
                        tReadResult,
                        tagReportData.getAntennaID().getAntennaID().intValue(),
                        tagReportData.getPeakRSSI().getPeakRSSI().intValue()
                );
            }
        }

    }

    private void dispatchScannedDataFromQueue() {
        TagReportData tagReportData;
        try {
            // The lock makes each queued report go to exactly one thread, because stopScan drains
            // the queue while the data processor may still be polling.
            synchronized (dataQueue) {
                // The 100 ms timeout lets run() recheck stopped at least every 100 ms while the
                // queue is empty. An interrupt is absorbed below, and the loop exits only through
                // stopped.
                tagReportData = dataQueue.poll(100, TimeUnit.MILLISECONDS);
            }

            if (tagReportData == null)
                return;

            dispatchScannedData(tagReportData);
        } catch (InterruptedException e) {
        }
    }

    private void enableAccessSpec(int accessSpecId) {
        // build parameters
        ENABLE_ACCESSSPEC enaccessspec = new ENABLE_ACCESSSPEC();
        enaccessspec.setAccessSpecID(new UnsignedInteger(accessSpecId));

        // send message - a response message is returned
        ENABLE_ACCESSSPEC_RESPONSE response;
        try {
            response = (ENABLE_ACCESSSPEC_RESPONSE) reader
                    .transact(enaccessspec, TIMEOUT_MS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void enableAccessSpecForReading(int accessSpecId) {
        enableAccessSpec(READ_ACCESSSPEC_ID);
    }

    private void enableCustomExtensions(LLRPMessage message) {
        reader.send(message);
    }

    /**
     * Sends ENABLE_ROSPEC message to the reader
     *
     * @throws InvalidLLRPMessageException
     * @throws java.util.concurrent.TimeoutException
     */
    private void enableRoSpec() throws TimeoutException, InvalidLLRPMessageException, IOException {
        ENABLE_ROSPEC enable = new ENABLE_ROSPEC();
        enable.setROSpecID(new UnsignedInteger(RO_SPEC_ID));
        ENABLE_ROSPEC_RESPONSE response = (ENABLE_ROSPEC_RESPONSE) reader.transact(enable, TIMEOUT_MS);
        // Any status other than M_Success fails the enable step, and startScan does not start the
        // ROSpec.
        if (!response.getLLRPStatus().getStatusCode().equals(new StatusCode(SUCCESS_CODE))) {
            throw new IOException("Unable to enable config");
        }
    }

    /**
     * Initialize the Reader with default configurations.
     *
     * @throws ReaderConnectionException
     * @throws java.util.concurrent.TimeoutException
     * @throws org.llrp.ltk.exceptions.InvalidLLRPMessageException
     */
    private boolean initializeScanning() throws ReaderConnectionException, TimeoutException, InvalidLLRPMessageException, IOException {

        //Delete all existing RO specs if any
        deleteRoSpec();

        //Optionally enable custom extensions
        if (enableCustomExtenstions())
            enableCustomExtensions(getCustomExtenstionsMessage());

        //Set default configuration for the reader
        setReaderConfig(getReaderConfigMessage());

        //Add RO specs required for reading
        addRoSpec(getAddRoSpecMessage());

        //Enable added RO specs for reading
        enableRoSpec();

        //succeeded all configurations
        return true;
    }

    /**
     * A custom reader configuration can be send by overriding this method.
     */
    protected LLRPMessage getReaderConfigMessage() throws ReaderConnectionException {
        // The base class supplies no configuration. Unless a subclass overrides this,
        // setReaderConfig throws IOException and startScan fails with ReaderConnectionException.
        return null;
    }

    /**
     * As with getReaderConfigMessage, a null here makes addRoSpec throw IOException.
     */
    protected LLRPMessage getAddRoSpecMessage() throws ReaderConnectionException {
        return null;
    }

    /**
     * Sends the given message to reader. Uses default configuration.
     *
     * @param configMsg Default configuration message
     * @throws InvalidLLRPMessageException
     * @throws java.util.concurrent.TimeoutException
     */
    private void setReaderConfig(LLRPMessage configMsg) throws TimeoutException, InvalidLLRPMessageException, IOException {
        if (configMsg == null) {
            throw new IOException("Unable to configure reader");
        }
        SET_READER_CONFIG_RESPONSE response = (SET_READER_CONFIG_RESPONSE) reader.transact(configMsg, TIMEOUT_MS);

        if (!response.getLLRPStatus().getStatusCode().equals(new StatusCode(SUCCESS_CODE))) {
            throw new IOException("Unable to configure reader : " + response.getLLRPStatus().getStatusCode());
        }

    }

    /**
     * Sends START_ROSPEC message to reader
     *
     * @throws org.llrp.ltk.exceptions.InvalidLLRPMessageException
     * @throws java.util.concurrent.TimeoutException
     */
    private void startRoSpec() throws TimeoutException, InvalidLLRPMessageException, IOException {
        START_ROSPEC start = new START_ROSPEC();
        start.setROSpecID(new UnsignedInteger(RO_SPEC_ID));
        START_ROSPEC_RESPONSE response = (START_ROSPEC_RESPONSE) reader.transact(start, TIMEOUT_MS);
        if (!response.getLLRPStatus().getStatusCode().equals(new StatusCode(SUCCESS_CODE))) {
            throw new IOException("Unable to start reader");
        }
    }

    private void startScanning() throws TimeoutException, InvalidLLRPMessageException, IOException {

        //Create a new thread to process all messages from reader
        stopped = false;
        // The consumer thread is started before START_ROSPEC, so reports arriving right after the
        // start already have a reader of the queue.
        dataProcessor = new Thread(this, getHostName() + "_DataProcessor");
        dataProcessor.start();

        //Start all RO specs
        startRoSpec();

        //Set scanning flag to true
        setScanning(true);
    }

    private void abortScanning() {
        stopped = true;
        reader.disconnect();
        setConnected(false);
    }

    @Override
    public Boolean connect() {
        try {
            // On failure this returns false and leaves the connected flag unchanged.
            reader.connect();
            super.setConnected(true);
        } catch (LLRPConnectionAttemptFailedException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public Boolean disconnect() {
        reader.disconnect();
        setConnected(false);
        return true;
    }

    @Override
    public Boolean dislink() throws IOException, ReaderConnectionException {
        return false;
    }

    /**
     * If this method is overridden to return true, getCustomExtenstionsMessage()
     * can also be overridden to return a class derived from ENABLE_EPCGLOBAL_CUSTOM_EXTENSIONS
     * specific to a certain vendor that can turn on proprietary extension features and report formats.
     */
    protected Boolean enableCustomExtenstions() {
        return false;
    }

    @Override
    public void errorOccured(String s) {

    }

    @Override
    public int getBatteryLevel() {
        return 0;
    }

    /**
     * A message class of ENABLE_EPCGLOBAL_CUSTOM_EXTENSIONS type
     */
    protected LLRPMessage getCustomExtenstionsMessage() {
        return null;
    }

    @Override
    public String getHostName() {
        return this.host;
    }

    @Override
    public int getPower() {
        return this.power;
    }

    @Override
    public Boolean link() throws ReaderConnectionException {
        return false;
    }

    @Override
    public void messageReceived(LLRPMessage llrpMessage) {
        try {
            // While scanning, reports go through dataQueue to the data processor thread. Once
            // stopScan has set stopped, reports are dispatched directly on the callback thread
            // instead, so late reports still reach listeners.
            if (!stopped && llrpMessage instanceof RO_ACCESS_REPORT) {
                RO_ACCESS_REPORT report = (RO_ACCESS_REPORT) llrpMessage;
                // Every report, even an empty one, resets the inactivity counter that
                // PostProcessorThread counts up.
                inActivityPeriod = 0;
                List<TagReportData> tags = report.getTagReportDataList();
                // Every TagReportData of each report is queued, and an entry is skipped when
                // dataQueue.contains reports an equal entry still waiting. put blocks this
                // callback thread while the queue holds its 1000 entries, until the data processor
                // drains one.
                for (TagReportData tag : tags) {
                    if (!dataQueue.contains(tag)) {
                        dataQueue.put(tag);
                    }
                }

            } else if (llrpMessage instanceof RO_ACCESS_REPORT) {
                RO_ACCESS_REPORT report = (RO_ACCESS_REPORT) llrpMessage;
                List<TagReportData> tags = report.getTagReportDataList();
                if (tags.size() > 0) {
                    inActivityPeriod = 0;
                    for (TagReportData tag : tags) {
                        dispatchScannedData(tag);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void removeAllListeners() {
        super.removeAllListeners();
    }

    @Override
    public void removeListener(RfidEventListener rfidEventListener) {
        super.removeListener(rfidEventListener);
    }

    @Override
    public void run() {

        while (!stopped) {
            //keep processing and dispatching scanned data to all active listeners
            dispatchScannedDataFromQueue();

        } // end of while

    }

    @Override
    public void setPower(int i) {
        this.power = i;
    }

    @Override
    public Boolean startScan() throws ReaderConnectionException {
        // stopScan disconnects and clears the flags, so a running scan is fully torn down before
        // the reader is reconnected and reconfigured.
        if (super.isScanning())
            stopScan();

        //connect to the reader
        try {
            reader.connect();

            super.setConnected(true);

            //Configure the reader for scanning
            if (initializeScanning()) {
                // Start scanning
                startScanning();
            }

        } catch (LLRPConnectionAttemptFailedException e) {
            throw new ReaderConnectionException(e);
        } catch (TimeoutException e) {
            abortScanning();
            throw new ReaderConnectionException(e);
        } catch (InvalidLLRPMessageException e) {
            abortScanning();
            throw new ReaderConnectionException(e);
        } catch (IOException e) {
            abortScanning();
            throw new ReaderConnectionException(e);
        }
        // Only true if every configuration step and START_ROSPEC succeeded, since any failure
        // throws before this point.
        return isScanning();
    }

    @Override
    public Boolean stopScan() throws ReaderConnectionException {

        //set the stop flag
        stopped = true;

        try {
            //disable RO specs
            disableRoSpec();

            //Delete all existing RO Specs
            deleteRoSpec();

        } catch (TimeoutException e) {
            throw new ReaderConnectionException(e);
        } catch (InvalidLLRPMessageException e) {
            throw new ReaderConnectionException(e);
        } catch (IOException e) {
            throw new ReaderConnectionException(e);
        }
        finally {
            //disconnect reader
            reader.disconnect();

            setConnected(false);

            //clear the scanning flag
            setScanning(false);

            //wait for data queue to completely empty by dispatching scanned data in the queue
            while (dataQueue.size() > 0) {
                dispatchScannedDataFromQueue();
            }
        }

        return isScanning();

    }

    @Override
    public int writeToTag(String s) {
        return -1;
    }

    private class PostProcessorThread extends Thread {

        @Override
        public void run() {
            // The loop ends only after a whole one-second sleep passes without messageReceived
            // resetting the counter to 0. With MAX_INACTIVITY_PERIOD = 1, a steady stream of
            // reports keeps this thread waiting.
            while (inActivityPeriod < MAX_INACTIVITY_PERIOD) {
                inActivityPeriod++;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }

            // Wakes every thread waiting on stopProcessMonitor once the reader has gone quiet.
            synchronized (stopProcessMonitor) {
                stopProcessMonitor.notifyAll();
            }
        }
    }
}

/*
 * Connects to an RFID reader through the nconnect library and reports each newly seen tag to an
 * RFIDActivity. The constructor makes this object the reader's sole listener. handleData keys a
 * map of last-seen times by EPC: on the first sighting it decodes the EPC and forwards both forms,
 * and later sightings only refresh the time. removeAll and remove drop entries so those tags are
 * reported again. startScan and stopScan drive the reader itself.
 */
package com.bravelia.jwelly_customer.RFID;

import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.ReaderEvent;
import com.melvavan.nconnect.RfidEventListener;
import com.melvavan.nconnect.RfidFactory;
import com.melvavan.nconnect.RfidReader;
import com.melvavan.nconnect.RfidSession;
import com.melvavan.nconnect.bluetooth.PlatformConnector;
import com.melvavan.nconnect.util.LicenseExpiryException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

public class ReaderListener implements RfidEventListener {

    private boolean isEnabled;
    private RfidReader reader;
    private RFIDActivity eventForm;
    private Map<String, Long> scannedItemsMap = new TreeMap<>();


    public ReaderListener(RFIDActivity eventForm, String txt_model, String hostname)
            throws ReaderConnectionException,LicenseExpiryException, IOException, GeneralSecurityException {

        reader = RfidFactory.getInstance().getRfidReader(txt_model.toString().trim(),hostname.toString().trim(), PlatformConnector.AndroidConnector.getPlatformName());
        // Clearing earlier listeners first means only this object receives the reader's events.
        reader.removeAllListeners();
        reader.registerListener(this);
        setEnabled(true);
        // eventForm is set after registration, which is why handleData and handleError check it
        // for null.
        this.eventForm = eventForm;

    }

    @Override
    public void handleData(String epc, int rssi, int chNum) {
        // The same lock is taken by removeAll and remove, so clearing cannot fall between the
        // containsKey check and the put.
        synchronized (scannedItemsMap)
        {
            if (!scannedItemsMap.containsKey(epc))
            {
                // decode the hex EPC into characters, keeping only letters and digits
                StringBuilder output = new StringBuilder();
                // Reads the EPC two hex digits at a time as one character each, for example "3031"
                // gives "01". An odd length throws StringIndexOutOfBoundsException, and non-hex
                // digits throw NumberFormatException.
                for (int i = 0; i < epc.length(); i += 2) {
                    String str = epc.substring(i, i + 2);
                    output.append((char) Integer.parseInt(str, 16));
                }
                String tid = output.toString();
                // Drops replacement characters and anything not an ASCII letter or digit, so
                // control bytes from the tag leave no trace in tid.
                tid = tid.replace("\ufffd", "").replaceAll("[^a-zA-Z0-9]", "");
                scannedItemsMap.put(epc, System.currentTimeMillis());

                if (eventForm != null)
                    eventForm.handleData(epc, tid);
            }
            else if (scannedItemsMap.containsKey(epc))
            {
                // A repeat sighting only updates the time and does not notify the activity again.
                scannedItemsMap.put(epc, System.currentTimeMillis());
            }
        }
    }

    @Override
    public void handleError(String errormsg) {
        if (eventForm != null)
            eventForm.handleError(errormsg);
    }

    @Override
    public void handleReaderEvent(ReaderEvent evt) {
    }


    @Override
    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public void setEnabled(boolean isEnabled)
    {
        this.isEnabled = isEnabled;
    }

    /**
     * Session, power and speed are applied only when the reader is idle, so values passed during a
     * running scan are ignored. The method returns true in every case, including when reader is
     * null.
     */
    public boolean startScan(int ScanPower, int ScanSpeed) throws ReaderConnectionException
    {
        if (reader != null)
        {
            if (!reader.isScanning())
            {
                reader.setSession(RfidSession.ONE);
                reader.setPower(ScanPower);
                reader.setScanSpeed(ScanSpeed);
                reader.startScan();
            }
        }
        return true;
    }

    public void stopScan() throws ReaderConnectionException
    {
        if (reader.isScanning())
            reader.stopScan();
    }

    public boolean isScanning() {
        return reader.isScanning();
    }

    public boolean isConnected() {
        return reader.isConnected();
    }

    /**
     * After clearing, every tag still in range is reported to the activity again on its next read.
     */
    public void removeAll()
    {
        synchronized (scannedItemsMap)
        {
            scannedItemsMap.clear();
        }
    }

    public void remove(String epc)
    {
        synchronized (scannedItemsMap)
        {
            scannedItemsMap.remove(epc);
        }
    }

}

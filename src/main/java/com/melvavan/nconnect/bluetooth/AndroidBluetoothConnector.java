/*
 * Runs as an Android bound service that opens an RFCOMM socket to the reader, whose host name is a
 * Bluetooth address, and hands the socket's streams to the reader. Its constructor registers the
 * instance in PlatformConnector.AndroidConnector, so the service must exist before an Android
 * reader is built. A reader supplies the address through setReader. connect then reuses or
 * rebuilds the device and socket, and retries once on failure. Creating the service also starts
 * device discovery, and the discovery receiver unregisters itself when discovery ends.
 */
package com.melvavan.nconnect.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.melvavan.nconnect.ReaderConnectionException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class AndroidBluetoothConnector extends Service implements BluetoothConnector {

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice mBluetoothDevice;
    private BluetoothSocket mBluetoothSocket;
    /**
     * Service record UUID passed to createRfcommSocketToServiceRecord whenever a new socket is
     * built.
     */
    private UUID mUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final IBinder mBinder = new LocalBinder();

    protected InputStream in;
    protected OutputStream out;

    /**
     * Set by setReader. connect and getIdentifier read its host name, so setReader must be called
     * before either of them.
     */
    private BluetoothRfidReader reader;
    /**
     * True while a retry is still allowed. connect clears it before its single retry and sets it
     * again after a successful connect.
     */
    private boolean retryConnect = true;


    private final String TAG = AndroidBluetoothConnector.class.getName();

    public AndroidBluetoothConnector() throws ReaderConnectionException {
        Log.d(TAG, "in android bluetooth Connector constructor");
        System.out.println("in android bluetooth Connector constructor");
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Log.d(TAG, "Got Bluetooth Adapter");
        // Publishes this instance so that PlatformConnector.getPlatformConnector(host, "android")
        // returns it instead of throwing.
        PlatformConnector.AndroidConnector.setConnector(this);
        Log.d(TAG, "Connector set to Map :" + PlatformConnector.AndroidConnector.getConnector("Android").toString());
    }

    @Override
    public Boolean connect() throws ReaderConnectionException {
        try {
            System.out.println("[AndroidBluetoothConnector.connect] Connecting to reader: " + reader.getHostName());

            // A new device and socket are built only when none exists or the reader's address has
            // changed. Otherwise the existing socket is reused.
            if (mBluetoothDevice == null || !mBluetoothDevice.getAddress().equals(reader.getHostName())) {
                this.mBluetoothDevice = getBluetoothDevice(reader.getHostName());
                this.mBluetoothSocket = mBluetoothDevice.createRfcommSocketToServiceRecord(mUuid);
            }
            if (!mBluetoothSocket.isConnected()) {
                // Discovery is cancelled before connecting because a running discovery slows an
                // RFCOMM connect.
                mBluetoothAdapter.cancelDiscovery();
                mBluetoothSocket.connect();
                // A success re-arms the single retry for the next failure.
                retryConnect = true;
                System.out.println("[AndroidBluetoothConnector.connect] Connected to device: " + mBluetoothSocket.getRemoteDevice().getAddress());
            }
        } catch (IOException e) {
            System.out.println("[AndroidBluetoothConnector.connect] Could not reach the reader: " + e.getMessage());
            try {
                // Clearing the device forces the retry to build a fresh device and socket.
                mBluetoothDevice = null;
                // Only this exact message starts a new discovery. Other failures go straight to
                // the retry.
                if ("Service discovery failed".equals(e.getMessage())) {
                    discoverBluetoothDevices();
                }
                System.out.println("[AndroidBluetoothConnector.connect] Trying to close connection");
                if (mBluetoothSocket != null) {
                    mBluetoothSocket.close();
                }
                // Retry once before giving up
                if (!retryConnect) {
                    throw new ReaderConnectionException("Cannot reach the Reader : " + e.getMessage());
                }
                retryConnect = false;
                // Trace: on the first failure retryConnect is true, so it is set to false and
                // connect recurses. If that attempt also fails, retryConnect is false and
                // ReaderConnectionException is thrown.
                return connect();
            } catch (IOException e1) {
                throw new ReaderConnectionException("Cannot Close the connection : " + e1.getMessage());
            }
        }
        return true;
    }

    @Override
    public Boolean disconnect() throws ReaderConnectionException {
        try {
            System.out.println("[AndroidBluetoothConnector.disconnect] : Disconnecting from the bluetooth device");
            // Closing the socket and dropping the device makes the next connect build a new socket
            // instead of reusing the closed one.
            mBluetoothSocket.close();
            mBluetoothDevice = null;
        } catch (IOException e) {
            throw new ReaderConnectionException(e);
        }
        return true;
    }

    /**
     * Starts discovering devices
     */
    public void discoverBluetoothDevices() {

        Log.d(TAG, "[Bluetooth Connector service] : Discovery Started");
        System.out.println("[Bluetooth Connector service] : Discovery Started");
        // Register for the broadcast sent when discovery finishes
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Each call registers the receiver again. The receiver unregisters itself on
        // ACTION_DISCOVERY_FINISHED.
        registerReceiver(mReceiver, filter);
        // Start discovering
        mBluetoothAdapter.startDiscovery();
    }

    /**
     * Returns null only when the device has no Bluetooth adapter. addr must be a Bluetooth
     * hardware address, such as the reader's host name.
     */
    public BluetoothDevice getBluetoothDevice(String addr) {
        BluetoothDevice device = null;
        if (mBluetoothAdapter != null) {
            System.out.println("[AndroidBluetoothConnector.getBluetoothDevice] Requesting device: " + addr);
            Log.d(TAG, "Requesting device. Address : " + addr);
            device = mBluetoothAdapter.getRemoteDevice(addr);
            System.out.println("[AndroidBluetoothConnector.getBluetoothDevice] Got bluetooth device: " + device.getAddress());
            Log.d(TAG, "Got Bluetooth Device: " + device.getAddress());
        }
        return device;
    }

    @Override
    public String getIdentifier() {

        // Looks the device up again from the reader's address rather than using the cached device.
        return getBluetoothDevice(reader.getHostName()).getName();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Both stream getters need the socket that connect creates. Before the first connect,
        // mBluetoothSocket is null.
        if (mBluetoothSocket.getInputStream() == null) {
            throw new IOException("Unable to connect to desired bluetooth device: ");
        }
        Log.d(TAG, "Got Bluetooth InputStream");
        return mBluetoothSocket.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        if (mBluetoothSocket.getOutputStream() == null) {
            throw new IOException("Unable to connect to desired bluetooth device: ");
        }
        Log.d(TAG, "Got Bluetooth OutputStream");
        return mBluetoothSocket.getOutputStream();
    }

    /**
     * False when the device has no Bluetooth adapter at all; otherwise reports the adapter's
     * enabled state.
     */
    public boolean isBluetoothEnabled() {
        if (mBluetoothAdapter == null) {
            return false;
        } else {
            return mBluetoothAdapter.isEnabled();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "[Bluetooth Connector service] : Bound Service");
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "[Bluetooth Connector service] : In On create");
        System.out.println("[Bluetooth Connector service] : In On create");
        // Discovery starts as soon as the service is created, before any reader connects.
        discoverBluetoothDevices();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "[Bluetooth Connector service] Pleased to serve you.... Visit again");
    }

    @Override
    public void setReader(BluetoothRfidReader reader) {

        this.reader = reader;

    }

    // The BroadcastReceiver that unregisters itself when discovery is finished
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the discovery-finished action is handled, matching the filter registered in
            // discoverBluetoothDevices.
            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                System.out.println("[AndroidBluetoothConnector.BroadcastReceiver.onReceive] Action Discovery Finished");
                // Unregister broadcast listeners
                unregisterReceiver(mReceiver);
            }
        }
    };

    /**
     * Binder returned by onBind that gives clients in the same process the service instance.
     */
    public class LocalBinder extends Binder {
        public AndroidBluetoothConnector getService() {
            return AndroidBluetoothConnector.this;
        }
    }

}

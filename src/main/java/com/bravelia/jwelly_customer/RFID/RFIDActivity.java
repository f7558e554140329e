/*
 * Lets the user find and pair a Bluetooth RFID reader, start and stop scanning on it, sort each
 * reported tag into a matched or an unknown list, and post the matched list to a web service.
 * onCreate reads saved preferences and wires three list views to adapters over in-memory lists. It
 * then registers a discovery receiver, starts and binds the connector service, and calls Get_tag
 * to load the reference tag numbers and RFIDs. ScannerAsyncTask starts or stops the ReaderListener
 * depending on its current state, and reader failures come back as messages to
 * itemDetectedHandler. handleData matches each tag against the lists Get_tag filled, and the OK
 * button sends tagitemlist through Insert_PScanned.
 */
package com.bravelia.jwelly_customer.RFID;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.bravelia.jwelly_customer.Comserv.Comserv;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;
import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.bluetooth.AndroidBluetoothConnector;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class RFIDActivity extends AppCompatActivity {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Both values are read once from MyPref in onCreate. A tagverification of "tag" makes
     * handleData match on tag numbers, and any other value makes it match on RFIDs.
     */
    String mobilenew,tagverification;

    ProgressDialog pdialog;
    private BluetoothAdapter mBtAdapter;

    private Button start, stop;

    private TextView selected;
    TextView txt_total,txt_rfid;

    private SimpleAdapter mAdapterNewDevice;
    /**
     * onCreate reassigns this three times, so afterwards it holds the unknownlist adapter. The
     * other two list adapters are reached through getAdapter().
     */
    private ArrayAdapter<String> mAdapteritemList;
    private ListView new_devices, itemlist,taglist,unknownlist;
    private ArrayAdapter<String> BTArrayAdapter;
    /**
     * Each map holds "name", "summary" and "address" for a discovered device that is not yet
     * bonded. The rows are removed by position once pairing starts.
     */
    private ArrayList<HashMap<String, String>> bluetoothNewDeviceList = new ArrayList<>();

    /**
     * Together these select the reader. startscan calls getReader only when both are non-empty.
     * They are set by list, by tapping txt_rfid and by pairing, and clear resets both to empty.
     */
    private String readermake = "";
    private String readermacid = "";
    /**
     * Both are passed to startScan. The seek bar listeners map progress to these values, and the
     * defaults equal the top band (progress 81 to 100): power 0, speed 95.
     */
    protected int power = 0;
    protected int speed = 95;


    private String list_of_item = "";
    /**
     * scannedlist holds raw ids of matched tags and tagitemlist holds the tag numbers shown for
     * them. Both grow together, so equal indexes describe the same tag. unknowntemlist holds items
     * that matched nothing.
     */
    private ArrayList<String> scannedlist = new ArrayList<>();
    private ArrayList<String> tagitemlist = new ArrayList<>();
    private ArrayList<String> unknowntemlist = new ArrayList<>();

    private ReaderListener reader;
    private SeekBar speedSeekBar;
    private SeekBar powerSeekBar;
    private boolean mIsBound;

    /**
     * These are the message codes handled by itemDetectedHandler. They only need to differ from
     * each other.
     */
    private static final int READEROFF = 5;
    private final int READEREXCEPTION = 1;
    private Set<BluetoothDevice> pairedDevices;
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Get_tag fills these two lists in step from the same JSON object, so index i of one pairs
     * with index i of the other. handleData depends on that pairing when it maps an RFID to its
     * tag number.
     */
    ArrayList<String> array_tagno=new ArrayList<>();
    ArrayList<String> array_rfid=new ArrayList<>();
    /**
     * This is the number of matched tags plus the number of unknown tags, recomputed after each
     * new tag.
     */
    int totalscanned;
    /**
     * Stays null until list() runs, which makes the txt_rfid tap do nothing before the pair button
     * is pressed.
     */
    private ArrayList<String> deviceMacId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rfid);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Comserv comserv = new Comserv();
        comserv.requestPermission(getApplicationContext(),this);
        // checkPermission is true only when both storage permissions are missing. In that case the
        // request flow runs; otherwise openActivity is called straight away.
        if (!checkPermission()) {
            openActivity();
        } else {
            if (checkPermission()) {
                requestPermissionAndContinue();
            } else {
                openActivity();
            }
        }
        // The preferences are read only here, so values changed while the screen is open are not
        // picked up.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        mobilenew=pref.getString("mobile","");
        tagverification=pref.getString("tagverification","");
        String screenshot=pref.getString("screenshot","0");

        // screenshot defaults to "0", so a missing key also sets FLAG_SECURE, which stops the
        // window content from being captured in screenshots.
        if (screenshot.equals("0")){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        txt_total=findViewById(R.id.txt_total);
        txt_rfid=findViewById(R.id.txt_rfid);
        txt_rfid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deviceMacId is filled by list(). Before that runs, or when no bonded devices
                // exist, the tap is ignored.
                if (deviceMacId == null || deviceMacId.isEmpty()) {
                    return;
                }
                readermacid=deviceMacId.get(0);
                // Uses the same fixed make string that list() and pairing set.
                readermake="irys";
            }
        });
        new_devices = findViewById(R.id.newdevices);
        new_devices.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        BTArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);

        start = findViewById(R.id.startscan);

        stop = findViewById(R.id.stopscan);

        itemlist = findViewById(R.id.itemlist);
        taglist = findViewById(R.id.taglist);
        unknownlist=findViewById(R.id.unknownlist);
        speedSeekBar = findViewById(R.id.speedSeekBar);
        selected = findViewById(R.id.selectedmac);

        // Each adapter wraps the live list, so the list can be changed directly and then refreshed
        // with notifyDataSetChanged.
        mAdapteritemList = new ArrayAdapter<String>(getApplicationContext(), R.layout.listtext, R.id.textView1, scannedlist);
        itemlist.setAdapter(mAdapteritemList);

        mAdapteritemList = new ArrayAdapter<String>(getApplicationContext(), R.layout.listtext, R.id.textView1, tagitemlist);
        taglist.setAdapter(mAdapteritemList);

        mAdapteritemList = new ArrayAdapter<String>(getApplicationContext(), R.layout.listtext, R.id.textView1, unknowntemlist);
        unknownlist.setAdapter(mAdapteritemList);


        // This affects only the unknownlist adapter and only its own add and remove calls.
        // handleData changes the backing list directly, so it still notifies by hand.
        mAdapteritemList.setNotifyOnChange(true);
        // Five keys are given but only two view ids. SimpleAdapter binds key to view pairwise up
        // to the number of ids, so only name and summary are shown.
        mAdapterNewDevice = new SimpleAdapter(this, bluetoothNewDeviceList,
                android.R.layout.simple_list_item_2,
                new String[]{"name", "summary", "address", "status1", "status1"},
                new int[]{android.R.id.text1, android.R.id.text2});
        new_devices.setAdapter(mAdapterNewDevice);
        new_devices.setOnItemClickListener(newdeviceClickListener);

        // Order matters. initialize sets mBtAdapter, which pairing and clear use, and
        // loadPowerAdjuster sets powerSeekBar, which clear resets. Get_tag loads asynchronously,
        // so any tag handled before its response lands in the unknown list.
        initialize();
        loadPowerAdjuster();
        speedAdjuster();
        Get_tag();
    }
    private boolean checkPermission() {
        int result_write = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        int result_read = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        // Both permissions must be denied for this to be true. If either one is granted it returns
        // false.
        return result_write != PackageManager.PERMISSION_GRANTED && result_read != PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermissionAndContinue() {
        // The rationale dialog appears only when both permissions are denied and the platform
        // advises a rationale for both. Otherwise the request is made directly, and the answer
        // arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setCancelable(true);
                alertBuilder.setTitle(getString(R.string.permission_necessary));
                alertBuilder.setMessage(R.string.storage_permission_is_encessary_to_wrote_event);
                alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(RFIDActivity.this, new String[]{WRITE_EXTERNAL_STORAGE
                                , READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                    }
                });
                AlertDialog alert = alertBuilder.create();
                alert.show();
                Log.e("", "permission denied, show dialog");
            } else {
                ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE
                        , READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }

        } else {
            openActivity();
        }
    }
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean flag = true;
            // An empty result array, as when the request is interrupted, and any single denial
            // both finish the activity.
            if (permissions.length > 0 && grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        flag = false;
                    }
                }

                if (flag) {
                    openActivity();
                } else {
                    finish();
                }

            } else {
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    private void openActivity() {
    }
    private void getReader() {
        try {

            // The constructor can throw ReaderConnectionException, which leads to the dialog
            // below. A freshly built reader is expected to report not scanning, so the task takes
            // its start branch.
            reader = new ReaderListener(RFIDActivity.this, readermake, readermacid);
            start.setVisibility(View.GONE);

            /* Starts scanning in the background; errors are reported through 'itemDetectedHandler'. */

            new ScannerAsyncTask().execute("start");

        } catch (ReaderConnectionException e) {
            Log.e("Error", "Exception in  getReader   " + e.getMessage());
            e.printStackTrace();
            // The dialog is not cancelable, so pressing OK, which finishes the activity, is the
            // only way out.
            new AlertDialog.Builder(RFIDActivity.this).setTitle("Irys").setCancelable(false)
                    .setMessage("Could not connect to Reader. Press ok to exit application" + e.getMessage())
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).create().show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void clear(View view) {
        // Runs on the UI thread because it changes adapters and views. It empties every list,
        // unpairs the selected reader, and restores the default selection, power and speed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {


                    scannedlist.clear();
                    tagitemlist.clear();
                    unknowntemlist.clear();
                    ((ArrayAdapter<?>) itemlist.getAdapter()).notifyDataSetChanged();
                    ((ArrayAdapter<?>) taglist.getAdapter()).notifyDataSetChanged();
                    // mAdapteritemList is the unknownlist adapter, which completes the refresh of
                    // all three lists.
                    mAdapteritemList.notifyDataSetChanged();
                    bluetoothNewDeviceList.clear();
                    mAdapterNewDevice.notifyDataSetChanged();
                    BTArrayAdapter.clear();
                    BTArrayAdapter.notifyDataSetChanged();

                    try {
                        // When the device has no Bluetooth adapter, mBtAdapter is null and the
                        // exception is caught here. The finally block still resets the selection.
                        if (!readermacid.equals("")) {
                            BluetoothDevice device = mBtAdapter.getRemoteDevice(
                                    readermacid);
                            removeBond(device);
                            selected.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        readermacid = "";
                        readermake = "";
                        // setProgress fires the listeners only when the value changes. The
                        // explicit power and speed assignments give the same top-band values, so
                        // the defaults hold even when the bars were already at 100.
                        powerSeekBar.setProgress(100);
                        speedSeekBar.setProgress(100);
                        power = 0;
                        speed = 95;
                    }


                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });

    }





    /*- Initialize Bluetooth
For starting the blue tooth we need blue tooth adapter, to broadcast blue tooth to acitivity we need intent filter
and register the given adapter and intent filter to the receiver.
* 1. Start service
* 2.Blue tooth adapter
* 3.Intent filter
* 4.Register the Intents
* 5.Bind service-
 */
    public void initialize() {
        try {
            // Exceptions are only printed. Without a Bluetooth adapter mBtAdapter stays null, and
            // doBindService then shows a toast instead of binding.
            startBluetoothService();
            //Intent to listen to the device
            IntentFilter devicefound = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            // One receiver handles both actions. The same instance is registered once per filter.
            registerReceiver(mReceiver, devicefound);

            IntentFilter devicefinish = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            registerReceiver(mReceiver, devicefinish);

            // Must be set before doBindService, which branches on whether this is null or enabled.
            mBtAdapter = BluetoothAdapter.getDefaultAdapter();

            doBindService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    public void clickAction(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // ArrayList.toString formats the list, so ["T1","T2"] is sent as "[T1, T2]".
                Insert_PScanned(tagitemlist.toString());
                break;
            case R.id.pair:
                // A running discovery is cancelled before a new one starts. list() then reads
                // bonded devices immediately, while newly found devices arrive later in mReceiver.
                if (mBtAdapter.isDiscovering()) {
                    mBtAdapter.cancelDiscovery();
                }
                mBtAdapter.startDiscovery();
                list();
                break;

            case R.id.stopscan:
                new ScannerAsyncTask().execute("stop");
                break;
            case R.id.startscan:
                // Both make and MAC must be set, either by list(), by tapping txt_rfid or by
                // pairing.
                if (!readermacid.equals("") && !readermake.equals("")) {
                    getReader();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Scanner", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @SuppressLint("NewApi")
    private void list() {
        // deviceMacId is rebuilt on each call. The first bonded device is auto-selected only while
        // txt_rfid is still empty, so an earlier choice is kept.
        pairedDevices = mBtAdapter.getBondedDevices();
        deviceMacId = new ArrayList<>();
        for (BluetoothDevice pair : pairedDevices) {
            deviceMacId.add(pair.getAddress());
            if (txt_rfid.getText().length() == 0) {
                txt_rfid.setText(pair.getName() + "\n" + pair.getAddress());
                readermacid = pair.getAddress();
                readermake = "irys";
            }
            BTArrayAdapter.add(pair.getName() + "\n" + pair.getAddress());
        }


    }

    /**
     * One task serves both start and stop. The execute argument is ignored and the reader's
     * isScanning state picks the action. The result string then sets which button is visible.
     */
    public class ScannerAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s.equalsIgnoreCase("start")) {
                start.setVisibility(View.GONE);
                stop.setVisibility(View.VISIBLE);

            } else if (s.equalsIgnoreCase("stop")) {
                start.setVisibility(View.VISIBLE);
                stop.setVisibility(View.GONE);
            } else {
                // error in start or stop
                start.setVisibility(View.VISIBLE);
                stop.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // list_of_item is cleared before every start or stop.
            list_of_item = "";
        }

        @Override
        protected String doInBackground(String... voids) {
            // With no reader, as when getReader failed, the task returns "error" and onPostExecute
            // shows the start button again.
            if (reader != null) {
                if (!reader.isScanning()) {
                    try {
                        reader.startScan(power, speed);
                        return "start";
                    } catch (IllegalArgumentException e) {
                        // Failures are sent as messages rather than toasts because this runs on a
                        // background thread. The handler shows the toast on the main thread.
                        Message reOnMsg = new Message();
                        reOnMsg.what = READEREXCEPTION;
                        itemDetectedHandler.sendMessage(reOnMsg);
                        return "error";
                    } catch (ReaderConnectionException e) {
                        Message reOnMsg = new Message();
                        reOnMsg.what = READEREXCEPTION;
                        itemDetectedHandler.sendMessage(reOnMsg);
                        return "error";
                    }


                } else {
                    try {
                        reader.stopScan();
                        return "stop";
                    } catch (ReaderConnectionException e) {
                        e.printStackTrace();
                        return "error";
                    }
                }
            }

            return "error";
        }
    }

    /* Handler to communicate between reader and main activity.*/
    private Handler itemDetectedHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {

                case READEREXCEPTION: {
                    Toast.makeText(getApplicationContext(), "Could not connect to reader. PLease check the reader parameters in Configuration and try again", Toast.LENGTH_SHORT).show();
                    break;
                }
                case READEROFF: {
                    onReaderOff();
                    break;
                }
            }
        }

        private void onReaderOff() {
            try {
                Toast.makeText(getApplicationContext(), "Reader stopped scanning. Please check reader connectivity", Toast.LENGTH_SHORT).show();
                // Shows the start button again so the user can restart scanning after the reader
                // stops.
                stop.setVisibility(View.GONE);
                start.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Bluetooth pairing
     */
    private AdapterView.OnItemClickListener newdeviceClickListener = new AdapterView.OnItemClickListener() {
        @SuppressLint("NewApi")
        @Override
        public void onItemClick(AdapterView<?> av, final View v, final int arg2, long arg3) {

            // arg2 is the row position in bluetoothNewDeviceList, which backs this list view, and
            // the same position is used to remove the row below.
            v.setBackgroundColor(Color.GRAY);

            //getting the selected item from bluetooth device list
            HashMap<String, String> mapForState = bluetoothNewDeviceList.get(arg2);
            if (mapForState == null)
                return;                //if null return
            String address = mapForState.get("address");

            if (address == null)
                return;           //if address null return

            BluetoothDevice mdevice = mBtAdapter.getRemoteDevice(address);

            //only Irys scanners (names starting with "HQ") are paired
            try {
                // Only device names starting with "HQ" are bonded. A device with no name returns
                // null here, and the resulting exception is caught below.
                if (mdevice.getName().startsWith("HQ")) {
                    // The platform createBond returns true when bonding has started, not when it
                    // has finished, so the device is selected before pairing completes.
                    boolean returnValue = createBond(mdevice);

                    if (returnValue) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("name", mdevice.getName());
                        map.put("summary", mdevice.getAddress());
                        map.put("address", mdevice.getAddress());
                        readermake = "irys";
                        readermacid = mdevice.getAddress();
                        selected.setText(readermacid + "");
                        BTArrayAdapter.add(mdevice.getName() + "\n" + mdevice.getAddress());
                        BTArrayAdapter.setNotifyOnChange(true);
                        // The row is removed by position, which moves the device from the
                        // discovered list to BTArrayAdapter.
                        bluetoothNewDeviceList.remove(arg2);
                        mAdapterNewDevice.notifyDataSetChanged();
                    } else {
                        Toast.makeText(RFIDActivity.this, "Unable to pair with the device or already paired", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(RFIDActivity.this, "Please select a valid Irys RFID Scanner", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    public boolean createBond(BluetoothDevice btDevice)
            throws Exception {
        // The method is called by reflection and its Boolean result is unboxed. Any reflection
        // failure is thrown, and the click listener catches it.
        Class class1 = Class.forName("android.bluetooth.BluetoothDevice");
        Method createBondMethod = class1.getMethod("createBond");
        Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
        return returnValue.booleanValue();
    }

    public boolean removeBond(BluetoothDevice btDevice)
            throws Exception {
        // removeBond is looked up by name and called the same way. clear catches anything thrown.
        Class btClass = Class.forName("android.bluetooth.BluetoothDevice");
        Method removeBondMethod = btClass.getMethod("removeBond");
        Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);
        return returnValue.booleanValue();
    }


    public void startBluetoothService() {
        System.out.println("in bluetooth service");
        // The service is started as well as bound, so it stays running beyond the binding until
        // doUnbindService stops it.
        Intent intent = new Intent(this, AndroidBluetoothConnector.class);
        startService(intent);

    }


    void doBindService() {
        // With no adapter the service is not bound. When Bluetooth is off, the user is asked to
        // enable it and the service is bound anyway.
        if (mBtAdapter == null) {
            Toast.makeText(getApplicationContext(), "No Bluetooth service on the given device", Toast.LENGTH_SHORT).show();
        } else if (!mBtAdapter.isEnabled()) {

            Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBluetooth, -559038737);
            Toast.makeText(getApplicationContext(), "Bluetooth service not started on the given device", Toast.LENGTH_SHORT).show();
            bindService(new Intent(RFIDActivity.this, AndroidBluetoothConnector.class), serviceConnection,
                    Context.BIND_AUTO_CREATE);
            System.out.println("in do bind service");
            // mIsBound records the binding so doUnbindService knows whether to unbind.
            mIsBound = true;
        } else {

            bindService(new Intent(RFIDActivity.this, AndroidBluetoothConnector.class), serviceConnection,
                    Context.BIND_AUTO_CREATE);
            System.out.println("in do bind servic.....e");
            mIsBound = true;
        }
    }


    void doUnbindService() {
        try {
            // The method acts only when bound and clears the flag afterwards, so a second call
            // does nothing.
            if (mIsBound) {

                unbindService(serviceConnection);
                stopService(new Intent(RFIDActivity.this, AndroidBluetoothConnector.class));
                mIsBound = false;
            }
        } catch (RuntimeException e) {
            Log.e("Test", "Exception in  doUnbindService  SmartManuActivity " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("Test", "Exception in  doUnbindService  SmartManuActivity " + e.getMessage());
            e.printStackTrace();
        }

    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice mydevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // Devices already bonded are skipped, so the discovered list holds only unpaired
                // devices.
                int state = mydevice.getBondState();
                if (state != BluetoothDevice.BOND_BONDED) {

                    // An empty list just gets the device added. Otherwise the address is compared
                    // against every row. For example, a device found twice in one discovery is
                    // added once.
                    if (bluetoothNewDeviceList.size() < 1) {
                        // list is empty, just add the item
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("name", mydevice.getName());
                        map.put("summary", mydevice.getAddress());
                        map.put("address", mydevice.getAddress());
                        bluetoothNewDeviceList.add(map);
                        mAdapterNewDevice.notifyDataSetChanged();

                    } else {
                        //add the device only if it is not already in the list

                        boolean flag = true;
                        HashMap<String, String> mapForEach;
                        for (int ii = 0; ii < bluetoothNewDeviceList.size(); ii++) {
                            mapForEach = new HashMap<String, String>();
                            mapForEach = bluetoothNewDeviceList.get(ii);
                            if (mydevice.getAddress().equals(mapForEach.get("address"))) {
                                flag = false;
                            }
                        }


                        if (flag == true) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("name", mydevice.getName());
                            map.put("summary", mydevice.getAddress());
                            map.put("address", mydevice.getAddress());
                            bluetoothNewDeviceList.add(map);
                            mAdapterNewDevice.notifyDataSetChanged();

                        }

                    }


                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Discovery finishing only hides the progress indicator. The list keeps whatever
                // was found.
                setProgressBarIndeterminateVisibility(false);
                System.out.println("excetion in discovery finished " + action);
            }
        }
    };


    private ServiceConnection serviceConnection = new ServiceConnection() {
        private final String TAG = ServiceConnection.class.getName();

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Both callbacks only log or do nothing. The binding keeps the service alive, but no
            // binder is stored.
            System.out.println("connected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }
    };


    //Speed and power adjuster for Irys RFID scanner included here
    public void loadPowerAdjuster() {
        powerSeekBar = (SeekBar) findViewById(R.id.powerSeekBar);

        powerSeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Progress maps to power in bands: 0 gives -30, 1 to 20 gives -28, 21 to
                        // 40 gives -24, 41 to 60 gives -18, 61 to 80 gives -12, and 81 to 100
                        // gives 0. For example, progress 50 sets -18, and a value above 100 leaves
                        // power unchanged.
                        if (progress == 0) {
                            power = -30;
                        } else if (progress <= 20) {
                            power = -28;
                        } else if (progress > 20 && progress <= 40) {
                            power = -24;
                        } else if (progress > 40 && progress <= 60) {
                            power = -18;
                        } else if (progress > 60 && progress <= 80) {
                            power = -12;
                        } else if (progress > 80 && progress <= 100) {
                            power = 0;
                        }

                    }
                });

    }


    public void speedAdjuster() {
        // speedSeekBar is looked up in onCreate, so this must run after that lookup.
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Progress maps to speed in the same bands: 0 gives 9, 1 to 20 gives 15, 21 to 40
                // gives 24, 41 to 60 gives 48, 61 to 80 gives 72, and 81 to 100 gives 95. For
                // example, progress 70 sets 72.
                if (progress == 0) {
                    speed = 9;
                } else if (progress <= 20) {
                    speed = 15;
                } else if (progress > 20 && progress <= 40) {
                    speed = 24;
                } else if (progress > 40 && progress <= 60) {
                    speed = 48;
                } else if (progress > 60 && progress <= 80) {
                    speed = 72;
                } else if (progress > 80 && progress <= 100) {
                    speed = 95;
                }
            }
        });

    }

    /**
     * Decodes a hex string into characters, skipping NUL bytes.
     */

    public String convertHexToString(String hex) {
        String str = "";
        // Each pair of hex digits becomes one character. The loop stops at length minus one, so a
        // trailing odd digit is dropped. For example, "414200" yields "AB". Non-hex input throws
        // NumberFormatException.
        for (int i = 0; i < hex.length() - 1; i += 2) {

            String s = hex.substring(i, (i + 2));
            int n = Integer.parseInt(s, 16);
            if (n != 0) {
                str = str + (char) n;
            }
        }
        return str;
    }

    /**
     * Handles a received tag and sorts it into the known or unknown list.
     */
    public void handleData(final String tagId, final String tagitem) {
        final String stockid = convertHexToString(tagId);

        // A tag already matched (checked by raw id) or already unknown (checked by item) is
        // ignored. Only new tags are posted to the UI thread, where the lists and adapters change.
        if (!scannedlist.contains(tagId) && !unknowntemlist.contains(tagitem)) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // In "tag" mode the item is matched against tag numbers and shown as it is. In
                    // the other mode it is matched against RFIDs and its paired tag number is
                    // shown. For example, with array_rfid ["R1","R2"] and array_tagno ["T1","T2"],
                    // the item "R2" has index 1 and adds "T2".
                    if(tagverification.equals("tag")) {


                        if (array_tagno.contains(tagitem)) {
                            scannedlist.add(tagId);
                            tagitemlist.add(tagitem);

                            ((ArrayAdapter<?>) itemlist.getAdapter()).notifyDataSetChanged();
                            ((ArrayAdapter<?>) taglist.getAdapter()).notifyDataSetChanged();


                        } else {
                            unknowntemlist.add(tagitem);
                            mAdapteritemList.notifyDataSetChanged();
                        }
                    }else {
                        if (array_rfid.contains(tagitem)) {
                            int index=array_rfid.indexOf(tagitem);
                            String tagno = array_tagno.get(index);
                            scannedlist.add(tagId);
                            tagitemlist.add(tagno);

                            ((ArrayAdapter<?>) itemlist.getAdapter()).notifyDataSetChanged();
                            ((ArrayAdapter<?>) taglist.getAdapter()).notifyDataSetChanged();


                        } else {
                            unknowntemlist.add(tagitem);
                            mAdapteritemList.notifyDataSetChanged();
                        }
                    }

                    // For example, three matched tags and two unknown tags show "Total : 5".
                    totalscanned=scannedlist.size()+unknowntemlist.size();
                    txt_total.setText("Total : "+String.valueOf(totalscanned));

                }
            });
        }
    }


    /**
     * Reports that the reader stopped scanning.
     */
    public void handleError(String error) {

        // Whatever the error text, the reader-off message is posted so the handler updates the
        // buttons on the main thread.
        Message reOnMsg = new Message();
        reOnMsg.what = READEROFF;

        itemDetectedHandler.sendMessage(reOnMsg);


    }
    private void Insert_PScanned(final String list_str) {

        // The default URL is the WebServices constant. When ECAT_TYPE is "2", the URL is built
        // from the saved ip instead.
        String url= WebServices.INSERT_SCANNED_LIST;
        String ecattype=pref.getString("ECAT_TYPE","");
        if(ecattype.equals("2")) {
            String ip=pref.getString("ip","");
            url = "http://"+ip+"/jwelly_customer/insert_pscannlist.php";
        }
        //Showing the progress dialog
        pdialog = new ProgressDialog(RFIDActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        //Disimissing the progress dialog
                        pdialog.dismiss();
                        try {
                            //converting response to json object
                            JSONObject jsonObject = new JSONObject(response);

                            // A success of "1" or "2" leaves the screen. Any other value shows a
                            // dialog whose two buttons only close it. A response that is not JSON
                            // shows the exception message as a toast.
                            if (jsonObject.getString("success").equals("1")) {
                                String status = jsonObject.getString("message");
                                onBackPressed();

                            } else if (jsonObject.getString("success").equals("2")) {
                                String status = jsonObject.getString("message");
                                onBackPressed();
                            } else {
                                String status = jsonObject.getString("message");
                                androidx.appcompat.app.AlertDialog.Builder alertbox =
                                        new androidx.appcompat.app.AlertDialog.Builder(RFIDActivity.this);
                                alertbox.setTitle("Scanned");
                                alertbox.setMessage("");
                                alertbox.setIcon(R.drawable.appicon);
                                alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                alertbox.show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(RFIDActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                AlertDialog.Builder builder = new AlertDialog.Builder(RFIDActivity.this);
                builder.setMessage(volleyError.getMessage()).setCancelable(true);

                //Creating dialog box
                AlertDialog alert = builder.create();
                alert.setTitle("Error!!!");
                alert.show();

                //Dismissing the progress dialog
                pdialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the POST body. Type "1" adds the saved
                // connection details, type "2" adds only ftppath, and any other type sends just
                // tgno, mobile and apptype.
                Map<String, String> params = new HashMap<>();
                //Adding parameters
                params.put("tgno", list_str);
                params.put("mobile",mobilenew);
                String ecattype=pref.getString("ECAT_TYPE","");
                params.put("apptype",ecattype);
                if(ecattype.equals("1")){
                    String ip=pref.getString("ip","");
                    String db=pref.getString("db","");

                    String username=pref.getString("ipusername","");
                    String pwd=pref.getString("pswd","");
                    String path=pref.getString("ftppath","");

                    params.put("ip",ip);
                    params.put("ipusername",username);
                    params.put("password",pwd);
                    params.put("dbname",db);
                    params.put("ftppath",path);
                }else if(ecattype.equals("2")){

                    String path=pref.getString("ftppath","");
                    params.put("ftppath",path);
                }
                //returning parameters
                return params;
            }

        };

        RequestQueue requestQueue = CustomVolleyRequest.getInstance(RFIDActivity.this).getRequestQueue();
        // The timeout is 20 seconds, with the library's default retry count. The backoff
        // multiplier of 1.0 keeps every retry at the same 20-second timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1.0f));

        //Adding the string request to the queue

        requestQueue.add(stringRequest);

    }
    private void Get_tag() {

        // The URL is chosen the same way as in Insert_PScanned, with ECAT_TYPE "2" building it
        // from the saved ip.
        String url= WebServices.GET_TAGNO;
        String ecattype=pref.getString("ECAT_TYPE","");
        if(ecattype.equals("2")) {
            String ip=pref.getString("ip","");
            url = "http://"+ip+"/jwelly_customer/get_tag.php";
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            //converting response to json object
                            JSONObject jsonObject = new JSONObject(response);
                            // Each element adds its tgno and rfid in step to the parallel lists.
                            // The lists are never cleared here, so a repeated call would append a
                            // second copy.
                            JSONArray tagarray=jsonObject.getJSONArray("tgnolist");
                            if(tagarray.length()==0){
                                Toast.makeText(RFIDActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                            }
                            for(int i=0;i<tagarray.length();i++){
                                JSONObject object=tagarray.getJSONObject(i);
                                array_tagno.add(object.getString("tgno"));
                                array_rfid.add(object.getString("rfid"));


                            }

                        }catch (JSONException e){
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            // Network errors are dropped, which leaves both reference lists empty, and every
            // scanned tag then goes to the unknown list.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                //Adding parameters
                params.put("mobile","");
                String ecattype=pref.getString("ECAT_TYPE","");
                params.put("apptype",ecattype);
                if(ecattype.equals("1")){
                    String ip=pref.getString("ip","");
                    String db=pref.getString("db","");

                    String username=pref.getString("ipusername","");
                    String pwd=pref.getString("pswd","");
                    String path=pref.getString("ftppath","");

                    params.put("ip",ip);
                    params.put("ipusername",username);
                    params.put("password",pwd);
                    params.put("dbname",db);
                    params.put("ftppath",path);
                }else if(ecattype.equals("2")){

                    String path=pref.getString("ftppath","");
                    params.put("ftppath",path);
                }
                //returning parameters
                return params;
            }

        };

        RequestQueue requestQueue = CustomVolleyRequest.getInstance(RFIDActivity.this).getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1.0f));

        //Adding the string request to the queue

        requestQueue.add(stringRequest);

    }
}

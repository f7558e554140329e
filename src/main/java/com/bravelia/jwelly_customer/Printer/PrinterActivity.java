/*
 * Lists the phone's paired Bluetooth devices, preselects the first and lets the user pick another,
 * then sends a plain-text receipt built from the order extras and stored preferences over an
 * RFCOMM socket. Printing runs on a background thread while a non-cancelable progress dialog
 * covers the screen. The outcome is posted back to the UI thread, where success leaves for the
 * home screen and failure shows the error and keeps this screen open for another try. deviceList
 * and deviceAdapter are filled together, so one list position indexes both.
 */
package com.bravelia.jwelly_customer.Printer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravelia.jwelly_customer.MMIPanel.MMIHomeActivity;
import com.bravelia.jwelly_customer.MainActivity.MainActivity;
import com.bravelia.jwelly_customer.R;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

/**
 * Prints the order receipt on a paired Bluetooth (SPP, ESC/POS) receipt printer. Extras:
 * intent_list (the order lines), orderno, cpmobile, pname.
 */
public class PrinterActivity extends Activity {

    /**
     * Service UUID passed to createRfcommSocketToServiceRecord to open the connection to the
     * chosen device.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Bytes written to the stream ahead of the receipt text on every print.
     */
    private static final byte[] INIT = {0x1b, 0x40};
    /**
     * Bytes written after the receipt text and before the flush.
     */
    private static final byte[] CUT = {0x1d, 0x56, 0x42, 0x00};
    private static final String LINE = "--------------------------------\n";
    /**
     * Column count used by right() to right-align the total lines.
     */
    private static final int WIDTH = 32;

    SharedPreferences pref;
    ArrayList<HashMap<String, String>> intent_list;
    String orderno, cpmobile, pname;
    ArrayList<BluetoothDevice> deviceList = new ArrayList<>();
    ArrayAdapter<String> deviceAdapter;
    BluetoothDevice selectedDevice;
    TextView txt_printer;
    ProgressDialog pdialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        Intent i = getIntent();
        // A missing extra becomes an empty list, so buildReceipt prints the headings with "Pcs -
        // 0" and zero totals instead of failing.
        intent_list = (ArrayList<HashMap<String, String>>) i.getSerializableExtra("intent_list");
        if (intent_list == null) intent_list = new ArrayList<>();
        orderno = i.getStringExtra("orderno");
        cpmobile = i.getStringExtra("cpmobile");
        pname = i.getStringExtra("pname");

        txt_printer = findViewById(R.id.txt_printer);
        ListView list_printer = findViewById(R.id.list_printer);
        deviceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list_printer.setAdapter(deviceAdapter);
        list_printer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into deviceList because listPairedDevices adds each
                // device to both lists in the same order.
                selectedDevice = deviceList.get(position);
                txt_printer.setText(deviceAdapter.getItem(position));
            }
        });

        Button btn_print = findViewById(R.id.btn_print);
        btn_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedDevice == null) {
                    Toast.makeText(getApplicationContext(), "Please Select Printer", Toast.LENGTH_LONG).show();
                } else {
                    print(selectedDevice);
                }
            }
        });

        // Fills the list and preselects the first device, so the print button works without a tap
        // on the list.
        listPairedDevices();
    }

    private void listPairedDevices() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Toast.makeText(getApplicationContext(), "Bluetooth not supported", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // If access to the bonded devices is refused, the SecurityException is only logged and
            // the list keeps whatever was added before it.
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                deviceList.add(device);
                deviceAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (deviceList.isEmpty()) {
            Toast.makeText(getApplicationContext(), "No paired printer found", Toast.LENGTH_LONG).show();
        } else {
            selectedDevice = deviceList.get(0);
            txt_printer.setText(deviceAdapter.getItem(0));
        }
    }

    private void print(final BluetoothDevice device) {
        // The receipt is built and encoded on the UI thread before the worker starts, so the
        // worker only handles the socket.
        final byte[] receipt = buildReceipt().getBytes(StandardCharsets.UTF_8);
        pdialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot start a second print while the socket is busy; it is
        // dismissed only from the posted result.
        pdialog.setCancelable(false);
        pdialog.setMessage("Printing...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                BluetoothSocket socket = null;
                try {
                    // connect() blocks until the link is up or fails, which is why this whole
                    // block runs on its own thread.
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    socket.connect();
                    OutputStream out = socket.getOutputStream();
                    out.write(INIT);
                    out.write(receipt);
                    out.write(CUT);
                    out.flush();
                } catch (IOException | SecurityException e) {
                    // Any connect or write failure skips the remaining writes; its message is kept
                    // and shown in the dialog below.
                    error = e.getMessage();
                } finally {
                    try {
                        // Closing in finally releases the socket after both success and failure; a
                        // close error is only logged and does not change the result.
                        if (socket != null) socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                final String result = error;
                // Dialogs and navigation must run on the UI thread, so the outcome is handed back
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pdialog.dismiss();
                        if (result == null) {
                            // A null error means every write and the flush returned, so the flow
                            // leaves for the home screen.
                            goHome();
                        } else {
                            new AlertDialog.Builder(PrinterActivity.this)
                                    .setTitle("Printer")
                                    .setMessage("Could not print: " + result)
                                    .setIcon(R.drawable.appicon)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    }).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Heading with customer, mobile, ref no and date; one line per item under the item1..item4
     * headings from preferences; then pieces, MRP total and, when gst is "1", GST and net amount.
     */
    String buildReceipt() {
        StringBuilder sb = new StringBuilder();
        // Only "1" turns on GST summing and the GST and net lines; any other value, including the
        // missing-key default "", leaves them out.
        String gstmode = pref.getString("gst", "");
        String today = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
        sb.append(pname == null ? "" : pname).append("\n");
        sb.append("Mob No. : ").append(cpmobile == null ? "" : cpmobile).append("\n");
        sb.append("Ref No. : ").append(orderno == null ? "" : orderno).append("\n");
        sb.append("Date : ").append(today).append("\n\n");
        sb.append(pref.getString("item1", "")).append("  ").append(pref.getString("item2", "")).append("  ")
                .append(pref.getString("item3", "")).append("  ").append(pref.getString("item4", "")).append("\n");
        sb.append(LINE);
        float total = 0, gst_p = 0;
        // Worked example with gst "1": lines with salemrp "100" and "50.5" and gst "3" and "1.5"
        // give MRP 150.50, GST 4.50 and Net Amount 155.00, and Pcs shows 2 because it counts list
        // entries.
        for (HashMap<String, String> item : intent_list) {
            sb.append(item.get("item1")).append("  ").append(item.get("item2")).append("  ")
                    .append(item.get("item3")).append("  ").append(item.get("item4")).append("\n");
            try {
                // A missing or non-numeric salemrp or gst throws here and is only logged; the line
                // still prints, but a salemrp parsed before a bad gst stays in the total.
                total += Float.parseFloat(item.get("salemrp"));
                if (gstmode.equals("1")) gst_p += Float.parseFloat(item.get("gst"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sb.append(LINE);
        sb.append("Pcs - ").append(intent_list.size()).append("\n");
        sb.append(right("MRP : " + String.format("%.2f", total)));
        if (gstmode.equals("1")) {
            sb.append(right("GST : " + String.format("%.2f", gst_p)));
            sb.append(right("Net Amount : " + String.format("%.2f", total + gst_p)));
        }
        sb.append("\n\n\n");
        return sb.toString();
    }

    private String right(String text) {
        StringBuilder sb = new StringBuilder();
        // Left-pads with spaces up to WIDTH: "MRP : 150.50" has 12 characters, so 20 spaces go
        // before it; text of WIDTH characters or more gets no padding.
        for (int i = text.length(); i < WIDTH; i++) sb.append(' ');
        return sb.append(text).append("\n").toString();
    }

    private void goHome() {
        Intent go_home;
        // ECAT_TYPE "3" leads to MainActivity; any other value, or none stored, leads to
        // MMIHomeActivity.
        if (pref.getString("ECAT_TYPE", "").equals("3")) {
            go_home = new Intent(PrinterActivity.this, MainActivity.class);
        } else {
            go_home = new Intent(PrinterActivity.this, MMIHomeActivity.class);
        }
        go_home.putExtra("activity", "");
        startActivity(go_home);
        // finish() drops this screen, so going back from home does not return to the printed
        // order.
        finish();
    }
}

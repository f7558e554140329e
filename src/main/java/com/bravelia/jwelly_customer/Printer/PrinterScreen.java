/*
 * Prints an order receipt on an Epson ePOS2 printer, then returns to the home screen once the
 * printer reports the result. onCreate reads an item list and a layout config from the launching
 * intent, restores the saved printer target, and builds a Printer from the chosen series and
 * language. A print press fills the printer's command buffer, connects to the target and sends.
 * onPtrReceive then shows the result, disconnects on a worker thread, opens MMIHomeActivity and
 * finishes. The static mPrinter and the totals inttatal and gst_p are shared state, and any
 * failure while building, connecting or sending clears the command buffer.
 */
package com.bravelia.jwelly_customer.Printer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.epson.epos2.Epos2Exception;
import com.epson.epos2.Log;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.epson.epos2.printer.ReceiveListener;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomeActivity;
import com.bravelia.jwelly_customer.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own button click listener and as the printer's ReceiveListener, so the outcome of
 * every sent job comes back to this instance through onPtrReceive.
 */
public class PrinterScreen extends Activity implements View.OnClickListener, ReceiveListener {

    private Context mContext = null;
    /**
     * Static, so every class can reach the current printer. It is null until initializeObject
     * succeeds and null again after finalizeObject, and the builders, printData, connectPrinter
     * and disconnectPrinter all check for null before using it.
     */
    public static Printer mPrinter = null;
    /**
     * Holds the target address that connectPrinter reads at each connect, so a target changed
     * after one print is used by the next print without rebuilding the Printer.
     */
    public static EditText mEditTarget = null;
    /**
     * Series and language spinners. Their selected SpnModelsItem values are the constructor
     * arguments in initializeObject, so both must have adapters and selections before the first
     * Printer is built.
     */
    public static Spinner mSpnSeries = null;
    public static Spinner mSpnLang = null;
    public static ToggleButton mDrawer = null;

    /**
     * Request code for the runtime permission prompt; onRequestPermissionsResult acts only on
     * results carrying this code.
     */
    private static final int REQUEST_PERMISSION = 100;
    /**
     * Pause between disconnect attempts while the printer still reports that it is processing a
     * job.
     */
    private static final int DISCONNECT_INTERVAL = 500;//millseconds
    /**
     * Item entries from the launching intent. printReceiptData reads the customer header fields
     * from the first entry and prints one block per entry, each read with getJSONObject.
     */
    ArrayList<String> intent_list;
    // pref
    SharedPreferences pref;
    /**
     * Layout config from the intent. Each entry must carry prefix, var1 to var4 and ptype, and
     * ptype decides which part of the receipt the entry drives and how its var fields are read.
     */
    ArrayList<String> intent_listconfig;
    /**
     * gst is the saved mode. "1" adds each item's gst into gst_p and prints GST and Net Amount
     * lines, "2" prints a GST row under each item's detail10 row, and any other value prints
     * neither.
     */
    String gst,item1,item2,item3,item4;
    /**
     * Running MRP total over all items, summed from each item's salemrp during a receipt build.
     */
    float inttatal;
    String cpmobile, pname, orderno;
    SharedPreferences.Editor editor;
    List<String> con_list;
    int set_q_list;
    /**
     * Running GST total, summed from each item's gst only in mode "1".
     */
    float gst_p;
    /**
     * Target last saved under "ptarget"; the stored default is an empty string, so the target
     * field may start blank.
     */
    String Printer_target = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_display);
        mContext = this;
        gst_p = 0;
        inttatal = 0;
        // The same preference store that onActivityResult writes the picked target into.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        item1 = pref.getString("item1", "");
        item2 = pref.getString("item2", "");
        item3 = pref.getString("item3", "");
        item4 = pref.getString("item4", "");
        gst = pref.getString("gst", "");
        set_q_list = 1;
        con_list = new ArrayList<>(set_q_list);

        // The launching intent must carry extras, because getExtras is used without a null check;
        // intent_list and intent_listconfig are the two lists the receipt builder reads.
        Bundle i = getIntent().getExtras();
        intent_list = i.getStringArrayList("intent_list");
        intent_listconfig = i.getStringArrayList("intent_listconfig");
        orderno = i.getString("orderno");
        cpmobile = i.getString("cpmobile");
        pname = i.getString("pname");

        // Asks for storage and fine location permission. The request is asynchronous, so the rest
        // of onCreate goes on without waiting for the user's answer.
        requestRuntimePermission();

        // Checks the device location settings against a high-accuracy request and offers the
        // system dialog when they can be changed; this also runs asynchronously.
        enableLocationSetting();

        //set prnter
        mContext = this;
        // Prefills the target field with the last target saved from discovery, so the user does
        // not have to search again on each visit.
        Printer_target = pref.getString("ptarget", "");
        if (Printer_target == null) {
            mEditTarget = (EditText) findViewById(R.id.edtTarget);
        } else {
            mEditTarget = (EditText) findViewById(R.id.edtTarget);
            mEditTarget.setText(Printer_target);
        }


        // All five buttons share onClick, and updateButtonState enables or disables exactly these
        // five.
        int[] btnctrls = {R.id.btnDiscovery, R.id.btnSampleReceipt, R.id.btnSampleCoupon, R.id.btnMonitor, R.id.btnSetting};

        for (int btnctrl : btnctrls) {
            Button btn = findViewById(btnctrl);
            btn.setOnClickListener(this);
        }

        // Each entry pairs a display label with the series value passed to the Printer
        // constructor. The list order is the display order, not the order of the values, so
        // selection indexes and values differ after the t83 entry.
        mSpnSeries = (Spinner) findViewById(R.id.spnModel);
        ArrayAdapter<SpnModelsItem> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_m10), 0));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_m30), 1));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_p20), 2));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_p60), 3));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_p60ii), 4));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_p80), 5));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t20), 6));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t60), 7));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t70), 8));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t81), 9));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t82), 10));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t83), 11));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t83iii), 19));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t88), 12));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t90), 13));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t90kp), 14));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t100), 20));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_u220), 15));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_u330), 16));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_l90), 17));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_h6000), 18));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_m30ii), 22));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_ts100), 23));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_m50), 24));
        mSpnSeries.setAdapter(adapter);
        // Starts on the second entry, the one built with value 1.
        mSpnSeries.setSelection(1);
        // Series is fixed when a Printer is constructed, so a new selection drops the old object
        // with its connection, buffer and listener, and builds a new one.
        mSpnSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                finalizeObject();
                initializeObject();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Language entries carry the SDK's model language constants, passed as the Printer's
        // second constructor argument.
        mSpnLang = (Spinner) findViewById(R.id.spnLang);
        ArrayAdapter<SpnModelsItem> adapterLang = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        adapterLang.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapterLang.add(new SpnModelsItem(getString(R.string.lang_ank), Printer.MODEL_ANK));
        adapterLang.add(new SpnModelsItem(getString(R.string.lang_japanese), Printer.MODEL_JAPANESE));
        adapterLang.add(new SpnModelsItem(getString(R.string.lang_chinese), Printer.MODEL_CHINESE));
        adapterLang.add(new SpnModelsItem(getString(R.string.lang_taiwan), Printer.MODEL_TAIWAN));
        adapterLang.add(new SpnModelsItem(getString(R.string.lang_korean), Printer.MODEL_KOREAN));
        adapterLang.add(new SpnModelsItem(getString(R.string.lang_thai), Printer.MODEL_THAI));
        adapterLang.add(new SpnModelsItem(getString(R.string.lang_southasia), Printer.MODEL_SOUTHASIA));
        mSpnLang.setAdapter(adapterLang);
        // Starts on the first entry, Printer.MODEL_ANK.
        mSpnLang.setSelection(0);
        // Same rebuild as the series spinner, because language is also a constructor argument.
        mSpnLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                finalizeObject();
                initializeObject();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mDrawer = (ToggleButton) findViewById(R.id.toggleDrawer);

        // Builds the first Printer from the starting selections. If construction fails, the error
        // is shown and mPrinter is not replaced, and each print press then fails at the null check
        // and re-enables the buttons.
        initializeObject();



        // A failure in the logging setup is only reported; the screen stays usable.
        try {
            Log.setLogSettings(mContext, 0, 1, null, 0, 1, 0);
        } catch (Exception e) {
            ShowMsg.showException(e, "setLogSettings", mContext);
        }
    }

    @Override
    protected void onDestroy() {
        finalizeObject();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data leave the target field and the saved target
        // untouched.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        // The extra is looked up under the text of the title_target string resource.
        String target = data.getStringExtra(getString(R.string.title_target));
        if (target != null) {
            EditText mEdtTarget = (EditText) findViewById(R.id.edtTarget);
            mEdtTarget.setText(target);
            // Saves the target so that the next onCreate prefills it; apply writes the change in
            // the background.
            String Printer_target = mEdtTarget.getText().toString();
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("ptarget", Printer_target);
            editor.apply();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDiscovery:
                // Discovery, monitor and settings all use request code 0, so onActivityResult
                // cannot tell their results apart.
                Intent intentDiscovery = new Intent(this, DiscoveryActivity.class);
                startActivityForResult(intentDiscovery, 0);
                break;
            case R.id.btnSampleReceipt:
                // From here the buttons stay disabled until the screen closes after onPtrReceive,
                // so a second print cannot start while one is in flight. Only a failure while
                // building, connecting or sending re-enables them straight away.
                updateButtonState(false);
                if (!runPrintReceiptSequence()) {
                    updateButtonState(true);
                }
                break;
            // The coupon path follows the same rule as the receipt path: buttons stay off after a
            // successful send and come back on only when building, connecting or sending fails.
            case R.id.btnSampleCoupon:
                updateButtonState(false);
                if (!runPrintCouponSequence()) {
                    updateButtonState(true);
                }
                break;
            case R.id.btnMonitor:
                Intent intentMonitor = new Intent(this, MonitorActivity.class);
                startActivityForResult(intentMonitor, 0);
                break;
            case R.id.btnSetting:
                Intent intentSetting = new Intent(this, SettingActivity.class);
                startActivityForResult(intentSetting, 0);
                break;
        }
    }

    /**
     * Builds the receipt into mPrinter's buffer, then connects and sends it. A build failure stops
     * before any connect. False means the attempt ended without a send, so the caller re-enables
     * the buttons.
     */
    private boolean runPrintReceiptSequence() {
        if (!printReceiptData()) {
            return false;
        }

        if (!printData()) {
            return false;
        }

        return true;
    }

    /**
     * Same two steps as the receipt sequence, with the coupon built from images and a barcode
     * instead of the order data.
     */
    private boolean runPrintCouponSequence() {
        if (!createCouponData()) {
            return false;
        }

        if (!printData()) {
            return false;
        }

        return true;
    }

    /**
     * Builds the receipt from intent_listconfig and intent_list into mPrinter's command buffer;
     * nothing is sent here. textData works as a pending buffer: most blocks queue a newline or
     * separator, and the next block prints it with addText before it sets its own position, so
     * each row's line break prints at the start of the following row. Any JSON or number error
     * ends the whole build, clears the buffer and reports the step named in method.
     */
    private boolean printReceiptData() {
        String method = "";
        StringBuilder textData = new StringBuilder();

        if (mPrinter == null) {
            return false;
        }

        // totals are rebuilt from the item list on every attempt
        inttatal = 0;
        gst_p = 0;

        try {
            // method names the step that is reported if an exception ends the build; later blocks
            // overwrite it as they go.
            method = "addTextAlign";
            // Sets the base style for the receipt before any text: left aligned, normal size, one
            // blank feed and the font value used for most rows.
            mPrinter.addTextAlign(Printer.ALIGN_LEFT);

            mPrinter.addTextSize(1, 1);

            mPrinter.addFeedLine(1);

            mPrinter.addTextFont(4);

            // First pass over the config: header sections are handled wherever they sit in the
            // list, and the other ptypes are ignored in this pass.
            JSONArray jsonArray = new JSONArray(intent_listconfig);
            for (int i = 0; i < jsonArray.length(); i++) {

                String prefix = jsonArray.getJSONObject(i).getString("prefix");
                String var1 = jsonArray.getJSONObject(i).getString("var1");
                String var2 = jsonArray.getJSONObject(i).getString("var2");
                // var3 is fetched and not kept, but getString still throws if it is missing, so
                // every config entry must carry it.
                jsonArray.getJSONObject(i).getString("var3");
                String var4 = jsonArray.getJSONObject(i).getString("var4");
                String ptype = jsonArray.getJSONObject(i).getString("ptype");
                // topheader1 queues the prefix alone; topheader2 queues prefix plus var1 and a
                // separator line. Neither is printed yet, so both appear with the next addText.
                if (ptype.equals("topheader1")) {
                    textData.append(prefix);
                    textData.append("\n");
                } else if (ptype.equals("topheader2")){
                    textData.append(prefix+var1);
                    textData.append("\n");
                    textData.append("------------------------------------------------\n");
                } else if (ptype.equals("header")){
                    switch (var1){
                        case "cpname" :
                            textData.append(new JSONArray(intent_list).getJSONObject(0).getString("cpname")+"\n");
                            break;
                        case "cpmobile" :
                            textData.append(prefix+" "+new JSONArray(intent_list).getJSONObject(0).getString("cpmobile")+"\n");
                            break;
                        case "refno" :
                            textData.append(prefix+" "+new JSONArray(intent_list).getJSONObject(0).getString("refno")+"\n");
                            break;
                    }
                    method = "addText";
                } else if (ptype.equals("subheader")){
                    PrinterScreen.mPrinter.addText(textData.toString());
                    textData.delete(0, textData.length());
                    textData.append(prefix+var1);
                    PrinterScreen.mPrinter.addText(textData.toString());
                    // Positions 192 and 400 are also used by the item rows below, so the headings
                    // line up with the item columns.
                    PrinterScreen.mPrinter.addHPosition(192);
                    textData.delete(0, textData.length());
                    textData.append(var2);
                    PrinterScreen.mPrinter.addText(textData.toString());
                    PrinterScreen.mPrinter.addHPosition(340);
                    textData.delete(0, textData.length());
                    textData.append("");
                    // Right-justifies var4 to 14 characters: the last loop pass leaves len spaces
                    // before var4. For var4 "Amount" (6 characters), len is 8 and space becomes 8
                    // spaces plus "Amount". With 14 or more characters, len is at most 0, the loop
                    // does not run and var4 is used unpadded.
                    int len = 14-var4.length();
                    String space = var4;
                    for (int row = 0; row < len; row++) {
                        if(row == 0){
                            space = " "+var4;
                        }else if (row == 1){
                            space = "  "+var4;
                        }else if (row == 2){
                            space = "   "+var4;
                        } else if (row == 3){
                            space = "    "+var4;
                        }else if (row == 4){
                            space = "     "+var4;
                        }else if (row == 5){
                            space = "      "+var4;
                        } else if (row == 6){
                            space = "       "+var4;
                        }else if (row == 7){
                            space = "        "+var4;
                        }else if (row == 8){
                            space = "         "+var4;
                        } else if (row == 9){
                            space = "          "+var4;
                        }else if (row == 10){
                            space = "           "+var4;
                        }else if (row == 11){
                            space = "            "+var4;
                        } else if (row == 12){
                            space = "             "+var4;
                        }else if (row == 13){
                            space = "              "+var4;
                        }
                    }
                    // Prints the empty queued text before moving to position 400, so the jump to
                    // the right column stays on the same line.
                    PrinterScreen.mPrinter.addText(textData.toString());
                    PrinterScreen.mPrinter.addHPosition(400);
                    textData.delete(0, textData.length());
                    textData.append(space);
                    PrinterScreen.mPrinter.addText(textData.toString());
                    // Position is set again after the right column text; the queued newline and
                    // separator then end the heading line when the next block prints them.
                    PrinterScreen.mPrinter.addHPosition(400);
                    textData.delete(0, textData.length());
                    textData.append("\n");
                    textData.append("------------------------------------------------\n");
                    method = "addText";
                }
            }

            // Second pass: one block per item, with both totals summed as each item is read and
            // before its rows are printed.
            JSONArray array = new JSONArray(intent_list);
            for (int j = 0; j < array.length(); j++) {
                String itemgst = array.getJSONObject(j).getString("gst");
                // salemrp, and in mode "1" also gst, must parse as floats; an empty or non-numeric
                // string throws and ends the build.
                float salemrp = Float.parseFloat(array.getJSONObject(j).getString("salemrp"));
                inttatal += salemrp;
                if (gst.equals("1")){
                    float salegst = Float.parseFloat(itemgst);
                    gst_p += salegst;
                }

                // The item object is fetched once, and every config row for this item reads its
                // keys from it.
                JSONObject item = array.getJSONObject(j);
                // item rows start at the fifth config entry
                for (int k = 4; k < jsonArray.length(); k++) {
                    String prefix = jsonArray.getJSONObject(k).getString("prefix");
                    String var1 = jsonArray.getJSONObject(k).getString("var1");
                    String var2 = jsonArray.getJSONObject(k).getString("var2");
                    jsonArray.getJSONObject(k).getString("var3");
                    String var4 = jsonArray.getJSONObject(k).getString("var4");
                    String ptype = jsonArray.getJSONObject(k).getString("ptype");

                    // The per-entry values start empty, so a config entry whose var2 or var4 is
                    // empty prints an empty column there.
                    String value2 = "";
                    String value4 = "";
                    // Entries at index 4 or later whose ptype is a header or footer section match
                    // no case here and print nothing per item.
                    switch (ptype) {
                        // detail prints one value at the left. var1 names item keys, and
                        // comma-separated keys are joined with single spaces. For var1 "code,name"
                        // and an item with code "A1" and name "Ring", the text is "A1 Ring". An
                        // empty var1 prints an empty line, and a key missing from the item throws
                        // and ends the build.
                        case "detail": {
                            String value = "";
                            if (var1.contains(",")) {
                                for (String key : var1.split(",")) {
                                    if (value.isEmpty()) {
                                        value = item.getString(key);
                                    } else {
                                        value = value + " " + item.getString(key);
                                    }
                                }
                            } else if (!var1.isEmpty()) {
                                value = item.getString(var1);
                            }
                            // Prints the previous row's queued newline, resets size, position and
                            // font, then writes the value and queues this row's newline.
                            PrinterScreen.mPrinter.addText(textData.toString());
                            PrinterScreen.mPrinter.addTextSize(1, 1);
                            PrinterScreen.mPrinter.addHPosition(0);
                            PrinterScreen.mPrinter.addTextFont(4);
                            textData.delete(0, textData.length());
                            textData.append(value);
                            PrinterScreen.mPrinter.addText(textData.toString());
                            PrinterScreen.mPrinter.addTextSize(1, 1);
                            PrinterScreen.mPrinter.addTextFont(4);
                            textData.delete(0, textData.length());
                            textData.append("\n");
                            method = "addText";
                            break;
                        }
                        // detail1 to detail3 print the prefix at the left and the var2 value at
                        // position 192. The row is skipped when that value reads exactly "0.00" or
                        // "0.000" after trimming.
                        case "detail1":
                        case "detail2":
                        case "detail3": {
                            if (var2.contains(",")) {
                                for (String key : var2.split(",")) {
                                    if (value2.isEmpty()) {
                                        value2 = item.getString(key);
                                    } else {
                                        value2 = value2 + " " + item.getString(key);
                                    }
                                }
                            } else if (!var2.isEmpty()) {
                                value2 = item.getString(var2);
                            }
                            // Only these literal zero strings count as empty, so values such as
                            // "0" or "0.0" still print a row.
                            if (!value2.trim().equals("0.00") && !value2.trim().equals("0.000")) {
                                PrinterScreen.mPrinter.addText(textData.toString());
                                PrinterScreen.mPrinter.addTextSize(1, 1);
                                PrinterScreen.mPrinter.addHPosition(0);
                                PrinterScreen.mPrinter.addTextFont(4);
                                textData.delete(0, textData.length());
                                textData.append(prefix);
                                PrinterScreen.mPrinter.addText(textData.toString());
                                PrinterScreen.mPrinter.addTextSize(1, 1);
                                PrinterScreen.mPrinter.addHPosition(192);
                                PrinterScreen.mPrinter.addTextFont(4);
                                textData.delete(0, textData.length());
                                textData.append(value2);
                                PrinterScreen.mPrinter.addText(textData.toString());
                                PrinterScreen.mPrinter.addTextSize(1, 1);
                                PrinterScreen.mPrinter.addTextFont(4);
                                textData.delete(0, textData.length());
                                textData.append("\n");
                                method = "addText";
                            }
                            break;
                        }
                        // detail4 and detail5 are three-column rows: prefix at the left, the var2
                        // value at 192, and the var4 value right-justified to 14 characters from
                        // position 400.
                        case "detail4":
                        case "detail5": {
                            if (var2.contains(",")) {
                                for (String key : var2.split(",")) {
                                    String part;
                                    // For detail4 the key tnwt is computed instead of read, with
                                    // three decimals. With itemwt "10.500" and spolishwt "0.250"
                                    // it becomes "10.750". Both fields must parse as floats, or
                                    // the build ends.
                                    if (ptype.equals("detail4") && key.equals("tnwt")) {
                                        // tnwt is the sum of itemwt and spolishwt
                                        part = String.format("%.3f", Float.parseFloat(item.getString("itemwt"))
                                                + Float.parseFloat(item.getString("spolishwt")));
                                    } else {
                                        part = item.getString(key);
                                    }
                                    if (value2.isEmpty()) {
                                        value2 = part;
                                    } else {
                                        value2 = value2 + " " + part;
                                    }
                                }
                            } else if (!var2.isEmpty()) {
                                value2 = item.getString(var2);
                            }
                            if (var4.contains(",")) {
                                for (String key : var4.split(",")) {
                                    if (value4.isEmpty()) {
                                        value4 = item.getString(key);
                                    } else {
                                        value4 = value4 + " " + item.getString(key);
                                    }
                                }
                            } else if (!var4.isEmpty()) {
                                value4 = item.getString(var4);
                            }
                            // detail4 also treats "0.000" as empty in its middle column. Both
                            // types need the right column to read "0.00" before the row is
                            // skipped, so a zero middle value alone still prints.
                            boolean empty;
                            if (ptype.equals("detail4")) {
                                empty = (value2.trim().equals("0.00") || value2.trim().equals("0.000"))
                                        && value4.trim().equals("0.00");
                            } else {
                                empty = value2.trim().equals("0.00") && value4.trim().equals("0.00");
                            }
                            if (!empty) {
                                PrinterScreen.mPrinter.addText(textData.toString());
                                PrinterScreen.mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                                PrinterScreen.mPrinter.addTextSize(1, 1);
                                PrinterScreen.mPrinter.addHPosition(0);
                                PrinterScreen.mPrinter.addTextFont(4);
                                textData.delete(0, textData.length());
                                textData.append(prefix);
                                PrinterScreen.mPrinter.addText(textData.toString());
                                PrinterScreen.mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                                PrinterScreen.mPrinter.addTextSize(1, 1);
                                PrinterScreen.mPrinter.addHPosition(192);
                                PrinterScreen.mPrinter.addTextFont(4);
                                textData.delete(0, textData.length());
                                textData.append(value2);
                                // Right-justifies value4 to 14 characters by adding one space for
                                // each missing character: for "1250.00" that is 7 spaces. A value
                                // of 14 or more characters gets none.
                                int len = 14 - value4.length();
                                String space = value4;
                                for (int row = 0; row < len; row++) {
                                    space = " " + space;
                                }
                                PrinterScreen.mPrinter.addText(textData.toString());
                                textData.delete(0, textData.length());
                                PrinterScreen.mPrinter.addTextSize(1, 1);
                                PrinterScreen.mPrinter.addHPosition(400);
                                PrinterScreen.mPrinter.addTextFont(4);
                                textData.append(space);
                                PrinterScreen.mPrinter.addText(textData.toString());
                                PrinterScreen.mPrinter.addTextSize(1, 1);
                                PrinterScreen.mPrinter.addTextFont(4);
                                textData.delete(0, textData.length());
                                textData.append("\n");
                                method = "addText";
                            }
                            break;
                        }
                        // detail6 joins the var2 keys like the others, except that once the joined
                        // text reads "0.000", later keys are not appended. With var2 "wt,unit" and
                        // wt "0.000", value2 stays "0.000", so the zero check below can still
                        // match.
                        case "detail6": {
                            if (var2.contains(",")) {
                                for (String key : var2.split(",")) {
                                    if (value2.isEmpty()) {
                                        value2 = item.getString(key);
                                    } else if (!value2.trim().equals("0.000")) {
                                        value2 = value2 + " " + item.getString(key);
                                    }
                                }
                            } else if (!var2.isEmpty()) {
                                value2 = item.getString(var2);
                            }
                            if (var4.contains(",")) {
                                for (String key : var4.split(",")) {
                                    if (value4.isEmpty()) {
                                        value4 = item.getString(key);
                                    } else {
                                        value4 = value4 + " " + item.getString(key);
                                    }
                                }
                            } else if (!var4.isEmpty()) {
                                value4 = item.getString(var4);
                            }
                            // Skipped only when the middle value is "0.00" or "0.000" and the
                            // right value is "0.00".
                            if (!((value2.trim().equals("0.00") || value2.trim().equals("0.000"))
                                    && value4.trim().equals("0.00"))) {
                                PrinterScreen.mPrinter.addText(textData.toString());
                                PrinterScreen.mPrinter.addTextSize(1, 1);
                                PrinterScreen.mPrinter.addHPosition(0);
                                PrinterScreen.mPrinter.addTextFont(4);
                                textData.delete(0, textData.length());
                                textData.append(prefix);
                                PrinterScreen.mPrinter.addText(textData.toString());
                                PrinterScreen.mPrinter.addTextSize(1, 1);
                                PrinterScreen.mPrinter.addHPosition(192);
                                PrinterScreen.mPrinter.addTextFont(4);
                                textData.delete(0, textData.length());
                                textData.append(value2);
                                int len = 14 - value4.length();
                                String space = value4;
                                for (int row = 0; row < len; row++) {
                                    space = " " + space;
                                }
                                PrinterScreen.mPrinter.addText(textData.toString());
                                textData.delete(0, textData.length());
                                PrinterScreen.mPrinter.addTextSize(1, 1);
                                PrinterScreen.mPrinter.addHPosition(400);
                                PrinterScreen.mPrinter.addTextFont(4);
                                textData.append(space);
                                PrinterScreen.mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                                PrinterScreen.mPrinter.addText(textData.toString());
                                PrinterScreen.mPrinter.addTextSize(1, 1);
                                PrinterScreen.mPrinter.addTextFont(4);
                                textData.delete(0, textData.length());
                                textData.append("\n");
                                method = "addText";
                            }
                            break;
                        }
                        // detail7 to detail10 and footer share the right-column handling. footer
                        // never reads var2, so its middle column is always empty.
                        case "detail7":
                        case "detail8":
                        case "detail9":
                        case "detail10":
                        case "footer": {
                            if (!ptype.equals("footer")) {
                                if (var2.contains(",")) {
                                    for (String key : var2.split(",")) {
                                        if (value2.isEmpty()) {
                                            value2 = item.getString(key);
                                        } else {
                                            value2 = value2 + " " + item.getString(key);
                                        }
                                    }
                                } else if (!var2.isEmpty()) {
                                    value2 = item.getString(var2);
                                }
                            }
                            if (var4.contains(",")) {
                                for (String key : var4.split(",")) {
                                    if (value4.isEmpty()) {
                                        value4 = item.getString(key);
                                    } else {
                                        value4 = value4 + " " + item.getString(key);
                                    }
                                }
                            } else if (!var4.isEmpty()) {
                                value4 = item.getString(var4);
                            }

                            // Right column padded to 14 characters as in the other rows. It is
                            // computed before the detail10 branch so that both paths below use it.
                            int len = 14 - value4.length();
                            String space = value4;
                            for (int row = 0; row < len; row++) {
                                space = " " + space;
                            }

                            // detail10 prints with the extra style and smoothing calls and ends by
                            // choosing font value 0. It leaves the case early, so the shared empty
                            // check below never applies to it.
                            if (ptype.equals("detail10")) {
                                // Skipped only when both the middle and the right values read
                                // "0.00".
                                if (!(value2.trim().equals("0.00") && value4.trim().equals("0.00"))) {
                                    PrinterScreen.mPrinter.addText(textData.toString());
                                    PrinterScreen.mPrinter.addTextSize(1, 1);
                                    PrinterScreen.mPrinter.addHPosition(0);
                                    PrinterScreen.mPrinter.addTextFont(4);
                                    PrinterScreen.mPrinter.addTextStyle(-1, 1, -1, -1);
                                    textData.delete(0, textData.length());
                                    textData.append(prefix);
                                    PrinterScreen.mPrinter.addText(textData.toString());
                                    PrinterScreen.mPrinter.addTextSize(1, 1);
                                    PrinterScreen.mPrinter.addHPosition(192);
                                    PrinterScreen.mPrinter.addTextFont(4);
                                    PrinterScreen.mPrinter.addTextStyle(-1, 1, -1, -1);
                                    textData.delete(0, textData.length());
                                    textData.append(value2);
                                    PrinterScreen.mPrinter.addText(textData.toString());
                                    textData.delete(0, textData.length());
                                    PrinterScreen.mPrinter.addTextSize(1, 1);
                                    PrinterScreen.mPrinter.addHPosition(400);
                                    PrinterScreen.mPrinter.addTextSmooth(1);
                                    PrinterScreen.mPrinter.addTextFont(4);
                                    PrinterScreen.mPrinter.addTextStyle(-1, 1, -1, -1);
                                    textData.append(space);
                                    PrinterScreen.mPrinter.addText(textData.toString());
                                    PrinterScreen.mPrinter.addTextSize(1, 1);
                                    PrinterScreen.mPrinter.addTextSmooth(1);
                                    PrinterScreen.mPrinter.addTextFont(0);
                                    textData.delete(0, textData.length());
                                    textData.append("\n");
                                    method = "addText";
                                }

                                // In mode "2", each item gets a GST row after its detail10 entry
                                // whether or not the detail10 row printed. The item's gst string
                                // is right-justified to 14 characters at position 400, and the
                                // middle column is empty.
                                if (gst.equals("2")) {
                                    String rowgst = item.getString("gst");
                                    int len1 = 14 - rowgst.length();
                                    String space1 = rowgst;
                                    for (int row = 0; row < len1; row++) {
                                        space1 = " " + space1;
                                    }
                                    PrinterScreen.mPrinter.addText(textData.toString());
                                    PrinterScreen.mPrinter.addTextSize(1, 1);
                                    PrinterScreen.mPrinter.addHPosition(0);
                                    PrinterScreen.mPrinter.addTextFont(4);
                                    textData.delete(0, textData.length());
                                    textData.append("GST");
                                    PrinterScreen.mPrinter.addText(textData.toString());
                                    PrinterScreen.mPrinter.addTextSize(1, 1);
                                    PrinterScreen.mPrinter.addHPosition(192);
                                    PrinterScreen.mPrinter.addTextFont(4);
                                    textData.delete(0, textData.length());
                                    textData.append("");
                                    PrinterScreen.mPrinter.addText(textData.toString());
                                    textData.delete(0, textData.length());
                                    PrinterScreen.mPrinter.addTextSize(1, 1);
                                    PrinterScreen.mPrinter.addHPosition(400);
                                    PrinterScreen.mPrinter.addTextFont(4);
                                    textData.append(space1);
                                    PrinterScreen.mPrinter.addText(textData.toString());
                                    PrinterScreen.mPrinter.addTextSize(1, 1);
                                    PrinterScreen.mPrinter.addTextFont(4);
                                    textData.delete(0, textData.length());
                                    textData.append("\n");
                                    method = "addText";
                                }
                                break;
                            }

                            // detail7 is empty when the right value is "0.00" and the middle value
                            // reads "0.00" or "0.000 Carat"; detail8 depends only on the right
                            // value; detail9 needs both at "0.00"; footer always prints.
                            boolean empty;
                            if (ptype.equals("detail7")) {
                                empty = (value2.trim().equals("0.00") || value2.trim().equals("0.000 Carat"))
                                        && value4.trim().equals("0.00");
                            } else if (ptype.equals("detail8")) {
                                empty = value4.trim().equals("0.00");
                            } else if (ptype.equals("detail9")) {
                                empty = value2.trim().equals("0.00") && value4.trim().equals("0.00");
                            } else {
                                empty = false;
                            }
                            if (!empty) {
                                PrinterScreen.mPrinter.addText(textData.toString());
                                PrinterScreen.mPrinter.addTextSize(1, 1);
                                PrinterScreen.mPrinter.addHPosition(0);
                                PrinterScreen.mPrinter.addTextFont(4);
                                textData.delete(0, textData.length());
                                textData.append(prefix);
                                PrinterScreen.mPrinter.addText(textData.toString());
                                PrinterScreen.mPrinter.addTextSize(1, 1);
                                PrinterScreen.mPrinter.addHPosition(192);
                                PrinterScreen.mPrinter.addTextFont(4);
                                textData.delete(0, textData.length());
                                textData.append(value2);
                                PrinterScreen.mPrinter.addText(textData.toString());
                                textData.delete(0, textData.length());
                                PrinterScreen.mPrinter.addTextSize(1, 1);
                                PrinterScreen.mPrinter.addHPosition(400);
                                PrinterScreen.mPrinter.addTextFont(4);
                                textData.append(space);
                                PrinterScreen.mPrinter.addText(textData.toString());
                                PrinterScreen.mPrinter.addTextSize(1, 1);
                                PrinterScreen.mPrinter.addTextFont(4);
                                textData.delete(0, textData.length());
                                textData.append("\n");
                                method = "addText";
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }

                // Closes the item's block: prints its last row and queues a newline plus
                // separator, which the next item or the totals line prints.
                PrinterScreen.mPrinter.addText(textData.toString());
                PrinterScreen.mPrinter.addTextSize(1, 1);
                PrinterScreen.mPrinter.addHPosition(192);
                PrinterScreen.mPrinter.addTextFont(4);
                textData.delete(0, textData.length());
                textData.append("\n");
                textData.append("------------------------------------------------\n");
                method = "addText";
            }

            // Item count and MRP total share one line: the count at the left, the total from
            // position 350, right-justified to 11 characters. For a total of 1250.5 the text is
            // "1250.50", 7 characters, so 4 spaces come before it.
            String mrp = String.format("%.2f", inttatal);
            int len = 11-mrp.length();
            String space = mrp;
            for (int row = 0; row < len; row++) {
                if(row == 0){
                    space = " "+mrp;
                }else if (row == 1){
                    space = "  "+mrp;
                }else if (row == 2){
                    space = "   "+mrp;
                } else if (row == 3){
                    space = "    "+mrp;
                }else if (row == 4){
                    space = "     "+mrp;
                }else if (row == 5){
                    space = "      "+mrp;
                } else if (row == 6){
                    space = "       "+mrp;
                }else if (row == 7){
                    space = "        "+mrp;
                }else if (row == 8){
                    space = "         "+mrp;
                } else if (row == 9){
                    space = "          "+mrp;
                }else if (row == 10){
                    space = "           "+mrp;
                }
            }
            // Prints the last item's queued separator before the totals line.
            PrinterScreen.mPrinter.addText(textData.toString());
            PrinterScreen.mPrinter.addHPosition(0);
            textData.delete(0, textData.length());
            // Pcs is the number of entries in intent_list.
            textData.append("Pcs - "+array.length());
            PrinterScreen.mPrinter.addText(textData.toString());
            textData.delete(0, textData.length());
            PrinterScreen.mPrinter.addHPosition(350);
            textData.append("MRP : "+space);
            PrinterScreen.mPrinter.addText(textData.toString());
            // Smoothing and font value 0 apply to the text that follows until another font call
            // changes them.
            PrinterScreen.mPrinter.addTextSize(1, 1);
            PrinterScreen.mPrinter.addTextSmooth(1);
            PrinterScreen.mPrinter.addTextFont(0);
            textData.delete(0, textData.length());
            textData.append("\n");

            // Mode "1" adds right-aligned GST and Net Amount lines, each value padded to 14
            // characters. With an MRP total of 1250.50 and a GST total of 37.52, the lines show
            // 37.52 and 1288.02.
            if (gst.equals("1")){
                String gstcost = String.format("%.2f", gst_p);
                int len1 = 14-gstcost.length();
                String space1 = gstcost;
                for (int row = 0; row < len1; row++) {
                    if(row == 0){
                        space1 = " "+gstcost;
                    }else if (row == 1){
                        space1 = "  "+gstcost;
                    }else if (row == 2){
                        space1 = "   "+gstcost;
                    } else if (row == 3){
                        space1 = "    "+gstcost;
                    }else if (row == 4){
                        space1 = "     "+gstcost;
                    }else if (row == 5){
                        space1 = "      "+gstcost;
                    } else if (row == 6){
                        space1 = "       "+gstcost;
                    }else if (row == 7){
                        space1 = "        "+gstcost;
                    }else if (row == 8){
                        space1 = "         "+gstcost;
                    } else if (row == 9){
                        space1 = "          "+gstcost;
                    }else if (row == 10){
                        space1 = "           "+gstcost;
                    }else if (row == 11){
                        space1 = "            "+gstcost;
                    } else if (row == 12){
                        space1 = "             "+gstcost;
                    }else if (row == 13){
                        space1 = "              "+gstcost;
                    }
                }

                PrinterScreen.mPrinter.addText(textData.toString());
                textData.delete(0, textData.length());
                PrinterScreen.mPrinter.addTextSize(1, 1);
                PrinterScreen.mPrinter.addTextFont(4);
                // Right alignment stays in effect until a bottomfooter entry sets left alignment
                // again.
                PrinterScreen.mPrinter.addTextAlign(Printer.ALIGN_RIGHT);
                // The GST line is queued here and printed by the addText that starts the Net
                // Amount step.
                textData.append("GST : "+space1+"\n");
                // The net amount is the MRP total plus the GST total, formatted with two decimals.
                float total = inttatal;
                if (gst.equals("1")){
                    total = inttatal+gst_p;
                }
                String totalgst = String.format("%.2f", (total));
                int len2 = 14-totalgst.length();
                String space2 = totalgst;
                for (int row = 0; row < len2; row++) {
                    if(row == 0){
                        space2 = " "+totalgst;
                    }else if (row == 1){
                        space2 = "  "+totalgst;
                    }else if (row == 2){
                        space2 = "   "+totalgst;
                    } else if (row == 3){
                        space2 = "    "+totalgst;
                    }else if (row == 4){
                        space2 = "     "+totalgst;
                    }else if (row == 5){
                        space2 = "      "+totalgst;
                    } else if (row == 6){
                        space2 = "       "+totalgst;
                    }else if (row == 7){
                        space2 = "        "+totalgst;
                    }else if (row == 8){
                        space2 = "         "+totalgst;
                    } else if (row == 9){
                        space2 = "          "+totalgst;
                    }else if (row == 10){
                        space2 = "           "+totalgst;
                    }else if (row == 11){
                        space2 = "            "+totalgst;
                    } else if (row == 12){
                        space2 = "             "+totalgst;
                    }else if (row == 13){
                        space2 = "              "+totalgst;
                    }
                }

                PrinterScreen.mPrinter.addText(textData.toString());
                textData.delete(0, textData.length());
                PrinterScreen.mPrinter.addTextSize(1, 1);
                PrinterScreen.mPrinter.addTextFont(4);
                PrinterScreen.mPrinter.addTextAlign(Printer.ALIGN_RIGHT);
                textData.append("Net Amount : "+space2+"\n");
            }
            method = "addText";

            // Third pass: bottom footers print in config order, after all items and totals.
            for (int i = 0; i < jsonArray.length(); i++) {
                String prefix = jsonArray.getJSONObject(i).getString("prefix");
                String ptype = jsonArray.getJSONObject(i).getString("ptype");
                // bottomfooter1 prints what is queued, then prints its prefix left aligned and
                // queues a newline.
                if (ptype.equals("bottomfooter1")){
                    PrinterScreen.mPrinter.addText(textData.toString());
                    PrinterScreen.mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                    textData.delete(0, textData.length());
                    textData.append(prefix);
                    PrinterScreen.mPrinter.addText(textData.toString());
                    textData.delete(0, textData.length());
                    textData.append("\n");
                    method = "addText";

                } else if (ptype.equals("bottomfooter2")){
                    textData.delete(0, textData.length());
                    PrinterScreen.mPrinter.addFeedLine(1);
                    PrinterScreen.mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                    textData.append(prefix);
                    PrinterScreen.mPrinter.addText(textData.toString());
                    textData.delete(0, textData.length());
                    textData.append("\n");
                    method = "addText";
                }
            }
            // Final print of any queued text before the cut.
            PrinterScreen.mPrinter.addText(textData.toString());
            PrinterScreen.mPrinter.addTextSize(1, 1);
            PrinterScreen.mPrinter.addTextFont(4);
            textData.delete(0, textData.length());
            PrinterScreen.mPrinter.addText(textData.toString());
            textData.delete(0, textData.length());

            method = "addCut";
            // Feeds and cuts the paper at the end of the receipt. The buffer now holds the whole
            // job, ready for printData.
            PrinterScreen.mPrinter.addCut(Printer.CUT_FEED);

        } catch (Exception e) {
            // Clears the partly built job, so the next build starts from an empty buffer rather
            // than adding to half a receipt.
            mPrinter.clearCommandBuffer();
            ShowMsg.showException(e, method, mContext);
            return false;
        }

        return true;
    }

    private boolean printReceiptData1() {
        String method = "";
        StringBuilder textData = new StringBuilder();

        if (mPrinter == null) {
            return false;
        }

        try {
            method = "addTextAlign";
            mPrinter.addTextAlign(Printer.ALIGN_LEFT);

            mPrinter.addTextSize(1, 1);

            mPrinter.addFeedLine(1);

            mPrinter.addTextFont(4);
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
            Date date = Calendar.getInstance().getTime();
            System.out.println("Current time => " + date);

            String today = formatter.format(date);

            method = "addText";
            PrinterScreen.mPrinter.addText(textData.toString());
            PrinterScreen.mPrinter.addTextSize(1, 1);
            PrinterScreen.mPrinter.addTextFont(4);
            textData.delete(0, textData.length());
            textData.append(pname +"\n");
            PrinterScreen.mPrinter.addText(textData.toString());
            PrinterScreen.mPrinter.addTextSize(2, 2);
            PrinterScreen.mPrinter.addTextFont(4);
            textData.delete(0, textData.length());
            PrinterScreen.mPrinter.addText(textData.toString());
            PrinterScreen.mPrinter.addTextSize(1, 1);
            PrinterScreen.mPrinter.addTextFont(4);
            textData.delete(0, textData.length());
            textData.append("Mob No. : " + cpmobile + "\n");
            PrinterScreen.mPrinter.addText(textData.toString());
            PrinterScreen.mPrinter.addTextSize(1, 1);
            PrinterScreen.mPrinter.addTextFont(4);
            textData.delete(0, textData.length());
            textData.append("Ref No. : " + orderno + "\n");
            textData.append("Date : " + today + "\n");
            textData.append("\n");
            PrinterScreen.mPrinter.addTextSize(1, 1);
            PrinterScreen.mPrinter.addFeedLine(1);
            PrinterScreen.mPrinter.addTextFont(4);
            PrinterScreen.mPrinter.addText(textData.toString());
            PrinterScreen.mPrinter.addFeedLine(1);
            PrinterScreen.mPrinter.addTextFont(4);
            textData.delete(0, textData.length());

            textData.append(item1);
            textData.append("    " + item2);
            textData.append("    " + item3);
            textData.append("        " + item4);
            textData.append("\n");
            textData.append("------------------------------------------------\n");
            JSONArray array = new JSONArray(intent_list);

            for (int i = 0; i < array.length(); i++) {
                try {
                    String gst = array.getJSONObject(i).getString("gst");
                    float salemrp = Float.parseFloat(array.getJSONObject(i).getString("salemrp"));
                    inttatal += salemrp;

                    if (this.gst.equals("1")){
                        float salegst = Float.parseFloat(gst);
                        gst_p += salegst;
                    }
                    PrinterScreen.mPrinter.addText(textData.toString());
                    textData.delete(0, textData.length());
                    PrinterScreen.mPrinter.addTextSize(1, 1);
                    PrinterScreen.mPrinter.addTextFont(4);
                    PrinterScreen.mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                    PrinterScreen.mPrinter.addText(textData.toString());
                    textData.delete(0, textData.length());
                    PrinterScreen.mPrinter.addTextSize(1, 1);
                    PrinterScreen.mPrinter.addTextFont(4);
                    PrinterScreen.mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                    textData.append(array.getJSONObject(i).getString("item1"));
                    PrinterScreen.mPrinter.addText(textData.toString());
                    textData.delete(0, textData.length());
                    PrinterScreen.mPrinter.addTextSize(1, 1);
                    PrinterScreen.mPrinter.addTextFont(4);
                    PrinterScreen.mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                    textData.append("     " + array.getJSONObject(i).getString("item2"));
                    PrinterScreen.mPrinter.addText(textData.toString());
                    textData.delete(0, textData.length());
                    PrinterScreen.mPrinter.addTextSize(1, 1);
                    PrinterScreen.mPrinter.addTextFont(4);
                    PrinterScreen.mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                    textData.append("     " + array.getJSONObject(i).getString("item3"));
                    PrinterScreen.mPrinter.addText(textData.toString());
                    textData.delete(0, textData.length());
                    PrinterScreen.mPrinter.addTextSize(1, 1);
                    PrinterScreen.mPrinter.addTextFont(4);
                    PrinterScreen.mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                    textData.append("     " + array.getJSONObject(i).getString("item4"));
                    textData.append("\n");
                } catch (Exception e) {
                    // a broken item is skipped
                    e.printStackTrace();
                }
            }

            PrinterScreen.mPrinter.addText(textData.toString());
            PrinterScreen.mPrinter.addTextSize(1, 1);
            PrinterScreen.mPrinter.addTextFont(4);
            textData.delete(0, textData.length());
            textData.append("------------------------------------------------\n");
            PrinterScreen.mPrinter.addText(textData.toString());
            PrinterScreen.mPrinter.addTextSize(1, 1);
            PrinterScreen.mPrinter.addTextFont(4);
            textData.delete(0, textData.length());

            PrinterScreen.mPrinter.addText(textData.toString());
            textData.delete(0, textData.length());
            PrinterScreen.mPrinter.addTextSize(1, 1);
            PrinterScreen.mPrinter.addTextFont(4);
            PrinterScreen.mPrinter.addTextAlign(Printer.ALIGN_LEFT);

            textData.append("Pcs - " + array.length() + "\n");
            String mrp = String.format("%.2f", (inttatal));
            int len = 14 - mrp.length();
            String space = mrp;
            for (int row = 0; row < len; row++) {
                if (row == 0) {
                    space = " " + mrp;
                } else if (row == 1) {
                    space = "  " + mrp;
                } else if (row == 2) {
                    space = "   " + mrp;
                } else if (row == 3) {
                    space = "    " + mrp;
                } else if (row == 4) {
                    space = "     " + mrp;
                } else if (row == 5) {
                    space = "      " + mrp;
                } else if (row == 6) {
                    space = "       " + mrp;
                } else if (row == 7) {
                    space = "        " + mrp;
                } else if (row == 8) {
                    space = "         " + mrp;
                } else if (row == 9) {
                    space = "          " + mrp;
                } else if (row == 10) {
                    space = "           " + mrp;
                } else if (row == 11) {
                    space = "            " + mrp;
                } else if (row == 12) {
                    space = "             " + mrp;
                } else if (row == 13) {
                    space = "              " + mrp;
                }
            }
            PrinterScreen.mPrinter.addText(textData.toString());
            textData.delete(0, textData.length());
            PrinterScreen.mPrinter.addTextSize(1, 1);
            PrinterScreen.mPrinter.addTextFont(4);
            PrinterScreen.mPrinter.addTextAlign(Printer.ALIGN_RIGHT);

            textData.append("MRP : " + space + "\n");

            if (gst.equals("1")){
                String gstcost = String.format("%.2f", (gst_p));
                int len1 = 14 - gstcost.length();
                String space1 = gstcost;
                for (int row = 0; row < len1; row++) {
                    if (row == 0) {
                        space1 = " " + gstcost;
                    } else if (row == 1) {
                        space1 = "  " + gstcost;
                    } else if (row == 2) {
                        space1 = "   " + gstcost;
                    } else if (row == 3) {
                        space1 = "    " + gstcost;
                    } else if (row == 4) {
                        space1 = "     " + gstcost;
                    } else if (row == 5) {
                        space1 = "      " + gstcost;
                    } else if (row == 6) {
                        space1 = "       " + gstcost;
                    } else if (row == 7) {
                        space1 = "        " + gstcost;
                    } else if (row == 8) {
                        space1 = "         " + gstcost;
                    } else if (row == 9) {
                        space1 = "          " + gstcost;
                    } else if (row == 10) {
                        space1 = "           " + gstcost;
                    } else if (row == 11) {
                        space1 = "            " + gstcost;
                    } else if (row == 12) {
                        space1 = "             " + gstcost;
                    } else if (row == 13) {
                        space1 = "              " + gstcost;
                    }
                }
                PrinterScreen.mPrinter.addText(textData.toString());
                textData.delete(0, textData.length());
                PrinterScreen.mPrinter.addTextSize(1, 1);
                PrinterScreen.mPrinter.addTextFont(4);
                PrinterScreen.mPrinter.addTextAlign(Printer.ALIGN_RIGHT);
                textData.append("GST : " + space1 + "\n");
                float total = inttatal;
                if (gst.equals("1")) {
                    total = inttatal + gst_p;
                }
                String totalgst = String.format("%.2f", (total));
                int len2 = 14 - totalgst.length();
                String space2 = totalgst;
                for (int row = 0; row < len2; row++) {
                    if (row == 0) {
                        space2 = " " + totalgst;
                    } else if (row == 1) {
                        space2 = "  " + totalgst;
                    } else if (row == 2) {
                        space2 = "   " + totalgst;
                    } else if (row == 3) {
                        space2 = "    " + totalgst;
                    } else if (row == 4) {
                        space2 = "     " + totalgst;
                    } else if (row == 5) {
                        space2 = "      " + totalgst;
                    } else if (row == 6) {
                        space2 = "       " + totalgst;
                    } else if (row == 7) {
                        space2 = "        " + totalgst;
                    } else if (row == 8) {
                        space2 = "         " + totalgst;
                    } else if (row == 9) {
                        space2 = "          " + totalgst;
                    } else if (row == 10) {
                        space2 = "           " + totalgst;
                    } else if (row == 11) {
                        space2 = "            " + totalgst;
                    } else if (row == 12) {
                        space2 = "             " + totalgst;
                    } else if (row == 13) {
                        space2 = "              " + totalgst;
                    }
                }

                PrinterScreen.mPrinter.addText(textData.toString());
                textData.delete(0, textData.length());
                PrinterScreen.mPrinter.addTextSize(1, 1);
                PrinterScreen.mPrinter.addTextFont(4);
                PrinterScreen.mPrinter.addTextAlign(Printer.ALIGN_RIGHT);
                textData.append("Net Amount : " + space2 + "\n");
            }
            PrinterScreen.mPrinter.addText(textData.toString());
            textData.delete(0, textData.length());

            method = "addCut";
            mPrinter.addCut(Printer.CUT_FEED);

        } catch (Exception e) {
            ShowMsg.showException(e, method, mContext);
            return false;
        }

        return true;
    }

    private boolean createReceiptData() {
        String method = "";
        StringBuilder textData = new StringBuilder();
        final int barcodeWidth = 2;
        final int barcodeHeight = 100;
        Bitmap logoData = BitmapFactory.decodeResource(getResources(), R.drawable.store);

        if (mPrinter == null) {
            return false;
        }

        try {
            if (mDrawer.isChecked()) {
                method = "addPulse";
                mPrinter.addPulse(Printer.PARAM_DEFAULT, Printer.PARAM_DEFAULT);
            }

            method = "addTextAlign";
            mPrinter.addTextAlign(Printer.ALIGN_CENTER);

            method = "addImage";
            mPrinter.addImage(logoData, 0, 0,
                    logoData.getWidth(),
                    logoData.getHeight(),
                    Printer.COLOR_1,
                    Printer.MODE_MONO,
                    Printer.HALFTONE_DITHER,
                    Printer.PARAM_DEFAULT,
                    Printer.COMPRESS_AUTO);

            method = "addFeedLine";
            mPrinter.addFeedLine(1);
            textData.append("THE STORE 123 (555) 555 \u2013 5555\n");
            textData.append("STORE DIRECTOR \u2013 John Smith\n");
            textData.append("\n");
            textData.append("7/01/07 16:58 6153 05 0191 134\n");
            textData.append("ST# 21 OP# 001 TE# 01 TR# 747\n");
            textData.append("------------------------------\n");

            method = "addText";
            mPrinter.addText(textData.toString());
            textData.delete(0, textData.length());

            textData.append("400 OHEIDA 3PK SPRINGF  9.99 R\n");
            textData.append("410 3 CUP BLK TEAPOT    9.99 R\n");
            textData.append("445 EMERIL GRIDDLE/PAN 17.99 R\n");
            textData.append("438 CANDYMAKER ASSORT   4.99 R\n");
            textData.append("474 TRIPOD              8.99 R\n");
            textData.append("433 BLK LOGO PRNTED ZO  7.99 R\n");
            textData.append("458 AQUA MICROTERRY SC  6.99 R\n");
            textData.append("493 30L BLK FF DRESS   16.99 R\n");
            textData.append("407 LEVITATING DESKTOP  7.99 R\n");
            textData.append("441 **Blue Overprint P  2.99 R\n");
            textData.append("476 REPOSE 4PCPM CHOC   5.49 R\n");
            textData.append("461 WESTGATE BLACK 25  59.99 R\n");
            textData.append("------------------------------\n");
            mPrinter.addText(textData.toString());
            textData.delete(0, textData.length());

            textData.append("SUBTOTAL                160.38\n");
            textData.append("TAX                      14.43\n");
            mPrinter.addText(textData.toString());
            textData.delete(0, textData.length());

            method = "addTextSize";
            mPrinter.addTextSize(2, 2);

            method = "addText";
            mPrinter.addText("TOTAL    174.81\n");

            method = "addTextSize";
            mPrinter.addTextSize(1, 1);

            method = "addFeedLine";
            mPrinter.addFeedLine(1);
            textData.append("CASH                    200.00\n");
            textData.append("CHANGE                   25.19\n");
            textData.append("------------------------------\n");

            method = "addText";
            mPrinter.addText(textData.toString());
            textData.delete(0, textData.length());

            textData.append("Purchased item total number\n");
            textData.append("Sign Up and Save !\n");
            textData.append("With Preferred Saving Card\n");
            method = "addText";
            mPrinter.addText(textData.toString());
            textData.delete(0, textData.length());

            method = "addFeedLine";
            mPrinter.addFeedLine(2);

            method = "addBarcode";
            mPrinter.addBarcode("01209457",
                    Printer.BARCODE_CODE39,
                    Printer.HRI_BELOW,
                    Printer.FONT_A,
                    barcodeWidth,
                    barcodeHeight);

            method = "addCut";
            mPrinter.addCut(Printer.CUT_FEED);
        } catch (Exception e) {
            mPrinter.clearCommandBuffer();
            ShowMsg.showException(e, method, mContext);
            return false;
        }

        return true;
    }

    /**
     * Builds a coupon: two bitmap resources, then a UPC-A barcode, then a cut. Like the receipt
     * builder, it only fills the buffer, and on an error it clears the buffer and reports the step
     * named in method.
     */
    private boolean createCouponData() {
        String method = "";
        Bitmap logoData = BitmapFactory.decodeResource(getResources(), R.drawable.coffee);
        Bitmap logoData2 = BitmapFactory.decodeResource(getResources(), R.drawable.wmark);
        final int barcodeWidth = 2;
        final int barcodeHeight = 64;

        if (mPrinter == null) {
            return false;
        }

        try {
            method = "addImage";
            mPrinter.addImage(logoData2, 0, 0,
                    logoData2.getWidth(),
                    logoData2.getHeight(),
                    Printer.PARAM_DEFAULT,
                    Printer.PARAM_DEFAULT,
                    Printer.PARAM_DEFAULT,
                    Printer.PARAM_DEFAULT,
                    Printer.PARAM_DEFAULT);

            method = "addImage";
            mPrinter.addImage(logoData, 0, 0,
                    logoData.getWidth(),
                    logoData.getHeight(),
                    Printer.PARAM_DEFAULT,
                    Printer.PARAM_DEFAULT,
                    Printer.PARAM_DEFAULT,
                    3,
                    Printer.PARAM_DEFAULT);

            method = "addBarcode";
            mPrinter.addBarcode("01234567890",
                    Printer.BARCODE_UPC_A,
                    Printer.PARAM_DEFAULT,
                    Printer.PARAM_DEFAULT,
                    barcodeWidth,
                    barcodeHeight);

            method = "addCut";
            mPrinter.addCut(Printer.CUT_FEED);
        } catch (Exception e) {
            mPrinter.clearCommandBuffer();
            ShowMsg.showException(e, method, mContext);
            return false;
        }

        return true;
    }

    /**
     * Second half of a print: connects to the target in the edit field and sends the buffered job.
     * True only means the job was handed over; the printed outcome arrives later in onPtrReceive.
     */
    private boolean printData() {
        if (mPrinter == null) {
            return false;
        }

        // A fresh connection is opened for every print and left open after sendData.
        // disconnectPrinter, called from onPtrReceive, or finalizeObject closes it.
        if (!connectPrinter()) {
            // Drops the built job, so a retry rebuilds it from scratch instead of adding to it.
            mPrinter.clearCommandBuffer();
            return false;
        }

        try {
            // The job is handed to the SDK here, and its outcome is reported through the receive
            // listener set in initializeObject.
            mPrinter.sendData(Printer.PARAM_DEFAULT);
        } catch (Exception e) {
            mPrinter.clearCommandBuffer();
            ShowMsg.showException(e, "sendData", mContext);

            // Disconnects as best it can, since the connection was opened just above; any error
            // here is ignored.
            try {
                mPrinter.disconnect();
            } catch (Exception ex) {
                // Do nothing
            }

            return false;
        }

        return true;
    }

    /**
     * Creates the Printer for the current series and language selections. It returns false, after
     * showing the error, when the SDK rejects the pair, and in that case mPrinter is not assigned.
     */
    private boolean initializeObject() {
        try {
            // Both spinners must already have adapters, because their selected items are cast to
            // SpnModelsItem.
            mPrinter = new Printer(((SpnModelsItem) mSpnSeries.getSelectedItem()).getModelConstant(),
                    ((SpnModelsItem) mSpnLang.getSelectedItem()).getModelConstant(),
                    mContext);
        } catch (Exception e) {
            ShowMsg.showException(e, "Printer", mContext);
            return false;
        }

        // Without this listener, onPtrReceive is never called, so after a successful send the
        // printer is not disconnected and the screen does not close.
        mPrinter.setReceiveEventListener(this);

        return true;
    }

    /**
     * Closes any open connection, clears the command buffer, detaches the listener and drops the
     * reference. The buttons are re-enabled, since no result callback can arrive any more.
     */
    private void finalizeObject() {
        // A second call returns at once, because the first call leaves mPrinter null.
        if (mPrinter == null) {
            return;
        }

        // Disconnect errors are ignored, so cleanup always goes on to clearing the buffer and
        // detaching the listener.
        try {
            mPrinter.disconnect();
        } catch (Exception e) {
            // Not connected, or the connection could not be closed
        }
        mPrinter.clearCommandBuffer();
        mPrinter.setReceiveEventListener(null);

        mPrinter = null;
        updateButtonState(true);
    }

    /**
     * Opens a connection to the target text as it is now. A failed connect is shown to the user
     * and reported as false, and printData then clears the buffer.
     */
    private boolean connectPrinter() {
        if (mPrinter == null) {
            return false;
        }

        try {
            // The target is read at each connect, so a target picked in discovery applies to the
            // next print without rebuilding the Printer.
            mPrinter.connect(mEditTarget.getText().toString(), Printer.PARAM_DEFAULT);
        } catch (Exception e) {
            ShowMsg.showException(e, "connect", mContext);
            return false;
        }

        return true;
    }

    /**
     * Runs on the worker thread started in onPtrReceive and may block: it tries again every 500 ms
     * for as long as the printer reports it is processing, with no limit on attempts. Any other
     * error is shown on the UI thread and ends the loop, and the command buffer is cleared either
     * way.
     */
    private void disconnectPrinter() {
        if (mPrinter == null) {
            return;
        }

        while (true) {
            try {
                mPrinter.disconnect();
                break;
            }
            catch (final Exception e) {
                if (e instanceof Epos2Exception) {
                    //Note: If printer is processing such as printing and so on, the disconnect API returns ERR_PROCESSING.
                    if (((Epos2Exception) e).getErrorStatus() == Epos2Exception.ERR_PROCESSING) {
                        try {
                            // An interrupted sleep is ignored, and the loop tries again at once.
                            Thread.sleep(DISCONNECT_INTERVAL);
                        }
                        catch (Exception ex) {
                        }
                        continue;
                    }
                }

                // The error dialog has to be shown from the UI thread, since this method runs on a
                // background thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public synchronized void run() {
                        ShowMsg.showException(e, "disconnect", mContext);
                    }
                });
                break;
            }
        }

        mPrinter.clearCommandBuffer();
    }

    /**
     * Builds the user message by joining one text for each fault in the status, in a fixed order;
     * it returns an empty string when none apply. For a printer that is offline with its cover
     * open, the result is the offline text followed by the cover-open text.
     */
    private String makeErrorMessage(PrinterStatusInfo status) {
        String msg = "";

        if (status.getOnline() == Printer.FALSE) {
            msg += getString(R.string.handlingmsg_err_offline);
        }
        if (status.getConnection() == Printer.FALSE) {
            msg += getString(R.string.handlingmsg_err_no_response);
        }
        if (status.getCoverOpen() == Printer.TRUE) {
            msg += getString(R.string.handlingmsg_err_cover_open);
        }
        if (status.getPaper() == Printer.PAPER_EMPTY) {
            msg += getString(R.string.handlingmsg_err_receipt_end);
        }
        // A pressed feed button or an active panel switch both give the paper-feed message.
        if (status.getPaperFeed() == Printer.TRUE || status.getPanelSwitch() == Printer.SWITCH_ON) {
            msg += getString(R.string.handlingmsg_err_paper_feed);
        }
        // Mechanical and autocutter errors share one message plus a recovery hint.
        if (status.getErrorStatus() == Printer.MECHANICAL_ERR || status.getErrorStatus() == Printer.AUTOCUTTER_ERR) {
            msg += getString(R.string.handlingmsg_err_autocutter);
            msg += getString(R.string.handlingmsg_err_need_recover);
        }
        if (status.getErrorStatus() == Printer.UNRECOVER_ERR) {
            msg += getString(R.string.handlingmsg_err_unrecover);
        }
        // Auto-recoverable errors add text only for the four causes listed; any other cause adds
        // nothing.
        if (status.getErrorStatus() == Printer.AUTORECOVER_ERR) {
            if (status.getAutoRecoverError() == Printer.HEAD_OVERHEAT) {
                msg += getString(R.string.handlingmsg_err_overheat);
                msg += getString(R.string.handlingmsg_err_head);
            }
            if (status.getAutoRecoverError() == Printer.MOTOR_OVERHEAT) {
                msg += getString(R.string.handlingmsg_err_overheat);
                msg += getString(R.string.handlingmsg_err_motor);
            }
            if (status.getAutoRecoverError() == Printer.BATTERY_OVERHEAT) {
                msg += getString(R.string.handlingmsg_err_overheat);
                msg += getString(R.string.handlingmsg_err_battery);
            }
            if (status.getAutoRecoverError() == Printer.WRONG_PAPER) {
                msg += getString(R.string.handlingmsg_err_wrong_paper);
            }
        }
        // Only a battery reported as empty gives an error here; the near-empty level is shown as a
        // warning by dispPrinterWarnings.
        if (status.getBatteryLevel() == Printer.BATTERY_LEVEL_0) {
            msg += getString(R.string.handlingmsg_err_battery_real_end);
        }

        return msg;
    }

    /**
     * Shows paper-near-end and low-battery warnings in the warnings field. When neither applies,
     * the field is set to empty, so warnings from an earlier job are cleared.
     */
    private void dispPrinterWarnings(PrinterStatusInfo status) {
        EditText edtWarnings = (EditText) findViewById(R.id.edtWarnings);
        String warningsMsg = "";

        // A null status leaves the field as it was.
        if (status == null) {
            return;
        }

        if (status.getPaper() == Printer.PAPER_NEAR_END) {
            warningsMsg += getString(R.string.handlingmsg_warn_receipt_near_end);
        }

        if (status.getBatteryLevel() == Printer.BATTERY_LEVEL_1) {
            warningsMsg += getString(R.string.handlingmsg_warn_battery_near_end);
        }

        edtWarnings.setText(warningsMsg);
    }

    /**
     * Enables or disables the same five buttons registered in onCreate, so while a job is running
     * no second print starts and no other screen opens.
     */
    private void updateButtonState(boolean state) {
        Button btnDiscovery = findViewById(R.id.btnDiscovery);
        Button btnReceipt = findViewById(R.id.btnSampleReceipt);
        Button btnCoupon = findViewById(R.id.btnSampleCoupon);
        Button btnMonitor = findViewById(R.id.btnMonitor);
        Button btnSetting = findViewById(R.id.btnSetting);

        btnDiscovery.setEnabled(state);
        btnReceipt.setEnabled(state);
        btnCoupon.setEnabled(state);
        btnMonitor.setEnabled(state);
        btnSetting.setEnabled(state);
    }

    /**
     * Called by the SDK when a sent job finishes or fails. All view work is posted with
     * runOnUiThread, so the result dialog and button state change on the UI thread whatever thread
     * delivers the callback.
     */
    @Override
    public void onPtrReceive(final Printer printerObj, final int code, final PrinterStatusInfo status, final String printJobId) {
        runOnUiThread(new Runnable() {
            @Override
            public synchronized void run() {
                // code is the job result, and the error text lists every fault reported in the
                // status.
                ShowMsg.showResult(code, makeErrorMessage(status), mContext);

                dispPrinterWarnings(status);

                // Keeps disabled the buttons that onClick disabled before a successful send, since
                // the screen closes once the disconnect below ends. A failed send re-enables them
                // in onClick instead.
                updateButtonState(false);

                // Disconnect from the printer, then return to the home screen.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Disconnecting can sleep and try again, so it runs on this worker thread
                        // rather than on the UI thread; moving to the home screen waits until it
                        // returns.
                        disconnectPrinter();
                        // The home screen is started with an empty "activity" extra, and this
                        // screen then finishes, which leads to onDestroy and finalizeObject.
                        Intent go_home = new Intent(PrinterScreen.this, MMIHomeActivity.class);
                        go_home.putExtra("activity", "");
                        startActivity(go_home);
                        finish();
                    }
                }).start();
            }
        });
    }

    /**
     * Asks only for permissions that are still denied. The result handler asks again for any that
     * are denied again while the system can still ask for them.
     */
    private void requestRuntimePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // No need to ask the user for permissions.
            return;
        }
        // Storage and fine location are checked separately, so only the ones still denied are
        // requested.
        int permissionCheckExtStrageWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheckFineLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        List<String> requestPermissions = new ArrayList<String>();
        if (permissionCheckExtStrageWrite == PackageManager.PERMISSION_DENIED) {
            requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionCheckFineLocation == PackageManager.PERMISSION_DENIED) {
            requestPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!requestPermissions.isEmpty()) {
            // The answer arrives in onRequestPermissionsResult under REQUEST_PERMISSION.
            ActivityCompat.requestPermissions(this, requestPermissions.toArray(new String[requestPermissions.size()]), REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION:
                if (grantResults.length == 0) {
                    // If user interaction was interrupted, the permission request is cancelled and you receive empty arrays.
                    break;
                }
                List<String> requestPermissions = new ArrayList<String>();
                // Collects each permission denied in this round that the system can still ask for,
                // so the prompt repeats after a denial only while the system still shows it.
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            grantResults[i] == PackageManager.PERMISSION_DENIED &&
                            ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        requestPermissions.add(permissions[i]);
                    }
                    if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION) &&
                            grantResults[i] == PackageManager.PERMISSION_DENIED &&
                            ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        requestPermissions.add(permissions[i]);
                    }
                }
                // Asking stops once the user has chosen not to be asked again, because
                // shouldShowRequestPermissionRationale then returns false.
                if (!requestPermissions.isEmpty()) {
                    ActivityCompat.requestPermissions(this, requestPermissions.toArray(new String[requestPermissions.size()]), REQUEST_PERMISSION);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only checks the device location settings against a high-accuracy request. No location
     * updates are requested here, so the two intervals matter only to that check.
     */
    private void enableLocationSetting() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(10 * 1000); // 10 seconds, in milliseconds
        locationRequest.setFastestInterval(5 * 1000); // 5 seconds, in milliseconds
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
        // The settings already meet the request, so there is nothing to do.
        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
            }
        });
        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only resolvable failures open the system dialog. Its result returns to
                // onActivityResult with request code 6, where it changes nothing unless it carries
                // the target extra.
                if (e instanceof ResolvableApiException) {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    try {
                        resolvable.startResolutionForResult(PrinterScreen.this, 6);
                    } catch (IntentSender.SendIntentException ee) {
                        // Ignore the error.
                    }
                }
            }
        });
    }
}

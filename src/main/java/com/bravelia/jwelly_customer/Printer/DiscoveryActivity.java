/*
 * Runs Epson printer discovery while the screen is open and fills a two-line list with each
 * device's name and target as reports arrive. onCreate sets up the list and starts discovery, and
 * the listener appends entries on the UI thread. Restart stops the search, clears the list and
 * starts again, while onDestroy stops discovery. The result intent carries only the chosen target
 * string.
 */
package com.bravelia.jwelly_customer.Printer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.bravelia.jwelly_customer.R;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.discovery.DeviceInfo;
import com.epson.epos2.discovery.Discovery;
import com.epson.epos2.discovery.DiscoveryListener;
import com.epson.epos2.discovery.FilterOption;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the printers found by discovery. Tapping one returns its target to PrinterScreen under the
 * title_target key.
 */
public class DiscoveryActivity extends Activity implements View.OnClickListener {

    /**
     * Each entry maps "PrinterName" and "Target", the two keys that SimpleAdapter binds to text1
     * and text2.
     */
    private ArrayList<HashMap<String, String>> mPrinterList = new ArrayList<>();
    private SimpleAdapter mPrinterListAdapter;
    private FilterOption mFilterOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery);

        Button btnRestart = findViewById(R.id.btnRestart);
        btnRestart.setOnClickListener(this);

        mPrinterListAdapter = new SimpleAdapter(this, mPrinterList, android.R.layout.simple_list_item_2,
                new String[]{"PrinterName", "Target"},
                new int[]{android.R.id.text1, android.R.id.text2});
        ListView list = findViewById(R.id.lstReceiveData);
        list.setAdapter(mPrinterListAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The extra key is a string resource, so reading it back needs that same resource
                // as the key, not a literal.
                intent.putExtra(getString(R.string.title_target), mPrinterList.get(position).get("Target"));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mFilterOption = new FilterOption();
        // Limits discovery to printers.
        mFilterOption.setDeviceType(Discovery.TYPE_PRINTER);
        try {
            Discovery.start(this, mFilterOption, mDiscoveryListener);
        } catch (Exception e) {
            // A failed start is reported through ShowMsg; the screen stays open with an empty list
            // and the restart button.
            ShowMsg.showException(e, "start", this);
        }
    }

    @Override
    protected void onDestroy() {
        // Stopped here so discovery does not keep reporting after the activity is gone.
        stopDiscovery();
        mFilterOption = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnRestart) {
            restartDiscovery();
        }
    }

    private void stopDiscovery() {
        try {
            Discovery.stop();
        } catch (Epos2Exception e) {
            ShowMsg.showException(e, "stop", this);
        }
    }

    private void restartDiscovery() {
        // Stops the running search first, then empties the list, so printers found earlier are
        // dropped and must be reported again by the new run.
        stopDiscovery();
        mPrinterList.clear();
        mPrinterListAdapter.notifyDataSetChanged();
        try {
            Discovery.start(this, mFilterOption, mDiscoveryListener);
        } catch (Exception e) {
            ShowMsg.showException(e, "start", this);
        }
    }

    private DiscoveryListener mDiscoveryListener = new DiscoveryListener() {
        @Override
        public void onDiscovery(final DeviceInfo deviceInfo) {
            // The list and its adapter are changed only on the UI thread, where
            // notifyDataSetChanged has to be called.
            runOnUiThread(new Runnable() {
                @Override
                public synchronized void run() {
                    HashMap<String, String> item = new HashMap<>();
                    item.put("PrinterName", deviceInfo.getDeviceName());
                    item.put("Target", deviceInfo.getTarget());
                    // Every report is appended, with no check for a target that is already listed.
                    mPrinterList.add(item);
                    mPrinterListAdapter.notifyDataSetChanged();
                }
            });
        }
    };
}

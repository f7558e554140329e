/*
 * Loads, shows, edits and saves gold and silver badla figures, their captions and two marquee
 * texts, all through POSTs to WebServices.MCX_BADLA. onCreate starts TheService, asks the server
 * for the stored values with action "Get", and fetches current rates once through Retrofit. After
 * that, rate updates arrive only as local broadcasts named "GPSLocationUpdates". Both rate paths
 * write the gold and silver ask prices into int_pmcxgold and int_pmcxsilver, and BadlaAPI sends
 * these with every form field. The Save button posts the same fields with action "Save" after a
 * Yes/No confirmation.
 */
package com.bravelia.jwelly_customer.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.jwelly_customer.Comserv.Comserv;
import com.bravelia.jwelly_customer.MainActivity.MainActivity;
import com.bravelia.jwelly_customer.Model.Get_Rate;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.TheService;
import com.bravelia.jwelly_customer.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BadlaFeeding extends AppCompatActivity {

    /**
     * Each of these fields is filled from a "Get" response and read back in getParams, so all ten
     * are posted on every request, the first "Get" included, which sends whatever text the layout
     * starts with.
     */
    EditText txt_g_caption,txt_s_caption,txt_gbid,txt_sbid,txt_g_rt_caption,txt_s_rtgs_caption,txt_g_rtgs_bid,txt_s_rtgs_bid,txt_marque1,txt_marque2;
    /**
     * Reset to 2 for each item the receiver handles; nothing else in this class reads it.
     */
    public int counterm = 2;
    /**
     * Latest gold and silver ask prices as whole numbers. They start at 0, are set back to 0 when
     * an ask is null, empty or the text "null", and are posted as goldmcx and silvermcx.
     */
    Integer int_pmcxgold = 0,int_pmcxsilver = 0;
    Comserv comserv;
    ProgressDialog pdialog;
    ArrayList<Get_Rate.Rate_Value> myList;
    private APiInterface aPiInterface_M;
    /**
     * Created lazily by the first BadlaAPI call and reused by later calls; onDestroy stops it.
     */
    private RequestQueue mRequestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badla_feeding);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        Intent serviceIntent = new Intent(this, TheService.class);
        // Stopped again in onDestroy with an intent for the same class.
        startService(serviceIntent);

        comserv = new Comserv();

        txt_g_caption = findViewById(R.id.txt_g_caption);
        txt_s_caption = findViewById(R.id.txt_s_caption);
        txt_gbid = findViewById(R.id.txt_gbid);
        txt_sbid = findViewById(R.id.txt_sbid);
        txt_g_rt_caption = findViewById(R.id.txt_g_rt_caption);
        txt_g_rtgs_bid = findViewById(R.id.txt_g_rtgs_bid);
        txt_s_rtgs_caption = findViewById(R.id.txt_s_rtgs_caption);
        txt_s_rtgs_bid = findViewById(R.id.txt_s_rtgs_bid);
        txt_marque1 = findViewById(R.id.txt_marque1);
        txt_marque2 = findViewById(R.id.txt_marque2);

        // The views are bound above this call, so the response callback can write into them.
        BadlaAPI("Get");

        Button btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(BadlaFeeding.this);
                builder.setMessage("Do you want save?");
                builder.setTitle(null);
                builder.setCancelable(true);
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                                // The save posts the current field text. Because the action is
                                // "Save", BadlaAPI only shows the server message and leaves the
                                // fields as typed.
                                BadlaAPI("Save");
                            }
                        });
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                android.app.AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });
        // Rates are fetched only here, once. If the device is offline at this point, both prices
        // stay 0 until a broadcast arrives.
        checkConnection();
        // This receiver and CurrentrateAPI write the same two prices, so whichever callback runs
        // last decides the values posted next.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("GPSLocationUpdates"));
    }
    protected boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A connection that is still being set up counts as online. A null NetworkInfo, meaning no
        // active network, counts as offline.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public void checkConnection() {
        if (isOnline()) {
            CurrentrateAPI();
        } else {
            Toast.makeText(this, "You are not connected to Internet", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * One-off fetch of current rates from "jsonBraveLia.aspx". Later values arrive only
     * through mMessageReceiver.
     */
    private void CurrentrateAPI() {

        // Reset before the call, then replaced by the response's item list once it arrives.
        myList = new ArrayList<>();
        try {

            aPiInterface_M = APIClient.getApiClient_M().create(APiInterface.class);
            String path = "jsonBraveLia.aspx";
            Call<Get_Rate> call = aPiInterface_M.getRate(path);

            call.enqueue(new Callback<Get_Rate>() {
                @Override
                public void onResponse(Call<Get_Rate> call, Response<Get_Rate> response) {
                    Get_Rate getrate = response.body();
                    if (getrate == null) {
                        Toast.makeText(BadlaFeeding.this, "No Record Found", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    try {
                        // A null item list throws here. The catch below swallows it and keeps the
                        // previous values.
                        myList = getrate.item;

                        // An empty list shows "No Record Found" and leaves both prices as they
                        // were.
                        if(myList.size()!=0) {

                            for (int i = 0; i < myList.size(); i++) {
                                Get_Rate.Rate_Value get_rate = myList.get(i);

                                String strsymbol = get_rate.getSymbol();
                                // Only the GLD and SLR symbols are used, and a later duplicate
                                // overwrites an earlier one. An ask that is not a whole number,
                                // such as "61234.5", makes parseInt throw. The catch then ends the
                                // loop, so the items after it are not read.
                                if (strsymbol.equals("GLD")) {
                                    String strask = get_rate.getAsk();
                                    if (strask == null || strask.isEmpty() || strask.equals("null") ) {
                                        int_pmcxgold = 0;
                                    }else{
                                        int_pmcxgold = Integer.parseInt(strask);
                                    }
                                }else if(strsymbol.equals("SLR")){
                                    String strask = get_rate.getAsk();
                                    if (strask == null || strask.isEmpty() || strask.equals("null") ) {
                                        int_pmcxsilver = 0;
                                    }else{
                                        int_pmcxsilver = Integer.parseInt(strask);
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(BadlaFeeding.this,"No Record Found", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {

                    }
                }
                @Override
                public void onFailure(Call<Get_Rate> call, Throwable t) {
                    // Any transport or conversion failure shows only the throwable's message; the
                    // prices keep their values.
                    Toast.makeText(BadlaFeeding.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){

        }
    }
    /**
     * Posts every form field, both prices and the given action, showing a progress dialog until
     * Volley answers. The JSON reply must hold success, message, marquee1 and marquee2. A "Get"
     * whose success is not "0" must also hold the eight caption and badla keys. A missing key
     * throws JSONException, so the fields set before it keep their new text and the rest stay
     * unchanged. Each call makes a new dialog and overwrites pdialog.
     */
    private void BadlaAPI(final String action) {

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // getParams runs when Volley builds the body, so edits made after this call but before the
        // request is sent still go into the POST.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.MCX_BADLA,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            String message = jsonObject.getString("message");

                            // The marquees are set for both actions and either success value,
                            // before the branch below.
                            String marque1 =  jsonObject.getString("marquee1");
                            txt_marque1.setText(marque1);

                            String marque2 =  jsonObject.getString("marquee2");
                            txt_marque2.setText(marque2);

                            // Example: "Save" with success "1" only shows the message; "Get" with
                            // success "0" shows the message and fills nothing; "Get" with success
                            // "1" fills all eight fields.
                            if(action.equals("Save") || success.equals("0")) {
                                comserv.UserAlert(BadlaFeeding.this, message, "");
                            }else {
                                String gcap = jsonObject.getString("goldcation");
                                txt_g_caption.setText(gcap);

                                String scap = jsonObject.getString("silvercation");
                                txt_s_caption.setText(scap);

                                String gbidval = jsonObject.getString("gbadla");
                                txt_gbid.setText(gbidval);

                                String sbidval = jsonObject.getString("sbadla");
                                txt_sbid.setText(sbidval);

                                String g_rtgs_cap = jsonObject.getString("g_rtgs_cap");
                                txt_g_rt_caption.setText(g_rtgs_cap);

                                String s_rtgs_cap = jsonObject.getString("s_rtgs_cap");
                                txt_s_rtgs_caption.setText(s_rtgs_cap);

                                String gbidval1 = jsonObject.getString("gbadla_rtgs");
                                txt_g_rtgs_bid.setText(gbidval1);

                                String sbidval1 = jsonObject.getString("sbadla_rtgs");
                                txt_s_rtgs_bid.setText(sbidval1);
                            }

                        } catch (JSONException e) {
                            // A reply that cannot be parsed is only logged, and the dialog is
                            // already gone, so the user sees no message.
                            e.printStackTrace();
                        }
                    }
                },

                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog.dismiss();
                        Toast.makeText(BadlaFeeding.this, "Could not reach the server. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();

                map.put("gbadla", txt_gbid.getText().toString());
                map.put("sbadla", txt_sbid.getText().toString());
                map.put("goldcation", txt_g_caption.getText().toString() );
                map.put("silvercation", txt_s_caption.getText().toString());
                map.put("goldmcx", String.valueOf(int_pmcxgold));
                map.put("silvermcx", String.valueOf(int_pmcxsilver));
                map.put("action", action);

                map.put("g_rtgs_cap", txt_g_rt_caption.getText().toString());
                map.put("s_rtgs_cap", txt_s_rtgs_caption.getText().toString());
                map.put("gbadla_rtgs", txt_g_rtgs_bid.getText().toString());
                map.put("sbadla_rtgs", txt_s_rtgs_bid.getText().toString());

                map.put("marquee1", txt_marque1.getText().toString());
                map.put("marquee2", txt_marque2.getText().toString());

                return map;
            }
        };

        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        // The timeout is 10000 ms, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(stringRequest);
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        Intent serviceIntent = new Intent(this, TheService.class);
        stopService(serviceIntent);
        BadlaFeeding.this.finish();
    }
    @Override
    public void onBackPressed() {
        // Unregistering here stops broadcasts from changing the prices once the user leaves with
        // Back.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        Intent serviceIntent = new Intent(this, MainActivity.class);
        stopService(serviceIntent);
        super.onBackPressed();
    }
    /**
     * Expects a Bundle extra "BUNDLE" holding a serializable ArrayList of Get_Rate.Rate_Value
     * under "ARRAYLIST". A missing bundle or list throws inside onReceive.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle extras = intent.getBundleExtra("BUNDLE");
            ArrayList myList1 = (ArrayList) extras.getSerializable("ARRAYLIST");

            // An empty list changes neither price.
            if(myList1.size()!=0) {

                for (int i = 0; i < myList1.size(); i++) {
                    Get_Rate.Rate_Value rate_value = (Get_Rate.Rate_Value) myList1.get(i);

                    String strsymbolm = rate_value.getSymbol();
                    if (strsymbolm.equals("GLD")) {
                        String strask = rate_value.getAsk();
                        // The same parsing rules apply as in CurrentrateAPI. Here a non-integer
                        // ask is skipped and the previous value is kept.
                        if (strask == null || strask.isEmpty() || strask.equals("null") ) {
                            int_pmcxgold = 0;
                        }else{
                            try {
                                int_pmcxgold = Integer.parseInt(strask);
                            } catch (NumberFormatException e) {
                                // keep the previous value
                            }
                        }
                    }else if(strsymbolm.equals("SLR")){
                        String strask = rate_value.getAsk();
                        if (strask == null || strask.isEmpty() || strask.equals("null") ) {
                            int_pmcxsilver = 0;
                        }else{
                            try {
                                int_pmcxsilver = Integer.parseInt(strask);
                            } catch (NumberFormatException e) {
                                // keep the previous value
                            }
                        }
                    }
                    // This runs for every item, matching or not, so any non-empty broadcast leaves
                    // counterm at 2.
                    counterm = 2;
                }
            }

        }
    };
}

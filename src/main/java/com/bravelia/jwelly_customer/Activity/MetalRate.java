/*
 * Shows live gold, silver, international spot and INR rates, and adds per-metal premiums (badla)
 * to the gold and silver ask to get retail and RTGS prices. onCreate starts TheService and binds
 * every view. It then calls checkConnection, which fires two separate asynchronous requests:
 * BadlaAPI posts to WebServices.MCX_BADLA for marquee texts, captions and the four premium
 * strings, and CurrentrateAPI fetches one rate snapshot through Retrofit. After that,
 * mMessageReceiver takes locally broadcast rate lists, redraws the same views, colours them by ask
 * direction and starts timer_On, whose onFinish calls clearHighlights. The premium strings are
 * shared state that both rate paths read, and they start as "0", which renders as "N/A".
 */
package com.bravelia.jwelly_customer.Activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.bravelia.jwelly_customer.Comserv.Comserv;
import com.bravelia.jwelly_customer.Model.Get_Rate;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.TheService;
import com.bravelia.jwelly_customer.WebServices;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that owns every rate view, the four premium strings and the receiver. Both rate paths
 * (the one-off Retrofit snapshot and the broadcast updates) write to the same TextViews, so
 * whichever arrives last decides what is shown.
 */
public class MetalRate extends AppCompatActivity {

    /**
     * Price and caption views. The txt_g_* and txt_s_* views hold captions from the premium
     * response, and txt_gold_* and txt_sil_* hold the prices written by both rate paths.
     */
    TextView txt_marquee1, txt_marquee2, txt_gold_rtgs, txt_gold_retail, txt_sil_rtgs, txt_sil_retail, txt_g_rtgs, txt_g_retail, txt_s_rtgs, txt_s_retail;
    TextView txt_gold_spot_l, txt_gold_spot_h, txt_gold_spot_bid, txt_gold_spot_ask;
    /**
     * The *_badla views show the premium strings in parentheses. The spot and INR views show raw
     * bid, ask, high and low values with no premium added.
     */
    TextView txt_gold_rtgs_badla, txt_gold_retail_badla, txt_sil_rtgs_badla, txt_sil_retail_badla, txt_sil_spot_l, txt_sil_spot_h, txt_sil_spot_bid, txt_sil_spot_ask;
    TextView txt_inr_spot_l, txt_inr_spot_h, txt_inr_spot_bid, txt_inr_spot_ask;
    TextView txt_gold_l,txt_gold_h,txt_gold_bid,txt_gold_ask,txt_sil_l,txt_sil_h,txt_sil_bid,txt_sil_ask;

    /**
     * linear_rate wraps the whole derived-price block. The four inner rows are made visible one by
     * one, only for premiums that are not "0".
     */
    LinearLayout linear_rate, linear_g_rtgs, linear_g_retail, linear_s_rtgs, linear_s_retail;
    /**
     * Cards around the two scrolling marquee lines. BadlaAPI hides either card whose text comes
     * back empty.
     */
    CardView card_marquee1, card_marquee2;

    /**
     * Used only to show the server message when BadlaAPI gets success "0" or runs with action
     * "Save".
     */
    Comserv comserv;

    /**
     * Premiums added to the gold or silver ask. The exact string "0" means no premium, and the
     * matching price shows "N/A". These values stay "0" until BadlaAPI succeeds, and they are
     * replaced only on its non-Save, success path.
     */
    String str_gold_rtgs = "0", str_gold_retail = "0", str_sil_rtgs = "0", str_sil_retail = "0";
    SharedPreferences pref;
    /**
     * Created anew on each BadlaAPI call. It stays null if BadlaAPI never ran, which onDestroy
     * guards against with a try block.
     */
    ProgressDialog pdialograte;
    SharedPreferences.Editor editor;

    /**
     * Reset by CurrentrateAPI and then replaced by the server's item list. The receiver uses its
     * own local list instead of this field.
     */
    ArrayList<Get_Rate.Rate_Value> myList;

    /**
     * Set to 5 after each broadcast entry and lowered by one on each timer tick.
     */
    public int counterm = 2;

    /**
     * Built from APIClient.getApiClient_M each time CurrentrateAPI runs.
     */
    private APiInterface aPiInterface_M;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before any findViewById below, or every lookup returns
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metal_rate);

        comserv = new Comserv();
        // Private "MyPref" preferences for the whole application. The editor is opened here once.
        pref = this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        //**************************************************Start Service***********************************
        Intent intent = new Intent(MetalRate.this, TheService.class);
        // Starts TheService before the receiver is registered at the end of onCreate, so any
        // broadcast sent before registration is not seen here.
        startService(intent);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // setSupportActionBar just above makes getSupportActionBar non-null here. The title is
        // blanked so the toolbar shows only the up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        // The views must all be bound before checkConnection, because its response callbacks write
        // straight into these fields.
        txt_g_rtgs = (TextView) findViewById(R.id.txt_g_rtgs);
        txt_g_retail = (TextView) findViewById(R.id.txt_g_retail);
        txt_s_rtgs = (TextView) findViewById(R.id.txt_s_rtgs);
        txt_s_retail = (TextView) findViewById(R.id.txt_s_retail);
        txt_marquee1 = (TextView) findViewById(R.id.txt_marquee1);
        txt_marquee2 = (TextView) findViewById(R.id.txt_marquee2);

        linear_rate = (LinearLayout) findViewById(R.id.linear_rate);
        linear_g_rtgs = (LinearLayout) findViewById(R.id.linear_g_rtgs);
        linear_g_retail = (LinearLayout) findViewById(R.id.linear_g_retail);
        linear_s_rtgs = (LinearLayout) findViewById(R.id.linear_s_rtgs);
        linear_s_retail = (LinearLayout) findViewById(R.id.linear_s_retail);

        card_marquee1 = (CardView) findViewById(R.id.card_marquee1);
        card_marquee2 = (CardView) findViewById(R.id.card_marquee2);

        txt_gold_rtgs_badla = (TextView) findViewById(R.id.txt_gold_rtgs_badla);
        txt_gold_retail_badla = (TextView) findViewById(R.id.txt_gold_retail_badla);
        txt_sil_rtgs_badla = (TextView) findViewById(R.id.txt_sil_rtgs_badla);
        txt_sil_retail_badla = (TextView) findViewById(R.id.txt_sil_retail_badla);

        txt_gold_rtgs = (TextView) findViewById(R.id.txt_gold_rtgs);
        txt_gold_retail = (TextView) findViewById(R.id.txt_gold_retail);
        txt_sil_rtgs = (TextView) findViewById(R.id.txt_sil_rtgs);
        txt_sil_retail = (TextView) findViewById(R.id.txt_sil_retail);

        txt_gold_spot_l = (TextView) findViewById(R.id.txt_gold_spot_l);
        txt_gold_spot_h = (TextView) findViewById(R.id.txt_gold_spot_h);
        txt_gold_spot_bid = (TextView) findViewById(R.id.txt_gold_spot_bid);
        txt_gold_spot_ask = (TextView) findViewById(R.id.txt_gold_spot_ask);

        txt_sil_spot_l = (TextView) findViewById(R.id.txt_sil_spot_l);
        txt_sil_spot_h = (TextView) findViewById(R.id.txt_sil_spot_h);
        txt_sil_spot_bid = (TextView) findViewById(R.id.txt_sil_spot_bid);
        txt_sil_spot_ask = (TextView) findViewById(R.id.txt_sil_spot_ask);

        txt_inr_spot_l = (TextView) findViewById(R.id.txt_inr_spot_l);
        txt_inr_spot_h = (TextView) findViewById(R.id.txt_inr_spot_h);
        txt_inr_spot_bid = (TextView) findViewById(R.id.txt_inr_spot_bid);
        txt_inr_spot_ask = (TextView) findViewById(R.id.txt_inr_spot_ask);

        txt_gold_l = (TextView) findViewById(R.id.txt_gold_l);
        txt_gold_h = (TextView) findViewById(R.id.txt_gold_h);
        txt_gold_bid = (TextView) findViewById(R.id.txt_gold_bid);
        txt_gold_ask = (TextView) findViewById(R.id.txt_gold_ask);

        txt_sil_l = (TextView) findViewById(R.id.txt_sil_l);
        txt_sil_h = (TextView) findViewById(R.id.txt_sil_h);
        txt_sil_bid = (TextView) findViewById(R.id.txt_sil_bid);
        txt_sil_ask = (TextView) findViewById(R.id.txt_sil_ask);

        // Runs the two network requests once, only while a connection is reported. Both complete
        // later, in no fixed order.
        checkConnection();

        // The action string must match the one the service broadcasts. The receiver is
        // unregistered in onBackPressed and onDestroy, and the service is stopped in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("GPSLocationUpdates"));
    }

    //**********************GET data from service********************
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        // LocalBroadcastManager delivers on the main thread, so this method can write to views
        // directly. Each broadcast carries a full list of Rate_Value entries, which redraws every
        // symbol it names.
        @Override
        public void onReceive(Context context, Intent intent) {

            // Get extra data included in the Intent
            Bundle bundle = intent.getBundleExtra("BUNDLE");
            // The sender must put a Serializable ArrayList under key "ARRAYLIST" inside a Bundle
            // extra named "BUNDLE". This local list hides the myList field for the rest of the
            // method.
            final ArrayList<Get_Rate.Rate_Value> myList = (ArrayList<Get_Rate.Rate_Value>) bundle.getSerializable("ARRAYLIST");

            // Looks the views up again from the current content view before writing to them. The
            // gold bid and ask views are not looked up here and keep the references bound in
            // onCreate.
            txt_gold_rtgs = (TextView) findViewById(R.id.txt_gold_rtgs);
            txt_gold_retail = (TextView) findViewById(R.id.txt_gold_retail);
            txt_sil_rtgs = (TextView) findViewById(R.id.txt_sil_rtgs);
            txt_sil_retail = (TextView) findViewById(R.id.txt_sil_retail);

            txt_gold_spot_l = (TextView) findViewById(R.id.txt_gold_spot_l);
            txt_gold_spot_h = (TextView) findViewById(R.id.txt_gold_spot_h);
            txt_gold_spot_bid = (TextView) findViewById(R.id.txt_gold_spot_bid);
            txt_gold_spot_ask = (TextView) findViewById(R.id.txt_gold_spot_ask);

            txt_sil_spot_l = (TextView) findViewById(R.id.txt_sil_spot_l);
            txt_sil_spot_h = (TextView) findViewById(R.id.txt_sil_spot_h);
            txt_sil_spot_bid = (TextView) findViewById(R.id.txt_sil_spot_bid);
            txt_sil_spot_ask = (TextView) findViewById(R.id.txt_sil_spot_ask);

            txt_inr_spot_l = (TextView) findViewById(R.id.txt_inr_spot_l);
            txt_inr_spot_h = (TextView) findViewById(R.id.txt_inr_spot_h);
            txt_inr_spot_bid = (TextView) findViewById(R.id.txt_inr_spot_bid);
            txt_inr_spot_ask = (TextView) findViewById(R.id.txt_inr_spot_ask);

            txt_gold_l = (TextView) findViewById(R.id.txt_gold_l);
            txt_gold_h = (TextView) findViewById(R.id.txt_gold_h);

            txt_sil_l = (TextView) findViewById(R.id.txt_sil_l);
            txt_sil_h = (TextView) findViewById(R.id.txt_sil_h);
            txt_sil_bid = (TextView) findViewById(R.id.txt_sil_bid);
            txt_sil_ask = (TextView) findViewById(R.id.txt_sil_ask);

            // An empty list changes nothing and starts no timer, so any current highlight stays
            // until an earlier timer clears it.
            if (myList.size() != 0) {
                for (int i = 0; i < myList.size(); i++) {
                    Get_Rate.Rate_Value rate = myList.get(i);

                    // Symbols other than the five listed fall through with no effect, but they
                    // still start a reset timer below.
                    switch (rate.getSymbol()) {
                        case "GLD":
                            // "up" paints green and "down" paints red. Any other status leaves the
                            // previous background in place until clearHighlights resets it to
                            // white.
                            if (rate.getAskStatus().equals("up")) {
                                txt_gold_rtgs.setBackgroundColor(Color.parseColor("#A8D355"));
                                txt_gold_retail.setBackgroundColor(Color.parseColor("#A8D355"));
                                txt_gold_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                txt_gold_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                            }
                            if (rate.getAskStatus().equals("down")) {
                                txt_gold_rtgs.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                txt_gold_retail.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                txt_gold_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                txt_gold_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                            }

                            // Ask and bid are shown exactly as sent. High and low get an "H " or
                            // "L " prefix, so low "71200" shows "L 71200".
                            txt_gold_ask.setText(rate.getAsk());
                            txt_gold_bid.setText(rate.getBid());
                            txt_gold_h.setText("H " + rate.getHigh());
                            txt_gold_l.setText("L " + rate.getLow());

                            // Only the exact string "0" counts as no premium. A value such as
                            // "0.00" would be added to the ask instead.
                            if (str_gold_retail.equals("0")) {
                                txt_gold_retail.setText("N/A");
                            } else {
                                // Retail is the integer ask plus the gold retail badla. For
                                // example, ask "71500" with badla "300" shows "71800". Both
                                // strings are added as decimal numbers, so a decimal ask such
                                // as "71500.5" is also accepted.
                                txt_gold_retail.setText(new BigDecimal(rate.getAsk()).add(new BigDecimal(str_gold_retail)).toPlainString());
                            }

                            if (str_gold_rtgs.equals("0")) {
                                txt_gold_rtgs.setText("N/A");
                            } else {
                                // Same sum with the RTGS premium. Ask "71500" with RTGS premium
                                // "150" shows "71650".
                                txt_gold_rtgs.setText(new BigDecimal(rate.getAsk()).add(new BigDecimal(str_gold_rtgs)).toPlainString());
                            }

                            break;
                        // Silver follows the gold rules using the silver premiums. Ask "85000"
                        // with retail premium "500" shows "85500", and a "0" premium shows "N/A".
                        case "SLR":
                            if (rate.getAskStatus().equals("up")) {
                                txt_sil_rtgs.setBackgroundColor(Color.parseColor("#A8D355"));
                                txt_sil_retail.setBackgroundColor(Color.parseColor("#A8D355"));
                                txt_sil_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                txt_sil_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                            }
                            if (rate.getAskStatus().equals("down")) {
                                txt_sil_rtgs.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                txt_sil_retail.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                txt_sil_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                txt_sil_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                            }

                            txt_sil_ask.setText(rate.getAsk());
                            txt_sil_bid.setText(rate.getBid());
                            txt_sil_h.setText("H " + rate.getHigh());
                            txt_sil_l.setText("L " + rate.getLow());

                            if (str_sil_retail.equals("0")) {
                                txt_sil_retail.setText("N/A");
                            } else {
                                // BigDecimal keeps decimals exactly. Ask "85000.25" plus "500"
                                // shows "85500.25", and toPlainString avoids exponent notation.
                                txt_sil_retail.setText(new BigDecimal(rate.getAsk()).add(new BigDecimal(str_sil_retail)).toPlainString());
                            }

                            if (str_sil_rtgs.equals("0")) {
                                txt_sil_rtgs.setText("N/A");
                            } else {
                                txt_sil_rtgs.setText(new BigDecimal(rate.getAsk()).add(new BigDecimal(str_sil_rtgs)).toPlainString());
                            }
                            break;
                        // Spot rows carry no premium, so only the ask and bid colours and the four
                        // raw values change.
                        case "XAUUSD":
                            if (rate.getAskStatus().equals("up")) {
                                txt_gold_spot_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                txt_gold_spot_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                            }
                            if (rate.getAskStatus().equals("down")) {
                                txt_gold_spot_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                txt_gold_spot_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                            }

                            txt_gold_spot_ask.setText(rate.getAsk());
                            txt_gold_spot_bid.setText(rate.getBid());
                            txt_gold_spot_h.setText("H " + rate.getHigh());
                            txt_gold_spot_l.setText("L " + rate.getLow());
                            break;
                        case "XAGUSD":
                            if (rate.getAskStatus().equals("up")) {
                                txt_sil_spot_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                txt_sil_spot_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                            }
                            if (rate.getAskStatus().equals("down")) {
                                txt_sil_spot_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                txt_sil_spot_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                            }

                            txt_sil_spot_ask.setText(rate.getAsk());
                            txt_sil_spot_bid.setText(rate.getBid());
                            txt_sil_spot_h.setText("H " + rate.getHigh());
                            txt_sil_spot_l.setText("L " + rate.getLow());
                            break;
                        // INR spot is handled exactly like the metal spot rows, with no derived
                        // prices.
                        case "INRSpot":
                            if (rate.getAskStatus().equals("up")) {
                                txt_inr_spot_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                txt_inr_spot_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                            }
                            if (rate.getAskStatus().equals("down")) {
                                txt_inr_spot_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                txt_inr_spot_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                            }

                            txt_inr_spot_ask.setText(rate.getAsk());
                            txt_inr_spot_bid.setText(rate.getBid());
                            txt_inr_spot_h.setText("H " + rate.getHigh());
                            txt_inr_spot_l.setText("L " + rate.getLow());

                            break;
                    }
                    // Runs once per list entry, so a five-entry list starts five two-second
                    // timers. Each of them calls clearHighlights when it finishes.
                    counterm = 5;
                    timer_On();
                }
            }
        }
    };

    //**********************Check Internet connection********************
    protected boolean isOnline() {
        // getActiveNetworkInfo returns null when no network is active, and that counts as offline.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting already counts as online, so a request fired now can
        // still fail and reach its error callback.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }

    //**********************Check Internet connection checkConnection********************
    public void checkConnection() {
        // Called only from onCreate. When offline, neither request is sent, the premiums stay "0",
        // and the screen changes only through later broadcasts.
        boolean isConnected = isOnline();
        if (isConnected) {
            // The premium request goes first, but both requests are asynchronous, so either
            // response can land first. A rate snapshot that lands first shows "N/A" for the retail
            // and RTGS prices.
            BadlaAPI("Get");
            CurrentrateAPI();
        } else {
            Toast.makeText(this, "You are not connected to Internet", Toast.LENGTH_SHORT).show();
        }
    }

    //**********************Resets the rate highlight after two seconds********************
    private void timer_On() {
        // Runs 2000 ms in total with ticks every 1000 ms. onFinish clears the highlight about two
        // seconds after the broadcast that started it.
        new CountDownTimer(2000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Each tick lowers the shared counter. Overlapping timers each lower the same
                // field.
                counterm--;
            }

            public void onFinish() {
                // Runs on the main thread when the two seconds end, so the views can be touched
                // directly.
                clearHighlights();
            }

        }.start();
    }

    //**********************Clears the up/down highlight colors********************
    public void clearHighlights() {

        // Looks up the same views again before resetting them. The gold bid and ask keep their
        // onCreate references.
        txt_gold_rtgs = (TextView) findViewById(R.id.txt_gold_rtgs);
        txt_gold_retail = (TextView) findViewById(R.id.txt_gold_retail);
        txt_sil_rtgs = (TextView) findViewById(R.id.txt_sil_rtgs);
        txt_sil_retail = (TextView) findViewById(R.id.txt_sil_retail);

        txt_gold_spot_l = (TextView) findViewById(R.id.txt_gold_spot_l);
        txt_gold_spot_h = (TextView) findViewById(R.id.txt_gold_spot_h);
        txt_gold_spot_bid = (TextView) findViewById(R.id.txt_gold_spot_bid);
        txt_gold_spot_ask = (TextView) findViewById(R.id.txt_gold_spot_ask);

        txt_sil_spot_l = (TextView) findViewById(R.id.txt_sil_spot_l);
        txt_sil_spot_h = (TextView) findViewById(R.id.txt_sil_spot_h);
        txt_sil_spot_bid = (TextView) findViewById(R.id.txt_sil_spot_bid);
        txt_sil_spot_ask = (TextView) findViewById(R.id.txt_sil_spot_ask);

        txt_inr_spot_l = (TextView) findViewById(R.id.txt_inr_spot_l);
        txt_inr_spot_h = (TextView) findViewById(R.id.txt_inr_spot_h);
        txt_inr_spot_bid = (TextView) findViewById(R.id.txt_inr_spot_bid);
        txt_inr_spot_ask = (TextView) findViewById(R.id.txt_inr_spot_ask);

        txt_gold_l = (TextView) findViewById(R.id.txt_gold_l);
        txt_gold_h = (TextView) findViewById(R.id.txt_gold_h);

        txt_sil_l = (TextView) findViewById(R.id.txt_sil_l);
        txt_sil_h = (TextView) findViewById(R.id.txt_sil_h);
        txt_sil_bid = (TextView) findViewById(R.id.txt_sil_bid);
        txt_sil_ask = (TextView) findViewById(R.id.txt_sil_ask);

        // The reset happens only when a connection is reported, so colours set while offline stay
        // until a later timer finishes online.
        boolean isConnected = isOnline();
        if (isConnected) {
            // Every view that either rate path colours is reset to white here. Labels such as high
            // and low are never coloured and are left alone.
            txt_gold_rtgs.setBackgroundColor(Color.WHITE);
            txt_gold_retail.setBackgroundColor(Color.WHITE);
            txt_gold_bid.setBackgroundColor(Color.WHITE);
            txt_gold_ask.setBackgroundColor(Color.WHITE);
            txt_sil_rtgs.setBackgroundColor(Color.WHITE);
            txt_sil_retail.setBackgroundColor(Color.WHITE);

            txt_gold_spot_bid.setBackgroundColor(Color.WHITE);
            txt_gold_spot_ask.setBackgroundColor(Color.WHITE);

            txt_sil_spot_bid.setBackgroundColor(Color.WHITE);
            txt_sil_spot_ask.setBackgroundColor(Color.WHITE);

            txt_inr_spot_bid.setBackgroundColor(Color.WHITE);
            txt_inr_spot_ask.setBackgroundColor(Color.WHITE);

            txt_sil_bid.setBackgroundColor(Color.WHITE);
            txt_sil_ask.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Fetches one snapshot of all rates and draws it with the same colour rules as the receiver.
     * No reset timer is started here, so a colour from this first load stays until a broadcast's
     * timer clears it.
     */
    private void CurrentrateAPI() {
        myList = new ArrayList<>();
        try {
            // Builds the service interface on each call. The outer try drops any error raised
            // while building or queuing the call without a message.
            aPiInterface_M = APIClient.getApiClient_M().create(APiInterface.class);
            final String url = "jsonBraveLia.aspx";
            // Passes a relative path for the rate endpoint. It is resolved against the base URL
            // that the getApiClient_M client was built with.
            Call<Get_Rate> apiResponseCall = aPiInterface_M.getRate(url);
            // enqueue runs the call in the background. On Android, Retrofit delivers onResponse
            // and onFailure on the main thread, so they can update views.
            apiResponseCall.enqueue(new Callback<Get_Rate>() {
                @Override
                public void onResponse(Call<Get_Rate> call, Response<Get_Rate> response) {
                    // body() is null for a non-success HTTP status. The next dereference then
                    // throws, and the catch below turns that into the "Unable to load rates"
                    // toast.
                    Get_Rate myApiResponse = response.body();
                    // Any exception in this block shows a short message. That covers a null body, a
                    // null item list or a failed parse, and the views keep whatever they showed
                    // before.
                    try {
                        // Replaces the myList field with the server's list, so the field always
                        // holds the latest snapshot, not the broadcast data.
                        myList = myApiResponse.item;
                        // An empty item list shows "No Record Found" and leaves every view
                        // unchanged.
                        if (myList.size() != 0) {
                            for (int i = 0; i < myList.size(); i++) {
                                Get_Rate.Rate_Value rate = myList.get(i);
                                // Entries are applied in list order. If a later entry throws, the
                                // entries before it are already drawn.
                                switch (rate.getSymbol()) {
                                    case "GLD":
                                        if (rate.getAskStatus().equals("up")) {
                                            txt_gold_rtgs.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_gold_retail.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_gold_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_gold_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                        }
                                        if (rate.getAskStatus().equals("down")) {
                                            txt_gold_rtgs.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_gold_retail.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_gold_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_gold_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                        }

                                        txt_gold_ask.setText(rate.getAsk());
                                        txt_gold_bid.setText(rate.getBid());
                                        txt_gold_h.setText("H " + rate.getHigh());
                                        txt_gold_l.setText("L " + rate.getLow());

                                        if (str_gold_retail.equals("0")) {
                                            txt_gold_retail.setText("N/A");
                                        } else {
                                            // Same sum as the broadcast path, e.g. ask "71500"
                                            // plus badla "300" gives "71800". Here a non-integer
                                            // ask is caught by the catch below, which also
                                            // skips every entry after it.
                                            txt_gold_retail.setText(String.valueOf(Integer.parseInt(rate.getAsk()) + Integer.parseInt(str_gold_retail)));
                                        }

                                        if (str_gold_rtgs.equals("0")) {
                                            txt_gold_rtgs.setText("N/A");
                                        } else {
                                            // RTGS uses the same integer sum. Ask "71500" with
                                            // RTGS premium "150" shows "71650", and a sum past
                                            // Integer.MAX_VALUE wraps instead of throwing.
                                            txt_gold_rtgs.setText(String.valueOf(Integer.parseInt(rate.getAsk()) + Integer.parseInt(str_gold_rtgs)));
                                        }
                                        break;
                                    // Silver mirrors gold with the silver premiums. Ask "85000"
                                    // with retail premium "500" shows "85500", and a premium with
                                    // decimals makes parseInt throw.
                                    case "SLR":
                                        if (rate.getAskStatus().equals("up")) {
                                            txt_sil_rtgs.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_sil_retail.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_sil_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_sil_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                        }
                                        if (rate.getAskStatus().equals("down")) {
                                            txt_sil_rtgs.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_sil_retail.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_sil_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_sil_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                        }

                                        txt_sil_ask.setText(rate.getAsk());
                                        txt_sil_bid.setText(rate.getBid());
                                        txt_sil_h.setText("H " + rate.getHigh());
                                        txt_sil_l.setText("L " + rate.getLow());

                                        if (str_sil_retail.equals("0")) {
                                            txt_sil_retail.setText("N/A");
                                        } else {
                                            txt_sil_retail.setText(String.valueOf(Integer.parseInt(rate.getAsk()) + Integer.parseInt(str_sil_retail)));
                                        }

                                        if (str_sil_rtgs.equals("0")) {
                                            txt_sil_rtgs.setText("N/A");
                                        } else {
                                            txt_sil_rtgs.setText(String.valueOf(Integer.parseInt(rate.getAsk()) + Integer.parseInt(str_sil_rtgs)));
                                        }
                                        break;
                                    // Spot and INR rows get colours and raw values only, the same
                                    // as in the broadcast path.
                                    case "XAUUSD":
                                        if (rate.getAskStatus().equals("up")) {
                                            txt_gold_spot_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_gold_spot_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                        }
                                        if (rate.getAskStatus().equals("down")) {
                                            txt_gold_spot_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_gold_spot_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                        }

                                        txt_gold_spot_ask.setText(rate.getAsk());
                                        txt_gold_spot_bid.setText(rate.getBid());
                                        txt_gold_spot_h.setText("H " + rate.getHigh());
                                        txt_gold_spot_l.setText("L " + rate.getLow());
                                        break;
                                    case "XAGUSD":
                                        if (rate.getAskStatus().equals("up")) {
                                            txt_sil_spot_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_sil_spot_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                        }
                                        if (rate.getAskStatus().equals("down")) {
                                            txt_sil_spot_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_sil_spot_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                        }

                                        txt_sil_spot_ask.setText(rate.getAsk());
                                        txt_sil_spot_bid.setText(rate.getBid());
                                        txt_sil_spot_h.setText("H " + rate.getHigh());
                                        txt_sil_spot_l.setText("L " + rate.getLow());
                                        break;
                                    case "INRSpot":
                                        if (rate.getAskStatus().equals("up")) {
                                            txt_inr_spot_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_inr_spot_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                        }
                                        if (rate.getAskStatus().equals("down")) {
                                            txt_inr_spot_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_inr_spot_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                        }

                                        txt_inr_spot_ask.setText(rate.getAsk());
                                        txt_inr_spot_bid.setText(rate.getBid());
                                        txt_inr_spot_h.setText("H " + rate.getHigh());
                                        txt_inr_spot_l.setText("L " + rate.getLow());

                                        break;
                                }
                            }
                        } else {
                            // The server answered with an empty list. A null list would instead
                            // land in the catch below.
                            Toast.makeText(MetalRate.this, "No Record Found", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MetalRate.this, "Unable to load rates", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Get_Rate> call, Throwable t) {
                    // Network and conversion failures end here and show the throwable's message.
                    // No retry follows.
                    Toast.makeText(MetalRate.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Loads marquee texts, captions and the four premiums. str_action is sent as the "action" form
     * field, and with "Save" the reply is only shown as a message and no premiums are stored.
     */
    private void BadlaAPI(final String str_action) {
        // A new cancelable dialog is made per call. Cancelling it does not cancel the request, and
        // both callbacks dismiss it.
        pdialograte = new ProgressDialog(this);
        pdialograte.setCancelable(true);
        pdialograte.setMessage("Loading...");
        pdialograte.setIndeterminate(false);
        pdialograte.show();

        // A form-encoded POST to WebServices.MCX_BADLA. Its success and error callbacks run on the
        // main thread through Volley's delivery.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                WebServices.MCX_BADLA, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so a parse failure below still leaves no
                // spinner on screen.
                pdialograte.dismiss();
                try {
                    // Any missing key makes getString throw JSONException. That skips the rest of
                    // this block, so the marquees or premiums may end up partly updated and partly
                    // still at their earlier values.
                    JSONObject jObj = new JSONObject(response);

                    String success = jObj.getString("success");
                    String message = jObj.getString("message");
                    String marquee1 = jObj.getString("marquee1");
                    String marquee2 = jObj.getString("marquee2");

                    // An empty marquee string hides its card. Otherwise the card is shown and the
                    // text set to scroll.
                    if (marquee1.isEmpty()) {
                        card_marquee1.setVisibility(View.GONE);
                    } else {
                        card_marquee1.setVisibility(View.VISIBLE);
                        txt_marquee1.setText(jObj.getString("marquee1"));
                        // A marquee scrolls only when the TextView is single-line and selected, so
                        // all three settings are needed together.
                        txt_marquee1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        txt_marquee1.setSelected(true);
                        txt_marquee1.setSingleLine(true);
                    }
                    if (marquee2.isEmpty()) {
                        card_marquee2.setVisibility(View.GONE);
                    } else {
                        card_marquee2.setVisibility(View.VISIBLE);
                        txt_marquee2.setText(jObj.getString("marquee2"));
                        txt_marquee2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        txt_marquee2.setSelected(true);
                        txt_marquee2.setSingleLine(true);
                    }

                    // With a "Save" action or success "0", the server message is shown and the
                    // premiums keep their earlier values, "0" if never loaded.
                    if (str_action.equals("Save") || success.equals("0")) {
                        comserv.UserAlert(MetalRate.this, message, "");
                    } else {
                        // The key "gbadla" feeds the retail gold premium and "gbadla_rtgs" feeds
                        // the RTGS one. Silver follows the same pattern.
                        str_gold_retail = jObj.getString("gbadla");
                        str_sil_retail = jObj.getString("sbadla");
                        str_gold_rtgs = jObj.getString("gbadla_rtgs");
                        str_sil_rtgs = jObj.getString("sbadla_rtgs");

                        // Captions for the four derived-price rows come from the server as well.
                        txt_g_rtgs.setText(jObj.getString("g_rtgs_cap"));
                        txt_g_retail.setText(jObj.getString("goldcation"));
                        txt_s_rtgs.setText(jObj.getString("s_rtgs_cap"));
                        txt_s_retail.setText(jObj.getString("silvercation"));

                        // When all four premiums are "0", the whole derived-price block is hidden.
                        if (str_gold_retail.equals("0") && str_sil_retail.equals("0") && str_gold_rtgs.equals("0") && str_sil_rtgs.equals("0")) {
                            linear_rate.setVisibility(View.GONE);
                        } else {
                            linear_rate.setVisibility(View.VISIBLE);
                            // Rows are only ever made visible here and never hidden again, so a
                            // row shown by an earlier call stays visible even if its premium later
                            // becomes "0".
                            if (!str_gold_retail.equals("0")) {
                                linear_g_retail.setVisibility(View.VISIBLE);
                            }
                            if (!str_sil_retail.equals("0")) {
                                linear_s_retail.setVisibility(View.VISIBLE);
                            }
                            if (!str_gold_rtgs.equals("0")) {
                                linear_g_rtgs.setVisibility(View.VISIBLE);
                            }
                            if (!str_sil_rtgs.equals("0")) {
                                linear_s_rtgs.setVisibility(View.VISIBLE);
                            }
                        }
                        // Shows each premium next to its row, for example "(300)" for a gold
                        // retail premium of "300", and "(0)" when none is set.
                        txt_gold_rtgs_badla.setText("(" + str_gold_rtgs + ")");
                        txt_gold_retail_badla.setText("(" + str_gold_retail + ")");
                        txt_sil_rtgs_badla.setText("(" + str_sil_rtgs + ")");
                        txt_sil_retail_badla.setText("(" + str_sil_retail + ")");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the premiums stay as they were. With no prior
                // success they stay "0", so every derived price shows "N/A".
                pdialograte.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                // Volley form-encodes this map as the request body. The single field tells the
                // server which action to take.
                params.put("action", str_action);
                return params;
            }

        };

        // Adding request to request queue
        RequestQueue queue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        // Each attempt waits up to 10000 ms, with Volley's default retry count and backoff
        // multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding to the queue sends the request asynchronously. This method returns at once while
        // the dialog stays up.
        queue.add(strReq);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar's up arrow through onBackPressed, so it runs the same cleanup as the
        // back key. Returning true marks the event as handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Teardown stops the rate service and detaches the receiver, so no broadcast reaches views
        // of a destroyed activity.
        super.onDestroy();

        //*****************************************Stop services when page destroy******************************
        Intent intent = new Intent(MetalRate.this, TheService.class);
        // Stops TheService, which was started in onCreate, so rates stop being produced once this
        // screen is gone.
        stopService(intent);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

        try {
            // Dismisses a dialog that may still be showing. The try absorbs the
            // NullPointerException when BadlaAPI never ran because the device was offline.
            pdialograte.dismiss();
        } catch (Exception e) {
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Detaches the receiver before the activity finishes, so no rate update is drawn while it
        // is closing.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        Intent intent = new Intent(MetalRate.this, MetalRate.class);
        stopService(intent);

        // The default behaviour finishes the activity, which leads on to onDestroy.
        super.onBackPressed();
    }

}

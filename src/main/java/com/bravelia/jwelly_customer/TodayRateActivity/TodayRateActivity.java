/*
 * Shows today's metal rates in one of two layouts, chosen by the stored "disrate" preference.
 * onCreate binds the views, sets which layout is visible and then calls checkConnection, which
 * only shows a toast when offline. When "disrate" is "1", the list layout is filled from a
 * Retrofit call through AdapterRate; any other value fills the gold, silver and platinum cards
 * from a Volley POST. Both loaders share the pdialog field: they show it before the request and
 * dismiss it in their success and error callbacks.
 */
package com.bravelia.jwelly_customer.TodayRateActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.bravelia.jwelly_customer.MainActivity.MainActivity;
import com.bravelia.jwelly_customer.MyDividerItemDecoration;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.WebServices;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class TodayRateActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ArrayList<ModelRate.Ledger_Value> myList;
    ProgressDialog pdialog;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private APiInterface aPiInterface;
    AdapterRate reAdapter;
    String activity = "";
    /**
     * Defaults to "0", which means the card layout; onCreate overwrites it from preferences, using
     * the same default.
     */
    String disrate ="0";
    CardView card_view_gold,card_view_silver,card_view_platinum;
    TextView txt_gold,txt_silver,txt_platinum;
    RelativeLayout rl_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_rate);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true); // show or hide the default home button
        getSupportActionBar().setTitle("Today Rates");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false); // disable the default title element
        // getStringExtra returns null when the launching Intent has no "activity" extra, and that
        // null replaces the empty-string default. onSupportNavigateUp compares this value with
        // "notification".
        activity = getIntent().getStringExtra("activity");
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        disrate = pref.getString("disrate","0");
        txt_gold = findViewById(R.id.txt_gold);
        txt_silver = findViewById(R.id.txt_silver);
        rl_layout = findViewById(R.id.rl_layout);
        txt_platinum = findViewById(R.id.txt_platinum);
        card_view_gold = findViewById(R.id.card_view_gold);
        card_view_silver = findViewById(R.id.card_view_silver);
        card_view_platinum = findViewById(R.id.card_view_platinum);
        // Only the exact string "1" selects the list layout. The three rate cards are hidden up
        // front here because GET_RATE_LIST never touches them. In card mode the cards stay visible
        // until the static response shows that a rate is empty.
        if (disrate.equals("1"))
        {
            card_view_gold.setVisibility(View.GONE);
            card_view_silver.setVisibility(View.GONE);
            card_view_platinum.setVisibility(View.GONE);
            rl_layout.setVisibility(View.VISIBLE);
        }
        else
        {
            rl_layout.setVisibility(View.GONE);
        }
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Declares that adapter changes never alter the RecyclerView's own size, so it does not
        // re-measure itself on each data change.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 2));

        String bg_logo = pref.getString("bg_logo","");
        // An empty stored bg_logo leaves the layout's own background. Otherwise Picasso loads the
        // image from that value into img_bg asynchronously.
        if (!bg_logo.isEmpty())
        {
            ImageView img_bg = findViewById(R.id.img_bg);
            Picasso.with(this).load(bg_logo).into(img_bg);
        }
        checkConnection();
    }
    /**
     * A network that is still connecting also counts as online. getActiveNetworkInfo returns null
     * when there is no default network, which yields false.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    /**
     * The online check runs once per call and nothing retries when the device is offline, so the
     * user only sees the toast.
     */
    public void checkConnection() {
        if (isOnline()) {
            if (disrate.equals("1"))
            {
                GET_RATE_LIST();

            }
            else
            {
                GET_STATIC_API();
            }
            return;
        }
        Toast.makeText(this,"You are not connected to Internet",Toast.LENGTH_SHORT).show();
    }
    private void GET_STATIC_API() {
        // Cancelable lets the user dismiss the spinner with Back, but the request keeps running
        // and its callbacks still update the views.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.TODAYRATE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // getString throws JSONException when a key is missing, so "success" and
                    // "message" must both be present even on success. A success reply that lacks
                    // any of gold, silver, tdate or platinum falls into the catch below and shows
                    // the load-failure toast.
                    JSONObject res = new JSONObject(response);
                    String success = res.getString("success");
                    String message = res.getString("message");

                    if (success.equals("1"))
                    {
                       String gold = res.getString("gold");
                       String silver = res.getString("silver");
                       String tdate = res.getString("tdate");
                       String platinum = res.getString("platinum");
                       // The texts are set before the emptiness checks, so an empty rate produces
                       // "Rs. " on a card that is then hidden. For example, gold "5000" with
                       // silver and platinum both "" shows only the gold card, reading "Rs. 5000",
                       // and raises no alert.
                       txt_gold.setText("Rs. "+gold);
                       txt_silver.setText("Rs. "+silver);
                       txt_platinum.setText("Rs. "+platinum);

                       if (gold.isEmpty())
                       {
                           card_view_gold.setVisibility(View.GONE);
                       }
                        if (silver.isEmpty())
                        {
                            card_view_silver.setVisibility(View.GONE);
                        }
                        if (platinum.isEmpty())
                        {
                            card_view_platinum.setVisibility(View.GONE);
                        }
                        // Only when all three rates are empty are all the cards gone, and this
                        // alert explains the blank screen.
                        if (gold.isEmpty() && silver.isEmpty() && platinum.isEmpty())
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(TodayRateActivity.this);
                            builder.setTitle(null);
                            builder.setMessage("Today rates not available");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                    }
                    else {
                        // A success value other than "1" shows the server's message text in an
                        // alert. The cards stay visible and their texts are left unchanged.
                        AlertDialog.Builder builder = new AlertDialog.Builder(TodayRateActivity.this);
                        builder.setTitle(null);
                        builder.setMessage(message);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    }
                    pdialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(TodayRateActivity.this, "Unable to load today rates", Toast.LENGTH_SHORT).show();
                }
                // This dismiss after the try covers the catch path; dismissing a dialog that is
                // already dismissed has no effect.
                pdialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pdialog.dismiss();
                // The toast shows the VolleyError's toString, for example a timeout once the retry
                // policy below gives up.
                Toast.makeText(TodayRateActivity.this, "" + volleyError, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Volley sends this map as the POST form body, and mobile is always empty here.
                params.put("mobile", "");
                return params;
            }
        };
        // All calls share one request queue.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        // Each attempt waits up to 10000 ms, and Volley's default retry count and backoff
        // multiplier apply between attempts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    private void GET_RATE_LIST() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<ModelRate> rateCall = aPiInterface.GET_MODELRATE("");
        rateCall.enqueue(new Callback<ModelRate>() {
            @Override
            public void onResponse(Call<ModelRate> call, retrofit2.Response<ModelRate> response) {
                // body() is null when the HTTP status is not successful or no body was converted,
                // and that case is reported as a network issue. The spinner is dismissed first so
                // that it closes on either path.
                ModelRate rateModel = response.body();
                pdialog.dismiss();
                if (rateModel == null) {
                    Toast.makeText(TodayRateActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The response's list replaces the activity's list. An empty list still gets an
                // adapter after the alert, so the RecyclerView shows zero rows behind the "No
                // Record Found" alert.
                myList = rateModel.item;
                if (myList.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TodayRateActivity.this);
                    builder.setTitle("No Record Found");
                    builder.setMessage("");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }
                // A new adapter is attached on every successful response, rather than updating an
                // existing one through setFilter.
                reAdapter = new AdapterRate(myList, TodayRateActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ModelRate> call, Throwable t) {
                // Transport failures, such as no connection or a timeout, land here instead of in
                // onResponse.
                Toast.makeText(TodayRateActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });

    }
    @Override
    public boolean onSupportNavigateUp() {

        // When this screen was opened from a notification, Up starts MainActivity with CLEAR_TOP,
        // passing exit=true and an empty activity extra. CLEAR_TOP means a MainActivity already in
        // the task is brought forward and the activities above it are closed. This screen then
        // finishes. Otherwise Up behaves like Back.
        if (activity.equals("notification")) {
            Intent intent = new Intent(TodayRateActivity.this, MainActivity.class);
            intent.putExtra("activity", "");
            intent.putExtra("exit", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            super.onBackPressed();

        }else {
            onBackPressed();
        }
        // Returning true tells the framework that the Up action was handled.
        return true;
    }

}

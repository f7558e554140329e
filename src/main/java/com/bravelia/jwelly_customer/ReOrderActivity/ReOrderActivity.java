/*
 * Shows the customer's reorder list and a cart-count badge in the toolbar, with both fetched from
 * a server through Volley. Values saved in the "MyPref" shared preferences pick the endpoint and
 * the posted fields. An ECAT_TYPE of "2" builds URLs from the stored ip, and any other value uses
 * fixed WebServices addresses. On every resume, if a network is up, a counter request and a list
 * request are queued. The list response refills the list shared with the adapter, while the
 * counter response stores the count and updates the badge.
 */
package com.bravelia.jwelly_customer.ReOrderActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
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
import com.bravelia.jwelly_customer.CartItemActivity.CartitemActivity;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReOrderActivity extends AppCompatActivity {
    /**
     * Used only to write the server's cart count back into the same preferences.
     */
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    /**
     * Read once in onCreate; both request methods read ECAT_TYPE from preferences again instead of
     * using this field.
     */
    String URL_ip, ECAT_TYPE, mobilenew, branchid;
    /**
     * Replaced by each ItemAPI call, and the error listeners of both requests dismiss whichever
     * dialog was created last.
     */
    ProgressDialog pdialog;
    private APiInterface aPiInterface;
    AdapterReorder adapter;
    RecyclerView recyclerView;
    /**
     * The adapter holds this same instance, so it must be changed in place and then followed by
     * notifyDataSetChanged, not reassigned.
     */
    ArrayList<ModelReorder> list;
    JSONArray jsonArray;
    JSONObject jsonObject;
    /**
     * Stays null until onCreateOptionsMenu runs, and setupBadge does nothing while it is null.
     */
    TextView textCartItemCount;
    /**
     * Last cart count parsed from the counter response.
     */
    int mCartItemCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_order);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // Missing keys come back as empty strings, so with no saved ECAT_TYPE the WebServices URLs
        // are used and only the basic fields are posted.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        mobilenew = pref.getString("mobile", "");
        pref.getString("loginid", "");
        ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        URL_ip = pref.getString("ip", "");
        branchid = pref.getString("branchid", "");
        // Created before the adapter so that the adapter wraps this exact list.
        list = new ArrayList<>();
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(ReOrderActivity.this);
            recyclerView = findViewById(R.id.list);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            adapter = new AdapterReorder(this, list);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } catch (Exception e) {
            // A setup failure is reported as a toast and the activity stays open without a working
            // list.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        // Runs on first start and on every return to this screen, so the count and the list are
        // fetched again each time.
        super.onResume();
        checkConnection();
    }
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null with no network, and a connection still being set up
        // also counts as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public void checkConnection() {
        if (isOnline()) {
            // Both calls only queue asynchronous requests, so their responses may come back in
            // either order.
            CounterAPI();
            ItemAPI();
        } else {
            Toast.makeText(this, "You are not connected to Internet", Toast.LENGTH_SHORT).show();
        }
    }
    private void ItemAPI() {
        // A new cancelable dialog is made per call, so the back key can hide it while the request
        // keeps running.
        pdialog = new ProgressDialog(ReOrderActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        String URL;
        // Type "2" targets a script on the stored ip; any other type, including an empty one, uses
        // the fixed address.
        if (ECAT_TYPE.equals("2")) {
            URL = "http://" + URL_ip + "/jwelly_customer/get_reorder.php";
        } else {
            URL = WebServices.GET_REORDER;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // A response without "reorderlist" throws here and goes to the catch
                            // path that shows "Unable to load records".
                            jsonArray = object.getJSONArray("reorderlist");
                            int totalitems = jsonArray.length();
                            // With zero items the list is cleared, a toast is shown and the dialog
                            // closed; the loop then does nothing and the notify after the try
                            // shows an empty screen.
                            if (totalitems == 0) {
                                list.clear();
                                Toast.makeText(ReOrderActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            } else {
                                // Clearing before appending keeps a second load, after a resume or
                                // a refresh, from duplicating rows.
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // getString throws on any missing key, leaving earlier rows in the
                            // list: if the third object lacks "stamp", two rows are added and then
                            // the catch runs.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ModelReorder item = new ModelReorder();
                                jsonObject = jsonArray.getJSONObject(i);
                                item.setRlid(jsonObject.getString("rlid"));
                                item.setItemname(jsonObject.getString("idesc"));
                                item.setStamp(jsonObject.getString("stamp"));
                                item.setQuality(jsonObject.getString("quality"));
                                item.setRemarks(jsonObject.getString("remarks"));
                                item.setWtf(jsonObject.getString("wtf"));
                                item.setWtt(jsonObject.getString("wtt"));
                                item.setStkpc(jsonObject.getString("stkpc"));
                                item.setMinpc(jsonObject.getString("minpc"));
                                item.setShpc(jsonObject.getString("shpc"));
                                item.setMycartqty(jsonObject.getString("mycartqty"));
                                item.setItem_qty(jsonObject.getString("item_qty"));
                                list.add(item);
                                // Dismissed inside the loop, so the dialog closes once the first
                                // row has been added.
                                pdialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pdialog.dismiss();
                            Toast.makeText(ReOrderActivity.this, "Unable to load records", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both success and a parse failure, so the RecyclerView always
                        // matches what the list now holds.
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReOrderActivity.this);
                        // The alert shows Volley's error message as its text.
                        builder.setMessage(error.getMessage()).setCancelable(true);
                        AlertDialog alert = builder.create();
                        alert.setTitle("Error!!!");
                        alert.show();
                        pdialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                params.put("apptype", ECAT_TYPE);

                // Type "1" also sends the stored ip, user name, password, database name and
                // ftppath, type "2" sends only ftppath, and other types send none of them.
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", pswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2"))
                {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                params.put("mobile", mobilenew);
                params.put("branchid", branchid);
                return params;
            }
        };
        // Uses the shared queue held by the CustomVolleyRequest singleton.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        // A 10 s first timeout and one retry with multiplier 1: Volley adds 10000 × 1 to the
        // timeout, so the retry waits 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1f));
        requestQueue.add(stringRequest);
    }
    private void CounterAPI() {
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        String COUNTER_URL;
        if (ECAT_TYPE.equals("2")) {
            COUNTER_URL = "http://" + URL_ip + "/jwelly_customer/counter.php";
        } else {
            COUNTER_URL = WebServices.CART_COUNTER;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, COUNTER_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // The count arrives as a string, such as "5", and is parsed into
                            // mCartItemCount.
                            String counter = object.getString("counter");
                            mCartItemCount = Integer.parseInt(counter);
                            // Saved under "counter" with apply, which writes in the background.
                            editor.putInt("counter", mCartItemCount);
                            editor.apply();
                            // If the menu is not yet inflated the badge is skipped, but the count
                            // stays in mCartItemCount.
                            setupBadge();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReOrderActivity.this);
                        builder.setMessage(error.getMessage()).setCancelable(true);
                        AlertDialog alert = builder.create();
                        alert.setTitle("Error!!!");
                        alert.show();
                        // The counter request has no dialog of its own, so this closes the list
                        // request's loading dialog.
                        pdialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                // Beyond the list request's fields, this also sends userid, activity "reorder" and
                // rlid "0".
                String userid = pref.getString("userid", "");
                params.put("userid", userid);
                params.put("apptype", ECAT_TYPE);
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", pswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2"))
                {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                params.put("mobile", mobilenew);
                params.put("activity", "reorder");
                params.put("rlid", "0");
                params.put("branchid", branchid);
                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1f));
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cart_item, menu);
        // The cart item uses a custom action view, whose clicks do not reach onOptionsItemSelected
        // by themselves.
        final MenuItem menuItem = menu.findItem(R.id.action_cart);
        menu.findItem(R.id.action_refresh_main);
        View actionView = MenuItemCompat.getActionView(menuItem);
        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);
        // The click forwards to onOptionsItemSelected, then opens the cart with activity "reorder"
        // and rlid "0", the same values the counter request posts.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
                Intent i = new Intent(ReOrderActivity.this, CartitemActivity.class);
                i.putExtra("activity","reorder");
                i.putExtra("rlid","0");
                startActivity(i);
            }
        });
        return true;
    }

    /**
     * A count of 0 hides the badge; a positive count is shown capped at 99, so 7 shows "7" and 150
     * shows "99". The visibility checks avoid setting a state the view already has.
     */
    private void setupBadge() {
        if (textCartItemCount != null) {
            if (mCartItemCount == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {

                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                textCartItemCount.setText(String.valueOf(Math.min(mCartItemCount, 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {

                    textCartItemCount.setVisibility(View.VISIBLE);

                }
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Refresh empties the screen at once by clearing the list and notifying, then fetches the
        // list again; the cart count is not reloaded here.
        if (id == R.id.action_refresh_main) {
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            list.clear();
            adapter.notifyDataSetChanged();
            ItemAPI();
            return true;
        }
        // Consumed without action because the click listener on the action view opens the cart.
        if (id == R.id.action_cart) {
            return true;
        }
        // Any other item, such as the toolbar's home button, is left to the default handling.
        return super.onOptionsItemSelected(item);
    }

}

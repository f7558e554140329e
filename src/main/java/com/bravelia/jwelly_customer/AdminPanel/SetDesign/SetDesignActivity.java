/*
 * Loads the set-design rows for the stored mobile number from a server, shows them through
 * AdpaterSetDesign, and sends the edited rows back on save. ItemAPI posts connection settings
 * taken from the "MyPref" preferences, refills the shared row list from the JSON reply, and hands
 * the selection count to the adapter through the "checktotal" preference. A save runs through
 * AlertView, then the adapter's get_item, then Save_SetDesign, which on success builds a new
 * adapter over the same list and calls ItemAPI again to reload. Both requests go through one
 * lazily created Volley queue, which onDestroy stops.
 */
package com.bravelia.jwelly_customer.AdminPanel.SetDesign;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetDesignActivity extends AppCompatActivity implements AdpaterSetDesign.customButtonListener {
    RecyclerView recyclerView;
    AdpaterSetDesign adapter;
    Button btn_clear;
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    /**
     * The single row list shared with every adapter this activity creates; each response clears
     * and refills it in place.
     */
    ArrayList<ModelSetDesign> list;
    ProgressDialog pdialog;
    JSONArray jsonArray;
    JSONObject jsonObject;
    String mobilenew;
    Button btn_save;
    List<String> p_list;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_design);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Set Item Details");
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        // With the default "0" the window gets FLAG_SECURE, which blocks screenshots and screen
        // recording of this screen; any other stored value leaves them allowed.
        if (pref.getString("screenshot", "0").equals("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        mobilenew = pref.getString("mobile", "");
        pref.getString("loginid", "");
        list = new ArrayList<>();
        // A setup error is shown as a toast instead of stopping the activity, and the load below
        // still runs.
        try {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView = (RecyclerView) findViewById(R.id.list);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            recyclerView.setHasFixedSize(true);
            adapter = new AdpaterSetDesign(this, list);
            adapter.setCustomButtonListner(SetDesignActivity.this);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

        } catch (Exception e) {
            Toast.makeText(SetDesignActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // The first load starts at once; its progress dialog is also the one AlertView dismisses
        // later.
        ItemAPI();

        btn_clear = (Button) findViewById(R.id.btn_clear);

        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertView();
            }
        });
    }

    /**
     * Shows a cancelable progress dialog, picks the endpoint by app type and queues the POST; each
     * branch of the reply handling dismisses the dialog.
     */
    private void ItemAPI() {
        pdialog = new ProgressDialog(SetDesignActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String url;
        String Apptype = pref.getString("ECAT_TYPE", null);
        // Type "2" builds a plain http URL from the stored server address; every other type uses
        // the fixed address from WebServices.
        if (Apptype.equals("2")) {
            String serverip = pref.getString("ip", null);

            url = "http://" + serverip + "/jwelly_customer/get_setdesign.php";
        } else {
            url = WebServices.GET_SET_DESIGN;

        }

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject j = new JSONObject(response);
                            // The reply must be an object whose "data" array holds one object per
                            // row with sdid, itemname, caption, srno, checktotal and selected
                            // keys; a missing key throws JSONException and lands in the catch.
                            jsonArray = j.getJSONArray("data");
                            // On an empty array only a toast is shown and the current rows stay in
                            // place; otherwise the list is cleared before it is refilled.
                            if (jsonArray.length() == 0) {
                                Toast.makeText(SetDesignActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            } else {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ModelSetDesign field = new ModelSetDesign();
                                jsonObject = jsonArray.getJSONObject(i);
                                field.setSdid(jsonObject.getString("sdid"));
                                field.setItemname(jsonObject.getString("itemname"));
                                field.setCaption(jsonObject.getString("caption"));
                                // The server's "srno" becomes the editable position.
                                field.setPosition(jsonObject.getString("srno"));
                                field.setChecktotal(jsonObject.getInt("checktotal"));
                                // "selected" fills both forms: "1" sets the boolean to true,
                                // anything else sets it to false, and the raw string is kept as
                                // the check flag.
                                if (jsonObject.getString("selected").equals("1")) {
                                    field.setSelected(true);

                                } else {
                                    field.setSelected(false);

                                }

                                field.setCheck(jsonObject.getString("selected"));
                                // Each row overwrites the stored count, so the last row's
                                // checktotal is the one that remains. For rows reporting 2, 2 and
                                // 3, the stored value ends up as 3.
                                int value = jsonObject.getInt("checktotal");
                                editor.putInt("checktotal", value);
                                editor.apply();
                                list.add(field);
                                pdialog.dismiss();
                            }
                            // apply updates the in-memory preferences at once, so this read sees
                            // the value just written before it reaches disk, and the adapter's
                            // limit check starts from it.
                            adapter.checktotal = pref.getInt("checktotal", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure empties the list so that no partly filled rows are
                            // shown.
                            list.clear();
                            Toast.makeText(SetDesignActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            pdialog.dismiss();
                        }
                        // Refreshes the list after both the success path and the parse-failure
                        // path.
                        adapter.notifyDataSetChanged();

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error shows Volley's message in a dialog.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SetDesignActivity.this);
                        alertDialogBuilder.setMessage(error.getMessage())
                                .setCancelable(true);
                        AlertDialog alert = alertDialogBuilder.create();
                        alert.setTitle("Error!!!");
                        alert.show();
                        pdialog.dismiss();
                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                String Apptype = pref.getString("ECAT_TYPE", null);

                params.put("apptype", Apptype);
                if (Apptype.equals("1")) {
                    String serverip = pref.getString("ip", null);
                    String dbname = pref.getString("db", null);
                    String usernameip = pref.getString("ipusername", null);
                    String password = pref.getString("pswd", null);
                    String ftppath = pref.getString("ftppath", null);
                    params.put("ip", serverip);
                    params.put("ipusername", usernameip);
                    params.put("password", password);
                    params.put("dbname", dbname);
                    params.put("ftppath", ftppath);
                } else if (Apptype.equals("2")) {
                    String ftppath = pref.getString("ftppath", null);

                    params.put("ftppath", ftppath);
                }
                params.put("mobile", mobilenew);
                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        // Ten-second timeout, with Volley's default retry count and backoff multiplier.
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onButtonClickListner(ArrayList<String> arr, String pos) {
    }

    /**
     * Creates the queue on first use from the application context and reuses it for later
     * requests.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are not processed after the
        // activity goes away; clearing the field lets getRequestQueue build a new queue if one is
        // needed again.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Asks for confirmation before saving; only the Yes button collects the rows and sends them.
     */
    private void AlertView() {
        AlertDialog.Builder alert = new AlertDialog.Builder(SetDesignActivity.this);
        alert.setTitle("Do you want Update");
        alert.setMessage("");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                p_list = new ArrayList<String>();
                // Reads the rows from the adapter currently attached, which after a save is the
                // newly built one.
                p_list = ((AdpaterSetDesign) recyclerView.getAdapter()).get_item();


                // get_item returns six entries per row, so this list is empty only when no rows
                // are loaded.
                if (p_list.size() == 0) {
                    Toast.makeText(SetDesignActivity.this, "Please Update Item", Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
                } else {
                    // The rows travel as ArrayList.toString output, comma-and-space separated
                    // inside brackets; for one row this gives "[Ring, Gold, 2, 1, , :]".
                    Save_SetDesign(p_list.toString());
                }
            }
        });

        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Posts the flattened rows under "designparam" to the insert endpoint, which is chosen by app
     * type in the same way as in ItemAPI.
     */
    private void Save_SetDesign(final String designparam) {
        String url;
        String Apptype = pref.getString("ECAT_TYPE", null);
        if (Apptype.equals("2")) {
            String serverip = pref.getString("ip", null);

            url = "http://" + serverip + "/jwelly_customer/insert_set_design.php";
        } else {
            url = WebServices.INSERT_SET_DESIGN;

        }

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("success");
                            // Only a "success" value of "1" counts as saved; any other value asks
                            // the user to save again.
                            if (status.equals("1")) {

                                Toast.makeText(SetDesignActivity.this, "Successfully updated", Toast.LENGTH_SHORT).show();
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SetDesignActivity.this);
                                recyclerView = (RecyclerView) findViewById(R.id.list);
                                recyclerView.setLayoutManager(layoutManager);
                                // The divider is added only when none is present, so repeated
                                // saves do not stack extra dividers.
                                if (recyclerView.getItemDecorationCount() == 0) {
                                    recyclerView.addItemDecoration(new DividerItemDecoration(SetDesignActivity.this, DividerItemDecoration.VERTICAL));
                                }
                                recyclerView.setHasFixedSize(true);
                                // The new adapter rereads the "checktotal" preference and takes
                                // over the static row list; the list is then cleared, and ItemAPI
                                // refills it from the server.
                                adapter = new AdpaterSetDesign(SetDesignActivity.this, list);
                                adapter.setCustomButtonListner(SetDesignActivity.this);
                                recyclerView.setAdapter(adapter);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                list.clear();
                                adapter.notifyDataSetChanged();
                                ItemAPI();
                            } else {
                                Toast.makeText(SetDesignActivity.this, "please Saved again", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(SetDesignActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        // Runs after success, failure and parse errors alike, so the list view
                        // matches the current rows.
                        adapter.notifyDataSetChanged();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(SetDesignActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        ) {

            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                // Only apptype, the type "1" connection fields and designparam are sent; no mobile
                // number is sent, and type "2" adds no ftppath.
                HashMap<String, String> params = new HashMap<>();
                String Apptype = pref.getString("ECAT_TYPE", null);

                params.put("apptype", Apptype);
                if (Apptype.equals("1")) {
                    String serverip = pref.getString("ip", null);
                    String dbname = pref.getString("db", null);
                    String usernameip = pref.getString("ipusername", null);
                    String password = pref.getString("pswd", null);
                    String ftppath = pref.getString("ftppath", null);
                    params.put("ip", serverip);
                    params.put("ipusername", usernameip);
                    params.put("password", password);
                    params.put("dbname", dbname);
                    params.put("ftppath", ftppath);
                }

                params.put("designparam", designparam);


                return params;
            }

        };

        RequestQueue requestQueue =
                getRequestQueue();
        // Uses the same ten-second timeout and Volley default retries as the load request.
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }
}

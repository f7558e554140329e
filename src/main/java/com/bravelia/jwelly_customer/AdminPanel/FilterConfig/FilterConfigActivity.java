/*
 * Loads the item filter configuration from a server, lets the user edit captions, positions and
 * checked flags in a RecyclerView, and posts the edited rows back. onCreate builds the list view
 * and the adapter around one ArrayList, then ItemAPI fetches rows with Volley and fills that list
 * in place. Saving goes through AlertView, which asks for confirmation, flattens the adapter's
 * rows with get_item and hands the text to Save_FilterConfig. After a successful save, and on the
 * refresh menu item, the adapter is rebuilt on the same list, the list is cleared, and ItemAPI
 * reloads it. The ECAT_TYPE preference picks the endpoint and the extra connection fields sent
 * with each request.
 */
package com.bravelia.jwelly_customer.AdminPanel.FilterConfig;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterConfigActivity extends AppCompatActivity implements AdapterFilterConfig.customButtonListener {
    AdapterFilterConfig adapter;
    Button btn_clear, btn_save;
    FloatingActionButton fab;
    String firmname, mobilenew, name, to_email, display;
    JSONArray jsonArray;
    JSONObject jsonObject;
    /**
     * Backing rows shared with every adapter instance this screen creates; the list is cleared and
     * refilled rather than replaced.
     */
    ArrayList<ModelFilterConfig> list;
    /**
     * Loading dialog from the most recent ItemAPI call; AlertView also dismisses it when there is
     * nothing to save.
     */
    ProgressDialog pdialog;
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    RecyclerView recyclerView;
    List<String> p_list;
    private JSONArray result;
    /**
     * Created lazily by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_config);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Set Item Filter".trim());

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        // A missing or "0" screenshot preference sets FLAG_SECURE, which blocks screenshots of
        // this window.
        if(pref.getString("screenshot","0").equals("0"))
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        // The mobile number is read once here and sent with every load request.
        mobilenew = pref.getString("mobile", null);
        pref.getString("loginid", null);

        list = new ArrayList<ModelFilterConfig>();
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(FilterConfigActivity.this);
            recyclerView = (RecyclerView) findViewById(R.id.list);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            recyclerView.setHasFixedSize(true);
            // The adapter gets the list by reference, so rows that ItemAPI adds later appear after
            // notifyDataSetChanged.
            adapter = new AdapterFilterConfig(FilterConfigActivity.this, list);
            adapter.setCustomButtonListner(FilterConfigActivity.this);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } catch (Exception e) {
            Toast.makeText(FilterConfigActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // The request is queued asynchronously; Volley delivers the response later on the main
        // thread, after onCreate has finished wiring the buttons below.
        ItemAPI();


        btn_clear = (Button) findViewById(R.id.btn_clear);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertView();
            }
        });


    }


    /**
     * Shows a cancelable loading dialog, then posts to the filter endpoint and turns the reply's
     * "data" array into ModelFilterConfig rows. ECAT_TYPE "2" sends the request to
     * get_filterconfig.php under /jwelly_customer on the host stored under "ip"; any other value
     * uses WebServices.GET_SET_FILTER.
     */
    private void ItemAPI() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String url;
        String ecat_type = pref.getString("ECAT_TYPE", null);
        if(ecat_type.equals("2")){
            url="http://" + pref.getString("ip", null) + "/jwelly_customer/get_filterconfig.php";

        }else{
            url = WebServices.GET_SET_FILTER;
        }
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject mainObject = new JSONObject(response);

                    jsonArray = mainObject.getJSONArray("data");
                    // An empty array keeps the current rows and only shows a toast; a non-empty
                    // one clears them first, so the reload does not append duplicates.
                    if (jsonArray.length() == 0) {
                        Toast.makeText(FilterConfigActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                 pdialog.dismiss();
                    } else {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // Each JSON object must carry sfid, itemname, caption, srno, checktotal and
                    // checked. A missing key throws JSONException, which ends the loop but keeps
                    // the rows already added.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ModelFilterConfig field = new ModelFilterConfig();

                        jsonObject = jsonArray.getJSONObject(i);
                      field.setSfid(jsonObject.getString("sfid"));
                        field.setItemname(jsonObject.getString("itemname"));
                        field.setCaption(jsonObject.getString("caption"));
                        field.setPosition(jsonObject.getString("srno"));
                        field.setChecktotal(jsonObject.getInt("checktotal"));
                        // The server's checked string drives both fields: "1" ticks the box, and
                        // anything else leaves it clear. The raw string is stored as is for
                        // get_item.
                        if (jsonObject.getString("checked").equals("1")) {
                            field.setSelected(true);

                        } else {

                            field.setSelected(false);

                        }
                        field.setChecked(jsonObject.getString("checked"));
                        list.add(field);
                        // Dismissing inside the loop closes the dialog as soon as the first row is
                        // added; later calls on the already dismissed dialog have no effect.
                        pdialog.dismiss();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    pdialog.dismiss();
                }

                // Runs after both success and a JSON failure, so the view matches whatever rows
                // made it into the list.
                adapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network, timeout and HTTP errors show Volley's error message in a cancelable
                // dialog and close the loading dialog.
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(FilterConfigActivity.this);
                dlgAlert.setMessage(error.getMessage());
                dlgAlert.setCancelable(true);

                AlertDialog alert = dlgAlert.create();
                alert.setTitle("Error!!!");
                alert.show();
                pdialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Form fields are apptype in every case, the full database connection set for type
                // "1", only ftppath for type "2", and the stored mobile number for every type.
                Map<String, String> params = new HashMap<String, String>();

                String ecat_type = pref.getString("ECAT_TYPE", null);
                params.put("apptype", ecat_type);


                if (ecat_type.equals("1")) {

                    String ip = pref.getString("ip", null);
                    String db=pref.getString("db",null);
                    String ipusername = pref.getString("ipusername", null);
                    String ftppath = pref.getString("ftppath", null);
                    String password=pref.getString("pswd",null);
                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", password);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);

                }else if (ecat_type.equals("2")) {

                    String ftppath = pref.getString("ftppath", null);
                    params.put("ftppath", ftppath);
                }


                params.put("mobile", mobilenew);

                return params;
            }
        };


        RequestQueue requestQueue = getRequestQueue();
        // Sets a per-attempt timeout of 10000 ms, with Volley's default retry count and backoff
        // multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(sr);
    }


    /**
     * Creates one queue per activity on first use, so repeated loads and saves share it.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatch threads, so no further requests for this screen
        // are processed after it is destroyed.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Required by AdapterFilterConfig.customButtonListener; the body is empty.
     */
    @Override
    public void onButtonClickListner(ArrayList<String> position, String value) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cart_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Refresh builds a new adapter on the same list, clears the list and reloads it from the
        // server. The decoration count check keeps repeated refreshes from stacking extra
        // dividers.
        if (id == R.id.action_refresh_main) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(FilterConfigActivity.this);
            recyclerView = (RecyclerView) findViewById(R.id.list);
            recyclerView.setLayoutManager(layoutManager);
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            }
            recyclerView.setHasFixedSize(true);
            adapter = new AdapterFilterConfig(FilterConfigActivity.this, list);
            adapter.setCustomButtonListner(FilterConfigActivity.this);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            list.clear();

            adapter.notifyDataSetChanged();

            ItemAPI();


            return true;
        } else if (id == R.id.action_cart) {

            return true;


        }


        return super.onOptionsItemSelected(item);
    }
    /**
     * Confirmation step before saving. Yes reads rows from whichever adapter is attached at that
     * moment, because refresh and save replace the adapter object.
     */
    private void AlertView() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(FilterConfigActivity.this);

        alertDialog.setTitle("Do you want Update");
        alertDialog.setMessage("");

        alertDialog.setPositiveButton("Yes",

                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        p_list = new ArrayList<>();
                        p_list = ((AdapterFilterConfig) recyclerView.getAdapter()).get_item();



                        // get_item is empty only when no rows are loaded; pdialog here is the
                        // dialog left over from the last load.
                        if (p_list.size() == 0) {
                            Toast.makeText(FilterConfigActivity.this, "Please Update Item", Toast.LENGTH_SHORT).show();
                            pdialog.dismiss();
                        } else {
                            // ArrayList.toString joins entries as "[a, b, ...]", so one row Ring,
                            // Rings, 2, 1 becomes "[Ring, Rings, 2, 1, , :]".
                            Save_FilterConfig(p_list.toString());

                        }

                    }

                });

        // on pressing cancel button
        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // Showing Alert Message
        alertDialog.show();


    }
    /**
     * Posts the flattened rows as designparam to the insert endpoint, which ECAT_TYPE picks in the
     * same way as the load URL. A reply with success "1" triggers the same rebuild and reload as
     * the refresh menu item, so the screen shows what the server now stores. Any other value only
     * shows a toast and keeps the local edits.
     */
    private void Save_FilterConfig(final String designparam) {
String INSERT_FILTER_CONFIG_URL;
        String ecat_type = pref.getString("ECAT_TYPE", null);
        if(ecat_type.equals("2")){
            INSERT_FILTER_CONFIG_URL="http://"+ pref.getString("ip", null)+"/jwelly_customer/insert_filterconfig.php";
        }else {
            INSERT_FILTER_CONFIG_URL = WebServices.INSERT_FILTER_CONFIG;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, INSERT_FILTER_CONFIG_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            if (success.equals("1")) {

                                Toast.makeText(FilterConfigActivity.this, "Successfully updated", Toast.LENGTH_SHORT).show();
                                LinearLayoutManager layoutManager = new LinearLayoutManager(FilterConfigActivity.this);
                                recyclerView = (RecyclerView) findViewById(R.id.list);
                                recyclerView.setLayoutManager(layoutManager);
                                if (recyclerView.getItemDecorationCount() == 0) {
                                    recyclerView.addItemDecoration(new DividerItemDecoration(FilterConfigActivity.this, LinearLayoutManager.VERTICAL));
                                }
                                recyclerView.setHasFixedSize(true);
                                adapter = new AdapterFilterConfig(FilterConfigActivity.this, list);
                                adapter.setCustomButtonListner(FilterConfigActivity.this);
                                recyclerView.setAdapter(adapter);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());

                                list.clear();

                                adapter.notifyDataSetChanged();

                                ItemAPI();

                            } else {

                                Toast.makeText(FilterConfigActivity.this, "please Saved again", Toast.LENGTH_SHORT).show();


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(FilterConfigActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        // Runs after either branch; after a reload is started it redraws the
                        // cleared list until ItemAPI's reply arrives.
                        adapter.notifyDataSetChanged();


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(FilterConfigActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }) {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                // Fields are apptype, the database connection set for type "1" only, and
                // designparam; this request carries no mobile number.
                HashMap<String, String> hashMap = new HashMap<String, String>();

                String ecat_type = pref.getString("ECAT_TYPE", null);
                hashMap.put("apptype", ecat_type);


                if (ecat_type.equals("1")) {

                    String ip = pref.getString("ip", null);
                    String db=pref.getString("db",null);
                    String ipusername = pref.getString("ipusername", null);
                    String ftppath = pref.getString("ftppath", null);
                    String password=pref.getString("pswd",null);
                    hashMap.put("ip", ip);
                    hashMap.put("ipusername", ipusername);
                    hashMap.put("password", password);
                    hashMap.put("dbname", db);
                    hashMap.put("ftppath", ftppath);

                }


                hashMap.put("designparam", designparam);
                return hashMap;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        // Uses the same timeout and retry settings as the load request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);


    }

}

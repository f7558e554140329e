/*
 * Shows an editable list of studd rows (fieldname, caption, srno, width) fetched from a server,
 * and posts the edited rows back. onCreate builds the RecyclerView around one shared ArrayList and
 * calls ItemAPI, which fills that list from the response's JSON data array. Edits typed into rows
 * go straight into the ModelStudd objects through StuddAdapter's text watchers. The Save button
 * asks for confirmation, flattens the rows with get_item and sends them through Save_Studd, and a
 * successful save clears the list and calls ItemAPI again. Both requests pick their URL and extra
 * parameters from the ECAT_TYPE preference and share one lazily created Volley queue.
 */
package com.bravelia.jwelly_customer.AdminPanel.SetStudd;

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
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the button listener on every StuddAdapter this activity creates.
 */
public class SetStudd extends AppCompatActivity implements StuddAdapter.customButtonListener {

    private JSONArray result;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    StuddAdapter adapter;
    /**
     * Single backing list, shared by reference with every StuddAdapter created here, so clearing
     * or filling it changes what the adapter shows once it is notified.
     */
    ArrayList<ModelStudd> list;
    RecyclerView recyclerView;

    ProgressDialog pdialog;
    String mobilenew;

    /**
     * Hold the last parsed row object and data array; both are overwritten on each ItemAPI
     * response.
     */
    JSONObject jsonObject;
    JSONArray jsonArray;

    Button btn_clear, btn_save;

    List<String> p_list;

    /**
     * Created on first use by getRequestQueue and released in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_studd);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Set Studd");

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        // Blocks screenshots and screen capture unless the stored screenshot flag is something
        // other than "0"; an unset flag defaults to "0" and so also gets the secure flag.
        if (pref.getString("screenshot","0").equals("0"))
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        mobilenew=pref.getString("mobile",null);
        pref.getString("loginid",null);

        list=new ArrayList<ModelStudd>();

        try {

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView = (RecyclerView) findViewById(R.id.list);
            recyclerView.setLayoutManager(layoutManager);
            RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setHasFixedSize(true);
            // The adapter keeps the list reference rather than a copy, which is what lets ItemAPI
            // fill list and then only notify the adapter.
            adapter = new StuddAdapter(this,list);
            adapter.setCustomButtonListner(SetStudd.this);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

        }catch (Exception e){
            Toast.makeText(SetStudd.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Runs after the adapter exists, because the response handler calls
        // adapter.notifyDataSetChanged.
        ItemAPI();

        btn_clear =(Button)findViewById(R.id.btn_clear);

        btn_save =(Button)findViewById(R.id.btn_save);
        // Saving always goes through the confirmation dialog in AlertView first.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertView();
            }
        });
    }

    /**
     * Fetches the rows with a POST and rebuilds list from the response's data array. ECAT_TYPE "2"
     * targets a server at the stored ip address, and any other value targets the fixed
     * WebServices.GET_STUDD address. The progress dialog is cancelable, so the user can close it
     * while the request is still running.
     */
    private void ItemAPI() {

        pdialog = new ProgressDialog(SetStudd.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String type= pref.getString("ECAT_TYPE", null);
        String url;
        if (type.equals("2"))
        {
            String ip_get = pref.getString("ip",null);
            url = "http://"+ip_get+"/jwelly_customer/get_studd.php";
        }
        else
        {
            url = WebServices.GET_STUDD;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonRootObject = new JSONObject(response);
                            jsonArray = jsonRootObject.getJSONArray("data");
                            // An empty data array leaves the previous rows in place, because list
                            // is cleared only when new rows have arrived.
                            if (jsonArray.length()==0)
                            {
                                Toast.makeText(SetStudd.this, "No Record Found", Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                            else {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }

                            // Each element must carry fieldname, caption, srno and width. A
                            // missing key makes getString throw JSONException, which ends the loop
                            // and keeps the rows added so far.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ModelStudd objItem = new ModelStudd();

                                String str_fieldname,str_caption,str_srno,str_width;

                                jsonObject = jsonArray.getJSONObject(i);

                                str_fieldname=jsonObject.getString("fieldname");
                                objItem.setFieldname(str_fieldname);

                                str_caption=jsonObject.getString("caption");
                                objItem.setCaption(str_caption);

                                str_srno=jsonObject.getString("srno");
                                objItem.setSrno(str_srno);

                                str_width=jsonObject.getString("width");
                                objItem.setWidth(str_width);

                                list.add(objItem);

                                // The dialog closes once the first row is parsed; later dismiss
                                // calls on the closed dialog change nothing.
                                pdialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pdialog.dismiss();
                        }
                        // Runs after both a normal parse and a parse failure, so the view matches
                        // whatever list holds at that point.
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors show the Volley message in a dialog instead of
                        // a toast, and the progress dialog is closed.
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(SetStudd.this);
                        builder1.setMessage(error.getMessage())
                                .setCancelable(true);

                        AlertDialog alert11 = builder1.create();
                        alert11.setTitle("Error!!!");
                        alert11.show();
                        pdialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                String type = pref.getString("ECAT_TYPE", null);
                Map<String, String> params = new HashMap<>();

                params.put("apptype", type);
                if (type.equals("1")) {
                    String ip = pref.getString("ip", null);
                    String db = pref.getString("db", null);
                    String username = pref.getString("ipusername", null);
                    String pswd = pref.getString("pswd", null);
                    String ftppath = pref.getString("ftppath", null);

                    params.put("ip", ip);
                    params.put("ipusername", username);
                    params.put("password", pswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);


                }

                params.put("mobile", mobilenew);

                return params;

            }
        };

        RequestQueue requestQueue = getRequestQueue();
        // Sets a 10000 ms initial timeout and one retry. Volley adds the timeout times the 1.0
        // multiplier before retrying, so the retry waits up to 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cart_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Refresh rebuilds the list view from scratch and reloads the rows from the server.
        if (id == R.id.action_refresh_main)
        {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SetStudd.this);
            recyclerView = (RecyclerView) findViewById(R.id.list);
            recyclerView.setLayoutManager(layoutManager);
            RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(SetStudd.this, DividerItemDecoration.VERTICAL);
            // Existing decorations are removed first so only one divider stays; without this, each
            // refresh would stack another DividerItemDecoration.
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setHasFixedSize(true);
            // Creates a fresh adapter over the same list. Clearing and notifying before the fetch
            // empties the screen until the new rows arrive.
            adapter = new StuddAdapter(SetStudd.this, list);
            adapter.setCustomButtonListner(SetStudd.this);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            list.clear();
            adapter.notifyDataSetChanged();

            SetStudd.this.ItemAPI();
            return true;
        }
        else if (id == R.id.action_cart)
        {


            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onButtonClickListner(ArrayList<String> pos, String s) {

    }

    /**
     * Asks for confirmation, then sends the current rows to Save_Studd.
     */
    private void AlertView() {
        AlertDialog.Builder builder = new AlertDialog.Builder
                (SetStudd.this);
        builder.setTitle("Do you want Update");
        builder.setMessage("");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                p_list = new ArrayList<String>();
                // Reads the adapter that is currently attached, which after a refresh or a save is
                // the newest one. Its rows already hold the typed edits, because the holders' text
                // watchers write into ModelStudd.
                p_list = ((StuddAdapter) recyclerView.getAdapter()).get_item();

                // Empty only when no row was flattened, for example when the list has no rows.
                if (p_list.size() == 0)
                {
                    Toast.makeText(SetStudd.this, "Please Update Item", Toast.LENGTH_SHORT).show();
                    SetStudd.this.pdialog.dismiss();
                }
                else {
                    // ArrayList.toString joins entries with ", " inside brackets. One row F, Cap,
                    // 1, 50 becomes "[F, Cap, 1, 50, , :]", and each further row adds its own six
                    // entries.
                    SetStudd.this.Save_Studd(p_list.toString());
                }
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Posts the flattened rows as studdparam, choosing the server the same way as ItemAPI. A
     * "success" value of "1" rebuilds the list view the same way as the refresh menu and reloads
     * from the server. Any other value shows a toast and keeps the current rows, and network
     * failures only show a toast.
     */
    private void Save_Studd(final String studdparam)
    {
        String type= pref.getString("ECAT_TYPE", null);
        String url;
        if (type.equals("2"))
        {
            String ip_get = pref.getString("ip",null);
            url = "http://"+ip_get+"/jwelly_customer/insert_studd.php";
        }
        else
        {
            url = WebServices.INSERT_STUDD;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonRootObject = new JSONObject(response);
                            String success = jsonRootObject.getString("success");

                            if (success.equals("1"))
                            {
                                Toast.makeText(SetStudd.this, "Successfully updated", Toast.LENGTH_SHORT).show();

                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SetStudd.this);
                                recyclerView = (RecyclerView) findViewById(R.id.list);
                                recyclerView.setLayoutManager(layoutManager);
                                RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(SetStudd.this, DividerItemDecoration.VERTICAL);
                                while (recyclerView.getItemDecorationCount() > 0) {
                                    recyclerView.removeItemDecorationAt(0);
                                }
                                recyclerView.addItemDecoration(itemDecoration);
                                recyclerView.setHasFixedSize(true);
                                adapter = new StuddAdapter(SetStudd.this, list);
                                adapter.setCustomButtonListner(SetStudd.this);
                                recyclerView.setAdapter(adapter);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                list.clear();
                                adapter.notifyDataSetChanged();

                                SetStudd.this.ItemAPI();

                            }
                            else
                            {
                                Toast.makeText(SetStudd.this, "please Saved again", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(SetStudd.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        // Runs after the reload has only been queued, so it redraws the list as it
                        // stands then, which is empty after a successful save.
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(SetStudd.this, error.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }) {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                String type = pref.getString("ECAT_TYPE", null);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("apptype", type);
                if (type.equals("1")) {
                    String ip = pref.getString("ip", null);
                    String db = pref.getString("db", null);
                    String username = pref.getString("ipusername", null);
                    String pswd = pref.getString("pswd", null);
                    String ftppath = pref.getString("ftppath", null);

                    params.put("ip", ip);
                    params.put("ipusername", username);
                    params.put("password", pswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                }
                params.put("studdparam", studdparam);
                return params;

            }
        };

        RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Built on the application context so the queue does not hold this activity; every request on
     * this screen goes through this one queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping halts the queue's dispatch threads. Nulling the field makes getRequestQueue
        // build a new queue if it is called afterwards.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}

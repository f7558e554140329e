/*
 * Shows a grid of brochure images fetched from the server, filtered by the customer category saved
 * in the "MyPref" preferences. onCreate reads the category, and checkConnection wires the grid to
 * an AdapterBrochures over the shared list, calling BrochuresAPI only when a network is up.
 * BrochuresAPI posts the category with Volley and parses the "item" array into ModelBrochures
 * entries in that same list. It also attaches a click handler that opens a tapped image in the
 * zoom screen. The request queue is created once and stopped when the activity is destroyed.
 */
package com.bravelia.jwelly_customer.BrochuresActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
import com.bravelia.jwelly_customer.RegisterActivity.RegisterActivity;
import com.bravelia.jwelly_customer.WebServices;
import com.bravelia.jwelly_customer.ZoomImageActivity.ImagezoomActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrochuresActivity extends AppCompatActivity {

    private AdapterBrochures adapter;
    /**
     * Backing list shared with the adapter by reference; it is cleared and refilled in place, so
     * the adapter never needs replacing after checkConnection.
     */
    private List<ModelBrochures> list = new ArrayList<ModelBrochures>();
    ProgressDialog pdialog;
    private GridView listView;
    JSONArray jsonArray;
    TextView textCartItemCount;
    int mCartItemCount;
    AlertDialog.Builder builder;
    private JSONArray result;
    JSONObject jsonObject;
    String strcategory;
    String category ;
    String mobilenew;
    /**
     * Holds "alert" while the register dialog from AlertView is showing, and is reset to empty
     * when either of its buttons is tapped.
     */
    String str_alert = "";
    AlertDialog show ;
    SharedPreferences.Editor editor;
    private RequestQueue queue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brochures);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Brochures");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sp.edit();
        // Several of the following reads discard their results; only mobile and category are kept.
        mobilenew = sp.getString("mobile", "");
        sp.getString("loginid", "");
         strcategory = sp.getString("category", "");
        sp.getString("grade","");
        sp.getString("rating","");
        sp.getString("karigar","");
        sp.getString("staffcode","");
        sp.getString("username","");

        // A missing, empty or literal "null" category falls back to "0", so the request always
        // carries a category; for example, a stored "null" yields category "0".
        if (strcategory != null && !strcategory.isEmpty() && !strcategory.equals("null")) {
            category = strcategory;

        } else {
            category = "0";
        }

        checkConnection();
    }

    /**
     * Returns true while the active network is connected or still connecting; with no active
     * network getActiveNetworkInfo returns null and the result is false.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * The adapter must be attached before BrochuresAPI runs, because the response callback calls
     * adapter.notifyDataSetChanged and sets the grid's click listener. When offline, only a toast
     * is shown and the grid stays without an adapter.
     */
    public void checkConnection() {
        if(isOnline()) {
            listView = (GridView) findViewById(R.id.list);

            adapter = new AdapterBrochures(BrochuresActivity.this, list);
            listView.setAdapter(adapter);
            // Clearing and notifying removes any previously shown cells before the new request
            // starts.
            list.clear();
            adapter.notifyDataSetChanged();
            BrochuresAPI();

        } else
        {
            Toast.makeText(BrochuresActivity.this, "You are not connected to Internet", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    /**
     * Shows the register prompt: OK opens RegisterActivity with an empty mobile extra, and both
     * buttons dismiss the dialog and reset str_alert.
     */
    private void AlertView()
    {
        str_alert = "alert";
        AlertDialog.Builder mbuilder = new AlertDialog.Builder(BrochuresActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.alertview_update,null);
        Button btn_add = (Button)mView.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button)mView.findViewById(R.id.btncancel);


        mbuilder.setView(mView);
        show = mbuilder.show();


        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(BrochuresActivity.this, RegisterActivity.class);
                i.putExtra("mobile","");
                startActivity(i);
                show.dismiss();
                str_alert = "";
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                show.dismiss();
                str_alert = "";
            }
        });

    }


    private void BrochuresAPI() {
        // The progress dialog can be cancelled, but cancelling only hides it and leaves the
        // request running.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST, WebServices.BROCHURES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                            // getJSONArray throws when "item" is missing or is not an array, which
                            // lands in the catch below and shows the "Unable to load brochures"
                            // toast.
                            jsonArray = obj.getJSONArray("item");


                            // With an empty array the loop below does nothing, so the dialog is
                            // dismissed here. Otherwise the list is cleared so that a reload
                            // replaces entries instead of appending to them.
                            if (jsonArray.length() == 0) {
                                Toast.makeText(BrochuresActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            } else {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {
                                ModelBrochures md = new ModelBrochures();
                                jsonObject = jsonArray.getJSONObject(i);
                                // Each field uses getString, so a single entry missing
                                // brochuresid, name or imgurl stops the parsing; entries already
                                // added stay in the list.
                                md.setItemid(jsonObject.getString("brochuresid"));
                                md.setItemname(jsonObject.getString("name"));
                                md.setImgurl(jsonObject.getString("imgurl"));

                                list.add(md);
                                pdialog.dismiss();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(BrochuresActivity.this, "Unable to load brochures", Toast.LENGTH_SHORT).show();
                            pdialog.dismiss();
                        }
                        // Runs after success and after a parse error alike, so whatever was parsed
                        // before the error is shown.
                        adapter.notifyDataSetChanged();

                        // The listener reads the shared list at tap time and ignores entries with
                        // an empty image URL; the URL goes to the zoom screen under the "designno"
                        // key.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ModelBrochures md = list.get(position);
                                if (!md.getImgurl().isEmpty()) {
                                    Intent intent = new Intent(getApplicationContext(), ImagezoomActivity.class);
                                    intent.putExtra("designno", md.getImgurl());
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley errors such as timeouts may carry no message, in which case the
                        // dialog shows only its title.
                        AlertDialog.Builder builder = new AlertDialog.Builder(BrochuresActivity.this);
                        builder.setMessage(error.getMessage())
                                .setCancelable(true);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setTitle("Error!!!");
                        alertDialog.show();
                        pdialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                // The category is sent as a form field in the POST body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("category", category);


                return params;
            }
        };
        // The request queue is created once and stopped in onDestroy.
        if (queue == null) {
            queue = Volley.newRequestQueue(BrochuresActivity.this);
        }
        // Each attempt waits up to 10000 ms; Volley's default retry count and backoff multiplier
        // decide how many more attempts follow and how much longer each one waits.
        int socketTimeout = 10000; // 10 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        postRequest.setRetryPolicy(policy);
        queue.add(postRequest);

    }


    @Override
    public void onResume()
    {
        super.onResume();
    }


    @Override
    protected void onDestroy()
    {
        // Stopping the queue halts its dispatch threads, so queued requests are not processed once
        // the activity is gone.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }


}

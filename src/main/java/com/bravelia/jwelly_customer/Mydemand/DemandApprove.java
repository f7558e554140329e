/*
 * Loads the designs for one demand from the server, shows each with its weights, price and
 * picture, and posts that design's approval after the user confirms a tap. onCreate reads the
 * demand id, wires the list to categoryList through an inline ArrayAdapter and then calls
 * DesignAPI. DesignAPI refills categoryList and notifies the adapter, while ApproveAPI closes the
 * screen when the server reports success. Both requests are POST form submissions sent through the
 * queue from CustomVolleyRequest, and each one shows its own progress dialog held in the pdialog
 * field.
 */
package com.bravelia.jwelly_customer.Mydemand;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The designs offered against one demand (extra "demandid"); tapping one approves it.
 */
public class DemandApprove extends AppCompatActivity {
    /**
     * Endpoint that returns the design list for a demand; APPROVE_DEMAND below records the chosen
     * design.
     */
    public static final String DEMAND_APPROVE = WebServices.BASE_URL + "demand_approve.php";
    public static final String APPROVE_DEMAND = WebServices.BASE_URL + "approve_demand.php";

    private List<Object_approve> categoryList = new ArrayList<>();
    private ArrayAdapter<Object_approve> adapter;
    private ListView listView;
    ProgressDialog pdialog;
    /**
     * Read once in onCreate and sent with both requests.
     */
    String demandid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_approve);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Approve");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // When the extra is absent this stays null, and String.valueOf later sends the text "null"
        // as the demand id.
        demandid = getIntent().getStringExtra("demandid");

        listView = findViewById(R.id.list);
        // The adapter holds categoryList itself, so refilling that list and calling
        // notifyDataSetChanged is how new data reaches the screen.
        adapter = new ArrayAdapter<Object_approve>(this, R.layout.single_demand_approve, categoryList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.single_demand_approve, parent, false);
                }
                Object_approve m = getItem(position);
                ImageView thumbnail = convertView.findViewById(R.id.thumbnail);
                TextView txt_detail = convertView.findViewById(R.id.txt_detail);
                // Builds a three-line summary; with gwt "10.5", nwt "9.8", dwt "0.2", swt "0.5"
                // and mrp "45000" it reads "GWT - 10.5  NWT - 9.8", then "DWT - 0.2  SWT - 0.5",
                // then "MRP - 45000".
                txt_detail.setText("GWT - " + m.getGwt() + "  NWT - " + m.getNwt() + "\nDWT - " + m.getDwt()
                        + "  SWT - " + m.getSwt() + "\nMRP - " + m.getMrp());
                if (m.getImage() != null && !m.getImage().isEmpty()) {
                    Picasso.with(getContext()).load(m.getImage()).placeholder(R.drawable.appicon).into(thumbnail);
                } else {
                    // A recycled row may still have a Picasso load pending for an earlier item;
                    // cancelling it stops that image from replacing the placeholder set next.
                    Picasso.with(getContext()).cancelRequest(thumbnail);
                    thumbnail.setImageResource(R.drawable.appicon);
                }
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taken from the same list the adapter shows, so the position matches the tapped
                // row.
                final Object_approve object = categoryList.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(DemandApprove.this);
                builder.setTitle("Do you want Approve it?");
                builder.setMessage("");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the design id is passed; ApproveAPI adds the demand id from the
                        // field.
                        ApproveAPI(object.getDesignid());
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });

        DesignAPI();
    }

    private void DesignAPI() {
        pdialog = new ProgressDialog(this);
        // Cancelable, so the user can dismiss it; the request still runs and its callbacks still
        // fire.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, DEMAND_APPROVE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss();
                        try {
                            // Expects an object whose "approve" key holds an array; a missing key
                            // or a body that is not JSON goes to the catch below.
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("approve");
                            // An empty array shows the toast but still falls through, so the list
                            // is cleared and shows nothing.
                            if (jsonArray.length() == 0) {
                                Toast.makeText(DemandApprove.this, "No Record Found", Toast.LENGTH_SHORT).show();
                            }
                            // Cleared before refilling so repeated loads do not duplicate rows; if
                            // an element lacks one of the seven keys, getString throws and the
                            // rows read before it remain.
                            categoryList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Object_approve object = new Object_approve();
                                object.setDesignid(jsonObject.getString("designid"));
                                object.setImage(jsonObject.getString("image"));
                                object.setGwt(jsonObject.getString("gwt"));
                                object.setNwt(jsonObject.getString("nwt"));
                                object.setDwt(jsonObject.getString("dwt"));
                                object.setSwt(jsonObject.getString("swt"));
                                object.setMrp(jsonObject.getString("mrp"));
                                categoryList.add(object);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(DemandApprove.this, "Unable to read the design list", Toast.LENGTH_SHORT).show();
                        }
                        // Placed outside the try so the list redraws after both a full read and a
                        // failed one.
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog.dismiss();
                        Toast.makeText(DemandApprove.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Sent as a form field in the POST body.
                params.put("demandid", String.valueOf(demandid));
                return params;
            }
        };
        // Allows 10 seconds per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    private void ApproveAPI(final String designid) {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, APPROVE_DEMAND,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss();
                        try {
                            // Expects both "message" and "success"; if either key is missing, the
                            // catch below shows its toast and the screen stays open.
                            JSONObject jsonObject = new JSONObject(response);
                            Toast.makeText(DemandApprove.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            // The message is shown first whatever the outcome; only a success
                            // value equal to the string "1" closes the screen, otherwise the user
                            // stays on the list and may pick again.
                            if (jsonObject.getString("success").equals("1")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(DemandApprove.this, "Unable to approve", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog.dismiss();
                        Toast.makeText(DemandApprove.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("demandid", String.valueOf(demandid));
                // The design id comes from the tapped row; the demand id is the one read in
                // onCreate.
                params.put("designid", designid);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

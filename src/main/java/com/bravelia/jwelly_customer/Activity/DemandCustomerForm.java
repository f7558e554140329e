/*
 * Shows one customer demand fetched by its "demid" and hands its item, weight and amount values to
 * ProductList. onCreate reads demid and mobile from the launching intent, binds the text views and
 * calls data. data GETs fcustomer.php with the id and fills the views from the response. The same
 * callback stores ino, wtt, wtf, amtt and amtf, which the OK button puts into the ProductList
 * intent along with act "form". Pressing OK before the response arrives sends those five extras as
 * null.
 */
package com.bravelia.jwelly_customer.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.bravelia.jwelly_customer.MultiSelectionSpinner;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.WebServices;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DemandCustomerForm extends AppCompatActivity {
    MultiSelectionSpinner spinner_category, spinner_item;
    TextView txt_name,txt_item,txt_category,txt_Amtf,txt_Amtt,txt_remark,txt_dt,txt_df,txt_wtf,txt_wtt,txt_hr;

    Button btnOk;
    /**
     * ino, wtf, wtt, amtf and amtt are null until the response arrives. id and mobile come from
     * the intent and are passed on unchanged.
     */
    String id,mobile,ino,wtf,wtt,amtf,amtt;
    APiInterface apiInterface;
    ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        Intent intent = getIntent();
        // The id is joined into the query string as it is, so a missing extra makes the URL end in
        // "demid=null".
        id = intent.getStringExtra("demid");
        mobile =intent.getStringExtra("mobile");

        txt_Amtf = findViewById(R.id.txt_amount_from);
        txt_name= findViewById(R.id.txt_name);
        txt_item = findViewById(R.id.txt_item);
        txt_category = findViewById(R.id.txt_category);
        txt_remark = findViewById(R.id.txt_remark);
        txt_hr = findViewById(R.id.txt_hour);
        txt_wtt = findViewById(R.id.txt_weight_to);
        txt_wtf = findViewById(R.id.txt_weight_from);
        txt_Amtt = findViewById(R.id.txt_amount_to);
        txt_dt= findViewById(R.id.txt_date_to);
        txt_df= findViewById(R.id.txt_date_from);



        btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DemandCustomerForm.this, ProductList.class);
                i.putExtra("ino", ino);
                i.putExtra("wtt", wtt);
                i.putExtra("wtf", wtf);
                i.putExtra("amtf", amtf);
                i.putExtra("amtt", amtt);
                i.putExtra("id", id);
                i.putExtra("act", "form");
                i.putExtra("mobile", mobile);
                startActivity(i);
            }
        });
        data();
    }
    public void data(){

        // Uses the shared queue that CustomVolleyRequest builds on the application context, not a
        // queue tied to this activity.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        String url = WebServices.SERVER_URL + "/fcustomer.php?demid=" + id ;

        StringRequest stringRequest= new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject j = new JSONObject(response);
                    JSONArray result = j.getJSONArray("customer");
                    // Every row overwrites the views and the five fields, so with several rows the
                    // last one is shown and forwarded. An empty "customer" array leaves everything
                    // unchanged. A missing key throws, which skips the remaining assignments and
                    // shows the toast.
                    for(int i=0;i<result.length();i++){
                        JSONObject jrow = result.getJSONObject(i);
                        txt_Amtf.setText(jrow.getString("amtf"));
                        txt_name.setText(jrow.getString("username"));
                        txt_item.setText(jrow.getString("ino"));
                        txt_hr.setText(jrow.getString("hours"));
                        txt_wtt.setText(jrow.getString("wtt"));
                        txt_wtf.setText(jrow.getString("wtf"));
                        txt_Amtt.setText(jrow.getString("amtt"));
                        txt_dt.setText(jrow.getString("dtimet"));
                        txt_df.setText(jrow.getString("dtimef"));
                        ino=jrow.getString("ino");
                        wtt=jrow.getString("wtt");
                        wtf=jrow.getString("wtf");
                        amtt=jrow.getString("amtt");
                        amtf = jrow.getString("amtf");
                    }

                }
                catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(DemandCustomerForm.this, "Unable to load demand details", Toast.LENGTH_SHORT).show();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(DemandCustomerForm.this, "Unable to load demand details", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // No parameters are sent, since demid already travels in the URL.
                return new HashMap<>();
            }
        };

        // The timeout is 10000 ms, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}

/*
 * Shows a form for company name, address, mobile and email, fills it from the server when the
 * screen opens, and posts the edited values back on Save. onCreate wires the views and calls
 * GET_DetailApi. The Save click validates the fields and then calls SaveApi. Both requests pick
 * their URL from the stored ECAT_TYPE and send the same parameter set, built from shared
 * preferences plus the four fields. Both go through one lazily created Volley queue, which
 * onDestroy stops.
 */
package com.bravelia.jwelly_customer.ConfigDetail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.bravelia.jwelly_customer.MMIPanel.MMIHomeActivity;
import com.bravelia.jwelly_customer.MainActivity.MainActivity;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigDetails extends AppCompatActivity {
    Button btn_save;
    EditText input_address, input_companyname, input_mobile,input_email;
    /**
     * Holds the "MyPref" settings that supply ECAT_TYPE and the server connection values sent with
     * each request.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Each request reassigns this before showing it, and the response and error callbacks dismiss
     * whichever dialog it holds at that moment.
     */
    ProgressDialog pdialog;
    /**
     * Created on first use by getRequestQueue and cleared in onDestroy.
     */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Type");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        btn_save = findViewById(R.id.btn_save);
        input_address = findViewById(R.id.input_address);
        input_companyname = findViewById(R.id.input_companyname);
        input_mobile = findViewById(R.id.input_mobile);
        input_email = findViewById(R.id.input_email);

        // Loading starts as soon as the views are bound, so a successful response overwrites
        // anything typed before it arrives.
        GET_DetailApi();

        btn_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, so only one field shows an
                // error per tap; an empty name with a 9-character mobile flags just the name.
                if (input_companyname.getText().toString().length() == 0) {
                    input_companyname.setError("Please Enter Name");
                    return;
                } else if (input_address.getText().toString().length() == 0) {
                    input_address.setError("Please Enter Address");
                    return;
                } else if (input_mobile.getText().toString().length() != 10) {
                    input_mobile.setError("Please Enter 10 Digit Mobile Number");
                    return;
                } else if (input_email.getText().toString().length() == 0) {
                    input_email.setError("Please Enter Email ID");
                    return;
                } else {
                    SaveApi();
                }
            }

            // Declared inside the anonymous click listener, so only onClick can call it; the field
            // values are read later, when getParams runs.
            private void SaveApi() {
                pdialog = new ProgressDialog(ConfigDetails.this);
                pdialog.setCancelable(true);
                pdialog.setMessage("Loading...");
                pdialog.setIndeterminate(false);
                pdialog.show();

                String url = "";
                if (pref.getString("ECAT_TYPE", null).equals("2")) {
                    url = "http://" + pref.getString("ip", null) + "/jwelly_customer/save_company.php";
                } else {
                    url = WebServices.SAVE_COMPANY_DETAIL;
                }

                StringRequest saveRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissing before parsing closes the dialog whatever the body holds;
                            // the catch below dismisses again for the failure path.
                            pdialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            String msg = jsonObject.getString("message");
                            // The server's message is shown whether success is "1" or not; only
                            // "1" leaves this screen.
                            Toast.makeText(ConfigDetails.this, msg, Toast.LENGTH_SHORT).show();
                            if (success.equals("1")) {
                                // APP_TYPE "3" opens MainActivity and any other value opens
                                // MMIHomeActivity; both get the just-saved mobile and an empty
                                // "activity" extra, and finish() removes this screen from the back
                                // stack.
                                if (WebServices.APP_TYPE.equals("3")){
                                    Intent intent = new Intent(ConfigDetails.this, MainActivity.class);
                                    intent.putExtra("activity","");
                                    intent.putExtra("mobile",input_mobile.getText().toString());
                                    startActivity(intent);
                                    finish();
                                }else {
                                    Intent intent = new Intent(ConfigDetails.this, MMIHomeActivity.class);
                                    intent.putExtra("activity","");
                                    intent.putExtra("mobile",input_mobile.getText().toString());
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            // Reached when the body is not JSON or lacks "success" or "message"; a
                            // generic toast then takes the place of the server's message.
                            e.printStackTrace();
                            pdialog.dismiss();
                            Toast.makeText(ConfigDetails.this, "Unable to save details. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog.dismiss();
                        // Concatenating with "" shows the error's toString, which starts with the
                        // VolleyError class name.
                        Toast.makeText(ConfigDetails.this, ""+error, Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();

                        String app_type = pref.getString("ECAT_TYPE",null);
                        params.put("apptype",app_type);

                        // Only ECAT_TYPE "1" adds the connection values (ip, user name, password,
                        // database name, ftp path); every other type sends just the type and the
                        // four form fields.
                        if (app_type.equals("1")){
                            String public_ip = pref.getString("ip",null);
                            String db_name = pref.getString("db",null);
                            String ip_username = pref.getString("ipusername",null);
                            String ip_pswd = pref.getString("pswd",null);
                            String ip_folder_path = pref.getString("ftppath",null);

                            params.put("ip",public_ip);
                            params.put("ipusername",ip_username);
                            params.put("password",ip_pswd);
                            params.put("dbname",db_name);
                            params.put("ftppath",ip_folder_path);
                        }

                        params.put("mobile",input_mobile.getText().toString());
                        params.put("comname",input_companyname.getText().toString());
                        params.put("address",input_address.getText().toString());
                        params.put("email",input_email.getText().toString());

                        return params;
                    }
                };

                RequestQueue requestQueue = getRequestQueue();
                int socketTimeout = 10000;
                // Starts with a 10000 ms timeout and allows one retry; the backoff raises the
                // retry's timeout to 10000 + 10000 × 1.0 = 20000 ms, so an unreachable server
                // takes about 30 s to reach the error listener.
                RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
                saveRequest.setRetryPolicy(retryPolicy);
                requestQueue.add(saveRequest);

            }
        });
    }

    /**
     * Fetches the stored company details and fills the four fields when success is "1"; any other
     * value leaves the fields unchanged and shows no message.
     */
    private void GET_DetailApi() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String url = "";
        // Unlike SaveApi, a missing ECAT_TYPE defaults to "" here, which falls through to
        // WebServices.GET_COMPANY_DETAILS.
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            url = "http://" + pref.getString("ip", null) + "/jwelly_customer/get_company_details.php";
        } else {
            url = WebServices.GET_COMPANY_DETAILS;
        }

        StringRequest detailRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    pdialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    String success = jsonObject.getString("success");

                    if (success.equals("1")) {

                        // getString throws JSONException if any of these four keys is absent,
                        // which skips all four setText calls below.
                        String com_name = jsonObject.getString("comname");
                        String email = jsonObject.getString("email");
                        String address = jsonObject.getString("address");
                        String mobile = jsonObject.getString("mobile");

                        input_mobile.setText(mobile);
                        input_email.setText(email);
                        input_companyname.setText(com_name);
                        input_address.setText(address);

                    }

                } catch (JSONException e) {
                    // A parse failure only closes the dialog; the form keeps its current contents
                    // and no toast appears.
                    e.printStackTrace();
                    pdialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                Toast.makeText(ConfigDetails.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // Missing preferences become "" here rather than null, so the comparison below
                // always has a value to work with.
                String app_type = pref.getString("ECAT_TYPE", "");
                params.put("apptype", app_type);

                if (app_type.equals("1")) {
                    String public_ip = pref.getString("ip", "");
                    String db_name = pref.getString("db", "");
                    String ip_username = pref.getString("ipusername", "");
                    String ip_pswd = pref.getString("pswd", "");
                    String ip_folder_path = pref.getString("ftppath", "");

                    params.put("ip", public_ip);
                    params.put("ipusername", ip_username);
                    params.put("password", ip_pswd);
                    params.put("dbname", db_name);
                    params.put("ftppath", ip_folder_path);
                }

                // The field text is sent on this request too, even though on first load the fields
                // have not yet been filled from the server.
                params.put("mobile", input_mobile.getText().toString());
                params.put("comname", input_companyname.getText().toString());
                params.put("address", input_address.getText().toString());
                params.put("email", input_email.getText().toString());

                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        int socketTimeout = 10000;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        detailRequest.setRetryPolicy(retryPolicy);
        requestQueue.add(detailRequest);
    }

    /**
     * Builds the queue on first call and returns the same one afterwards, so both requests share
     * it; after onDestroy clears it, a later call would create a new queue.
     */
    private RequestQueue getRequestQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(ConfigDetails.this);
        }
        return queue;
    }

    @Override
    protected void onDestroy() {
        // Stopping halts the queue's dispatcher threads, and clearing the field lets
        // getRequestQueue build a fresh queue if it is needed again.
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        super.onDestroy();
    }

}

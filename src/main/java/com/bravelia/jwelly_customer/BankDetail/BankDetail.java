/*
 * Shows company bank details (account name and number, bank, branch, IFSC, GSTIN) fetched with a
 * Volley POST. Each value fills a label, and its row is hidden when the value is empty. ECAT_TYPE
 * from preferences picks the endpoint and the form fields sent with it. Users whose category is
 * "Admin" get a menu item that opens an edit popup prefilled with the shown values. Saving posts
 * those values and, on success, reloads the details. All requests go through one lazily created
 * queue, which is stopped in onDestroy.
 */
package com.bravelia.jwelly_customer.BankDetail;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BankDetail extends AppCompatActivity {

    /**
     * Shared by the load and save requests. Each request assigns a new dialog, and its callbacks
     * dismiss whatever dialog the field holds at that moment.
     */
    ProgressDialog pdialog;
    TextView txt_accname, txt_accnumber, txt_bankname, txt_branchname, txt_ifsc, txt_gsting;
    /**
     * Each row wraps one label and is hidden when its value comes back empty.
     */
    LinearLayout linear_accname, linear_accno, linear_bank, linear_branch, linear_ifsc, linear_gstin;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Read from preferences. Only the value "Admin" makes the add/edit menu item visible.
     */
    String category;
    /**
     * Created on first use by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE); // 0 - for private mode
        editor = pref.edit();
        category = pref.getString("category", "");
        txt_accname = (TextView) findViewById(R.id.txt_accname);
        txt_accnumber = (TextView) findViewById(R.id.txt_accnumber);
        txt_bankname = (TextView) findViewById(R.id.txt_bankname);
        txt_branchname = (TextView) findViewById(R.id.txt_branchname);
        txt_ifsc = (TextView) findViewById(R.id.txt_ifsc);
        txt_gsting = (TextView) findViewById(R.id.txt_gsting);
        linear_accname = (LinearLayout) findViewById(R.id.linear_accname);
        linear_accno = (LinearLayout) findViewById(R.id.linear_accno);
        linear_bank = (LinearLayout) findViewById(R.id.linear_bank);
        linear_branch = (LinearLayout) findViewById(R.id.linear_branch);
        linear_ifsc = (LinearLayout) findViewById(R.id.linear_ifsc);
        linear_gstin = (LinearLayout) findViewById(R.id.linear_gstin);
        // Runs after all views are bound, because the response handler writes to them.
        GET_BANKDETAIL();
    }

    /**
     * Picks the URL from ECAT_TYPE, posts a form request and fills the labels from the JSON reply.
     * It is also called after a successful save to refresh the screen.
     */
    private void GET_BANKDETAIL() {
        pdialog = new ProgressDialog(BankDetail.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String apptype = pref.getString("ECAT_TYPE", "");
        String url;
        // With ECAT_TYPE "2" the host comes from the stored ip preference and the path is fixed.
        // Any other value, including an unset "", uses WebServices.GET_COMPANY_DETAILS.
        if (apptype.equals("2")) {
            url = "http://" + pref.getString("ip","") + "/jwelly_customer/get_company_details.php";
        } else {
            url = WebServices.GET_COMPANY_DETAILS;
        }

        StringRequest sr = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                pdialog.dismiss();
                try {
                    // org.json getString throws JSONException when a key is missing. An absent
                    // field therefore lands in the catch and shows its message as a toast, leaving
                    // the labels already set in place.
                    JSONObject json_object = new JSONObject(response.toString());
                    String success = json_object.getString("success");
                    String message = json_object.getString("message");
                    // Only "1" counts as success. Any other value shows the server's message in a
                    // dialog with an OK button.
                    if (success.equals("1")) {
                        txt_accname.setText(json_object.getString("accname"));
                        txt_accnumber.setText(json_object.getString("accno"));
                        txt_bankname.setText(json_object.getString("bankname"));
                        txt_branchname.setText(json_object.getString("branch"));
                        txt_ifsc.setText(json_object.getString("ifsc"));
                        txt_gsting.setText(json_object.getString("gstin"));

                        // Visibility is set both ways so that a reload after a save can reveal or
                        // hide rows whose values changed.
                        if (json_object.getString("accname").isEmpty()) {
                            linear_accname.setVisibility(View.GONE);
                        } else {
                            linear_accname.setVisibility(View.VISIBLE);
                        }


                        if (json_object.getString("accno").isEmpty()) {
                            linear_accno.setVisibility(View.GONE);
                        } else {
                            linear_accno.setVisibility(View.VISIBLE);
                        }


                        if (json_object.getString("bankname").isEmpty()) {
                            linear_bank.setVisibility(View.GONE);
                        } else {
                            linear_bank.setVisibility(View.VISIBLE);
                        }


                        if (json_object.getString("branch").isEmpty()) {
                            linear_branch.setVisibility(View.GONE);
                        } else {
                            linear_branch.setVisibility(View.VISIBLE);
                        }


                        if (json_object.getString("ifsc").isEmpty()) {
                            linear_ifsc.setVisibility(View.GONE);
                        } else {
                            linear_ifsc.setVisibility(View.VISIBLE);
                        }


                        if (json_object.getString("gstin").isEmpty()) {
                            linear_gstin.setVisibility(View.GONE);
                        } else {
                            linear_gstin.setVisibility(View.VISIBLE);
                        }

                    } else {

                        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(BankDetail.this);
                        dialog.setTitle(null);
                        dialog.setMessage(message);
                        dialog.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        dialog.cancel();

                                    }

                                });
                        dialog.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BankDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                // Volley failures, including a timeout after the retries, are shown as the error's
                // string form.
                Toast.makeText(BankDetail.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                String apptype = pref.getString("ECAT_TYPE", "");
                map.put("apptype", apptype);
                String ip,db,ipusername,pswd,ftppath;
                if (apptype.equals("1")) {
                    ip = pref.getString("ip","");
                    db = pref.getString("db","");
                    ipusername = pref.getString("ipusername","");
                    pswd = pref.getString("pswd","");
                    ftppath = pref.getString("ftppath","");
                    map.put("ip", ip);
                    map.put("ipusername", ipusername);
                    map.put("password", pswd);
                    map.put("dbname", db);
                    map.put("ftppath", ftppath);
                }
                return map;
            }
        };
        RequestQueue queue = getRequestQueue();
        // Allows 10000 ms per attempt, with Volley's default retry count and backoff multiplier.
        int socketTimeout = 10000;//10 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);
        queue.add(sr);
    }

    /**
     * Opens the edit popup prefilled with the values currently shown. Apply posts them, and Cancel
     * closes the popup without sending anything.
     */
    private void AlertViewbank() {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(BankDetail.this);
        View subView = getLayoutInflater().inflate(R.layout.popup_bankdetail, null);
        builder.setView(subView);
        final android.app.AlertDialog alertDialog = builder.show();
        final Button btn_apply = (Button) subView.findViewById(R.id.btn_apply);
        // These locals shadow the activity's label fields. this.txt_… refers to the screen labels,
        // and the unqualified names refer to the popup's EditTexts.
        final EditText txt_accname = (EditText) subView.findViewById(R.id.txt_accname);
        final EditText txt_accnumber = (EditText) subView.findViewById(R.id.txt_accnumber);
        final EditText txt_bankname = (EditText) subView.findViewById(R.id.txt_bankname);
        final EditText txt_branchname = (EditText) subView.findViewById(R.id.txt_branchname);
        final EditText txt_ifsc = (EditText) subView.findViewById(R.id.txt_ifsc);
        final EditText txt_gsting = (EditText) subView.findViewById(R.id.txt_gsting);

        txt_accname.setText(this.txt_accname.getText().toString());
        txt_accnumber.setText(this.txt_accnumber.getText().toString());
        txt_bankname.setText(this.txt_bankname.getText().toString());
        txt_branchname.setText(this.txt_branchname.getText().toString());
        txt_ifsc.setText(this.txt_ifsc.getText().toString());
        txt_gsting.setText(this.txt_gsting.getText().toString());
        alertDialog.show();
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SAVE_BANKDETAIL();
            }

            // Posts the edited values using the same URL rule as the load, with the save path in
            // place of the load path. The popup closes once any parseable reply arrives.
            private void SAVE_BANKDETAIL() {
                 pdialog = new ProgressDialog(BankDetail.this);
                pdialog.setCancelable(true);
                pdialog.setMessage("Loading...");
                pdialog.setIndeterminate(false);
                pdialog.show();

                String apptypes = pref.getString("ECAT_TYPE", "");


                final String url;
                if (apptypes.equals("2")) {
                    String ip = pref.getString("ip", null);
                    url = "http://" + ip + "/jwelly_customer/save_company.php";
                } else {
                    url = WebServices.SAVE_COMPANY_DETAIL;
                }

                StringRequest sr = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss();
                        try {
                            JSONObject json_object = new JSONObject(response);
                            // The popup is dismissed before success is checked, so a rejected save
                            // also closes it and the server message appears as a toast. Only
                            // success "1" reloads the labels through GET_BANKDETAIL.
                            alertDialog.dismiss();
                            if (json_object.getString("success").equals("1")) {
                                GET_BANKDETAIL();
                            } else {
                                Toast.makeText(BankDetail.this, json_object.getString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(BankDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        pdialog.dismiss();
                        // A failed request shows the Volley error message in a cancelable dialog
                        // titled "Error!!!". The popup stays open for another try.
                        AlertDialog.Builder builder = new AlertDialog.Builder(BankDetail.this);
                        builder.setMessage(error.getMessage()).setCancelable(true);
                        AlertDialog alert = builder.create();
                        alert.setTitle("Error!!!");
                        alert.show();
                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> map = new HashMap<>();
                        String apptypes = pref.getString("ECAT_TYPE", "");
                        map.put("apptype", apptypes);
                        map.put("accname",txt_accname.getText().toString());
                        map.put("accnumber",txt_accnumber.getText().toString());
                        map.put("bankname",txt_bankname.getText().toString());
                        map.put("branch",txt_branchname.getText().toString());
                        map.put("ifsc",txt_ifsc.getText().toString());
                        map.put("gstin",txt_gsting.getText().toString());

                        return map;
                    }
                };
                RequestQueue queue = getRequestQueue();
                // Same per-attempt timeout and retry settings as the load request.
                int socketTimeout = 10000; //10 seconds
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                sr.setRetryPolicy(policy);
                queue.add(sr);
            }
        });
        final Button btncancel = (Button) subView.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tag, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        MenuItem menuItem = menu.findItem(R.id.action_add);
        // Search is always hidden here. The add item shows only when category equals "Admin"
        // exactly, with matching case.
        item.setVisible(false);
        if (category.equals("Admin")) {
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The add item opens the edit popup, which is prefilled with the current values rather
            // than being blank.
            case R.id.action_add:
                AlertViewbank();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reuses a single queue for every request this activity makes.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still waiting in it are not sent
        // after the activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts exactly like back.
        onBackPressed();
        return true;
    }


}

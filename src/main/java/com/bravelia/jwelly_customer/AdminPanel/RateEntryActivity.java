/*
 * Loads the current gold, silver and platinum rates into three fields, lets the admin edit them,
 * and posts them back. GET_RATE runs once in onCreate and fills the fields only on success "1".
 * SAVE_RATE sends whatever the fields hold when Volley builds the body, together with the stored
 * mobile number. Both requests use the app-wide queue from CustomVolleyRequest with a 10-second
 * timeout. The screen closes only after the admin dismisses the result dialog of a successful
 * save.
 */
package com.bravelia.jwelly_customer.AdminPanel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Admin enters today's gold, silver and platinum rates, which TodayRateActivity then shows. The
 * fields start with the last rates from TODAYRATE.
 */
public class RateEntryActivity extends AppCompatActivity {

    /**
     * Save endpoint, built on the shared base URL.
     */
    public static final String INSERT_TODAYRATE = WebServices.BASE_URL + "insert_todayrate.php";

    ProgressDialog pdialog;
    SharedPreferences pref;
    EditText edt_gold, edt_silver, edt_platinum;
    Button btn_save;
    /**
     * Screen title passed in by the caller as the idesc extra; it is null if the extra is absent.
     */
    String idesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_entry);
        idesc = getIntent().getStringExtra("idesc");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(idesc);

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        edt_gold = (EditText) findViewById(R.id.edt_gold);
        edt_silver = (EditText) findViewById(R.id.edt_silver);
        edt_platinum = (EditText) findViewById(R.id.edt_platinum);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs at least one non-blank rate. For example, gold "6500" with silver
                // and platinum blank passes, and the blanks are sent as empty strings.
                if (edt_gold.getText().toString().trim().isEmpty() && edt_silver.getText().toString().trim().isEmpty()
                        && edt_platinum.getText().toString().trim().isEmpty()) {
                    Toast.makeText(RateEntryActivity.this, "Please enter rate", Toast.LENGTH_SHORT).show();
                } else {
                    SAVE_RATE();
                }
            }
        });
        // Runs after the click listener is set, so a save tapped while this load is pending sends
        // whatever the fields hold at that moment.
        GET_RATE();
    }

    /**
     * Posts an empty mobile parameter and copies the three rates from the reply into the fields; a
     * reply with any success value other than "1" leaves the fields as they are.
     */
    private void GET_RATE() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest sr = new StringRequest(Request.Method.POST, WebServices.TODAYRATE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    JSONObject res = new JSONObject(response);
                    // Each rate is read with getString, so a missing key throws into the catch,
                    // possibly after earlier fields were already filled.
                    if (res.getString("success").equals("1")) {
                        edt_gold.setText(res.getString("gold"));
                        edt_silver.setText(res.getString("silver"));
                        edt_platinum.setText(res.getString("platinum"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(RateEntryActivity.this, "Unable to load today rates", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pdialog.dismiss();
                // Shows the error object's string form, which includes its class name.
                Toast.makeText(RateEntryActivity.this, "" + volleyError, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", "");
                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    /**
     * Posts the trimmed field values and the stored mobile number, then shows the server's message
     * in a dialog.
     */
    private void SAVE_RATE() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest sr = new StringRequest(Request.Method.POST, INSERT_TODAYRATE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    JSONObject res = new JSONObject(response);
                    final String success = res.getString("success");
                    AlertDialog.Builder builder = new AlertDialog.Builder(RateEntryActivity.this);
                    builder.setTitle(null);
                    builder.setMessage(res.getString("message"));
                    // Not cancelable, so the OK button is the only way out, and that button
                    // decides whether the screen finishes.
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // success was captured as final so this handler can read it; any value
                            // other than "1" keeps the screen open for another try.
                            if (success.equals("1")) {
                                finish();
                            }
                        }
                    });
                    builder.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(RateEntryActivity.this, "Could not read server response", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pdialog.dismiss();
                Toast.makeText(RateEntryActivity.this, "" + volleyError, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("gold", edt_gold.getText().toString().trim());
                params.put("silver", edt_silver.getText().toString().trim());
                params.put("platinum", edt_platinum.getText().toString().trim());
                // Mobile comes from MyPref; an absent key sends an empty string.
                params.put("mobile", pref.getString("mobile", ""));
                return params;
            }
        };
        // Uses the shared queue from CustomVolleyRequest rather than a per-screen queue, so this
        // activity never stops it.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }


    /**
     * The toolbar's up arrow acts like Back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

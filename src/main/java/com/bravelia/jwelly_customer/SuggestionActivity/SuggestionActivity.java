/*
 * Sends one suggestion per press of Submit. The click handler refuses text that is empty after
 * trimming; otherwise SAVE_SUGGESTION posts it with Volley as form fields, together with the
 * mobile and username stored in the MyPref preferences. The server's JSON reply carries success
 * and message. The message is shown in a dialog that can only be closed with OK, and pressing OK
 * closes the screen only when success is "1", so after a refusal the typed text stays for another
 * try. A reply that is not JSON or lacks either key gives a toast, and a network error shows the
 * Volley error text.
 */
package com.bravelia.jwelly_customer.SuggestionActivity;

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
 * The member writes a suggestion; the server stores it with the member's mobile and name.
 */
public class SuggestionActivity extends AppCompatActivity {

    /**
     * The full endpoint is built from the shared base URL when the class is loaded.
     */
    public static final String INSERT_SUGGESTION = WebServices.BASE_URL + "insert_suggestion.php";

    ProgressDialog pdialog;
    SharedPreferences pref;
    EditText edt_suggestion;
    Button btn_submit;
    /**
     * The caption from extra idesc, used only as the toolbar title.
     */
    String idesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        idesc = getIntent().getStringExtra("idesc");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(idesc);

        // The same MyPref file that TagCalculator reads; this screen only reads mobile and
        // username from it.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        edt_suggestion = (EditText) findViewById(R.id.edt_suggestion);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace counts as empty: "   " trims to "" and is refused before any request
                // is made.
                if (edt_suggestion.getText().toString().trim().isEmpty()) {
                    Toast.makeText(SuggestionActivity.this, "Please enter suggestion", Toast.LENGTH_SHORT).show();
                } else {
                    SAVE_SUGGESTION();
                }
            }
        });
    }

    private void SAVE_SUGGESTION() {
        // A new dialog is made for each submit; it is cancellable, so the user can dismiss it
        // while the request is still running.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest sr = new StringRequest(Request.Method.POST, INSERT_SUGGESTION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    JSONObject res = new JSONObject(response);
                    // A missing success or message key throws JSONException and ends in the toast
                    // below. Success is compared as text, and getString also turns a JSON number 1
                    // into "1".
                    final String success = res.getString("success");
                    AlertDialog.Builder builder = new AlertDialog.Builder(SuggestionActivity.this);
                    builder.setTitle(null);
                    builder.setMessage(res.getString("message"));
                    // The user must press OK, and that button is the only place that can call
                    // finish.
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            if (success.equals("1")) {
                                finish();
                            }
                        }
                    });
                    builder.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SuggestionActivity.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pdialog.dismiss();
                // Shows the error's toString, for example a timeout once the retries are used up.
                Toast.makeText(SuggestionActivity.this, "" + volleyError, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the body, after the request is queued, so
                // the text is read from the field at send time. A missing mobile or username is
                // sent as an empty string.
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", pref.getString("mobile", ""));
                params.put("username", pref.getString("username", ""));
                params.put("suggestion", edt_suggestion.getText().toString().trim());
                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        // The first attempt waits up to 10,000 ms, and Volley's default retry count and backoff
        // multiplier apply after that.
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

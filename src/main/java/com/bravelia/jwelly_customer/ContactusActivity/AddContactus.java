/*
 * Lets the user edit the contact-us text. onCreate wires the save button and then loads the
 * current text from the same endpoint ContactusActivity reads, joining the non-empty content rows
 * with newlines into the edit box. Save posts the trimmed text with the stored mobile number and
 * shows the server's message in a dialog; the screen closes only after OK when success is "1".
 * Both requests share one Volley queue, created lazily and stopped in onDestroy. Each request
 * reassigns pdialog, so the field always points to the latest progress dialog.
 */
package com.bravelia.jwelly_customer.ContactusActivity;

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
import com.android.volley.toolbox.Volley;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Admin editor of the contact-us text: loads what ContactusActivity shows and saves the edited
 * text in its place.
 */
public class AddContactus extends AppCompatActivity {

    /**
     * Save endpoint, built on the shared base URL; loading reuses ContactusActivity.GET_CONTACTUS.
     */
    public static final String SAVE_CONTACTUS = WebServices.BASE_URL + "save_contactus.php";

    ProgressDialog pdialog;
    EditText edt_content;
    Button btn_save;
    SharedPreferences pref;
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contactus);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Add Contact us");

        // MyPref supplies the mobile number sent with both requests; a missing key sends an empty
        // string.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        edt_content = (EditText) findViewById(R.id.edt_content);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input is rejected here, and the same trim is applied again when
                // the params are built.
                if (edt_content.getText().toString().trim().isEmpty()) {
                    Toast.makeText(AddContactus.this, "Please enter contact details", Toast.LENGTH_SHORT).show();
                } else {
                    SAVE_CONTENT();
                }
            }
        });
        // The load starts once the views exist, and its response replaces whatever is in the edit
        // box when it arrives.
        GET_CONTENT();
    }

    private void GET_CONTENT() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest sr = new StringRequest(Request.Method.POST, ContactusActivity.GET_CONTACTUS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    JSONObject res = new JSONObject(response);
                    // Any success value other than "1" leaves the box unchanged and shows no
                    // message.
                    if (res.getString("success").equals("1")) {
                        StringBuilder text = new StringBuilder();
                        JSONArray jsonArray = res.getJSONArray("infolist");
                        // Rows with empty content are skipped, and a newline goes only between
                        // rows that are kept; for example, contents "A", "", "B" give "A\nB".
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String content = jsonArray.getJSONObject(i).getString("content");
                            if (!content.isEmpty()) {
                                if (text.length() > 0) {
                                    text.append("\n");
                                }
                                text.append(content);
                            }
                        }
                        edt_content.setText(text.toString());
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged; the box stays as it was.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pdialog.dismiss();
                // Shows the Volley error's toString as it is.
                Toast.makeText(AddContactus.this, "" + volleyError, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", pref.getString("mobile", ""));
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        // 10-second timeout per attempt, with Volley's default retry count and backoff.
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    private void SAVE_CONTENT() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest sr = new StringRequest(Request.Method.POST, SAVE_CONTACTUS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    JSONObject res = new JSONObject(response);
                    // Captured as final so the OK handler can decide later whether to close the
                    // screen.
                    final String success = res.getString("success");
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddContactus.this);
                    builder.setTitle(null);
                    builder.setMessage(res.getString("message"));
                    // The dialog cannot be cancelled, so the user must tap OK, which is where the
                    // decision to close is made.
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // On any other result the dialog closes but the screen stays open,
                            // with the text still in place for another try.
                            if (success.equals("1")) {
                                finish();
                            }
                        }
                    });
                    builder.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike the load, a save with an unreadable response also tells the user.
                    Toast.makeText(AddContactus.this, "Unexpected response from server, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pdialog.dismiss();
                Toast.makeText(AddContactus.this, "" + volleyError, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The text is read when Volley asks for the body, and it is trimmed the same way
                // as in the empty check.
                params.put("content", edt_content.getText().toString().trim());
                params.put("mobile", pref.getString("mobile", ""));
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    /**
     * Created on first use and reused by both load and save; onDestroy stops it only if it was
     * created.
     */
    private RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        return queue;
    }

    @Override
    protected void onDestroy() {
        if (queue != null) {
            // Stops the queue's dispatchers so that requests still queued are not sent after the
            // screen closes.
            queue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button.
        onBackPressed();
        return true;
    }
}

/*
 * Sends a repair request in which the item and repair details are required, the gross weight is
 * optional, and the member's mobile and username come from the MyPref preferences rather than the
 * form. The request goes through the shared Volley queue; the server's JSON reply gives a success
 * flag and a message, which is shown in a dialog, and only a success of "1" closes the screen
 * after OK. Other outcomes keep the form open, with a toast for a network error or an unreadable
 * reply.
 */
package com.bravelia.jwelly_customer.Repair_class;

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
 * A repair request: the item, its weight and what needs repair, stored by the server with the
 * member's mobile and name.
 */
public class Repair_class extends AppCompatActivity {

    public static final String INSERT_REPAIR = WebServices.BASE_URL + "insert_repair.php";

    ProgressDialog pdialog;
    SharedPreferences pref;
    EditText edt_item, edt_gwt, edt_remarks;
    Button btn_submit;
    /**
     * Tile title from the intent, used here only as the toolbar title; it is not part of the
     * request.
     */
    String idesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair);
        idesc = getIntent().getStringExtra("idesc");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(idesc);

        // The preferences are read inside getParams, so the mobile and username sent are the ones
        // stored at send time.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        edt_item = (EditText) findViewById(R.id.edt_item);
        edt_gwt = (EditText) findViewById(R.id.edt_gwt);
        edt_remarks = (EditText) findViewById(R.id.edt_remarks);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are trimmed before the check, so text of only spaces counts as empty; the
                // weight is not checked and may go out empty.
                if (edt_item.getText().toString().trim().isEmpty()) {
                    Toast.makeText(Repair_class.this, "Please enter item", Toast.LENGTH_SHORT).show();
                } else if (edt_remarks.getText().toString().trim().isEmpty()) {
                    Toast.makeText(Repair_class.this, "Please enter repair details", Toast.LENGTH_SHORT).show();
                } else {
                    SAVE_REPAIR();
                }
            }
        });
    }

    private void SAVE_REPAIR() {
        pdialog = new ProgressDialog(this);
        // Cancelable: dismissing the spinner does not stop the request, and a late reply still
        // opens the result dialog.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest sr = new StringRequest(Request.Method.POST, INSERT_REPAIR, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    // A reply that is not JSON, or lacks success or message, throws JSONException
                    // and ends in the toast instead of a dialog.
                    JSONObject res = new JSONObject(response);
                    final String success = res.getString("success");
                    AlertDialog.Builder builder = new AlertDialog.Builder(Repair_class.this);
                    // No title; the server message is shown as the body.
                    builder.setTitle(null);
                    builder.setMessage(res.getString("message"));
                    // Not cancelable, so OK is the only way out and its handler always runs the
                    // success check.
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Only the exact string "1" closes the screen; any other value leaves
                            // the entered details in place.
                            if (success.equals("1")) {
                                finish();
                            }
                        }
                    });
                    builder.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Repair_class.this, "Unexpected response from server, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pdialog.dismiss();
                Toast.makeText(Repair_class.this, "" + volleyError, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Missing preferences are sent as empty strings, not left out of the body.
                params.put("mobile", pref.getString("mobile", ""));
                params.put("username", pref.getString("username", ""));
                params.put("item", edt_item.getText().toString().trim());
                params.put("gwt", edt_gwt.getText().toString().trim());
                params.put("remarks", edt_remarks.getText().toString().trim());
                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        // 10 s initial timeout, with Volley's default retry count and backoff multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }
}

/*
 * Collects a visitor's name, mobile and contact details, checks that name and mobile are filled,
 * and posts them with the tile title to the membership request service through the shared Volley
 * queue. The server's JSON reply supplies a success flag and a message; the message is shown in a
 * dialog, and the screen closes only after OK on a successful reply, so a refused request leaves
 * the form filled for another try. Network errors appear as a short toast.
 */
package com.bravelia.jwelly_customer.RegisterActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
 * Membership request of a visitor (extras idesc = tile title, mobile = prefilled number or "").
 */
public class RegisterActivity extends AppCompatActivity {
    private static final String REQUEST_MEMBERSHIP = WebServices.BASE_URL + "request_membership.php";

    EditText txt_name, txt_mobile, txt_firmname, txt_city, txt_email, txt_address;
    Button btn_register;
    ProgressDialog pdialog;
    /**
     * Tile title from the caller; shown as the toolbar title and sent to the server as idesc.
     */
    String idesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        idesc = getIntent().getStringExtra("idesc");
        String mobile = getIntent().getStringExtra("mobile");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(idesc);

        txt_name = findViewById(R.id.txt_name);
        txt_mobile = findViewById(R.id.txt_mobile);
        txt_firmname = findViewById(R.id.txt_firmname);
        txt_city = findViewById(R.id.txt_city);
        txt_email = findViewById(R.id.txt_email);
        txt_address = findViewById(R.id.txt_address);
        btn_register = findViewById(R.id.btn_register);

        // Without the extra the field stays empty; an empty string has the same effect.
        if (mobile != null) {
            txt_mobile.setText(mobile);
        }

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, in order, so a name made of spaces passes and only
                // the first empty field is marked at a time.
                if (txt_name.getText().length() == 0) {
                    txt_name.setError("Please enter name");
                } else if (txt_mobile.getText().length() == 0) {
                    txt_mobile.setError("Please enter mobile no");
                } else {
                    RegisterApi();
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    private void RegisterApi() {
        pdialog = new ProgressDialog(RegisterActivity.this);
        // Cancelable: the user can dismiss the spinner, but the request keeps running and its
        // reply still opens the result dialog.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest request = new StringRequest(Request.Method.POST, REQUEST_MEMBERSHIP, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    // A reply that is not JSON, or lacks success or message, throws JSONException
                    // and ends in the toast below instead of a dialog.
                    JSONObject object = new JSONObject(response);
                    final String success = object.getString("success");
                    String message = object.getString("message");
                    AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                    // The server message becomes the title and the body is left empty.
                    builder.setTitle(message);
                    builder.setMessage("");
                    // Not cancelable, so OK is the only way out and its handler always runs the
                    // success check.
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Only the exact string "1" counts as success; any other value keeps
                            // the form open.
                            if (success.equals("1")) {
                                finish();
                            }
                        }
                    });
                    builder.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(RegisterActivity.this, "Unexpected server response", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                // The VolleyError is shown in its string form.
                Toast.makeText(RegisterActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The server always receives an idesc key, empty when the extra was missing.
                params.put("idesc", idesc == null ? "" : idesc);
                params.put("username", txt_name.getText().toString());
                params.put("mobile", txt_mobile.getText().toString().trim());
                params.put("firmname", txt_firmname.getText().toString());
                params.put("city", txt_city.getText().toString());
                params.put("emailid", txt_email.getText().toString());
                params.put("address", txt_address.getText().toString());
                return params;
            }
        };
        RequestQueue queue = CustomVolleyRequest.getInstance(RegisterActivity.this).getRequestQueue();
        // First attempt times out after 10 s with one retry; with backoff multiplier 1 Volley
        // doubles the timeout, so the retry waits up to 20 s.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        queue.add(request);
    }
}

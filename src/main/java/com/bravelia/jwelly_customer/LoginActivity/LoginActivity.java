/*
 * Signs a staff user in to the panel. onCreate first checks the saved softid and mobile; when both
 * are present it jumps to MMIHomeActivity without showing this screen. Otherwise the button
 * validates three fields and calls SendOtpApi. SendOtpApi posts the trimmed mobile, software id
 * and registered mobile to the OTP endpoint and, on success "1", opens ConfirmPinActivity with the
 * same three values as extras. The activity owns one lazily built Volley queue, which onDestroy
 * stops and drops.
 */
package com.bravelia.jwelly_customer.LoginActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.jwelly_customer.ConfirmPinActivity.ConfirmPinActivity;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomeActivity;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Staff panel login: mobile, software id and the registered owner's mobile. The server sends an
 * OTP, which ConfirmPinActivity checks. A saved session goes straight to MMIHomeActivity.
 */
public class LoginActivity extends AppCompatActivity {

    EditText txt_mobile, txt_softid, txt_regmobile;
    Button btn_login;
    ProgressDialog pdialog;
    /**
     * Created on the first send and reused for later taps; null until then and again after
     * onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        String softid = pref.getString("softid", "");
        String mobile = pref.getString("mobile", "");
        // Both values must be non-empty; an empty softid or mobile alone falls through to the
        // login form.
        if (!softid.isEmpty() && !mobile.isEmpty()) {
            Intent intent = new Intent(LoginActivity.this, MMIHomeActivity.class);
            // MMIHomeActivity gets an empty "activity" extra on this path.
            intent.putExtra("activity", "");
            startActivity(intent);
            finish();
            // The return skips setContentView, so no view fields are bound when a saved session
            // exists.
            return;
        }

        setContentView(R.layout.activity_login);

        txt_mobile = findViewById(R.id.txt_mobile);
        txt_softid = findViewById(R.id.txt_softid);
        txt_regmobile = findViewById(R.id.txt_regmobile);
        btn_login = findViewById(R.id.btn_login);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in field order and only the first empty field gets an error. The
                // length test counts raw characters, so a field of spaces passes here and is sent
                // as an empty string after trimming.
                if (txt_mobile.getText().length() == 0) {
                    txt_mobile.setError("Please enter mobile no");
                } else if (txt_softid.getText().length() == 0) {
                    txt_softid.setError("Please enter software id");
                } else if (txt_regmobile.getText().length() == 0) {
                    txt_regmobile.setError("Please enter registered mobile no");
                } else {
                    SendOtpApi();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stopping and nulling the queue means pending requests stop being dispatched, and a later
        // SendOtpApi on this instance would build a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    private void SendOtpApi() {
        pdialog = new ProgressDialog(LoginActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // Trimmed once and captured as finals, so the request body and the ConfirmPinActivity
        // extras carry identical values.
        final String mobile = txt_mobile.getText().toString().trim();
        final String softid = txt_softid.getText().toString().trim();
        final String regmobile = txt_regmobile.getText().toString().trim();
        StringRequest request = new StringRequest(Request.Method.POST, WebServices.SEND_OTP, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    // Both keys are required; if either is missing, getString throws and the
                    // generic toast is shown instead of the server's message.
                    String success = object.getString("success");
                    String message = object.getString("message");
                    // Only the exact string "1" counts as success; any other value shows the
                    // server message as a dialog title.
                    if (success.equals("1")) {
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(LoginActivity.this, ConfirmPinActivity.class);
                        intent.putExtra("mobile", mobile);
                        intent.putExtra("softid", softid);
                        intent.putExtra("regmobile", regmobile);
                        // This screen is not finished, so backing out of ConfirmPinActivity
                        // returns here with the fields still filled.
                        startActivity(intent);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                        builder.setTitle(message);
                        builder.setMessage("");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "Unexpected response from server", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                // Concatenating with an empty string shows the error's toString, which names the
                // Volley error class even when it has no message.
                Toast.makeText(LoginActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("mobile", mobile);
                map.put("softid", softid);
                map.put("regmobile", regmobile);
                return map;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(LoginActivity.this);
        }
        RequestQueue queue = requestQueue;
        // 10 s timeout with one retry and a backoff multiplier of 1. Volley adds timeout ×
        // multiplier before retrying, so the second attempt waits 20 s, about 30 s in total before
        // the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        queue.add(request);
    }
}

/*
 * Starts a customer's sign-in by mobile number. The button checks that the field is not empty and
 * calls SendPinApi, which posts the trimmed mobile to the PIN endpoint. When the response's
 * "success" is "1" it toasts the message and opens ConfirmPinActivity with only the mobile as
 * extra; otherwise it shows the message in a dialog. A single Volley queue is built on first use
 * and stopped in onDestroy.
 */
package com.bravelia.jwelly_customer.LoginActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Customer login: the server sends a PIN to the registered mobile, which ConfirmPinActivity checks.
 */
public class LoginCusActivity extends AppCompatActivity {

    EditText txt_mobile;
    Button btn_send_pin;
    ProgressDialog pdialog;
    /**
     * Built lazily by SendPinApi and reused for every later tap, so repeated sends share one
     * queue.
     */
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_cus);

        txt_mobile = findViewById(R.id.txt_mobile);
        btn_send_pin = findViewById(R.id.btn_send_pin);

        btn_send_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the number's length or digits are left to the server.
                if (txt_mobile.getText().length() == 0) {
                    txt_mobile.setError("Please enter mobile no");
                } else {
                    SendPinApi();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops dispatching any request still queued; the field is not reset, so the queue stays
        // stopped for this instance.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    private void SendPinApi() {
        pdialog = new ProgressDialog(LoginCusActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // Trimmed and made final so the body built in getParams and the extra passed on hold the
        // same value.
        final String mobile = txt_mobile.getText().toString().trim();
        StringRequest request = new StringRequest(Request.Method.POST, WebServices.SEND_PIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    String success = object.getString("success");
                    String message = object.getString("message");
                    // A missing "success" or "message" throws JSONException and falls to the
                    // generic toast; a value other than "1" is treated as a refusal.
                    if (success.equals("1")) {
                        Toast.makeText(LoginCusActivity.this, message, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(LoginCusActivity.this, ConfirmPinActivity.class);
                        intent.putExtra("mobile", mobile);
                        // Unlike the staff login, no softid or regmobile extras are added, so
                        // those are absent when ConfirmPinActivity reads the intent.
                        startActivity(intent);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginCusActivity.this);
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
                    Toast.makeText(LoginCusActivity.this, "Unexpected response from server", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                // Concatenating with an empty string shows the error's toString, which names the
                // Volley error class even when it has no message.
                Toast.makeText(LoginCusActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("mobile", mobile);
                return map;
            }
        };
        if (queue == null) {
            queue = Volley.newRequestQueue(LoginCusActivity.this);
        }
        // 10 s first timeout and one retry; with multiplier 1 the retry waits 20 s.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        queue.add(request);
    }
}

/*
 * Collects one referral (a name, a 10-character mobile and, when the stored "interested"
 * preference allows it, an interest note) and posts it with Volley to WebServices.REFERENCE.
 * onCreate reads the "MyPref" preferences once. They decide whether the interest field is shown
 * and supply the user's own mobile for the byuser parameter. A click checks the two required
 * fields, then the listener's ReferenceAPI shows a progress dialog, queues the POST, and the
 * response listener parses the JSON reply. A reply whose success is "1" opens MainActivity and
 * finishes this screen; any other outcome leaves the user here with a toast.
 */
package com.bravelia.jwelly_customer.ReferenceActivity;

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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.bravelia.jwelly_customer.MainActivity.MainActivity;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views, the dialog and the preference values are fields so the anonymous click listener and the
 * Volley callbacks can reach the same objects.
 */
public class ReferenceActivity extends AppCompatActivity {

    EditText input_name;
    EditText input_mobile;
    EditText input_interestedin;
    Button btn_register;

    /**
     * Created anew for each submission and dismissed by whichever Volley callback runs for it.
     */
    ProgressDialog pdialog;
    SharedPreferences.Editor editor;
    /**
     * Value stored under "mobile" in MyPref, or null when the key is absent; it is sent as the
     * byuser parameter.
     */
    String mobilenew;
    /**
     * Raw preference string; only a non-empty value other than "0" and the literal text "null"
     * makes the interest field visible.
     */
    String interested = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reference);
        // Custom Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Type");

        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        mobilenew = pref.getString("mobile", null);
        interested = pref.getString("interested", null);

        btn_register=findViewById(R.id.btn_register);
        input_name=findViewById(R.id.input_name);
        input_mobile=findViewById(R.id.input_mobile);
        input_interestedin=findViewById(R.id.input_interestedin);

        //check interested or not
        if (interested!=null && !interested.isEmpty() && !interested.equals("null"))
        {
            if (interested.equals("0"))
            {
                //not intrested
                input_interestedin.setVisibility(View.GONE);
            }else
            {
                input_interestedin.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            //not intrested
            input_interestedin.setVisibility(View.GONE);
        }

                btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order and stop at the first failure, so one click shows at
                // most one error. The mobile check counts characters only: "98765 4321" has 10
                // characters and passes, "987654321" has 9 and fails.
                if (input_name.getText().toString().length()==0)
                {
                    input_name.setError("Please Enter Name");
                }
                else if (input_mobile.getText().toString().length()!=10)
                {
                    input_mobile.setError("Please Enter 10 Digit Mobile Number");
                }
                else
                {
                    ReferenceAPI();
                }
            }

            // Private to the anonymous listener, so it runs only from onClick after both checks
            // pass. Each call builds a new dialog and a new request; the dialog is cancelable, so
            // the user can dismiss it with back and send again while a request is pending.
            private void ReferenceAPI() {
                pdialog = new ProgressDialog(ReferenceActivity.this);
                pdialog.setCancelable(true);
                pdialog.setMessage("Loading...");
                pdialog.setIndeterminate(false);
                pdialog.show();
                StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.REFERENCE,    //json Url
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObj12 = new JSONObject(response);
                                    // getString throws JSONException when a key is missing. The
                                    // catch then skips the navigation and shows a generic toast.
                                    String success = jsonObj12.getString("success");
                                    String message = jsonObj12.getString("message");
                                    Toast.makeText(ReferenceActivity.this,message, Toast.LENGTH_SHORT).show();
                                    // Only the exact string "1" counts as success; the server's
                                    // message has already been shown by then, whatever the
                                    // outcome.
                                    if (success.equals("1"))
                                    {
                                        Intent intent=new Intent(ReferenceActivity.this,MainActivity.class);
                                        // Passes the referred person's mobile as typed, not the
                                        // logged-in user's mobilenew.
                                        intent.putExtra("mobile",input_mobile.getText().toString());
                                        intent.putExtra("activity","");
                                        startActivity(intent);
                                        finish();
                                    }
                                    pdialog.dismiss();


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(ReferenceActivity.this, "Unable to read server response", Toast.LENGTH_SHORT).show();
                                }
                                pdialog.dismiss();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                pdialog.dismiss();
                                // Shows the VolleyError's string form, for example a timeout after
                                // both attempts.
                                Toast.makeText(ReferenceActivity.this,error+"", Toast.LENGTH_SHORT).show();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("mobile", input_mobile.getText().toString());
                        params.put("name", input_name.getText().toString());
                        params.put("interested", input_interestedin.getText().toString());
                        params.put("byuser", mobilenew);
                        return params;
                    }
                };
                RequestQueue requestQueue = CustomVolleyRequest.getInstance(ReferenceActivity.this).getRequestQueue();
                // 10000 ms timeout, one retry, backoff multiplier 1.0. After a failed attempt
                // Volley adds timeout × multiplier, so the retry waits up to 20000 ms, giving at
                // most two attempts.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                        10000,
                        1,
                        1.0f));
                requestQueue.add(stringRequest);
            }
        });
    }
}

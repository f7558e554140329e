/*
 * Signs a user in: it checks that both form fields are filled, posts the id and password with
 * Volley, and on a reply whose "success" field is "1" copies the returned profile fields into the
 * "MyPref" shared preferences before opening MainActivity and closing itself. The button listener
 * in onCreate does the checks and calls LoginApi. LoginApi's response listener parses the JSON,
 * and its error listener reports network failures. The progress dialog, preferences editor and
 * request queue are fields shared by these callbacks. The queue is created lazily and stopped in
 * onDestroy.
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
import com.bravelia.jwelly_customer.MainActivity.MainActivity;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUser extends AppCompatActivity {

    Button loginBtn;
    EditText login_emailid, login_password;

    /**
     * Reassigned on every login attempt; both Volley callbacks dismiss whatever dialog this field
     * holds when they run.
     */
    ProgressDialog pdialog;
    /**
     * Created in onCreate and used only by the success path of the response listener, so it exists
     * before any reply can arrive.
     */
    SharedPreferences.Editor editor;
    /**
     * Stays null until the first tap reaches LoginApi, which is why onDestroy checks it before
     * stopping.
     */
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_user);

        // The home panel adapter reads this same "MyPref" file, so keys written after login, such
        // as "mobile", are what it sees.
        SharedPreferences   settings = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = settings.edit();

        login_emailid = findViewById(R.id.login_emailid);
        login_password = findViewById(R.id.login_password);

        loginBtn = findViewById(R.id.loginBtn);

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is checked first; if both fields are empty, only the user id gets an
                // error, and the password is checked on a later tap. Whitespace counts as text
                // here, so a field of spaces passes.
                if (login_emailid.getText().length() == 0){
                    login_emailid.setError("Please enter user id");
                } else if (login_password.getText().length() == 0){
                    login_password.setError("Please enter password");
                } else {
                    LoginApi();
                }
            }

            private void LoginApi() {
                pdialog = new ProgressDialog(LoginUser.this);
                // Cancelable, so the user can close the dialog while the request keeps running;
                // the reply is still handled when it arrives.
                pdialog.setCancelable(true);
                pdialog.setMessage("Loading...");
                pdialog.setIndeterminate(false);
                pdialog.show();

                // The form body is supplied by the getParams override below rather than passed
                // here.
                StringRequest request = new StringRequest(Request.Method.POST, WebServices.LOGIN_AGENT, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            // getString throws JSONException when a key is absent, so a reply
                            // without "success" or "message" goes straight to the catch block.
                            String success = object.getString("success");
                            String message = object.getString("message");
                            // On this path every key read below must be present. All reads happen
                            // before the first putString, so one missing key stores nothing and
                            // does not navigate.
                            if (success.equals("1")) {
                                object.getString("refid");
                                String loginid = object.getString("loginid");
                                String category = object.getString("category");
                                String userid = object.getString("userid");
                                String mobile = object.getString("mobile");
                                String username = object.getString("username");
                                String grade = object.getString("grade");
                                String rating = object.getString("rating");
                                String karigar = object.getString("karigar");
                                String staffcode = object.getString("staffcode");
                                String mdob = object.getString("mdob");
                                String spousename = object.getString("spousename");
                                String sdob = object.getString("sdob");
                                String anniversary = object.getString("anniversary");
                                String address = object.getString("address");
                                String profile = object.getString("profile");
                                String firmname = object.getString("firmname");
                                String landno = object.getString("landno");
                                String area = object.getString("area");
                                String closingdate = object.getString("closingdate");

                                editor.putString("userid", userid);
                                // This value comes from WebServices.APP_TYPE, not from the server
                                // reply.
                                editor.putString("ECAT_TYPE", WebServices.APP_TYPE);
                                editor.putString("mobile", mobile);
                                editor.putString("loginid", loginid);
                                editor.putString("category",category);
                                editor.putString("username",username);
                                editor.putString("grade",grade);
                                editor.putString("rating",rating);
                                editor.putString("karigar",karigar);
                                editor.putString("staffcode",staffcode);
                                editor.putString("mdob",mdob);
                                editor.putString("spousename",spousename);
                                editor.putString("sdob",sdob);
                                editor.putString("anniversary",anniversary);
                                editor.putString("address",address);
                                editor.putString("profile",profile);
                                editor.putString("firmname",firmname);
                                editor.putString("landno",landno);
                                editor.putString("area",area);
                                editor.putString("closingdate",closingdate);
                                // apply updates the in-memory preferences at once and writes to
                                // disk later, so MainActivity, started next, already sees these
                                // values.
                                editor.apply();
                                Intent intent = new Intent(LoginUser.this, MainActivity.class);
                                intent.putExtra("activity","");
                                startActivity(intent);
                                // Finishing removes the login screen from the back stack, so
                                // pressing back in MainActivity does not return here.
                                finish();
                            } else {

                                AlertDialog.Builder builder = new AlertDialog.Builder(LoginUser.this);
                                // The server's message becomes the dialog title and the body stays
                                // empty; the form keeps what was typed, so the user can retry.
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
                            // The progress dialog was already dismissed above, so an unparsable
                            // reply leaves the form as it was and shows a short message.
                            e.printStackTrace();
                            Toast.makeText(LoginUser.this, "Invalid response from server", Toast.LENGTH_SHORT).show();
                        }
                    }
                },new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Connection failures, timeouts and error HTTP statuses arrive here
                        // instead of in onResponse, after the retry below has been used up.
                        pdialog.dismiss();
                        Toast.makeText(LoginUser.this, ""+error, Toast.LENGTH_SHORT).show();
                    }
                })
                {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Volley calls this when it builds the request body, so the values are
                        // whatever the fields hold at that moment, sent under the keys "userid"
                        // and "userpswd".
                        Map<String, String> map = new HashMap<>();
                        map.put("userid",login_emailid.getText().toString());
                        map.put("userpswd",login_password.getText().toString());
                        return map;
                    }
                };
                // The queue is created on the first login attempt and reused afterwards.
                if (queue == null) {
                    queue = Volley.newRequestQueue(LoginUser.this);
                }
                // 10000 ms timeout, one retry, backoff multiplier 1: the retry's timeout becomes
                // 10000 + 10000 × 1 = 20000 ms, so a dead server takes about 30 s to reach the
                // error listener.
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
                queue.add(request);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (queue != null) {
            // Stops the queue's dispatcher threads so no callback tries to touch this activity's
            // views after it is destroyed.
            queue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts exactly like the back button.
        onBackPressed();
        return true;
    }
}

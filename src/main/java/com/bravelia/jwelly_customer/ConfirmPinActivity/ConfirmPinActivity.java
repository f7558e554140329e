/*
 * Confirms a one-time code, typed by the user or caught from an SMS, against a remote service,
 * then saves the returned account or server details in the "MyPref" shared preferences and opens
 * the next screen. onCreate reads the mobile numbers and softid from the launching intent and
 * wires the buttons. The confirm button picks one of three POST calls: LoginApiCustomer when
 * WebServices.APP_TYPE is "3", Register_Demo when softid is "SQLECAT", and LoginApi otherwise. All
 * calls share the lazily built Volley queue, the one preference editor and the pdialog field. The
 * SMS catcher gets the activity's start, stop and permission callbacks passed on to it.
 */
package com.bravelia.jwelly_customer.ConfirmPinActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.jwelly_customer.HomeActivity.HomeActivity;
import com.bravelia.jwelly_customer.MMIPanel.ConfigActivity;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomeActivity;
import com.bravelia.jwelly_customer.MainActivity.MainActivity;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are filled in onCreate and read later by the Volley callbacks, which run on the main
 * thread after onCreate has returned.
 */
public class ConfirmPinActivity extends AppCompatActivity {
    EditText txt_otp;
    TextView txt_number;
    Intent intent;
    /**
     * Stays null if its constructor throws in onCreate, so every lifecycle method that passes a
     * callback on checks for null first.
     */
    private SmsVerifyCatcher smsVerifyCatcher;
    SharedPreferences.Editor editor;
    Button btn_otp, btn_resend_otp;
    /**
     * Each request method puts a new dialog here. A callback therefore dismisses whichever dialog
     * was shown last, not necessarily the one its own request opened.
     */
    ProgressDialog pdialog;
    /**
     * Filled from intent extras in onCreate. When APP_TYPE is "3" only mobile is set, and softid
     * and regmobile stay null for the life of the screen.
     */
    String mobile, softid, android_id, regmobile;
    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Created on the first getRequestQueue call and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_pin);
        // Every handler shares this one editor on "MyPref", and nothing is
        // saved until apply is called.
        editor = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
        txt_otp = (EditText) findViewById(R.id.txt_otp);
        txt_number = (TextView) findViewById(R.id.txt_number);
        btn_otp = (Button) findViewById(R.id.btn_confirm_pin);
        btn_resend_otp = (Button) findViewById(R.id.btn_resend_otp);

        intent = getIntent();
        // With APP_TYPE "3" the screen shows the "mobile" extra and keeps the resend button. Any
        // other type shows "regmobile" and hides resend, so Resend_OTP_api can only run in type
        // "3".
        if (WebServices.APP_TYPE.equals("3")) {
            mobile = intent.getStringExtra("mobile");
            txt_number.setText(mobile);
        } else {
            mobile = intent.getStringExtra("mobile");
            softid = intent.getStringExtra("softid");
            regmobile = intent.getStringExtra("regmobile");
            txt_number.setText(regmobile);
            btn_resend_otp.setVisibility(View.GONE);
        }
        // Read once here. LoginApi and Register_Demo send it as deviceid.
        android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // If building the catcher throws, the exception is dropped and smsVerifyCatcher stays
        // null, leaving manual entry as the only way to fill the code.
        try {
            smsVerifyCatcher = new SmsVerifyCatcher(this, new SmsListener<String>() {
                @Override
                public void onSmsCatch(String message) {
                    // parseCode keeps the last standalone four-digit group. For example, "Code
                    // 1234 ref 5678" fills in "5678". A message with no such group sets the field
                    // to an empty string and clears anything already typed.
                    String code = parseCode(message);//Parse verification code
                    txt_otp.setText(code);//set code in edit text
                }
            });
        } catch (Exception E) {

        }

        btn_resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Resend_OTP_api();
            }

            // Posts only the current mobile field to WebServices.RESEND_VOICE. The reply must be a
            // JSON object with "success" and "message" strings.
            private void Resend_OTP_api() {
                pdialog = new ProgressDialog(ConfirmPinActivity.this);
                pdialog.setCancelable(true);
                pdialog.setMessage("Loading...");
                pdialog.setIndeterminate(false);
                pdialog.show();

                StringRequest postRequest = new StringRequest(Request.Method.POST, WebServices.RESEND_VOICE, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);

                            // A missing "success" or "message" key throws JSONException, which is
                            // caught below. Then no alert appears and only the spinner is closed.
                            String success = object.getString("success");
                            String message = object.getString("message");
                            // Both branches build the same dialog, with the server's message as
                            // the title and an OK button that only closes it. A success of "1" and
                            // any other value end up looking alike to the user.
                            if (success.equals("1")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmPinActivity.this);
                                builder.setTitle(message);
                                builder.setMessage("");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alert11 = builder.create();
                                alert11.show();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmPinActivity.this);
                                builder.setTitle(message);
                                builder.setMessage("");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alert11 = builder.create();
                                alert11.show();
                            }
                            pdialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pdialog.dismiss();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures and timeouts only close the spinner and give the user
                        // no message.
                        pdialog.dismiss();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("mobile", mobile);
                        return params;
                    }
                };

                // One RequestQueue is shared across the activity.
                RequestQueue queue = getRequestQueue();
                // Timeout 10000 ms, one retry, backoff multiplier 1.0. Volley grows the timeout by
                // timeout × multiplier on each retry, so the retry waits 20000 ms. That makes
                // roughly 30 s in the worst case before the error listener runs.
                postRequest.setRetryPolicy(new DefaultRetryPolicy(
                        10000,
                        1,
                        1.0f));
                queue.add(postRequest);


            }
        });

        btn_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is the only input check. Any non-empty text, digits or not, is
                // sent as is.
                if (txt_otp.getText().toString().length() == 0) {
                    txt_otp.setError("please enter OTP");
                } else {
                    // The APP_TYPE test matches the one in onCreate, so the customer path is used
                    // exactly when softid was never read from the intent.
                    if (WebServices.APP_TYPE.equals("3")) {
                        LoginApiCustomer();
                    } else {
                        // The literal "SQLECAT" sends the code to the demo registration endpoint,
                        // and any other softid goes to ConfirmPin. Both paths post the same
                        // parameter set.
                        if (softid.equals("SQLECAT")) {
                            Register_Demo();
                        } else {
                            LoginApi();
                        }
                    }
                }
            }
        });

    }

    /**
     * Posts the code, softid, comtype "4", mobile and, when available, deviceid to
     * WebServices.ConfirmPin. It expects a JSON object whose "register" key holds an array of
     * result objects, each with a "msg" string.
     */
    private void LoginApi() {

        pdialog = new ProgressDialog(ConfirmPinActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest postRequest = new StringRequest(Request.Method.POST, WebServices.ConfirmPin, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // A reply without a "register" array throws JSONException and falls through to
                    // the catch, so no alert is shown.
                    JSONArray jArray = obj.getJSONArray("register");
                    // An empty array is treated as an unknown registration and shows "No Record
                    // Found".
                    if (jArray.length() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmPinActivity.this);
                        builder.setTitle("No Record Found");
                        builder.setMessage("");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert11 = builder.create();
                        alert11.show();
                        pdialog.dismiss();
                    } else {
                        // Every entry is handled on its own. Success is recognised only by the
                        // exact text "OTP is confirmed!", and any other msg is shown as an alert
                        // title. An entry that matches saves its data and starts the next screen.
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject arr = jArray.getJSONObject(i);
                            String msg = arr.getString(("msg"));
                            if (msg.equals("OTP is confirmed!")) {
                                // All nine keys must be present. The first missing one throws
                                // before anything is written to the editor.
                                final String ip = arr.getString("ip");
                                final String db = arr.getString("db");
                                final String username = arr.getString("username");
                                final String pswd = arr.getString("pswd");
                                final String version = arr.getString("version");
                                final String ftppath = arr.getString("ftppath");
                                final String servertype = arr.getString("servertype");
                                final String ftpuser = arr.getString("ftpuser");
                                final String ftppass = arr.getString("ftppass");

                                // Maps the server version to the two type keys. "01" gives
                                // APP_TYPE and "1", "02" gives "2" and "2", and "04" gives
                                // APP_TYPE and "4". Anything else, such as "05", gives APP_TYPE
                                // and "3".
                                switch (version) {
                                    case "01":
                                        editor.putString("ECAT_TYPE", WebServices.APP_TYPE);
                                        editor.putString("ECAT_TYPE_NEW", "1");
                                        break;
                                    case "02":
                                        editor.putString("ECAT_TYPE", "2");
                                        editor.putString("ECAT_TYPE_NEW", "2");
                                        break;
                                    case "04":
                                        editor.putString("ECAT_TYPE", WebServices.APP_TYPE);
                                        editor.putString("ECAT_TYPE_NEW", "4");
                                        break;
                                    default:
                                        editor.putString("ECAT_TYPE", WebServices.APP_TYPE);
                                        editor.putString("ECAT_TYPE_NEW", "3");
                                        break;
                                }
                                // userid is reset to an empty string, and the code stored is the
                                // text exactly as submitted.
                                editor.putString("userid", "");
                                editor.putString("otp", txt_otp.getText().toString());
                                editor.putString("mobile", mobile);
                                editor.putString("ip", ip);
                                editor.putString("db", db);
                                // The server login goes under "ipusername", a separate key from
                                // "username", which LoginApiCustomer writes.
                                editor.putString("ipusername", username);
                                editor.putString("pswd", pswd);
                                editor.putString("ftppath", ftppath);
                                editor.putString("softid", softid);
                                editor.putString("regmobile", regmobile);
                                editor.putString("servertype", servertype);
                                editor.putString("ftpuser",ftpuser);
                                editor.putString("ftppass",ftppass);
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background, so the activity started next can already
                                // read these values.
                                editor.apply();

                                // An empty ip sends the user to ConfigActivity. Otherwise
                                // MMIHomeActivity opens with an empty "activity" extra. Both
                                // intents clear the task, so Back cannot return to this screen.
                                if (ip.isEmpty()) {
                                    Intent intent = new Intent(ConfirmPinActivity.this, ConfigActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent k = new Intent(ConfirmPinActivity.this, MMIHomeActivity.class);
                                    k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    k.putExtra("activity", "");
                                    startActivity(k);
                                    finish();
                                }
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmPinActivity.this);
                                builder.setTitle(msg);
                                builder.setMessage("");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alert11 = builder.create();
                                alert11.show();
                            }
                            pdialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pdialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // deviceid is left out when ANDROID_ID is null, empty, or the literal text "null".
                // All other parameters are always sent.
                if (android_id != null && !android_id.isEmpty() && !android_id.equals("null")) {
                    params.put("deviceid", android_id);
                }
                params.put("otp", txt_otp.getText().toString());
                params.put("softid", softid);
                params.put("comtype", "4");
                params.put("mobile", mobile);
                return params;
            }
        };
        RequestQueue queue = getRequestQueue();
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));
        queue.add(postRequest);
    }

    /**
     * Customer path. Posts the typed code as "pin", plus mobile and the stored FCM id, to
     * WebServices.ConfirmPin_CUS. It expects a flat JSON object with "success" and "message".
     */
    private void LoginApiCustomer() {

        pdialog = new ProgressDialog(ConfirmPinActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest postRequest = new StringRequest(Request.Method.POST, WebServices.ConfirmPin_CUS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The spinner is closed before parsing, so a malformed reply still leaves no
                // dialog on screen.
                pdialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);

                    String success = object.getString("success");
                    String message = object.getString("message");

                    // Only a success of "1" reads the profile. Every listed key must exist, and
                    // one missing key throws before apply, so nothing from this reply is saved.
                    if (success.equals("1")) {
                        String loginid = object.getString("loginid");
                        String username = object.getString("username");
                        // This local shadows the mobile field, so the number saved below is the
                        // one the server returned, not the one from the intent.
                        String mobile = object.getString("mobile");
                        String category = object.getString("category");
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
                        String homescreen = object.getString("homescreen");

                        editor.putString("homescreen", homescreen);
                        editor.putString("userid", "");
                        // The type keys are fixed to APP_TYPE and "3" here, whatever the server
                        // sends.
                        editor.putString("ECAT_TYPE", WebServices.APP_TYPE);
                        editor.putString("ECAT_TYPE_NEW", "3");
                        editor.putString("mobile", mobile);
                        editor.putString("loginid", loginid);
                        editor.putString("username", username);
                        editor.putString("category", category);
                        editor.putString("grade", grade);
                        editor.putString("rating", rating);
                        editor.putString("karigar", karigar);
                        editor.putString("staffcode", staffcode);
                        editor.putString("mdob", mdob);
                        editor.putString("spousename", spousename);
                        editor.putString("sdob", sdob);
                        editor.putString("anniversary", anniversary);
                        editor.putString("address", address);
                        editor.putString("profile", profile);
                        editor.putString("firmname", firmname);
                        editor.putString("landno", landno);
                        editor.putString("area", area);
                        editor.putString("closingdate", closingdate);
                        editor.apply();
                        // MainActivity opens with an empty "activity" extra and a cleared task, so
                        // this screen is not left on the back stack.
                        Intent k = new Intent(ConfirmPinActivity.this, MainActivity.class);
                        k.putExtra("activity","");
                        k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(k);
                        finish();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmPinActivity.this);
                        builder.setTitle(message);
                        builder.setMessage("");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences firebase;
                // The FCM id is read from the "ah_firebase" preferences under "regId". It defaults
                // to an empty string, so fcmid is always present in the request.
                firebase = getApplicationContext().getSharedPreferences("ah_firebase",MODE_PRIVATE);
                final String fcm = firebase.getString("regId","");
                params.put("pin",txt_otp.getText().toString());
                params.put("mobile", mobile);
                params.put("fcmid", fcm);
                return params;
            }
        };

        RequestQueue queue = getRequestQueue();
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));
        queue.add(postRequest);

    }

    /**
     * Demo registration. Sends the same parameters as LoginApi to
     * WebServices.REGISTER_CONFIRM_DEMO and reads the same "register" array shape. It reads and
     * saves fewer server fields: servertype, ftpuser and ftppass are neither read nor written, so
     * any values already stored under those keys stay.
     */
    private void Register_Demo() {
        pdialog = new ProgressDialog(ConfirmPinActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST, WebServices.REGISTER_CONFIRM_DEMO, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray jArray = obj.getJSONArray(("register"));
                    if (jArray.length() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmPinActivity.this);
                        builder.setTitle("No Record Found");
                        builder.setMessage("");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert11 = builder.create();
                        alert11.show();
                        pdialog.dismiss();
                    } else {
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject arr = jArray.getJSONObject(i);
                            String msg = arr.getString(("msg"));
                            if (msg.equals("OTP is confirmed!")) {
                                final String ip = arr.getString("ip");
                                final String db = arr.getString("db");
                                final String username = arr.getString("username");
                                final String pswd = arr.getString("pswd");
                                final String version = arr.getString("version");
                                final String ftppath = arr.getString("ftppath");
                                // Same mapping as LoginApi except "04", which stores ECAT_TYPE "3"
                                // instead of APP_TYPE. For example, version "04" here gives
                                // ECAT_TYPE "3" and ECAT_TYPE_NEW "4".
                                switch (version) {
                                    case "01":
                                        editor.putString("ECAT_TYPE", WebServices.APP_TYPE);
                                        editor.putString("ECAT_TYPE_NEW", "1");
                                        break;
                                    case "02":
                                        editor.putString("ECAT_TYPE", "2");
                                        editor.putString("ECAT_TYPE_NEW", "2");
                                        break;
                                    case "04":
                                        editor.putString("ECAT_TYPE", "3");
                                        editor.putString("ECAT_TYPE_NEW", "4");
                                        break;
                                    default:
                                        editor.putString("ECAT_TYPE", WebServices.APP_TYPE);
                                        editor.putString("ECAT_TYPE_NEW", "3");
                                        break;
                                }
                                editor.putString("userid", "");
                                editor.putString("otp", txt_otp.getText().toString());
                                editor.putString("mobile", mobile);
                                editor.putString("ip", ip);
                                editor.putString("db", db);
                                editor.putString("ipusername", username);
                                editor.putString("pswd", pswd);
                                editor.putString("ftppath", ftppath);
                                editor.putString("softid", softid);
                                editor.putString("regmobile", regmobile);
                                editor.apply();

                                // Same routing as LoginApi. An empty ip opens ConfigActivity, and
                                // any other value opens MMIHomeActivity with a cleared task.
                                if (ip.isEmpty()) {
                                    Intent intent = new Intent(ConfirmPinActivity.this, ConfigActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent k = new Intent(ConfirmPinActivity.this, MMIHomeActivity.class);
                                    k.putExtra("activity", "");
                                    k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(k);
                                    finish();
                                }
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmPinActivity.this);
                                builder.setTitle(msg);
                                builder.setMessage("");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alert11 = builder.create();
                                alert11.show();
                            }
                            pdialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pdialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Same deviceid rule as LoginApi. The key is left out for null, empty or "null"
                // values.
                if (android_id != null && !android_id.isEmpty() && !android_id.equals("null")) {
                    params.put("deviceid", android_id);
                }
                params.put("otp", txt_otp.getText().toString());
                params.put("softid", softid);
                params.put("comtype", "4");
                params.put("mobile", mobile);
                return params;
            }
        };
        RequestQueue queue = getRequestQueue();
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));
        queue.add(postRequest);
    }


    /**
     * Forwards permission results to the SMS catcher.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The SMS catcher may have asked for permissions itself, so it needs the results to finish
        // its setup.
        if (smsVerifyCatcher != null) smsVerifyCatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns the last 4-digit code found in the message, or an empty string.
     */
    private String parseCode(String message) {
        // The word boundaries keep digits inside longer runs from matching. "123456" yields no
        // match, while "OTP 4821." yields "4821". The loop overwrites code on each find, so the
        // last match wins.
        Pattern p = Pattern.compile("\\b\\d{4}\\b");
        Matcher m = p.matcher(message);
        String code = "";
        while (m.find()) {
            code = m.group(0);
        }
        return code;
    }

    /**
     * Matches one to six ASCII digits.
     */
    public static final String OTP_REGEX = "[0-9]{1,6}";

    @Override
    protected void onStart() {
        super.onStart();
        // The catcher is started and stopped with the activity's visibility, so it only works
        // while this screen is in the foreground.
        if (smsVerifyCatcher != null) smsVerifyCatcher.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (smsVerifyCatcher != null) smsVerifyCatcher.onStop();
    }

    /**
     * Built on the first request using the activity as context, then reused by every later request
     * from this screen.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are not processed once the
        // activity is being torn down.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }


}

/*
 * Lets the user view, edit and save database connection settings (ip, username, password, database
 * name, the path kept under "ftppath", and a local or server choice) stored in the "MyPref" shared
 * preferences. onCreate fills the form from preferences and wires the two radio buttons so that
 * checking one unchecks the other. The save button checks the four required fields and then calls
 * SAVEAPI, which posts them to WebServices.CONFIG_UPDATE. On success "1" it writes them to
 * preferences and either calls UpdateConfig to post them to the entered ip when local is checked,
 * or opens MMIHomeActivity. The refresh menu item calls GetConfigApi, which fetches settings by
 * softid into both the form and preferences, and all three requests share one Volley queue stopped
 * in onDestroy.
 */
package com.bravelia.jwelly_customer.MMIPanel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigActivity extends AppCompatActivity {
    /**
     * input_url is the field whose value is stored and sent under the "ftppath" key, not under a
     * url key.
     */
    EditText input_ip, input_username, input_password, input_dbname,input_url;
    String mobile;
    String softid;
    String android_id;
    String otp;
    Button btn_save;
    /**
     * One editor is shared by all three response handlers; the puts only take effect when apply()
     * is called after them.
     */
    SharedPreferences.Editor editor;
    /**
     * pdialog is reassigned by both UpdateConfig and GetConfigApi, so a second call replaces the
     * reference the first one's handlers dismiss; pdialog_save is used only by SAVEAPI.
     */
    ProgressDialog pdialog,pdialog_save;
    RadioButton local, server;
    /**
     * Created in onCreate and used by every request on this screen; onDestroy stops it.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        requestQueue = Volley.newRequestQueue(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Config Database");
        // Missing keys default to the empty string, so a first run shows blank fields and selects
        // local.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = preferences.edit();
        mobile = preferences.getString("mobile", "");
        String ip = preferences.getString("ip", "");
        String db = preferences.getString("db", "");
        String username = preferences.getString("ipusername", "");
        String pswd = preferences.getString("pswd", "");
        // softid cannot be edited here; it is sent with every request and written back unchanged
        // on save.
        softid = preferences.getString("softid", "");
        String ftppath = preferences.getString("ftppath", "");
        String ecattype = preferences.getString("ECAT_TYPE", "");
        otp = preferences.getString("otp", "");

        input_url = findViewById(R.id.input_url);
        input_ip = findViewById(R.id.input_ip);
        input_username = findViewById(R.id.input_username);
        input_password = findViewById(R.id.input_password);
        input_dbname = findViewById(R.id.input_dbname);

        input_url.setText(ftppath);
        input_ip.setText(ip);
        input_username.setText(username);
        input_password.setText(pswd);
        input_dbname.setText(db);

        android_id = Settings.Secure.getString(ConfigActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);

        local = findViewById(R.id.local);
        server = findViewById(R.id.server);

        // ECAT_TYPE "1" selects server; any other value, including a missing key read as "",
        // selects local.
        if (ecattype.equals("1")) {
            server.setChecked(true);
            local.setChecked(false);

        } else {
            local.setChecked(true);
            server.setChecked(false);

        }

        // Each click listener unchecks the other button, so exactly one of local and server stays
        // checked after a tap.
        local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (server.isChecked()) {
                    server.setChecked(false);
                }

            }
        });

        server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (local.isChecked()) {
                    local.setChecked(false);
                }

            }
        });

        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in this order and only the first empty one gets an error;
                // input_url may be left empty. Example: ip filled but username empty marks
                // username and sends nothing.
                if (input_ip.getText().toString().isEmpty()) {
                    input_ip.setError("please enter ip address");
                } else if (input_username.getText().toString().isEmpty()) {
                    input_username.setError("please enter username");
                } else if (input_password.getText().toString().isEmpty()) {
                    input_password.setError("please enter password");
                } else if (input_dbname.getText().toString().isEmpty()) {
                    input_dbname.setError("please enter db name");
                } else {
                    SAVEAPI();
                }
            }
        });

    }

    /**
     * Only after the server answers success "1" are the values written to preferences, so a
     * rejected or failed save leaves the stored settings as they were.
     */
    private void SAVEAPI() {
        pdialog_save = new ProgressDialog(this);
        pdialog_save.setCancelable(true);
        pdialog_save.setMessage("Loading...");
        pdialog_save.setIndeterminate(false);
        pdialog_save.show();
        StringRequest sr = new StringRequest(Request.Method.POST, WebServices.CONFIG_UPDATE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog_save.dismiss();
                String success;
                try {
                    JSONObject jObj = new JSONObject(response);
                    // getString throws JSONException if success or message is missing, which lands
                    // in the catch and shows the unexpected-response toast instead of saving.
                    success = jObj.getString("success");
                    String message = jObj.getString("message");
                    Toast.makeText(ConfigActivity.this, message, Toast.LENGTH_SHORT).show();
                    if (success.equals("1")) {
                        // Local is stored as ECAT_TYPE "2" and server as "1", the same codes
                        // getParams sends as server_type.
                        if (local.isChecked()) {
                            editor.putString("ECAT_TYPE", "2");

                        }
                        if (server.isChecked()) {
                            editor.putString("ECAT_TYPE", "1");

                        }
                        editor.putString("ip", input_ip.getText().toString());
                        editor.putString("db", input_dbname.getText().toString());
                        editor.putString("ipusername", input_username.getText().toString());
                        editor.putString("pswd", input_password.getText().toString());
                        editor.putString("softid", softid);
                        editor.putString("ftppath", input_url.getText().toString());
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so the home screen and UpdateConfig already see the new
                        // values.
                        editor.apply();
                        // A local setup also needs the settings pushed to the entered ip, and
                        // UpdateConfig then decides whether to move on; a server setup goes
                        // straight to the home screen and closes this one.
                        if (local.isChecked()) {
                            UpdateConfig();
                        }else {
                            Intent i = new Intent(ConfigActivity.this, MMIHomeActivity.class);
                            i.putExtra("activity", "");
                            startActivity(i);
                            finish();
                        }
                    } else {
                        // Any success value other than "1" shows the server message as the dialog
                        // title and saves nothing.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ConfigActivity.this);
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
                    Toast.makeText(ConfigActivity.this, "Unexpected response from server. Configuration not saved.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                pdialog_save.dismiss();
                Toast.makeText(ConfigActivity.this, "Could not save configuration. Please check your connection.", Toast.LENGTH_LONG).show();

            }
        }) {
            // Volley calls this when it builds the request body, so the fields are read at send
            // time; server_type is "2" for local and "1" otherwise.
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // the POST parameters:

                params.put("ip", input_ip.getText().toString());
                params.put("username", input_username.getText().toString());
                params.put("password", input_password.getText().toString());
                params.put("dbname", input_dbname.getText().toString());
                params.put("softid", softid);
                params.put("ftppath", input_url.getText().toString());
                if (local.isChecked()) {
                    params.put("server_type", "2");
                } else {
                    params.put("server_type", "1");

                }

                return params;
            }

        };
        // Each attempt times out after 10 seconds, with Volley's default retry count and backoff
        // multiplier; the other two requests use the same policy.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    private void UpdateConfig() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
         String url= "http://"+input_ip.getText().toString()+"/"+"jwelly_customer/update_config.php";
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String success;
                try {
                    JSONObject jObj = new JSONObject(response);
                    success = jObj.getString("success");
                    String message = jObj.getString("message");
                    Toast.makeText(ConfigActivity.this, message, Toast.LENGTH_SHORT).show();
                    // Only success "1" moves on to MMIHomeActivity; otherwise the message appears
                    // in a dialog and the user stays here with preferences already saved by
                    // SAVEAPI.
                    if (success.equals("1")) {
                        Intent i = new Intent(ConfigActivity.this, MMIHomeActivity.class);
                        i.putExtra("activity", "");
                        startActivity(i);
                        finish();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ConfigActivity.this);
                        builder.setTitle(message);
                        builder.setMessage("");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    }
                    pdialog.dismiss();
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                // This second dismiss covers the JSONException path, where the dismiss inside the
                // try is skipped.
                pdialog.dismiss();
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                Toast.makeText(ConfigActivity.this, "Settings saved, but the local server could not be updated.", Toast.LENGTH_LONG).show();

            }
        }) {
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // the POST parameters:

                params.put("ip", input_ip.getText().toString());
                params.put("username", input_username.getText().toString());
                params.put("password", input_password.getText().toString());
                params.put("dbname", input_dbname.getText().toString());
                params.put("softid", softid);
                params.put("ftppath", input_url.getText().toString());

                return params;
            }

        };
        sr.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Inflates menu_cart_item; only its action_refresh_main item is handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cart_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_refresh_main) {
            // Refresh replaces the form and stored values with the server's copy instead of the
            // local ones.
            GetConfigApi();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Fetches the settings held for this softid and, on success "1", overwrites both the form
     * fields and preferences in one pass, without calling CONFIG_UPDATE.
     */
    private void GetConfigApi() {


        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        StringRequest sr = new StringRequest(Request.Method.POST, WebServices.GET_DB, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String success;
                try {
                    JSONObject jObj = new JSONObject(response);
                    success = jObj.getString("success");
                    String message = jObj.getString("message");
                    Toast.makeText(ConfigActivity.this, message, Toast.LENGTH_SHORT).show();
                    if (success.equals("1")) {
                        String ip = jObj.getString("ip");
                        String db = jObj.getString("db");
                        String username = jObj.getString("username");
                        String pswd = jObj.getString("pswd");
                        String server_type = jObj.getString("server_type");
                        String ftppath = jObj.getString("ftppath");
                        input_url.setText(ftppath);
                        input_password.setText(pswd);
                        input_username.setText(username);
                        input_ip.setText(ip);
                        input_dbname.setText(db);
                        // server_type "1" stores WebServices.APP_TYPE as ECAT_TYPE rather than a
                        // literal "1"; any other value stores "2" and checks local. setChecked
                        // does not fire the click listeners, so both buttons are set here.
                        if (server_type.equals("1")){
                            editor.putString("ECAT_TYPE", WebServices.APP_TYPE);
                            local.setChecked(false);
                            server.setChecked(true);
                        }else {
                            editor.putString("ECAT_TYPE", "2");
                            local.setChecked(true);
                            server.setChecked(false);
                        }
                        editor.putString("ip", ip);
                        editor.putString("db", db);
                        editor.putString("ipusername", username);
                        editor.putString("pswd", pswd);
                        // softid is not in the response, so the stored one is kept.
                        editor.putString("ftppath",ftppath);
                        editor.apply();

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ConfigActivity.this);
                        // Unlike the save paths, failure shows a fixed title, while the toast
                        // above still shows the server message.
                        builder.setTitle("Not Save");
                        builder.setMessage("");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    }
                    pdialog.dismiss();
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                pdialog.dismiss();
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                // A network error only closes the progress dialog; no message is shown.
                pdialog.dismiss();

            }
        }) {
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("softid", softid);
                return params;
            }

        };
        sr.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);


    }

}

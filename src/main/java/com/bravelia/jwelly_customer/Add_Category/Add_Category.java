/*
 * Form for an item category (name, tpre, category, igroup and rfid) posted to insert_category.php
 * with Volley. In edit mode the fields come from intent extras and the original name is kept in
 * oldidesc, so the request carries both the old name and the possibly changed new one. The
 * ECAT_TYPE preference picks the host (the stored ip for "2", the shared base URL otherwise) and
 * decides whether server connection details are added. A success reply closes the screen; any
 * other reply keeps the form open.
 */
package com.bravelia.jwelly_customer.Add_Category;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds an item category, or edits the one passed by AdapterCategory (activity "list").
 */
public class Add_Category extends AppCompatActivity {
    EditText txt_idesc, txt_tpre, txt_category, txt_igroup, txt_rfid;
    ImageView img_item;
    Button btn_save;
    ProgressDialog pdialog;
    SharedPreferences pref;
    /**
     * oldidesc starts as an empty string, so add mode sends oldidesc=""; edit mode overwrites it
     * with the idesc extra.
     */
    String activity, oldidesc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_category);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        txt_idesc = (EditText) findViewById(R.id.txt_idesc);
        txt_tpre = (EditText) findViewById(R.id.txt_tpre);
        txt_category = (EditText) findViewById(R.id.txt_category);
        txt_igroup = (EditText) findViewById(R.id.txt_igroup);
        txt_rfid = (EditText) findViewById(R.id.txt_rfid);
        img_item = (ImageView) findViewById(R.id.img_item);
        btn_save = (Button) findViewById(R.id.btn_save);

        activity = getIntent().getStringExtra("activity");
        // Nothing is locked in edit mode: the name may be changed, and oldidesc still holds the
        // value it had when the screen opened.
        if ("list".equals(activity)) {
            setTitle("Edit Category");
            oldidesc = getIntent().getStringExtra("idesc");
            txt_idesc.setText(oldidesc);
            txt_tpre.setText(getIntent().getStringExtra("tpre"));
            txt_category.setText(getIntent().getStringExtra("category"));
            txt_igroup.setText(getIntent().getStringExtra("igroup"));
            txt_rfid.setText(getIntent().getStringExtra("rfid"));
            String imgurl = getIntent().getStringExtra("imgurl");
            // Picasso is called only for a non-empty URL; otherwise img_item keeps what it already
            // shows.
            if (imgurl != null && !imgurl.isEmpty()) {
                Picasso.with(this).load(imgurl).into(img_item);
            }
        } else {
            setTitle("Add Category");
        }

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the item name is required; the other fields may be blank and reach the
                // server as empty strings.
                if (txt_idesc.getText().toString().trim().length() == 0) {
                    txt_idesc.setError("Please enter item name");
                } else {
                    SaveApi();
                }
            }
        });
    }

    /**
     * Every callback path below dismisses this dialog before it handles the reply.
     */
    private void SaveApi() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String url;
        // ECAT_TYPE "2" posts to the stored ip under /jwelly_customer/; every other value,
        // including a missing one, posts to WebServices.BASE_URL.
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            url = "http://" + pref.getString("ip", "") + "/jwelly_customer/insert_category.php";
        } else {
            url = WebServices.BASE_URL + "insert_category.php";
        }

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    JSONObject j = new JSONObject(response);
                    String success = j.getString("success");
                    String message = j.getString("message");
                    // Success must be exactly the string "1". Values such as "0" or "true" fall
                    // into the dialog branch, where the server message is the title and the form
                    // stays filled for another try.
                    if (success.equals("1")) {
                        Toast.makeText(Add_Category.this, message, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Add_Category.this);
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
                    Toast.makeText(Add_Category.this, "Unexpected response from server", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                Toast.makeText(Add_Category.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("idesc", txt_idesc.getText().toString().trim());
                // Sent in add mode as well, where it is the empty string from the field
                // initializer.
                params.put("oldidesc", oldidesc);
                params.put("tpre", txt_tpre.getText().toString().trim());
                params.put("category", txt_category.getText().toString().trim());
                params.put("igroup", txt_igroup.getText().toString().trim());
                params.put("rfid", txt_rfid.getText().toString().trim());
                params.put("flag", "list".equals(activity) ? "edit" : "add");
                params.put("mobile", pref.getString("mobile", ""));
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                params.put("apptype", ECAT_TYPE);
                // Connection details are added only for ECAT_TYPE "1" or "2". The stored "pswd" is
                // sent as "password" and "db" as "dbname".
                if (ECAT_TYPE.equals("1") || ECAT_TYPE.equals("2")) {
                    params.put("ip", pref.getString("ip", ""));
                    params.put("ipusername", pref.getString("ipusername", ""));
                    params.put("password", pref.getString("pswd", ""));
                    params.put("dbname", pref.getString("db", ""));
                    params.put("ftppath", pref.getString("ftppath", ""));
                }
                return params;
            }
        };
        RequestQueue queue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        // 10-second initial timeout, one retry and backoff multiplier 1, so the retry waits 20
        // seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        queue.add(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

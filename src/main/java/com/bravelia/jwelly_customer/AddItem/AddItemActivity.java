/*
 * Form for a design (tag) record: an item category from the spinner, a tag number, weights, stamp,
 * prices, GST and remarks, posted to insert_design.php with Volley. Get_Category loads the
 * categories into the spinner behind a "Select Item" placeholder at position 0 and preselects the
 * idesc extra when it matches a category. In edit mode the fields are prefilled from intent
 * extras, the tag number is locked and the same endpoint is called with flag "edit" instead of
 * "add". The ECAT_TYPE preference picks the host (the stored ip for "2", the shared base URL
 * otherwise) and decides whether server connection details are added to the request.
 */
package com.bravelia.jwelly_customer.AddItem;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
import com.bravelia.jwelly_customer.Add_Category.ModelCategory;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.WebServices;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Adds a design (tag) under an item category, or edits the scanned tag passed by ItemListActivity
 * (activity "list").
 */
public class AddItemActivity extends AppCompatActivity {
    Spinner spinner_idesc;
    EditText txt_tgno, txt_gwt, txt_wt, txt_sdiawt, txt_sstnwt, txt_stamp, txt_mrp, txt_salemrp, txt_gst, txt_remarks;
    ImageView img_item;
    Button btn_save;
    ProgressDialog pdialog;
    SharedPreferences pref;
    ArrayList<String> array_idesc;
    /**
     * activity selects add or edit mode, idesc is the category to preselect, and min_stock is
     * forwarded unchanged to the save request.
     */
    String activity, idesc, min_stock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_item);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        spinner_idesc = (Spinner) findViewById(R.id.spinner_idesc);
        txt_tgno = (EditText) findViewById(R.id.txt_tgno);
        txt_gwt = (EditText) findViewById(R.id.txt_gwt);
        txt_wt = (EditText) findViewById(R.id.txt_wt);
        txt_sdiawt = (EditText) findViewById(R.id.txt_sdiawt);
        txt_sstnwt = (EditText) findViewById(R.id.txt_sstnwt);
        txt_stamp = (EditText) findViewById(R.id.txt_stamp);
        txt_mrp = (EditText) findViewById(R.id.txt_mrp);
        txt_salemrp = (EditText) findViewById(R.id.txt_salemrp);
        txt_gst = (EditText) findViewById(R.id.txt_gst);
        txt_remarks = (EditText) findViewById(R.id.txt_remarks);
        img_item = (ImageView) findViewById(R.id.img_item);
        btn_save = (Button) findViewById(R.id.btn_save);

        // The extras are read before Get_Category runs, so its callback can match idesc when the
        // list arrives.
        activity = getIntent().getStringExtra("activity");
        idesc = getIntent().getStringExtra("idesc");
        min_stock = getIntent().getStringExtra("min_stock");
        // a scanned tag is handled once: ItemListActivity's onResume ignores "Item List"
        if (ItemListActivity.tvresult != null) ItemListActivity.tvresult.setText("Item List");
        // Only the exact string "list" switches to edit mode; a missing or different value means
        // add, and equals on the literal handles null.
        if ("list".equals(activity)) {
            setTitle("Edit Design");
            txt_tgno.setText(getIntent().getStringExtra("tgno"));
            // Locked in edit mode, so the tag number sent with flag "edit" is always the one that
            // was passed in.
            txt_tgno.setEnabled(false);
            txt_gwt.setText(getIntent().getStringExtra("gwt"));
            txt_wt.setText(getIntent().getStringExtra("wt"));
            txt_sdiawt.setText(getIntent().getStringExtra("sdiawt"));
            txt_sstnwt.setText(getIntent().getStringExtra("sstnwt"));
            txt_stamp.setText(getIntent().getStringExtra("stamp"));
            txt_mrp.setText(getIntent().getStringExtra("mrp"));
            txt_salemrp.setText(getIntent().getStringExtra("salemrp"));
            txt_gst.setText(getIntent().getStringExtra("gst"));
            txt_remarks.setText(getIntent().getStringExtra("remarks"));
            String imgurl = getIntent().getStringExtra("imgurl");
            // Picasso is called only for a non-empty URL; otherwise img_item keeps what it already
            // shows.
            if (imgurl != null && !imgurl.isEmpty()) {
                Picasso.with(this).load(imgurl).into(img_item);
            }
        } else {
            setTitle("Add Design");
        }

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the "Select Item" placeholder. It is also the only entry while
                // categories are still loading or after the load failed, so this check rejects all
                // of those cases.
                if (spinner_idesc.getSelectedItemPosition() <= 0) {
                    Toast.makeText(AddItemActivity.this, "Please select item", Toast.LENGTH_SHORT).show();
                } else if (txt_tgno.getText().toString().trim().length() == 0) {
                    txt_tgno.setError("Please enter tag no");
                } else {
                    SaveApi();
                }
            }
        });

        Get_Category();
    }

    /**
     * Starts the list with the placeholder, so real categories occupy positions 1 and up.
     */
    private void Get_Category() {
        array_idesc = new ArrayList<>();
        array_idesc.add("Select Item");

        String ip = pref.getString("ip", "");
        String ecat_type = pref.getString("ECAT_TYPE", "");
        APiInterface aPiInterface;
        // With ECAT_TYPE "2" the Retrofit client is built against the stored ip under
        // /jwelly_customer/; any other value, including a missing one, uses the shared APIClient.
        // SaveApi picks its URL by the same rule.
        if (ecat_type.equals("2")) {
            Retrofit retrofit = new Retrofit.Builder().baseUrl("http://" + ip + "/jwelly_customer/")
                    .addConverterFactory(GsonConverterFactory.create()).build();
            aPiInterface = retrofit.create(APiInterface.class);
        } else {
            aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        }

        // Every stored connection value goes with this request, whatever the ECAT_TYPE.
        aPiInterface.getCategory(pref.getString("mobile", ""), ip, pref.getString("ipusername", ""), pref.getString("pswd", ""),
                pref.getString("db", ""), pref.getString("ftppath", ""), ecat_type).enqueue(new Callback<ModelCategory>() {
            @Override
            public void onResponse(Call<ModelCategory> call, retrofit2.Response<ModelCategory> response) {
                ModelCategory data = response.body();
                int selected = 0;
                if (data != null) {
                    // Example: categories Ring and Chain with idesc "Chain" give [Select Item,
                    // Ring, Chain] and selected = 2. If idesc is null or matches nothing, selected
                    // stays 0, the placeholder. With duplicate names the last match wins.
                    for (ModelCategory.Ledger_Value model : data.item) {
                        array_idesc.add(model.getIdesc());
                        if (model.getIdesc().equals(idesc)) {
                            selected = array_idesc.size() - 1;
                        }
                    }
                }
                // The adapter is set even when the body is null; only the placeholder is left, so
                // the save check still blocks.
                spinner_idesc.setAdapter(new ArrayAdapter<String>(AddItemActivity.this, R.layout.spinner_center_item, array_idesc));
                spinner_idesc.setSelection(selected);
            }

            @Override
            public void onFailure(Call<ModelCategory> call, Throwable t) {
                Toast.makeText(AddItemActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * If "success" is "1", the server message appears as a toast and the screen closes. Any other
     * value shows the message as a dialog title and keeps the form filled so it can be corrected.
     */
    private void SaveApi() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String url;
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            url = "http://" + pref.getString("ip", "") + "/jwelly_customer/insert_design.php";
        } else {
            url = WebServices.BASE_URL + "insert_design.php";
        }

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    // getString throws JSONException when "success" or "message" is missing, which
                    // leads to the catch below.
                    JSONObject j = new JSONObject(response);
                    String success = j.getString("success");
                    String message = j.getString("message");
                    if (success.equals("1")) {
                        Toast.makeText(AddItemActivity.this, message, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddItemActivity.this);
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
                    Toast.makeText(AddItemActivity.this, "Unexpected server response, please check whether the design was saved", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                // Shows the VolleyError's toString, which gives the error class and its message.
                Toast.makeText(AddItemActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Never the placeholder here, because onClick rejects position 0 before calling
                // SaveApi.
                params.put("idesc", spinner_idesc.getSelectedItem().toString());
                params.put("tgno", txt_tgno.getText().toString().trim());
                params.put("gwt", txt_gwt.getText().toString().trim());
                params.put("wt", txt_wt.getText().toString().trim());
                params.put("sdiawt", txt_sdiawt.getText().toString().trim());
                params.put("sstnwt", txt_sstnwt.getText().toString().trim());
                params.put("stamp", txt_stamp.getText().toString().trim());
                params.put("mrp", txt_mrp.getText().toString().trim());
                params.put("salemrp", txt_salemrp.getText().toString().trim());
                params.put("gst", txt_gst.getText().toString().trim());
                params.put("remarks", txt_remarks.getText().toString().trim());
                // A missing min_stock extra is sent as "0".
                params.put("min_stock", min_stock == null ? "0" : min_stock);
                params.put("flag", "list".equals(activity) ? "edit" : "add");
                params.put("mobile", pref.getString("mobile", ""));
                // ECAT_TYPE_NEW is forwarded exactly as stored, and ECAT_TYPE goes out under the
                // key "apptype".
                params.put("ECAT_TYPE_NEW", pref.getString("ECAT_TYPE_NEW", ""));
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                params.put("apptype", ECAT_TYPE);
                // Connection details are added only for ECAT_TYPE "1" or "2"; any other value
                // sends none of these five keys. The stored "pswd" is sent as "password" and "db"
                // as "dbname".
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
        // 10-second initial timeout, one retry and backoff multiplier 1. Volley adds timeout times
        // multiplier before the retry, so the second attempt waits 20 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        queue.add(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

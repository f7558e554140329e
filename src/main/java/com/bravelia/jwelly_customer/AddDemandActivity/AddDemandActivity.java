/*
 * Lets the customer pick an item and enter a weight range, an amount range or both, then saves the
 * demand. onCreate wires the save button and calls getItem, which fills the item spinner with a
 * Volley GET. The save goes through Retrofit's save_demand with the stored mobile number. The
 * spinner must be filled before a save can pass validation, because an empty spinner has no
 * selected item. The save button stays disabled while a request is in flight, and either callback
 * enables it again.
 */
package com.bravelia.jwelly_customer.AddDemandActivity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.bravelia.jwelly_customer.Model.Model;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The customer posts a demand: an item with a weight range and an amount range, saved through
 * save_demand (idemand.php) the way MyDemand's form saves it; it then shows in My Demand.
 */
public class AddDemandActivity extends AppCompatActivity {

    /**
     * Endpoint whose reply fills spinner_item.
     */
    public static final String GET_DITEM = WebServices.BASE_URL + "get_ditem.php";

    ProgressDialog pdialog;
    SharedPreferences pref;
    APiInterface apiInterface;
    Spinner spinner_item;
    EditText et_weightFrom, et_weightTo, et_amtFrom, et_amtTo;
    Button btn_save;
    /**
     * Backing list for the spinner adapter; it is cleared and refilled on each getItem response.
     */
    ArrayList<String> item_list = new ArrayList<>();
    /**
     * Optional title passed by the caller; when it is absent the toolbar falls back to "Add Your
     * Demand".
     */
    String idesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_demand);
        idesc = getIntent().getStringExtra("idesc");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(idesc == null ? "Add Your Demand" : idesc);

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        spinner_item = (Spinner) findViewById(R.id.spinner_item);
        et_weightFrom = (EditText) findViewById(R.id.et_weightFrom);
        et_weightTo = (EditText) findViewById(R.id.et_weightTo);
        et_amtFrom = (EditText) findViewById(R.id.et_amtFrom);
        et_amtTo = (EditText) findViewById(R.id.et_amtTo);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedItem() is null while the spinner has no adapter or no entries, for
                // example before get_ditem.php has answered or when it returned an empty list.
                Object selectedItem = spinner_item.getSelectedItem();
                if (selectedItem == null) {
                    Toast.makeText(AddDemandActivity.this, "Please select item", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_weightFrom.getText().toString().trim()) && TextUtils.isEmpty(et_weightTo.getText().toString().trim())
                        && TextUtils.isEmpty(et_amtFrom.getText().toString().trim()) && TextUtils.isEmpty(et_amtTo.getText().toString().trim())) {
                    // Reached only when all four range fields are blank after trimming. A single
                    // filled field is enough to save, for example weight-from "5" with the other
                    // three empty.
                    Toast.makeText(AddDemandActivity.this, "Please enter weight or amount", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabled before the request so a second tap cannot send the same demand
                    // again while the first is pending; both Retrofit callbacks enable it again.
                    btn_save.setEnabled(false);
                    // The spinner's text value is sent as the first save_demand argument.
                    SAVE_DEMAND(selectedItem.toString().trim());
                }
            }
        });
        getItem();
    }

    /** Fills the item spinner from get_ditem.php: {"idesc":[{"idesc"}]}. */
    private void getItem() {
        StringRequest sr = new StringRequest(Request.Method.GET, GET_DITEM, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A body that is not JSON or has no "idesc" array throws JSONException, which
                    // leaves the spinner as it was and shows a network toast.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("idesc");
                    // Cleared first so a repeated response replaces the entries instead of
                    // appending duplicates.
                    item_list.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        item_list.add(jsonArray.getJSONObject(i).getString("idesc"));
                    }
                    ArrayAdapter<String> spinner_adapter = new ArrayAdapter<String>(AddDemandActivity.this, android.R.layout.simple_spinner_item, item_list);
                    spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_item.setAdapter(spinner_adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddDemandActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(AddDemandActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<String, String>();
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        // Sets a 10-second initial timeout and keeps Volley's default retry count and backoff
        // multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    /**
     * Sends the four trimmed range fields as typed, with blank ones as empty strings, followed by
     * the constant "0" and the stored mobile number. The server's message is then shown in a
     * dialog.
     */
    private void SAVE_DEMAND(String ino) {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String mobile = pref.getString("mobile", "");

        apiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<Model> call = apiInterface.save_demand(ino, et_weightFrom.getText().toString().trim(), et_weightTo.getText().toString().trim(),
                et_amtFrom.getText().toString().trim(), et_amtTo.getText().toString().trim(), "0", mobile);
        call.enqueue(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                pdialog.dismiss();
                btn_save.setEnabled(true);
                Model model = response.body();
                // A null body (a non-success status or an unparseable reply) gets the same toast
                // as a failure. The screen stays open with the button enabled, so the user can try
                // again.
                if (model == null) {
                    Toast.makeText(AddDemandActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(AddDemandActivity.this);
                builder.setMessage(model.getMessage());
                // The dialog is not cancelable, so the only way out is OK, which closes this
                // screen and returns to the caller.
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });
                builder.show();
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                pdialog.dismiss();
                btn_save.setEnabled(true);
                Toast.makeText(AddDemandActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

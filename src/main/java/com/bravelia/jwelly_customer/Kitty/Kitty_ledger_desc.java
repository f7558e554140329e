/*
 * Loads the instalment rows of one kitty account and lists them. onCreate reads the saved mobile
 * and the account number from the intent, binds an adapter to instalmentList and calls DescAPI
 * once. DescAPI posts both values to the kitty_desc endpoint, appends one row per element of the
 * "kittydesc" array to that same list, then tells the adapter to redraw. A progress dialog covers
 * the request and is dismissed on both success and error.
 */
package com.bravelia.jwelly_customer.Kitty;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instalments (serial no, date, month) of one kitty account, extra "acno".
 */
public class Kitty_ledger_desc extends AppCompatActivity {
    /**
     * Endpoint built from the shared base URL; the POST body carries acno and mobile.
     */
    public static final String KITTY_DESC = WebServices.BASE_URL + "kitty_desc.php";

    private Adapter_kitty_desc Adapter;
    private ListView listView;
    /**
     * Owned by this activity and shared with the adapter by reference, so rows added here show up
     * after notifyDataSetChanged without rebinding.
     */
    private List<object_kitty_desc> instalmentList = new ArrayList<object_kitty_desc>();
    ProgressDialog pdialog;
    String mobile, acno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kitty_ledger_desc);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // Screens are secured by default: unless the "screenshot" preference holds something other
        // than "0", FLAG_SECURE blocks screenshots and hides the window content in the recent-apps
        // view.
        if (sp.getString("screenshot", "0").equals("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        mobile = sp.getString("mobile", "");
        // Read once here; getParams sends this value with the saved mobile when the request body
        // is built.
        acno = getIntent().getStringExtra("acno");

        listView = (ListView) findViewById(R.id.list);
        Adapter = new Adapter_kitty_desc(this, instalmentList);
        listView.setAdapter(Adapter);
        DescAPI();
    }

    private void DescAPI() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, KITTY_DESC, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    // A missing "kittydesc" key or a non-JSON body throws JSONException and ends
                    // in the toast below.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("kittydesc");
                    // An empty array only shows a "No Record Found" dialog; the loop after it then
                    // runs zero times and the list stays empty.
                    if (jsonArray.length() == 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Kitty_ledger_desc.this);
                        alertDialogBuilder.setTitle("No Record Found");
                        alertDialogBuilder.setMessage("");
                        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        alertDialogBuilder.show();
                    }
                    // Each element must carry srno, tdate and month; a missing key throws partway
                    // through, keeping the rows already added.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        object_kitty_desc object_kitty = new object_kitty_desc();
                        object_kitty.setSrno(jsonObject.getString("srno"));
                        object_kitty.setTdate(jsonObject.getString("tdate"));
                        object_kitty.setMonth(jsonObject.getString("month"));
                        instalmentList.add(object_kitty);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Kitty_ledger_desc.this, "Unable to load records", Toast.LENGTH_SHORT).show();
                }
                // Runs after both the parsed and the failed path, so the list shows whatever rows
                // were appended before any error.
                Adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only closes the dialog; the list is left empty and no
                // message is shown.
                pdialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("acno", acno);
                hashMap.put("mobile", mobile);
                return hashMap;
            }
        };
        // Uses the queue from CustomVolleyRequest rather than one owned by this activity.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(jsonObjReq);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

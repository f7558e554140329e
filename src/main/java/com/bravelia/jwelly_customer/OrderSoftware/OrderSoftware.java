/*
 * OrderSoftware shows the orders for the mobile number saved under "mobile" in the "MyPref"
 * preferences. On creation it binds an Adapter_order to categoryList, then posts that number to
 * WebServices.MYORDER through the shared Volley queue. The response handler turns the JSON "order"
 * array into labelled Object_order rows and appends them to the same list before refreshing the
 * adapter. A progress dialog covers the request and is dismissed on success, on a parse failure,
 * on a network error and on destroy. An empty array brings up a "No Record Found" alert instead of
 * rows.
 */
package com.bravelia.jwelly_customer.OrderSoftware;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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

public class OrderSoftware extends AppCompatActivity  {
    org.json.JSONObject jsonObject;
    JSONArray jsonArray = null;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String  mobile;
    TextView jobno;
    private ListView listView;
    private Adapter_order Adapter_order;
    /**
     * This is the exact list instance given to the adapter, so the handler adds to it instead of
     * replacing it.
     */
    private List<Object_order> categoryList = new ArrayList<>();
    ProgressDialog pdialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_software);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        pref = this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        // The value is null when no mobile number has been saved, and it is sent to the server
        // unchanged by getParams.
        mobile = pref.getString("mobile", null);
        listView = (ListView)findViewById(R.id.list);
        Adapter_order = new Adapter_order(this, categoryList);
        listView.setAdapter(Adapter_order);
        // Loading starts on every creation, because each new instance begins with an empty
        // categoryList.
        getOrders();
    }

    @Override
    protected void onDestroy() {
        // cancelAll(this) matches the tag set on the request before it was queued, so a late reply
        // does not reach this screen's listeners.
        CustomVolleyRequest.getInstance(this).getRequestQueue().cancelAll(this);
        // The dialog is dismissed here so it does not stay attached to a destroyed activity.
        if (pdialog != null) {
            pdialog.dismiss();
        }
        super.onDestroy();
    }
    private void getOrders() {
        pdialog = new ProgressDialog(this);
        // Cancelling only hides the dialog. The request keeps running and its listener still
        // fires.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        StringRequest strRequest = new StringRequest(Request.Method.POST, WebServices.MYORDER,
        new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    // If "order" is missing or is not an array, a JSONException is thrown, which
                    // goes to the catch block and shows the toast.
                    jsonArray = jsonobject.getJSONArray("order");
                    if(jsonArray.length()==0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(OrderSoftware.this);
                        builder.setTitle("No Record Found");
                        builder.setMessage("");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                        pdialog.dismiss();
                    }
                    else
                        {
                        // Each element becomes one row with a label in front of each value, so
                        // jobno "17" is stored as "Job NO - 17".
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Object_order object_value = new Object_order();
                            jsonObject = jsonArray.getJSONObject(i);
                            object_value.setJobno("Job NO - " +jsonObject.getString("jobno"));
                            object_value.setNarr("Narr - " +jsonObject.getString("narr"));
                            object_value.setStatus("Status - " +jsonObject.getString("status"));
                            object_value.setDate("Date - " +jsonObject.getString("date"));
                            // getString throws if a key is missing. Rows added before the failing
                            // element stay in the list and are still shown.
                            object_value.setDuedate("DueDate - " +jsonObject.getString("duedate"));
                            // The list is never cleared here, so the rows from each response are
                            // added after any rows already present.
                            categoryList.add(object_value);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(OrderSoftware.this, "Unable to load orders", Toast.LENGTH_SHORT).show();
                }
                // This runs after both branches and after the catch, so any rows added before a
                // parse failure are still displayed.
                Adapter_order.notifyDataSetChanged();
            }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network error the progress dialog closes and a short message is shown.
                        pdialog.dismiss();
                        Toast.makeText(OrderSoftware.this, "Unable to load orders", Toast.LENGTH_SHORT).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The number goes to the server as a POST form field named "mobile".
                params.put("mobile", mobile);
                return params;
            }

        };
        // All calls share one request queue; this screen's request is cancelled when it is destroyed.
        strRequest.setTag(this);
        CustomVolleyRequest.getInstance(this).getRequestQueue().add(strRequest);
}

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button and closes this screen.
        onBackPressed();
        return true;
    }

}

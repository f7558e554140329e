/*
 * Shows the users tied to the stored softid as a list. onCreate reads softid and other values from
 * "MyPref", binds an AdapterUser to the list field, and then calls GET_USER_API, which posts
 * softid to WebServices.GET_USERS. Each entry of the returned "userlist" array becomes a ModelUser
 * with mobile and rights and is appended to the list. The adapter is notified once the loop ends,
 * and the request goes through the queue obtained from CustomVolleyRequest.
 */
package com.bravelia.jwelly_customer.MMIPanel;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsersActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    AdapterUser adapter;
    String mobile;
    String softid;
    String otp, regmobile;
    SharedPreferences.Editor editor;
    ProgressDialog pdialog;
    /**
     * The same list instance is handed to the adapter, so rows appear by appending here and
     * notifying the adapter; assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<ModelUser> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Users");
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = preferences.edit();
        mobile = preferences.getString("mobile", "");
        preferences.getString("ip", "");
        preferences.getString("db", "");
        preferences.getString("ipusername", "");
        preferences.getString("pswd", "");
        softid = preferences.getString("softid", "");
        preferences.getString("ftppath", "");
        preferences.getString("ECAT_TYPE", "");
        otp = preferences.getString("otp", "");
        regmobile = preferences.getString("regmobile", "");

        list = new ArrayList<>();
        // A setup failure is shown as a toast and onCreate still goes on to send the request.
        try {
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
            recyclerView = findViewById(R.id.recycle1);
            recyclerView.setLayoutManager(layoutManager1);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            // Tells RecyclerView that changes to its content do not change its own size, so adding
            // rows does not trigger a full relayout of the view.
            recyclerView.setHasFixedSize(true);
            adapter = new AdapterUser(UsersActivity.this, list);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

        } catch (Exception ex) {
            Toast.makeText(UsersActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Called after the adapter is attached, so parsed rows have a bound list to land in.
        GET_USER_API();
    }

    private void GET_USER_API() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        StringRequest sr = new StringRequest(Request.Method.POST, WebServices.GET_USERS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is closed before parsing, so a JSONException, for example from a
                // missing "userlist" key, leaves the list empty with only a stack trace.
                pdialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONArray jArray = jObj.getJSONArray("userlist");
                    // An empty array shows a toast and leaves the list as it was.
                    if(jArray.length()==0){
                        Toast.makeText(UsersActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    } else {
                        // Rows are appended to what the list already holds. Each entry must carry
                        // both mobile and rights, otherwise getString throws and the catch ends
                        // the loop.
                        for(int i = 0; i < jArray.length(); i++) {
                            ModelUser user=new ModelUser();
                            JSONObject json = jArray.getJSONObject(i);
                            user.setMobile(json.getString("mobile"));
                            user.setRights(json.getString("rights"));
                            list.add(user);
                        }
                        // One notification after the loop redraws all the newly added rows at
                        // once.
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                Toast.makeText(UsersActivity.this, "Unable to load users. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            // softid from preferences is the only parameter sent.
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // the POST parameters:

                params.put("softid", softid);
                return params;
            }

        };
        // The queue is obtained from CustomVolleyRequest instead of being created here; the retry
        // policy matches ConfigActivity's 10 second timeout with default retries.
        final RequestQueue queue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        sr.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);
    }
}

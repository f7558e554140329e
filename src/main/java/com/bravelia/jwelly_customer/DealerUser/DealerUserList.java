/*
 * Lists the agents registered under the logged-in dealer and lets the dealer add one. The list
 * comes from a Retrofit call keyed by the loginid stored in MyPref, and each load shows it through
 * a new AdpterDealerlist. The add button opens a dialog for a user id and password. A complete
 * entry is posted with Volley to WebServices.SAVE_AGENT; on success the dialog closes and the list
 * is fetched again. Each request reassigns pdialog, and the Volley queue is created on the first
 * save and stopped in onDestroy.
 */
package com.bravelia.jwelly_customer.DealerUser;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.jwelly_customer.MyDividerItemDecoration;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.WebServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The logged-in dealer's agents (user ids that log in as agents). The button adds one.
 */
public class DealerUserList extends AppCompatActivity {
    private APiInterface aPiInterface;
    /**
     * Replaced by the response's list on each load rather than filled in place.
     */
    ArrayList<ModelDealerList.Ledger_Value> myList;
    AdpterDealerlist reAdapter;
    RecyclerView recyclerView;
    ProgressDialog pdialog;
    FloatingActionButton fab_add;
    /**
     * Dealer id from MyPref, or an empty string if none is stored; it is sent both to load the
     * list and as the owner of a new agent.
     */
    String loginid;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_user_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Agent List");

        SharedPreferences sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        loginid = sp.getString("loginid", "");

        // Retrofit service used for the list; adding an agent goes through Volley instead.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(DealerUserList.this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));

        fab_add = findViewById(R.id.fab_add);
        fab_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddAgent();
            }
        });

        GET_DEALERLIST_API();
    }

    private void GET_DEALERLIST_API() {
        pdialog = new ProgressDialog(DealerUserList.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        Call<ModelDealerList> call = aPiInterface.GetDealerlist(loginid);
        call.enqueue(new Callback<ModelDealerList>() {
            @Override
            public void onResponse(Call<ModelDealerList> call, Response<ModelDealerList> response) {
                // body() is null when the response is not successful, and that case is reported as
                // a network issue.
                ModelDealerList userlist = response.body();
                pdialog.dismiss();
                if (userlist == null) {
                    Toast.makeText(DealerUserList.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                myList = userlist.item;
                // An empty list still gets an adapter, so rows from an earlier load are cleared
                // from the screen.
                if (myList.size() == 0) {
                    Toast.makeText(DealerUserList.this, "No Record Found", Toast.LENGTH_SHORT).show();
                }
                reAdapter = new AdpterDealerlist(myList, DealerUserList.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ModelDealerList> call, Throwable t) {
                Toast.makeText(DealerUserList.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    private void AddAgent() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // Inflated without a parent because the dialog provides its own container; the lint
        // warning about this is suppressed.
        @SuppressLint("InflateParams") final View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_addagent, null);
        dialogBuilder.setView(dialogView);
        final EditText txt_userid = dialogView.findViewById(R.id.txt_userid);
        final EditText txt_password = dialogView.findViewById(R.id.txt_password);
        // show() builds and displays the dialog in one step and returns it, so the buttons can
        // dismiss it later.
        final AlertDialog alert1 = dialogBuilder.show();

        dialogView.findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id is checked before the password, so only the first empty field is
                // reported.
                if (TextUtils.isEmpty(txt_userid.getText().toString().trim())) {
                    Toast.makeText(DealerUserList.this, "Please enter userid", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(txt_password.getText().toString().trim())) {
                    Toast.makeText(DealerUserList.this, "Please enter password", Toast.LENGTH_SHORT).show();
                } else {
                    // Values are trimmed before sending, so surrounding spaces never reach the
                    // server.
                    Save_agentAPI(txt_userid.getText().toString().trim(), txt_password.getText().toString().trim(), alert1);
                }
            }
        });
        ((Button) dialogView.findViewById(R.id.btncancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                alert1.dismiss();
            }
        });
    }

    private void Save_agentAPI(final String userid, final String password, final AlertDialog alert1) {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.SAVE_AGENT,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        pdialog.dismiss();
                        try {
                            JSONObject jobj = new JSONObject(ServerResponse);
                            // On a refused save the dialog stays open so the user can correct the
                            // entry; the message shown comes from the server.
                            if (jobj.getString("success").equals("1")) {
                                alert1.dismiss();
                                // Reloads the whole list so the new agent appears; the reload
                                // opens its own progress dialog.
                                GET_DEALERLIST_API();
                            } else {
                                Toast.makeText(DealerUserList.this, jobj.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON leaves the add dialog open and shows
                            // nothing.
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pdialog.dismiss();
                        // Transport errors leave the add dialog open, so the same entry can be
                        // sent again.
                        Toast.makeText(DealerUserList.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("userid", userid);
                params.put("userpswd", password);
                // A new agent has no refid yet; loginid names the dealer it belongs to.
                params.put("refid", "");
                params.put("loginid", loginid);
                return params;
            }
        };
        // 10-second timeout with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            // Clearing the field means a later save would build a new queue rather than use the
            // stopped one.
            requestQueue = null;
        }
        super.onDestroy();
    }
}

/*
 * Lets an admin narrow the member list by five filters, preview who matches, and post an alert
 * message with the same filters. readFilters copies the widgets into five string fields, and both
 * getUsers (Retrofit) and sendAlert (Volley) read only those fields, so each button calls
 * readFilters first. On start the activity requests area suggestions, reads the still-empty
 * filters and fetches the member list. Both Volley requests share one lazily created queue that
 * onDestroy stops. A successful send returns to the alert management screen and closes this one.
 */
package com.bravelia.jwelly_customer.AdminPanel.AlertMangActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.jwelly_customer.AdminPanel.UserListActivity.Object_UserList;
import com.bravelia.jwelly_customer.MyDividerItemDecoration;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.WebServices;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks the users an alert goes to (area, category, grade, rating, closing day; "All" or empty is
 * no filter), shows them, and sends the alert message with those filters.
 */
public class AlertUserListActivity extends AppCompatActivity {
    /**
     * Endpoint for posting a new alert, built on the shared base URL.
     */
    public static final String INSERT_ALERT = WebServices.BASE_URL + "insert_alert.php";

    /**
     * Only suggestions for the closing day field; typed text that matches none of these days is
     * still sent as typed.
     */
    private static final String[] DAYS = new String[]{
            "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"
    };

    /**
     * Rows currently shown; each successful search replaces this list rather than editing it in
     * place.
     */
    ArrayList<Object_UserList.Ledger_Value> myList;
    ArrayList<String> arealist = new ArrayList<>();
    RecyclerView recyclerView;
    AdapterAlertUser reAdapter;
    ProgressDialog pdialog;
    SharedPreferences.Editor editor;
    AutoCompleteTextView autoComplete_area, autoComplete_closingday;
    Spinner spinner_category, spinner_grade, spinner_rating;
    EditText txt_msg;
    Button btn_search, btn_send;
    /**
     * Filter values as last read by readFilters: an empty string for a blank text field or a
     * spinner left on its first entry.
     */
    String area = "", category = "", grade = "", rating = "", closingday = "";
    private APiInterface aPiInterface;
    /**
     * Created on first use by getRequestQueue and shared by the area and send requests.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_user_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Send Alert");

        SharedPreferences sh = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sh.edit();

        autoComplete_area = findViewById(R.id.autoComplete_area);
        autoComplete_closingday = findViewById(R.id.autoComplete_closingday);
        spinner_category = findViewById(R.id.spinner_category);
        spinner_grade = findViewById(R.id.spinner_grade);
        spinner_rating = findViewById(R.id.spinner_rating);
        txt_msg = findViewById(R.id.txt_msg);
        btn_search = findViewById(R.id.btn_search);
        btn_send = findViewById(R.id.btn_send);

        // Threshold 1 makes day suggestions appear after the first typed character.
        autoComplete_closingday.setThreshold(1);
        autoComplete_closingday.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, DAYS));
        // The first entry of each of these arrays is what choice reads as no selection, so the
        // catch-all item must stay at position 0.
        spinner_category.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.alert_category)));
        spinner_grade.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.alert_grade)));
        spinner_rating.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.alert_rating)));

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        // Starts on the empty list so the view has an adapter before the first response arrives.
        reAdapter = new AdapterAlertUser(myList, this);
        recyclerView.setAdapter(reAdapter);

        // Re-reads the widgets before searching, because getUsers sends the stored fields and not
        // the widgets' current text.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readFilters();
                getUsers();
            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the message is required; open filters go out as empty strings.
                if (TextUtils.isEmpty(txt_msg.getText().toString().trim())) {
                    Toast.makeText(AlertUserListActivity.this, "Please enter message", Toast.LENGTH_SHORT).show();
                } else {
                    readFilters();
                    sendAlert();
                }
            }
        });

        // Both requests are queued at once. readFilters here yields five empty strings, because no
        // text is typed yet and each spinner starts at position 0.
        Area_API();
        readFilters();
        getUsers();
    }

    /**
     * Returns the selected item's text, or an empty string when nothing is selected or the first
     * entry is. For example, a grade spinner on position 0 yields "", while position 2 yields that
     * item's label.
     */
    private String choice(Spinner spinner) {
        Object o = spinner.getSelectedItem();
        if (o == null || spinner.getSelectedItemPosition() == 0) {
            return "";
        }
        return o.toString();
    }

    /**
     * Both text fields are trimmed, so "  Monday " is stored as "Monday".
     */
    private void readFilters() {
        area = autoComplete_area.getText().toString().trim();
        closingday = autoComplete_closingday.getText().toString().trim();
        category = choice(spinner_category);
        grade = choice(spinner_grade);
        rating = choice(spinner_rating);
    }

    /**
     * Each call creates a new cancelable progress dialog and stores it in pdialog, where the
     * callbacks dismiss it.
     */
    private void getUsers() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // The first two arguments are fixed for this screen, and the last five are the stored
        // filters in this order. All of them are strings, so a swapped order would still compile
        // and send wrong values.
        aPiInterface.getMemberList("", "alert", closingday, area, category, grade, rating).enqueue(new Callback<Object_UserList>() {
            @Override
            public void onResponse(Call<Object_UserList> call, Response<Object_UserList> response) {
                Object_UserList model = response.body();
                pdialog.dismiss();
                // A missing body or list keeps the rows already shown and only reports that no
                // records were found.
                if (model == null || model.item == null) {
                    Toast.makeText(AlertUserListActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty list is still attached below, which clears the earlier results as well
                // as showing the toast.
                myList = model.item;
                if (myList.size() == 0) {
                    Toast.makeText(AlertUserListActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                }
                // A new adapter is attached rather than notifying the old one, because the old
                // adapter still holds the previous list object.
                reAdapter = new AdapterAlertUser(myList, AlertUserListActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<Object_UserList> call, Throwable t) {
                // Rows from the last successful search stay visible after a failed call.
                Toast.makeText(AlertUserListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    /**
     * Fetches area names for the area field's suggestions; if this fails, the field still accepts
     * typed text.
     */
    private void Area_API() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, WebServices.GET_AREA,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A missing arealist key throws before clear, so the suggestions stay
                            // unchanged. A row without areaname stops the loop before the adapter
                            // is set, and the exception is only logged.
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("arealist");
                            arealist.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                arealist.add(jsonArray.getJSONObject(i).getString("areaname"));
                            }
                            autoComplete_area.setThreshold(1);
                            autoComplete_area.setAdapter(new ArrayAdapter<String>(AlertUserListActivity.this,
                                    android.R.layout.select_dialog_item, arealist));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(AlertUserListActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            // The area request always posts state_id with an empty value, so the list does not
            // depend on anything chosen on this screen.
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("state_id", "");
                return map;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        // Each attempt gets a 10-second timeout, with Volley's default retry count and backoff
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }

    /**
     * Posts the message and the five stored filters. The server's message is shown whatever the
     * outcome, and only success "1" leaves the screen.
     */
    private void sendAlert() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest postRequest = new StringRequest(Request.Method.POST, INSERT_ALERT,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Shown before success is checked, so both accepted and rejected sends
                            // display the server's text.
                            Toast.makeText(AlertUserListActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            if (jsonObject.getString("success").equals("1")) {
                                Intent intent = new Intent(AlertUserListActivity.this, AlertMgntActivity.class);
                                // CLEAR_TOP removes any activities above an existing alert
                                // management screen in the task. finish then closes this one, so
                                // Back from there does not return here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Reached when the body is not JSON or lacks message or success; the
                            // dialog has already been dismissed.
                            Toast.makeText(AlertUserListActivity.this, "Unexpected server response, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog.dismiss();
                        Toast.makeText(AlertUserListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            // Volley calls this while building the body, so the message is read from the field at
            // that moment, while the filters come from the fields set by readFilters.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("msg", txt_msg.getText().toString().trim());
                params.put("area", area);
                params.put("category", category);
                params.put("grade", grade);
                params.put("rating", rating);
                params.put("closingday", closingday);
                return params;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }

    /**
     * Built once from the application context, so the queue does not hold this activity, and the
     * same queue is returned on every later call.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers when the screen is destroyed; this only happens if a
        // request ever created the queue.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

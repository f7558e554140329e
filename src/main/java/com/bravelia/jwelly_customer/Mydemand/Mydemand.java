/*
 * Activity that lists the signed-in customer's demands and opens one when it is tapped. onCreate
 * binds an adapter to categoryList, reads loginid from the "MyPref" preferences and then calls
 * getDemands. getDemands posts that id and rebuilds categoryList from the JSON reply. Because the
 * adapter holds the same list object, each change appears after notifyDataSetChanged. A tapped row
 * starts DemandApprove with its demandid, and the menu's action_refresh item starts DemandForm.
 */
package com.bravelia.jwelly_customer.Mydemand;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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

public class Mydemand extends AppCompatActivity {

    /**
     * The adapter keeps this exact list instance, so it is only cleared and refilled in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<Object_mydemand> categoryList = new ArrayList<>();
    private Adapter_mydemand adapter;
    private ListView listView;
    SharedPreferences.Editor editor;
    String loginid;
    ProgressDialog pdialog;

    TextView jobno;
    /**
     * Both JSON fields are scratch storage for the latest reply and row, written and read only
     * inside onResponse.
     */
    JSONObject jsonObject;
    JSONArray jsonArray;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydemand);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Demand");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        listView = findViewById(R.id.list);



        // The adapter must exist before getDemands runs, because the response callback calls
        // notifyDataSetChanged on it.
        adapter = new Adapter_mydemand(this,categoryList);
        listView.setAdapter(adapter);
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref",MODE_PRIVATE);
        editor = preferences.edit();
        // get login id
        loginid = preferences.getString("loginid","");

        getDemands();


    }

    /**
     * Shows a cancellable progress dialog, POSTs loginid and fills categoryList from the "demand"
     * array of the response. All calls share one RequestQueue.
     */
    private void getDemands() {
        pdialog = new ProgressDialog(Mydemand.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        final StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                WebServices.SHOW_DEMAND,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss();
                        try {
                            // A reply that is not a JSON object, or that lacks a "demand" array,
                            // throws here and goes to the catch block, so the earlier rows stay on
                            // screen.
                            jsonArray = new JSONObject(response).getJSONArray("demand");



                            // An empty array shows a toast but does not clear the list, so rows
                            // from an earlier load stay; the loop below then runs zero times.
                            if (jsonArray.length()==0){
                                Toast.makeText(Mydemand.this,"No Record Found",Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }else {
                                // The list is cleared only when the reply has rows, so new rows
                                // replace old ones instead of being appended.
                                categoryList.clear();
                                adapter.notifyDataSetChanged();
                            }

                            // For example, the row
                            // {"idesc":"Ring","wtf":"5","wtt":"8","amountf":"1000","amountt":"2000","status":"1"}
                            // becomes "ITEM - Ring", "WT - 5 - 8", "AMOUNT - 1000 - 2000" and
                            // "Approved". A missing key throws partway through, and rows already
                            // added remain.
                            for (int i=0;i<jsonArray.length();i++){
                                Object_mydemand object = new Object_mydemand();
                                jsonObject = jsonArray.getJSONObject(i);

                                object.setIdesc("ITEM - "+jsonObject.getString("idesc"));
                                object.setWt("WT - "+jsonObject.getString("wtf")+" - "+jsonObject.getString("wtt"));
                                object.setAmount("AMOUNT - "+jsonObject.getString("amountf")+" - "+jsonObject.getString("amountt"));
                                object.setDemandid(jsonObject.getString("demandid"));
                                // Only the exact string "1" counts as approved; any other value,
                                // such as "0", becomes Pending.
                                if (jsonObject.getString("status").equals("1")){
                                   object.setStatus("Approved");
                                }else {
                                    object.setStatus("Pending");
                                }


                                categoryList.add(object);
                                pdialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Mydemand.this,"Unable to read the demand list",Toast.LENGTH_SHORT).show();
                        }

                        // This runs after both a full parse and a parse failure, so any rows added
                        // before an exception are still shown.
                        adapter.notifyDataSetChanged();


                        // click on item opens the demand
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //get object
                                Object_mydemand object = categoryList.get(position);

                                Intent intent = new Intent(getApplicationContext(),DemandApprove.class);
                                intent.putExtra("demandid",object.getDemandid());
                                startActivity(intent);



                            }
                        });




                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request closes the dialog and says so. The list keeps whatever
                        // it showed before.
                        pdialog.dismiss();
                        Toast.makeText(Mydemand.this, "Network Issues", Toast.LENGTH_SHORT).show();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // loginid falls back to an empty string when no id is saved, and it is sent as is.
                params.put("loginid", String.valueOf(loginid));

                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(Mydemand.this).getRequestQueue();
        // The first attempt waits 10000 ms; each retry allowed by Volley's defaults stretches the
        // timeout by the default backoff multiplier.
        int socketTimeout = 10000; // 10 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and then still passes the key to the superclass.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mainmenu, menu);


        // Returning true makes the inflated menu visible.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();

        // This item starts DemandForm on top of this screen.
        if (id == R.id.action_refresh) {


            Intent intent=new Intent(Mydemand.this,DemandForm .class);
            startActivity(intent);



        }

        // Every item is reported as handled, so items other than action_refresh are consumed
        // without any action.
        return true;
    }
}

/*
 * Loads the kitty ledger for the stored mobile number and lists one row per entry; tapping a row
 * opens Kitty_ledger_desc with that entry's acno. onCreate reads MyPref, sets FLAG_SECURE unless
 * the screenshot preference holds a value other than "0", binds the adapter to the empty
 * ledgerList and starts KittyLedgerAPI. The Volley response parses the kittyledger array, appends
 * entries to ledgerList, notifies the adapter and only then sets the click listener. The queue
 * built for that request is stopped in onDestroy.
 */
package com.bravelia.jwelly_customer.Kitty;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.android.volley.toolbox.Volley;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Kitty_ledger extends AppCompatActivity {

    private Adapter_Kitty_ledger Adapter;

    private ListView listView;
    /**
     * This is the same list the adapter reads, so adding to it and notifying is enough to show the
     * rows.
     */
    private List<object_Kitty_ledger> ledgerList = new ArrayList<object_Kitty_ledger>();
    String str_acno;
    JSONObject jsonObject;

    SharedPreferences.Editor editor;
    ProgressDialog pdialog;

    JSONArray jsonArray ;

    String mobile;

    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kitty_ledger);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");



        final SharedPreferences sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        editor = sp.edit();
        // A missing screenshot key defaults to "0", which means that by default the window is
        // marked secure and screenshots are blocked.
        String screnshot = sp.getString("screenshot", "0");


        if (screnshot.equals("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

         // The only POST parameter; an empty string is sent if no mobile is stored.
         mobile = sp.getString("mobile","");

        listView = (ListView) findViewById(R.id.list);
        Adapter = new Adapter_Kitty_ledger(this, ledgerList);
        listView.setAdapter(Adapter);
        KittyLedgerAPI();
    }

    private void Alertview() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("Internet is not availble");
        builder.setIcon(R.drawable.feed);

        builder.setPositiveButton(
                "YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        Toast toast = Toast.makeText(getApplicationContext(), "You clicked on YES", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });
        builder.show();
    }

    private void KittyLedgerAPI() {


        pdialog = new ProgressDialog(this);
        // The dialog can be cancelled with back, but that only hides it and the request keeps
        // running.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                WebServices.KITTY,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing so the dialog closes on both the success and the
                // parse-failure paths.
                pdialog.dismiss();
                try {
                    // A body that is not a JSON object, or one that lacks kittyledger, throws here
                    // and ends in the Unable to load records toast.
                    jsonArray = new JSONObject(response).getJSONArray("kittyledger");

                    if(jsonArray.length()==0)
                    {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Kitty_ledger.this);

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
                    else {
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            object_Kitty_ledger object_kitty = new object_Kitty_ledger();
                            jsonObject = jsonArray.getJSONObject(i);
                            // getString throws if a key is missing, which ends the loop early but
                            // keeps the rows already added. Example: if the second of five entries
                            // lacks acno, only the first is listed and the toast is shown.
                            object_kitty.setGroupname(jsonObject.getString("gname"));
                            object_kitty.setDuedate(jsonObject.getString("duedate"));
                            object_kitty.setMonth(jsonObject.getString("month"));
                            object_kitty.setAcno(jsonObject.getString("acno"));
                            // Rows are appended without clearing ledgerList; it is loaded once,
                            // from onCreate.
                            ledgerList.add(object_kitty);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Kitty_ledger.this, "Unable to load records", Toast.LENGTH_SHORT).show();
                }

                // Runs after both the normal path and a parse failure, so the list shows whatever
                // was appended.
                Adapter.notifyDataSetChanged();

                // The click listener is set only once a response has arrived. Position indexes
                // ledgerList directly, which matches the adapter's rows.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        object_Kitty_ledger obj = ledgerList.get(position);

                        Intent intent = new Intent(getApplicationContext(), Kitty_ledger_desc.class);
                        intent.putExtra("acno", obj.getAcno());
                        startActivity(intent);

                    }

                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the dialog closes, but no message is shown and no click
                // listener is set.
                pdialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<String,String>();

                hashMap.put("mobile",mobile);
                return hashMap;
            }
        };

        // A fresh queue is built for this request and stored so that onDestroy can stop it.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(jsonObjReq);

    }

    @Override
    public boolean onSupportNavigateUp() {
        //This method is called when the up button is pressed. Just the pop back stack.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are no longer processed
        // after the activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

}

/*
 * Screen that loads a list of reasons from the server, shows each one as a checkable row through
 * AdapterDayend, and after a Yes on a confirmation dialog posts every row with its check state
 * back to the server. The activity and the adapter share one ArrayList: ItemAPI refills it and
 * calls notifyDataSetChanged, and Save_DayEnd gets its contents back through get_item. The request
 * URL and connection fields come from the "MyPref" SharedPreferences, chosen by the ECAT_TYPE
 * value. A successful save returns to MMIHomeActivity in a fresh task.
 */
package com.bravelia.jwelly_customer.MMIPanel.DayEnd;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomeActivity;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayEnd extends AppCompatActivity implements AdapterDayend.customButtonListener {
    /**
     * One field serves both requests; each request creates and shows a new dialog, and its
     * callbacks dismiss whichever dialog the field holds at that moment.
     */
    ProgressDialog pdialog;
    RecyclerView recyclerView;
    JSONArray jsonArray;
    JSONObject jsonObject;
    /**
     * Same instance handed to AdapterDayend, so changes made here show only after a notify call.
     */
    ArrayList<ModelDayEnd> list;
    AdapterDayend adapter;
    List<String> p_list;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String mobilenew;
    Button btn_clear,btn_save;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_end);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Day End");
        // Preferences are read again inside each request, so values changed after onCreate are
        // still picked up.
        pref=getApplicationContext().getSharedPreferences("MyPref",MODE_PRIVATE);
        editor=pref.edit();

        // The default "0" means screenshots are blocked unless the preference holds another value;
        // FLAG_SECURE also hides the window content in the recent-apps view.
        String screenshot =   pref.getString("screenshot", "0");
        if (screenshot.equals("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        mobilenew = pref.getString("mobile", "");

        list = new ArrayList<>();
        // Any failure while wiring the RecyclerView is shown as a toast instead of ending the
        // activity, and ItemAPI still runs afterwards.
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView = (RecyclerView) findViewById(R.id.list);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            // Fixed size tells RecyclerView that adapter changes do not alter its own size, so it
            // can skip a full relayout.
            recyclerView.setHasFixedSize(true);
            adapter = new AdapterDayend(this, list);
            adapter.setCustomButtonListner(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } catch (Exception ce) {
            Toast.makeText(this, ce.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // The request is asynchronous; the list stays empty until onResponse fills it.
        ItemAPI();

        btn_clear=findViewById(R.id.btn_clear);
        btn_save=findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertView();
            }
        });
    }
    /**
     * Posts a request for the reasons list and, when the reply arrives, refills the shared list
     * with one unchecked row for each "reason" value.
     */
    private void ItemAPI() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String REQUEST_URL = "";
        String ECAT_TYPE = pref.getString("ECAT_TYPE", null);
        // ECAT_TYPE "2" builds the URL from the stored ip; every other value uses the fixed
        // WebServices.GET_REASON address.
        if (ECAT_TYPE.equals("2")) {
            REQUEST_URL = "http://" + pref.getString("ip", null) + "/jwelly_customer/get_reason.php";
        } else {
            REQUEST_URL = WebServices.GET_REASON;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, REQUEST_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // The reply must be a JSON object with a "reasonlist" array; a missing
                            // key throws JSONException and lands in the catch below.
                            jsonArray = obj.getJSONArray("reasonlist");
                            // An empty array shows a toast and leaves the current list as it is; a
                            // non-empty one clears the list first, so a reload does not duplicate
                            // rows.
                            if (jsonArray.length() == 0) {
                                Toast.makeText(DayEnd.this, "No Record Found", Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            } else {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each row starts unselected with check "0", which is what
                                // AdapterDayend's toggle expects, e.g. a first tap turns it into
                                // "1".
                                ModelDayEnd point = new ModelDayEnd();
                                jsonObject = jsonArray.getJSONObject(i);
                                point.setItemname(jsonObject.getString("reason"));
                                point.setSelected(false);
                                point.setCheck("0");
                                list.add(point);
                                // Runs on every pass of the loop; dismissing a dialog that is
                                // already dismissed has no effect.
                                pdialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pdialog.dismiss();
                            Toast.makeText(DayEnd.this, "Unable to load reasons", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both success and a parse failure, so the view always reflects
                        // the current list.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network errors and timeouts show Volley's message in a cancelable alert.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        DayEnd.this);
                builder.setMessage(error.getMessage())
                        .setCancelable(true);
                AlertDialog alert = builder.create();
                alert.setTitle("Error!!!");
                alert.show();
                pdialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", null);
                params.put("apptype", ECAT_TYPE);
                params.put("ftype", "4");
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", null);
                    String db = pref.getString("db", null);
                    String ipusername = pref.getString("ipusername", null);
                    String pswd = pref.getString("pswd", null);
                    String ftppath = pref.getString("ftppath", null);
                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", pswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", null);
                    params.put("ftppath", ftppath);

                }
                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        // Timeout of 10 * 1000 = 10000 ms per attempt, with Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Asks for confirmation; only Yes collects the rows and sends them.
     */
    private void AlertView() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Do you want Update");
        alertDialog.setMessage("");

        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        p_list = new ArrayList<>();
                        // The adapter is read back from the RecyclerView, so this depends on the
                        // adapter set in onCreate.
                        p_list = ((AdapterDayend) recyclerView.getAdapter()).get_item();
                        // Empty only when no reasons were loaded, since every row adds three
                        // entries.
                        if (p_list.size() == 0) {
                            Toast.makeText(DayEnd.this, "Please Update Item", Toast.LENGTH_SHORT).show();
                            pdialog.dismiss();
                        } else {
                            // ArrayList.toString sends text such as "[Late, 1, :, Closed, 0, :]"
                            // for two rows where only the first is checked.
                            Save_DayEnd(p_list.toString());
                        }
                    }
                });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }


        });

        alertDialog.show();
    }

    /**
     * Posts the flattened day-end text together with the stored smacno and mobile, then shows the
     * message the server returns.
     */
    private void Save_DayEnd(final String dayEndList) {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String REQUEST_URL = "";
        String ECAT_TYPE = pref.getString("ECAT_TYPE", null);
        // Same URL choice as in ItemAPI: type "2" uses the stored ip, and any other type uses the
        // fixed INSERT_DAY_END address.
        if (ECAT_TYPE.equals("2")) {
            REQUEST_URL = "http://" + pref.getString("ip", null) + "/jwelly_customer/insert_dayend.php";
        } else {
            REQUEST_URL = WebServices.INSERT_DAY_END;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, REQUEST_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed before parsing, so the spinner goes away even when the
                            // reply is not valid JSON.
                            pdialog.dismiss();
                            JSONObject obj = new JSONObject(response);
                            // "success" must be present; a reply without it throws JSONException
                            // and only a toast is shown.
                            if (obj.getString("success").equals("1")) {
                                final String message = obj.getString("message");

                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        DayEnd.this);
                                builder.setTitle("");
                                builder.setMessage(message);
                                builder.setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                                // CLEAR_TASK together with NEW_TASK removes this
                                                // screen and everything under it, so Back cannot
                                                // return to the saved form.
                                                Intent intent = new Intent(DayEnd.this, MMIHomeActivity.class);
                                                intent.putExtra("activity", "");
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                        Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                                finish();

                                            }
                                        });
                                builder.show();


                            } else {
                                // For any other success value the message is shown and the screen
                                // stays open, so the user can change the checks and save again.
                                final String message = obj.getString("message");
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        DayEnd.this);
                                builder.setTitle("");
                                builder.setMessage(message);
                                builder.setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();

                                            }
                                        });
                                builder.show();


                            }

                        } catch (JSONException e) {
                            pdialog.dismiss();
                            e.printStackTrace();
                            Toast.makeText(DayEnd.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Refreshes the rows even though this request does not change the list.
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog.dismiss();
                        Toast.makeText(DayEnd.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();
                // ECAT_TYPE defaults to "" here; only "1" adds the server connection fields, so
                // type "2" sends just apptype, smacno, mobile and list_dayend.
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                String smacno = pref.getString("smacno", "");
                String mobile = pref.getString("mobile", "");

                params.put("apptype", ECAT_TYPE);
                params.put("smacno", smacno);
                params.put("mobile", mobile);

                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", null);
                    String db = pref.getString("db", null);
                    String ipusername = pref.getString("ipusername", null);
                    String pswd = pref.getString("pswd", null);
                    String ftppath = pref.getString("ftppath", null);
                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", pswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                }

                // Added last and for every type, holding the text built in AlertView.
                params.put("list_dayend", dayEndList);

                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        // Same 10000 ms timeout and default retries as the reasons request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    /**
     * Required by AdapterDayend.customButtonListener; this activity registers itself as the
     * listener in onCreate.
     */
    @Override
    public void onButtonClickListner(ArrayList<String> listbarcode, String getItemid) {

    }

}

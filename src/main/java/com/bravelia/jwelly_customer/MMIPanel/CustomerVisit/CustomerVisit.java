/*
 * Records one salesman visit to a customer across network stages that must run in order. Typing a
 * ten-character mobile looks the customer up, which sets cpid and then loads the items to show
 * him; the loose-item list and the feature list load once at start. The visit-item adapter reports
 * ticked items as two comma-joined strings, and the loose-item adapter adds taps to list_sold.
 * Checkout merges both into checkout rows plus feature rows. Save_Visit posts those rows with the
 * customer and the connection credentials picked by ECAT_TYPE, and closes the screen on success.
 */
package com.bravelia.jwelly_customer.MMIPanel.CustomerVisit;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.WebServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Salesman's customer visit: pick the customer by mobile, tick the items shown, tap the loose items
 * sold, then at checkout give a reason/due date per item and the customer's interest per feature,
 * and save the visit.
 */
public class CustomerVisit extends AppCompatActivity {
    EditText txt_mobile;
    TextView txt_cpname;
    RecyclerView recycle_item, recycle_loose, recycle_selected, recycle_checkout, recycle_feature;
    Button btn_checkout, btn_save;
    LinearLayout linear_checkout;
    ProgressDialog pdialog;
    SharedPreferences pref;
    private APiInterface aPiInterface;
    /**
     * An empty cpid means no customer is selected. str_ino and str_item are parallel comma-joined
     * lists of item numbers and descriptions, replaced whole by each callback from the visit-item
     * adapter.
     */
    String cpid = "", str_ino = "", str_item = "";
    /**
     * Loose items tapped as sold, at most one entry per ino; shared by reference with the adapter
     * of recycle_selected.
     */
    ArrayList<MyListData> list_sold;
    ArrayList<MyListDataItem> list_checkout;
    /**
     * Filled by Get_Feature and handed to AdapterFeature at checkout; each entry starts with the
     * answer "Select".
     */
    ArrayList<ModelFeature> list_feature;
    AdapterCheckout adapterCheckout;
    AdapterFeature adapterFeature;
    /**
     * One queue per activity, built by getQueue and stopped in onDestroy.
     */
    private RequestQueue volleyQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_visit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Customer Visit");
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        txt_mobile = (EditText) findViewById(R.id.txt_mobile);
        txt_cpname = (TextView) findViewById(R.id.txt_cpname);
        recycle_item = (RecyclerView) findViewById(R.id.recycle_item);
        recycle_loose = (RecyclerView) findViewById(R.id.recycle_loose);
        recycle_selected = (RecyclerView) findViewById(R.id.recycle_selected);
        recycle_checkout = (RecyclerView) findViewById(R.id.recycle_checkout);
        recycle_feature = (RecyclerView) findViewById(R.id.recycle_feature);
        btn_checkout = (Button) findViewById(R.id.btn_checkout);
        btn_save = (Button) findViewById(R.id.btn_save);
        linear_checkout = (LinearLayout) findViewById(R.id.linear_checkout);
        recycle_item.setLayoutManager(new LinearLayoutManager(this));
        recycle_loose.setLayoutManager(new LinearLayoutManager(this));
        recycle_selected.setLayoutManager(new LinearLayoutManager(this));
        recycle_checkout.setLayoutManager(new LinearLayoutManager(this));
        recycle_feature.setLayoutManager(new LinearLayoutManager(this));
        // The checkout section stays hidden until Checkout builds its rows.
        linear_checkout.setVisibility(View.GONE);

        list_sold = new ArrayList<>();
        // The adapter wraps list_sold itself, so the loose-item callback only has to add and
        // notify.
        recycle_selected.setAdapter(new MyListAdapter(this, list_sold));

        txt_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exactly ten characters triggers a lookup; any other length, including an
                // eleventh character, clears the selected customer and name.
                if (editable.length() == 10) {
                    Get_Detail_Api(editable.toString());
                } else {
                    cpid = "";
                    txt_cpname.setText("");
                }
            }
        });

        btn_checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checkout needs a looked-up customer and at least one ticked or sold item.
                if (cpid.isEmpty()) {
                    txt_mobile.setError("Please enter customer mobile");
                } else if (str_ino.isEmpty() && list_sold.isEmpty()) {
                    Toast.makeText(CustomerVisit.this, "Please select item", Toast.LENGTH_SHORT).show();
                } else {
                    Checkout();
                }
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving asks for confirmation first; only Yes calls Save_Visit.
                AlertDialog.Builder builder = new AlertDialog.Builder(CustomerVisit.this);
                builder.setTitle("Do you want Update");
                builder.setMessage("");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Save_Visit();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });

        // Loose items and features are not tied to the customer, so they load at start without
        // waiting for the lookup.
        Get_LooseItem();
        Get_Feature();
    }

    /**
     * ECAT_TYPE "2" builds a new Retrofit client on each call against the saved ip's
     * jwelly_customer path; every other value uses APIClient.
     */
    private APiInterface getApi() {
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://" + pref.getString("ip", "") + "/jwelly_customer/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            return retrofit.create(APiInterface.class);
        }
        return APIClient.getApiClient().create(APiInterface.class);
    }

    /**
     * Always adds apptype. Type "1" also sends the database connection details (ip, user,
     * password, db name, ftp path), type "2" only the ftp path, and any other type nothing more.
     */
    private void putCred(Map<String, String> params) {
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        params.put("apptype", ECAT_TYPE);
        if (ECAT_TYPE.equals("1")) {
            params.put("ip", pref.getString("ip", ""));
            params.put("ipusername", pref.getString("ipusername", ""));
            params.put("password", pref.getString("pswd", ""));
            params.put("dbname", pref.getString("db", ""));
            params.put("ftppath", pref.getString("ftppath", ""));
        } else if (ECAT_TYPE.equals("2")) {
            params.put("ftppath", pref.getString("ftppath", ""));
        }
    }

    /**
     * Same rule as getApi: type "2" targets the file on the saved ip; otherwise the central URL
     * given is used.
     */
    private String localUrl(String file, String central) {
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            return "http://" + pref.getString("ip", "") + "/jwelly_customer/" + file;
        }
        return central;
    }

    /** The customer (cpid, name) by mobile, then the items to show him. */
    private void Get_Detail_Api(final String c_mobile) {
        // Cancelable, so the user can dismiss it while the lookup is still running; the response
        // still updates cpid.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // Posts to the local get_members.php when ECAT_TYPE is "2", else to the central
        // GET_MEMBERS endpoint.
        StringRequest sr = new StringRequest(Request.Method.POST, localUrl("get_members.php", WebServices.GET_MEMBERS), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // Success stores cpid and name and only then loads the visit items, since
                    // Get_VisitItem sends cpid. Every failure path clears both, so checkout stays
                    // blocked.
                    if (jsonResponse.getString("success").equals("1")) {
                        cpid = jsonResponse.getString("cpid");
                        txt_cpname.setText(jsonResponse.getString("cpname"));
                        Get_VisitItem();
                    } else {
                        cpid = "";
                        txt_cpname.setText("");
                        Toast.makeText(CustomerVisit.this, jsonResponse.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    cpid = "";
                    txt_cpname.setText("");
                    Toast.makeText(CustomerVisit.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                Toast.makeText(CustomerVisit.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Credentials go in first, then the customer mobile typed in the field.
                putCred(map);
                map.put("mobile", c_mobile);
                return map;
            }
        };
        RequestQueue requestQueue = getQueue();
        // 20 s first timeout; Volley's default retry count and backoff multiplier apply.
        sr.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    private void Get_VisitItem() {
        // Clears the previous customer's ticks before the new list arrives, so Checkout cannot
        // pair old item numbers with the new customer.
        str_ino = "";
        str_item = "";
        // The salesman's saved mobile and smacno travel with the selected cpid and the connection
        // settings.
        getApi().GET_VISITITEM(pref.getString("mobile", ""), pref.getString("ip", ""), pref.getString("ipusername", ""),
                pref.getString("pswd", ""), pref.getString("db", ""), pref.getString("ftppath", ""),
                pref.getString("ECAT_TYPE", ""), cpid, pref.getString("smacno", "")).enqueue(new Callback<ModelVisititem>() {
            @Override
            public void onResponse(Call<ModelVisititem> call, retrofit2.Response<ModelVisititem> response) {
                ModelVisititem data = response.body();
                // A null body, as Retrofit gives for a non-success HTTP status, yields an empty
                // list instead of a crash.
                AdapterVisitItem adapter = new AdapterVisitItem(data == null ? new ArrayList<ModelVisititem.Ledger_Value>() : data.item, CustomerVisit.this);
                adapter.setCustomButtonListner(new AdapterVisitItem.customButtonListener() {
                    @Override
                    public void onButtonClickListner(String ino, String item, String position) {
                        // Each callback replaces both strings outright; Checkout splits them by
                        // comma and pairs them by index.
                        str_ino = ino;
                        str_item = item;
                    }
                });
                recycle_item.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<ModelVisititem> call, Throwable t) {
                // On failure the previous adapter stays bound, and the selection strings stay
                // empty from the reset above.
                Toast.makeText(CustomerVisit.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void Get_LooseItem() {
        // The first argument is the fixed value "1"; the loose list is not tied to a customer.
        getApi().GET_LOOSE_ITEM("1", pref.getString("ip", ""), pref.getString("ipusername", ""),
                pref.getString("pswd", ""), pref.getString("db", ""), pref.getString("ftppath", ""),
                pref.getString("ECAT_TYPE", "")).enqueue(new Callback<ModelLooseItem>() {
            @Override
            public void onResponse(Call<ModelLooseItem> call, retrofit2.Response<ModelLooseItem> response) {
                ModelLooseItem data = response.body();
                // A null body falls back to an empty list, as in Get_VisitItem.
                AdapterlooseItem adapter = new AdapterlooseItem(data == null ? new ArrayList<ModelLooseItem.Ledger_Value>() : data.item, CustomerVisit.this);
                adapter.setCustomButtonListner2(new AdapterlooseItem.customButtonListener2() {
                    @Override
                    public void onButtonClickListner2(String idesc, String ino, String itype, String sacno, String pacno) {
                        // Ignores a second tap on an ino already sold, so list_sold holds each
                        // item once.
                        for (MyListData d : list_sold) {
                            if (d.getIno().equals(ino)) {
                                return;
                            }
                        }
                        list_sold.add(new MyListData(idesc, ino));
                        // recycle_selected was given its adapter in onCreate, so getAdapter is not
                        // null here.
                        recycle_selected.getAdapter().notifyDataSetChanged();
                    }
                });
                recycle_loose.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<ModelLooseItem> call, Throwable t) {
                Toast.makeText(CustomerVisit.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The features asked about on a visit: reasons of type 2. */
    private void Get_Feature() {
        // A new list is made before the request, and Checkout wraps this same object; rows arrive
        // only when the response is parsed.
        list_feature = new ArrayList<>();
        StringRequest request = new StringRequest(Request.Method.POST, localUrl("get_reason.php", WebServices.GET_REASON), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array = new JSONObject(response).getJSONArray("reasonlist");
                    for (int i = 0; i < array.length(); i++) {
                        // Only the "reason" key of each element is used.
                        list_feature.add(new ModelFeature(array.getJSONObject(i).getString("reason"), "Select"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure keeps any features added before it; the checkout then shows
                    // only those.
                    Toast.makeText(CustomerVisit.this, "Unable to load reasons", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(CustomerVisit.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                putCred(params);
                params.put("ftype", "2");
                return params;
            }
        };
        RequestQueue rQueue = getQueue();
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(request);
    }

    /** Items shown (ticked) and loose items sold, one checkout row each. */
    private void Checkout() {
        list_checkout = new ArrayList<>();
        // The empty-string guard matters because "".split(",") returns one empty element, which
        // would create a blank checkout row.
        List<String> inos = str_ino.isEmpty() ? new ArrayList<String>() : Arrays.asList(str_ino.split(","));
        List<String> items = str_item.isEmpty() ? new ArrayList<String>() : Arrays.asList(str_item.split(","));
        ArrayList<String> sold_inos = new ArrayList<>();
        for (MyListData d : list_sold) {
            sold_inos.add(d.getIno());
        }
        // Pairs numbers and descriptions by index and stops at the shorter list; a ticked item
        // also in list_sold is marked sold "1". Example: str_ino "5,7", str_item "Ring,Chain" and
        // sold inos 7 and 9 give Ring(5, "0") and Chain(7, "1"), then the next loop appends 9 with
        // "1".
        for (int i = 0; i < inos.size() && i < items.size(); i++) {
            list_checkout.add(newItem(items.get(i), inos.get(i), sold_inos.contains(inos.get(i)) ? "1" : "0"));
        }
        // Sold items missing from the ticked list still get a row, marked sold.
        for (MyListData d : list_sold) {
            if (!inos.contains(d.getIno())) {
                list_checkout.add(newItem(d.getIdesc(), d.getIno(), "1"));
            }
        }
        // A new checkout list and adapter are built each time, so reasons and due dates typed in a
        // previous checkout start empty again.
        adapterCheckout = new AdapterCheckout(this, list_checkout);
        recycle_checkout.setAdapter(adapterCheckout);
        adapterFeature = new AdapterFeature(this, list_feature);
        recycle_feature.setAdapter(adapterFeature);
        // Showing the section last means it appears only once both adapters are bound.
        linear_checkout.setVisibility(View.VISIBLE);
    }

    /**
     * Every row is marked displayed ("1") and starts with an empty reason and due date.
     */
    private MyListDataItem newItem(String item, String ino, String sold) {
        MyListDataItem data = new MyListDataItem();
        data.setItem(item);
        data.setIno(ino);
        data.setDisp("1");
        data.setSold(sold);
        data.setReason("");
        data.setDuedate("");
        return data;
    }

    private void Save_Visit() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // The three lists are read into strings when Save is confirmed, so edits made while the
        // request runs are not sent.
        final String list_item = adapterCheckout.get_item().toString();
        final String list_itemsold = adapterCheckout.get_item_sold().toString();
        final String list_itemfeature = adapterFeature.get_item_f().toString();
        // Local insert_visit.php for type "2", otherwise the central one under BASE_URL.
        StringRequest request = new StringRequest(Request.Method.POST, localUrl("insert_visit.php", WebServices.BASE_URL + "insert_visit.php"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    final String message = obj.getString("message");
                    // Only "1" counts as success; the message is shown either way, and OK closes
                    // the screen only on success.
                    final boolean success = obj.getString("success").equals("1");
                    AlertDialog.Builder builder = new AlertDialog.Builder(CustomerVisit.this);
                    builder.setTitle("");
                    builder.setMessage(message);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            if (success) {
                                finish();
                            }
                        }
                    });
                    builder.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CustomerVisit.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                Toast.makeText(CustomerVisit.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                putCred(params);
                // Salesman identity comes from preferences, the customer from cpid and the mobile
                // field.
                params.put("mobile", pref.getString("mobile", ""));
                params.put("smacno", pref.getString("smacno", ""));
                params.put("cpid", cpid);
                // Sends whatever the mobile field holds when the body is built, alongside the cpid
                // resolved from it.
                params.put("cmobile", txt_mobile.getText().toString());
                params.put("list_item", list_item);
                params.put("list_itemsold", list_itemsold);
                params.put("list_feature", list_itemfeature);
                return params;
            }
        };
        RequestQueue queue = getQueue();
        // One retry: 10 s, then 20 s with multiplier 1.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        queue.add(request);
    }

    /**
     * Lazily creates the single queue that every Volley request in this screen shares.
     */
    private RequestQueue getQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(this);
        }
        return volleyQueue;
    }

    @Override
    protected void onDestroy() {
        if (volleyQueue != null) {
            // Stops the shared queue so queued requests are no longer dispatched after the screen
            // is gone.
            volleyQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

/*
 * Lists a customer's outstanding entries, fetched through Retrofit, in a RecyclerView. The All and
 * Payment due buttons reload the list with mode "0" or "1". The category popup saves its choice
 * under "itemstock" and reloads. A Volley request fills reasonAdapter with status names, and
 * picking one in the status dialog filters the list the same way typed search text does. Each
 * successful response replaces myList and builds a new reAdapter. Until the first response
 * reAdapter is null, so search and reorder code checks it first, while the "stockorder" preference
 * keeps the list order across launches.
 */
package com.bravelia.jwelly_customer.Outstading;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.bravelia.jwelly_customer.MyDividerItemDecoration;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.WebServices;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Also acts as the toolbar SearchView's text listener, so typed queries and chosen statuses both
 * arrive in onQueryTextChange.
 */
public class OutStanding extends AppCompatActivity implements SearchView.OnQueryTextListener {

    RecyclerView recyclerView;
    /**
     * Rows from the latest successful response; search and the status dialog filter this list, and
     * collapsing search restores it in full.
     */
    ArrayList<Get_Outstanding.Outstanding_Value> myList;
    ArrayList<Get_Outstanding1.Outstanding_Value> myList1;
    OutstandingAdapter reAdapter;

    SharedPreferences sp;
    /**
     * One editor kept for the activity's lifetime; each write below is followed by apply or commit
     * so it reaches "MyPref".
     */
    SharedPreferences.Editor editor;
    private APiInterface aPiInterface;

    LinearLayoutManager mLayoutManager;

    ImageButton up,down,filter_status;
    ProgressDialog pdialog;

    TextView txt_filter;
    Spinner spinner_item;
    JSONArray reasonArray;

    /**
     * Stays empty until the GET_STATUS response adds reasons, so the status dialog shows only what
     * has arrived by the time it opens.
     */
    ArrayAdapter<String> reasonAdapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_standing);

        Toolbar toolbar_o= (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar_o);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("");


        sp = getApplicationContext().getSharedPreferences("MyPref",MODE_PRIVATE);
        editor = sp.edit();

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        up = (ImageButton) findViewById(R.id.up);
        down = (ImageButton) findViewById(R.id.down);
        txt_filter=(TextView)findViewById(R.id.txt_filter);
        filter_status = (ImageButton) findViewById(R.id.filter_status);

        final Button btn_all=(Button)findViewById(R.id.btn_all);
        final Button btn_paymentdue=(Button)findViewById(R.id.btn_paymentdue);
        // Starts with All highlighted because the first load below uses mode "0".
        btn_paymentdue.setBackgroundColor(ContextCompat.getColor(OutStanding.this, R.color.light_grey));
        btn_all.setBackgroundColor(ContextCompat.getColor(OutStanding.this, R.color.BlueGray));

        filter_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show_dialog();
            }
            private void show_dialog() {
                AlertDialog.Builder builder = new AlertDialog.Builder(OutStanding.this);
                builder.setTitle("Select Status :-");
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    }
                });
                // Each status row is handed to onQueryTextChange as if typed, so it matches
                // against each row's "cname status" text; the SearchView's own text is left
                // unchanged.
                builder.setAdapter(reasonAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        String strname = reasonAdapter.getItem(which);
                        OutStanding.this.onQueryTextChange(strname);

                        dialog.dismiss();
                    }
                });
                builder.show();
            }

        });
        // Started once here; the reply arrives asynchronously and fills reasonAdapter in place.
        GET_STATUS();

        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode "0" is the All list; the two buttons swap highlight colours so the active
                // mode stays marked.
                getOutstanding("0");
                btn_all.setBackgroundColor(ContextCompat.getColor(OutStanding.this, R.color.BlueGray));
                btn_paymentdue.setBackgroundColor(ContextCompat.getColor(OutStanding.this, R.color.light_grey));
            }
        });

        btn_paymentdue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOutstanding("1");
                btn_all.setBackgroundColor(ContextCompat.getColor(OutStanding.this, R.color.light_grey));
                btn_paymentdue.setBackgroundColor(ContextCompat.getColor(OutStanding.this, R.color.BlueGray));
            }
        });

        myList = new ArrayList<>();
        myList1 = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(OutStanding.this));
        mLayoutManager = new LinearLayoutManager(OutStanding.this);
        // Normal order only when "stockorder" is set to something other than "1"; a missing value
        // or "1" gives a reversed, end-stacked list, so a first launch shows the reversed order.
        if (sp.getString("stockorder",null)!=null && !sp.getString("stockorder",null).equals("1")) {

                mLayoutManager.setReverseLayout(false);
                mLayoutManager.setStackFromEnd(false);
        }
        else{
            mLayoutManager.setReverseLayout(true);
            mLayoutManager.setStackFromEnd(true);
        }
        // This manager replaces the one set a few lines up, so the stored order is what the list
        // uses.
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(OutStanding.this, LinearLayoutManager.VERTICAL, 16));

        txt_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertView_filter();
            }
        });
        // Initial load in mode "0", matching the All highlight set above.
        getOutstanding("0");

        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh reversed manager is swapped in, and "1" is saved so the next onCreate
                // picks the same order.
                LinearLayoutManager manager = new LinearLayoutManager(OutStanding.this);
                manager.setReverseLayout(true);
                manager.setStackFromEnd(true);
               recyclerView.setLayoutManager(manager);
                if (reAdapter != null) {
                    reAdapter.notifyDataSetChanged();
                }

                editor.putString("stockorder","1");
                editor.apply();


            }
        });

        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A default manager gives top-to-bottom order; "0" is saved so onCreate keeps it,
                // and commit writes it synchronously where apply above writes in the background.
                LinearLayoutManager manager = new LinearLayoutManager(OutStanding.this);
                recyclerView.setLayoutManager(manager);
                if (reAdapter != null) {
                    reAdapter.notifyDataSetChanged();
                }
                editor.putString("stockorder","0");
                editor.commit();
            }
        });
    }

    private void AlertView_filter() {


        // Category popup: Apply saves the spinner choice and reloads, while the placeholder entry
        // only raises a warning.
        AlertDialog.Builder builder = new AlertDialog.Builder(OutStanding.this);
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View mView = inflater.inflate(R.layout.popup_stock, null);
        builder.setView(mView);
        final AlertDialog alert = builder.show();

        Button btn_apply = (Button) mView.findViewById(R.id.btn_apply);
        Button btn_cancel = (Button) mView.findViewById(R.id.btncancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        spinner_item = (Spinner) mView.findViewById(R.id.spinner_item);

        alert.show();
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "Select Any" is treated as no choice: a warning dialog appears, nothing is
                // saved, and the popup still closes at the end of this handler.
                if (spinner_item.getSelectedItem().toString().equals("Select Any")) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(OutStanding.this);
                    dialog.setTitle("Please select category ");
                    dialog.setMessage("");
                    dialog.setIcon(R.drawable.appicon);
                    dialog.setNegativeButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    dialog.show();
                } else {
                    // Saved under "itemstock" so getOutstanding reads it as the category for this
                    // and every later load, including after restart.
                    editor.putString("itemstock", spinner_item.getSelectedItem().toString());
                    editor.apply();
                    txt_filter.setText(spinner_item.getSelectedItem().toString());
                    // Reloads in mode "0"; the button highlight set by the All and Payment due
                    // handlers is not changed here.
                    getOutstanding("0");

                }
                alert.dismiss();
            }
        });
    }

    /**
     * type is sent as the last request parameter: "0" from All and the category popup, "1" from
     * Payment due.
     */
    private void getOutstanding(String type) {
        String item=sp.getString("itemstock","");
        // An unset preference, an empty string or the literal "null" falls back to "CName"; e.g.
        // no saved category sends item "CName" and leaves txt_filter's text as it was.
        if (item==null || item.isEmpty() || item.equals("null")) {
            item="CName";
        }
        else{
            txt_filter.setText(item);
        }
        // A new progress dialog per call; each callback path below dismisses it.
        pdialog = new ProgressDialog(OutStanding.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        try {

            String cntr = sp.getString("smacno",  "");
            String ip = sp.getString("ip", "");
            String db = sp.getString("db", "");
            String username = sp.getString("ipusername", "");
            String password = sp.getString("pswd", "");
            String path = sp.getString("ftppath", "");
            String ecat_type=sp.getString("ECAT_TYPE","");


            // App type "2" talks to the server at the stored IP directly
            if (ecat_type.equals("2")) {
                String baseUrl = "http://" + sp.getString("ip", "") + "/jwelly_customer/";
                aPiInterface = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build().create(APiInterface.class);
            }
            else {
                // Every other ECAT_TYPE uses the client from APIClient, as set up in onCreate.
                aPiInterface = APIClient.getApiClient().create(APiInterface.class);
            }

            // Argument order must follow the get_outstaning declaration in APiInterface: category,
            // server credentials and path, app type, the "smacno" value, then mode.
            Call<Get_Outstanding> call = aPiInterface.get_outstaning(item, ip, username, password, db, path, ecat_type,cntr,type);
            call.enqueue(new Callback<Get_Outstanding>() {
                @Override
                public void onResponse(Call<Get_Outstanding> call, Response<Get_Outstanding> response) {
                    Get_Outstanding outstanding = response.body();
                    // Dismissed before the null check, so the spinner closes even when the body is
                    // empty.
                    pdialog.dismiss();
                    // Retrofit gives a null body for non-2xx responses and for empty bodies, so
                    // both show "Network Issues" and keep the current list.
                    if (outstanding == null) {
                        Toast.makeText(OutStanding.this, "Network Issues", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // myList is replaced rather than merged, so search results and the collapse
                    // restore always come from the latest load.
                    myList = outstanding.item;
                    // A new adapter per response drops any active search filter; the list shows
                    // the full result again.
                    reAdapter = new OutstandingAdapter(myList, OutStanding.this);
                    recyclerView.setAdapter(reAdapter);
                    reAdapter.notifyDataSetChanged();

                }

                @Override
                public void onFailure(Call<Get_Outstanding> call, Throwable t) {
                    Toast.makeText(OutStanding.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
                }
            });
        }catch (Exception e){
            pdialog.dismiss();
            Toast.makeText(OutStanding.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
        // Collapsing the search view hands the unfiltered myList back to the adapter, undoing any
        // query or chosen status.
        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                if (reAdapter != null) {
                    reAdapter.setFilter(myList);
                }
                return true;
            }
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView, since filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Before the first successful load there is no adapter, so queries, including a chosen
        // status, are ignored.
        if (reAdapter == null) {
            return true;
        }
        final ArrayList<Get_Outstanding.Outstanding_Value> filteredModelList = filter(myList, newText);

        reAdapter.setFilter(filteredModelList);

        return true;
    }

    /**
     * Case-insensitive substring match on name plus status. E.g. cname "ABC", status "Due" gives
     * "abc due"; query "Due" becomes "due" and matches. An empty query matches every row because
     * every string contains "". A row whose getters throw is left out rather than stopping the
     * loop.
     */
    private ArrayList<Get_Outstanding.Outstanding_Value> filter(List<Get_Outstanding.Outstanding_Value> models, String query) {
        query = query.toLowerCase();
        final ArrayList<Get_Outstanding.Outstanding_Value> filteredModelList = new ArrayList<>();
        for (Get_Outstanding.Outstanding_Value model : models) {
            try {
                final String text = (model.getCname() + " " + model.getStatus()).toLowerCase();
                if (text.contains(query)) {
                    filteredModelList.add(model);
                }
            } catch (Exception e) {
            }
        }
        return filteredModelList;
    }

    /**
     * Same match on the Get_Outstanding1 type but on cname alone, without the per-row catch used
     * in filter.
     */
    private ArrayList<Get_Outstanding1.Outstanding_Value> filter1(List<Get_Outstanding1.Outstanding_Value> models, String query) {
        query = query.toLowerCase();
        final ArrayList<Get_Outstanding1.Outstanding_Value> filteredModelList = new ArrayList<>();
        for (Get_Outstanding1.Outstanding_Value model : models) {
            final String text = model.getCname().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * Loads status names by Volley POST. ECAT_TYPE "2" goes to get_reason.php on the stored ip,
     * and every other type goes to WebServices.GET_REASON.
     */
    private void GET_STATUS() {
        // A new adapter each call, so a repeated call would not duplicate reasons.
        reasonAdapter = new ArrayAdapter<String>(this, R.layout.spinner_left);
        String Req_Url ="";
        String ecat_type=sp.getString("ECAT_TYPE","");
        if (ecat_type.equals("2"))
            Req_Url="http://"+sp.getString("ip","")+"/"+"jwelly_customer/get_reason.php";
        else

            Req_Url = WebServices.GET_REASON;

        StringRequest sr = new StringRequest(Request.Method.POST,Req_Url,new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Expects a top-level object with a "reasonlist" array; a missing key or
                    // unparsable body lands in the outer catch and shows a toast.
                    reasonArray = json.getJSONArray("reasonlist");
                    for (int i = 0; i < reasonArray.length(); i++) {
                        // A malformed entry is skipped on its own, so the reasons that did parse
                        // still reach the dialog.
                        try {
                            JSONObject json1 = reasonArray.getJSONObject(i);

                            reasonAdapter.add(json1.getString("reason"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(OutStanding.this, "Unable to read the status list", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(OutStanding.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }

        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Hashtable rejects null values, so ECAT_TYPE and, for type "1", each credential
                // preference must be stored, or building the parameters throws.
                Map<String, String> MyData = new Hashtable<String, String>();

                String ecat_type=sp.getString("ECAT_TYPE",null);

                MyData.put("apptype", ecat_type);
                // ftype is fixed at "3" for this request.
                MyData.put("ftype","3");
                // Type "1" sends the full server connection details, type "2" sends only the FTP
                // path, and any other type sends just apptype and ftype.
                if (ecat_type.equals("1")) {
                    String ip = sp.getString("ip", null);
                    String db = sp.getString("db", null);
                    String username = sp.getString("ipusername", null);
                    String password = sp.getString("pswd", null);
                    String path = sp.getString("ftppath", null);
                    MyData.put("ip", ip);
                    MyData.put("ipusername", username);
                    MyData.put("password", password);
                    MyData.put("dbname", db);
                    MyData.put("ftppath", path);
                }
                else if (ecat_type.equals("2")) {
                    String path = sp.getString("ftppath", null);
                    MyData.put("ftppath", path);
                }
                return MyData;
            }
        };

        // The request goes on the queue from CustomVolleyRequest, which also delivers the
        // callbacks above.
        RequestQueue rQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        // A 10000 ms timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(sr);
    }
}

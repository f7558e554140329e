/*
 * Shows the items of one undelivered transaction and lets the user pick which ones to mark as
 * delivered. onCreate reads the transaction id from the intent and calls getUndeliveredDetail,
 * which fetches the items through Retrofit, fills the list and totals all their weights. The
 * adapter reports each row event through onButtonClickListner, which keeps three parallel
 * selection lists and the total of the selected weights. After a confirmation, the save button
 * hands the selected entries to Save_Delivery, which posts them with Volley along with a flag
 * telling whether every weight was selected.
 */
package com.bravelia.jwelly_customer.MMIPanel.Undelivered;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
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
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.bravelia.jwelly_customer.MyDividerItemDecoration;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.WebServices;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as the adapter's listener, so row events arrive through onButtonClickListner once
 * getUndeliveredDetail has registered it.
 */
public class UndeliveredDetail extends AppCompatActivity implements AdapterUndelDetail.customButtonListener {

    ImageButton up,down,filter_status;
    TextView txt_filter,txt_actualwt,txt_finalwt;

    RecyclerView recyclerView;
    AdapterUndelDetail reAdapter;
    LinearLayoutManager mLayoutManager;
   /**
    * Holds every item returned for the transaction; it is replaced by the response list and read
    * again by Save_Delivery to total all weights.
    */
   ArrayList<ModelDeliveredDetail.Outstanding_Value> myList;
   ProgressDialog pdialog;

    SharedPreferences sp;

    SharedPreferences.Editor editor;

    /**
     * list_position, list_iwt and list_itemarray are kept in step: one index holds the row
     * position, its weight and its encoded entry for one selected row, so every add or remove
     * touches all three.
     */
    List<String> list_itemarray,list_iwt,p_list,list_position;

    /**
     * Running total of every item weight, shown in txt_actualwt; it starts at zero and is only
     * added to in the load callback.
     */
    float fl_wt=0;
    /**
     * Transaction id from the launching intent; it picks which transaction's items are requested.
     */
    String trnid="";
    /**
     * Total of the selected weights, rebuilt from zero on every row event.
     */
    float fl_finalwt=0;
     private APiInterface aPiInterface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_undelivered_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        trnid=getIntent().getStringExtra("trnid");
        String cName=getIntent().getStringExtra("cname");
        setTitle(cName);

        sp = this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sp.edit();

        // Default client; getUndeliveredDetail may replace it before the first request.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        up=findViewById(R.id.up);
        down=findViewById(R.id.down);
        txt_filter=findViewById(R.id.txt_filter);
        txt_actualwt=findViewById(R.id.txt_actualwt);
        txt_finalwt=findViewById(R.id.txt_finalwt);
        filter_status=findViewById(R.id.filter_status);




        myList=new ArrayList<>();

        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        final MyDividerItemDecoration dividerItemDecoration = new MyDividerItemDecoration(this,  DividerItemDecoration.VERTICAL, 16);
        recyclerView.addItemDecoration(dividerItemDecoration);

        // The selection lists must exist before any row event reaches onButtonClickListner.
        list_itemarray=new ArrayList<>();
        list_position=new ArrayList<>();
        list_iwt=new ArrayList<>();

        // Starts an asynchronous load; the list and adapter are filled later in the callback.
        getUndeliveredDetail();

        Button button=(Button)findViewById(R.id.btn_save);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(UndeliveredDetail.this);
                alertDialog.setTitle("Do you want Update");
                alertDialog.setMessage("");
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        // p_list ends up pointing at the same list object as list_itemarray, not a
                        // copy, so it holds the current selection.
                        p_list=new ArrayList<>();
                        p_list=list_itemarray;

                        if(p_list.size()==0)
                        {
                            Toast.makeText(UndeliveredDetail.this, "Please Select Item", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // The list's toString gives the entries in square brackets separated
                            // by ", ", e.g. "[A, B]" for two entries, where each entry is itself
                            // "itrnid, row_trnid, iwt, tno,  : ".
                            Save_Delivery(p_list.toString());

                        }

                    }
                });
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                alertDialog.show();


            }


        });
    }
    /**
     * Loads the transaction's items, binds them to the RecyclerView and shows their total weight.
     * The progress dialog is dismissed on each path: a null body, a failure, or an exception
     * thrown while building the call.
     */
    private void getUndeliveredDetail() {

        pdialog = new ProgressDialog(UndeliveredDetail.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        try {

            String smacno =sp.getString("smacno","");
            String ip = sp.getString("ip", "");
            String db = sp.getString("db", "");
            String ipusername = sp.getString("ipusername", "");
            String password = sp.getString("pswd", "");
            String ftppath =  sp.getString("ftppath", "");
            String ECAT_TYPE = sp.getString("ECAT_TYPE", "");

            // ECAT_TYPE "2" talks to a server at the stored ip under /jwelly_customer/; any other
            // value uses the shared client from APIClient.
            if (ECAT_TYPE.equals("2")) {
                String mainUrl = "http://"+sp.getString("ip","")+"/jwelly_customer/";

                aPiInterface  = new Retrofit.Builder()
                        .baseUrl(mainUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(APiInterface.class);
            } else {
                aPiInterface = APIClient.getApiClient().create(APiInterface.class);
            }


        // The stored connection details are sent as request fields along with the transaction id.
        Call<ModelDeliveredDetail> call = aPiInterface.GET_UNDELDETAIL(trnid,ip,ipusername,password,db,ftppath,ECAT_TYPE,smacno);
        call.enqueue(new Callback<ModelDeliveredDetail>() {
            @Override
            public void onResponse(Call<ModelDeliveredDetail> call, Response<ModelDeliveredDetail> response) {

                // A null body means the server gave no parseable result; the HTTP code is shown in
                // a toast instead.
                ModelDeliveredDetail model = response.body();
                pdialog.dismiss();
                if (model == null) {
                    Toast.makeText(UndeliveredDetail.this, "Error " + response.code(), Toast.LENGTH_SHORT).show();
                    return;
                }
                myList=model.item;

                reAdapter = new AdapterUndelDetail(myList, UndeliveredDetail.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
                // Registering the listener on the new adapter is what lets row events reach
                // onButtonClickListner.
                reAdapter.setCustomButtonListner(UndeliveredDetail.this);


                if(myList.size() != 0)
                {
                    for(int i=0;i<myList.size();i++)
                    {
                        ModelDeliveredDetail.Outstanding_Value item=myList.get(i);


                        // Each weight is parsed as a float and added; with weights "2.5" and
                        // "1.25" the label ends at 3.75. A weight that is not a number throws
                        // here, inside the callback, where the outer catch does not reach.
                        fl_wt=fl_wt+Float.parseFloat(item.getIwt());
                        txt_actualwt.setText(String.valueOf(fl_wt));

                    }

                }



            }

            @Override
            public void onFailure(Call<ModelDeliveredDetail> call, Throwable t) {
                Toast.makeText(UndeliveredDetail.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
        }
        catch (Exception e){
            // Covers only building and enqueueing the call, not the callbacks that run later.
            pdialog.dismiss();
            Toast.makeText(UndeliveredDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Keeps the selection lists in step with row events from the adapter and re-totals the
     * selected weight. fromtype "button" with "check" replaces a selected row's entry with the new
     * iwt, moving it to the end. Any other fromtype toggles: an unselected row is added, and a
     * selected row is removed on "uncheck" and left as is on "check".
     */
    @Override
    public void onButtonClickListner(int position, String itrnid, String row_trnid, String tno, String iwt, String ch_uncheck,String fromtype) {

        txt_finalwt.setText("");
        fl_finalwt=0;

        if(fromtype.equals("button"))
        {
            if(ch_uncheck.equals("check"))
            {
                // The last matching index wins; the entry there is removed from all three lists
                // before the row is added back with its new weight.
                int index = 0;
                for(int i = 0; i < list_position.size(); i++)
                {
                    if(list_position.get(i).equals(String.valueOf(position)))
                    {
                        index=i;
                    }

                }
                list_position.remove(index);
                list_iwt.remove(index);
                list_itemarray.remove(index);

                if(list_position.size()==0)
                {
                    // An emptied selection is swapped for fresh lists; the three stay the same
                    // length either way.
                    list_itemarray=new ArrayList<>();
                    list_position=new ArrayList<>();
                    list_iwt=new ArrayList<>();
                }

                list_position.add(String.valueOf(position));

                list_iwt.add(iwt);
                // Entry format sent to the server: item id, row id, weight and tno joined by ", "
                // and ending with ",  : ".
                list_itemarray.add(itrnid + ", " + row_trnid + ", " + iwt + ", " + tno + ",  : ");

            }

        }
        else
        {
            // Membership is checked by the position string, so this branch never adds a second
            // entry for one row.
            if(list_position.contains(String.valueOf(position)))
            {

                // A selected row that reports "check" falls through unchanged.
                if(ch_uncheck.equals("uncheck"))
                {
                    int index = 0;
                    for(int i = 0; i < list_position.size(); i++)
                    {
                        if(list_position.get(i).equals(String.valueOf(position)))
                        {
                            index=i;
                        }

                    }

                    list_position.remove(index);
                    list_itemarray.remove(index);
                    list_iwt.remove(index);

                    if(list_position.size()==0)
                    {
                        list_itemarray=new ArrayList<>();
                        list_position=new ArrayList<>();
                        list_iwt=new ArrayList<>();
                    }

                }



            }
            else
            {
                // An unselected row is added whatever ch_uncheck says.
                list_position.add(String.valueOf(position));

                list_iwt.add(iwt);
                list_itemarray.add(itrnid + ", " + row_trnid + ", " + iwt + ", " + tno + ",  : ");

            }

        }

        // Totals the selected weights, e.g. "2.5" plus "1.25" gives 3.75. With nothing selected,
        // the label stays blank from the reset at the top.
        if(list_iwt.size() != 0)
        {
            for(int i=0;i<list_iwt.size();i++)
            {
                fl_finalwt=fl_finalwt+Float.parseFloat(list_iwt.get(i));
                txt_finalwt.setText(String.valueOf(fl_finalwt));

            }

        }

    }
    /**
     * Posts the selected entries to the insert endpoint and, on success, returns to the
     * Undelivered list. itemList is the bracketed string built by the save button.
     */
    private void Save_Delivery(final String itemList) {

        String ECAT_TYPE = sp.getString("ECAT_TYPE", "");
        String url = "";
        // Same server choice as the load: "2" uses the stored ip, and any other value uses the
        // fixed WebServices address.
        if (ECAT_TYPE.equals("2")) {
            url = "http://" + sp.getString("ip", null) + "/jwelly_customer/insert_itrndel.php";
        } else {
            url = WebServices.INSERT_ITRNID;
        }
        StringRequest req = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String data) {
                try {

                    JSONObject jsonObject = new JSONObject(data);


                    // The "success" key must be present; a missing key or a body that is not JSON
                    // lands in the catch, which shows the message.
                    String STATUS = jsonObject.getString("success");

                    if (STATUS.equals("1")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(UndeliveredDetail.this);
                        builder.setTitle(jsonObject.getString("message"));
                        builder.setMessage("");

                        builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {

                                dialog.cancel();
                                // Finishing after starting Undelivered removes this detail screen
                                // from the back stack.
                                Intent intent = new Intent(UndeliveredDetail.this, Undelivered.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        builder.show();

                    } else {


                        AlertDialog.Builder builder = new AlertDialog.Builder(UndeliveredDetail.this);
                        builder.setTitle(jsonObject.getString("message"));
                        builder.setMessage("");

                        builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {

                                dialog.cancel();
                            }
                        });
                        builder.show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(UndeliveredDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(UndeliveredDetail.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        ) {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();

                String ECAT_TYPE = sp.getString("ECAT_TYPE", "");

                params.put("apptype", ECAT_TYPE);

                // Only apptype "1" sends the stored connection details; "2" already reached its
                // server through the ip in the URL.
                if (ECAT_TYPE.equals("1")) {

                    String ip = sp.getString("ip", "");
                    String db = sp.getString("db", "");
                    String ipusername = sp.getString("ipusername", "");
                    String password = sp.getString("pswd", "");
                    String ftppath = sp.getString("ftppath", "");

                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", password);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                }

                params.put("designparam", itemList);

                // delivered is "YES" only when the selected weights add up to the same amount as
                // all item weights. For example, items 2.5 and 1.25 with both selected give "YES",
                // while selecting just 2.5 gives "NO".
                List<String> allWeights = new ArrayList<>();
                for (ModelDeliveredDetail.Outstanding_Value item : myList) {
                    allWeights.add(item.getIwt());
                }
                if(sumWeights(allWeights).compareTo(sumWeights(list_iwt))==0)
                {
                    params.put("delivered", "YES");
                }
                else {

                    params.put("delivered", "NO");
                }



                return params;
            }
        };
        RequestQueue rq = CustomVolleyRequest.getInstance(UndeliveredDetail.this).getRequestQueue();
        // Sets a 10000 ms first timeout with Volley's default retry count and backoff multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(req);
    }



    /**
     * Adds weight strings exactly: each is parsed as a float and turned into its exact binary
     * value as a BigDecimal. The sum therefore does not depend on order, and two lists with the
     * same weights give equal totals under compareTo. An empty list gives zero; a non-numeric
     * string throws NumberFormatException.
     */
    private static BigDecimal sumWeights(List<String> weights) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String w : weights) {
            sum = sum.add(new BigDecimal(Float.parseFloat(w)));
        }
        return sum;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

/*
 * Fetches the outstanding-balance list with Retrofit and shows it through Adapter_Outstand in a
 * vertical RecyclerView with dividers. onCreate reads stored settings from the "MyPref"
 * preferences, sets up the list and calls getOutstanding. getOutstanding shows a loading dialog,
 * picks an API client based on ECAT_TYPE and enqueues Get_outstand with the stored connection
 * values. The asynchronous callback dismisses the dialog and, on success, installs a new adapter
 * over the response's item list; each failure path ends in a toast. The Up button acts as Back.
 */
package com.bravelia.jwelly_customer.Outstading;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.MyDividerItemDecoration;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Outstandingmain extends AppCompatActivity {
    RecyclerView recycle_outstand;
    ArrayList<Model_Outstading.Outstanding_Value> myList;
    Adapter_Outstand reAdapter;

    private APiInterface aPiInterface;

    String swid,deal;

    ProgressDialog pdialog;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstandingmain);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here only because a toolbar was just installed with
        // setSupportActionBar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        setTitle("Outstading");
        sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sp.edit();
        swid = sp.getString("swid","");
        deal = sp.getString("deal","");
        // This client is always replaced in getOutstanding before any request is made.
        aPiInterface= APIClient.getApiClient().create(APiInterface.class);

        myList= new ArrayList<>();

        recycle_outstand=findViewById(R.id.recycle_outstand);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycle_outstand.setLayoutManager(mLayoutManager);
        recycle_outstand.setHasFixedSize(true);

        RecyclerView.ItemDecoration dividerItemDecoration = new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16);
        recycle_outstand.addItemDecoration(dividerItemDecoration);




        getOutstanding();
    }

    private void getOutstanding(){
        pdialog= new ProgressDialog(this);
        // The dialog can be dismissed with Back, but that does not cancel the request, which still
        // finishes and updates the list.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        try
        {
            // Every stored connection value is sent as a Get_outstand parameter; any missing key
            // becomes an empty string.
            String ip=  sp.getString("ip","");
            String database = sp.getString("db","");
            String ipusername= sp.getString("ipusername","");
            String pswd = sp.getString("pswd","");
            String ftppath = sp.getString("ftppath","");
            String ECAT_TYPE = sp.getString("ECAT_TYPE","");

            // ECAT_TYPE "2" talks to the stored server address instead of the default client
            if(!ECAT_TYPE.equals("2")) {
                aPiInterface = APIClient.getApiClient().create(APiInterface.class);
            }else{
                String baseUrl = "http://"+ sp.getString("ip","") +"/"+ "jwelly_customer" +"/";
                aPiInterface = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build().create(APiInterface.class);
            }
            final Call<Model_Outstading> outstandCall = aPiInterface.Get_outstand(ip,ipusername,pswd,database,ftppath,ECAT_TYPE);

            // enqueue runs the request in the background and calls back on the Android main
            // thread, so the callbacks can touch views directly.
            outstandCall.enqueue(new Callback<Model_Outstading>() {

                @Override
                public void onResponse(Call<Model_Outstading> call, Response<Model_Outstading> response) {
                    // Retrofit returns a null body for non-2xx responses. res.item then throws a
                    // NullPointerException, which the catch below turns into the toast.
                    Model_Outstading res = response.body();
                    pdialog.dismiss();

                    try {
                        myList =res.item;
                        // Each successful load builds a fresh adapter, replacing any earlier one.
                        reAdapter= new Adapter_Outstand(myList,Outstandingmain.this);
                        recycle_outstand.setAdapter(reAdapter);
                        reAdapter.notifyDataSetChanged();
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(Outstandingmain.this, "Unable to load outstanding", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<Model_Outstading> call, Throwable t) {
                    // Covers network and conversion errors; the throwable's own message is shown
                    // as is.
                    Toast.makeText(Outstandingmain.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
                }
            });

        }
        catch (Exception e)
        {
            // Reached only when building the client or the call throws synchronously, before any
            // request is sent.
            pdialog.dismiss();
            Toast.makeText(Outstandingmain.this, "Unable to load outstanding", Toast.LENGTH_SHORT).show();
        }


    }
    @Override
    public boolean onSupportNavigateUp() {

        // Returning true reports that the Up event was handled.
        onBackPressed();
        return true;
    }
}

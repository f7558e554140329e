/*
 * Loads product groups from a server with Retrofit and shows them in a two-column grid. onCreate
 * reads the "MyPref" preferences, loads an optional background image, sets up the RecyclerView and
 * calls checkConnection, which runs GET_GROUP only when a network is active. GET_GROUP picks the
 * API client by ECAT_TYPE, sends the stored connection values and, when the body is non-null,
 * binds its item list to a new AdapterGroup along with the "activity" extra this screen was opened
 * with.
 */
package com.bravelia.jwelly_customer.ProductGalleryActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ProductGroup extends AppCompatActivity {

    RecyclerView recyclerView;
    ProgressDialog pdialog;
    /**
     * Replaced with the server's item list on each successful load.
     */
    ArrayList<ModelGroup.Ledger_Value> myList;
    TextView txt_gold,txt_silver,txt_platinum;
    RelativeLayout rl_layout;
    android.content.SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * Taken from the launching intent's "activity" extra and passed unchanged to AdapterGroup;
     * ProductGalleryActivity sends "gallery".
     */
    String activity_type;

    AdapterGroup reAdapter;


    private APiInterface aPiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_group);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Group");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        activity_type=getIntent().getStringExtra("activity");
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();



        String bg_logo = pref.getString("bg_logo", "");
        if(!bg_logo.isEmpty()) {

            ImageView bg=(ImageView)findViewById(R.id.img_bg);
            Picasso.with(ProductGroup.this)
                    .load(bg_logo)
                    .into(bg);

        }

        // The default client set here is reassigned in GET_GROUP before every request.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList=new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        // This grid manager replaces the linear one set above, so items show in two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        checkConnection();

    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Counts a network that is still connecting as online.
     */
    protected boolean isOnline() {

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public void checkConnection() {
        if (isOnline()) {
            GET_GROUP();
        } else {

            Toast.makeText(ProductGroup.this, "You are not connected to Internet", Toast.LENGTH_SHORT).show();
        }

    }

    private void GET_GROUP() {

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();


        String ip = pref.getString("ip", "");
        String db = pref.getString("db", "");
        String ipusername = pref.getString("ipusername", "");
        String pswd = pref.getString("pswd", "");
        String ftppath = pref.getString("ftppath", "");
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        // With ECAT_TYPE "2" a separate Retrofit instance is built on the stored ip, and the
        // trailing "/" lets relative endpoint paths resolve under /jwelly_customer/; other types
        // use the shared client.
        if (ECAT_TYPE.equals("2")) {
            String Base_URL = "http://" + pref.getString("ip", "") + "/jwelly_customer/";
            Retrofit retrofit = new Retrofit.Builder().baseUrl(Base_URL)
                    .addConverterFactory(GsonConverterFactory.create()).build();

            aPiInterface = retrofit.create(APiInterface.class);

        } else {
            aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        }

        // The arguments follow GET_PRODUCTGROUP's parameter order: ip, ipusername, pswd, db,
        // ftppath, then ECAT_TYPE.
        Call<ModelGroup> listCall = aPiInterface.GET_PRODUCTGROUP(ip, ipusername, pswd, db, ftppath, ECAT_TYPE);
        listCall.enqueue(new Callback<ModelGroup>() {
            @Override
            public void onResponse(Call<ModelGroup> call, Response<ModelGroup> response) {
                // Retrofit gives a null body for unsuccessful HTTP responses, which leads to the
                // toast and leaves the grid unchanged.
                ModelGroup showValue = response.body();
                pdialog.dismiss();
                if (showValue == null) {
                    Toast.makeText(ProductGroup.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }

                myList = showValue.item;
                // A new adapter is built for every successful load and replaces the previous one
                // on the RecyclerView.
                reAdapter = new AdapterGroup(myList, activity_type,ProductGroup.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<ModelGroup> call, Throwable t) {
                Toast.makeText(ProductGroup.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

}

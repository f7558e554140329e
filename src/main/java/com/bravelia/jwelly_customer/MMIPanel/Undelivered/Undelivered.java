/*
 * Shows the list of undelivered transactions fetched from a web service. onCreate wires the
 * toolbar, opens the "MyPref" preferences and sets up the RecyclerView. getUndelivered then sends
 * the stored connection settings in one asynchronous Retrofit call and, on a non-null body, places
 * a new AdapterUndelivered over the returned list. Both back navigation paths return to
 * MMIHomeActivity instead of simply closing this screen.
 */
package com.bravelia.jwelly_customer.MMIPanel.Undelivered;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.MMIPanel.MMIHomeActivity;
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

public class Undelivered extends AppCompatActivity {
    ProgressDialog pdialog;
    LinearLayoutManager mLayoutManager;
    RecyclerView recyclerView;
    TextView txt_filter;
    ImageButton up, down, filter_status;
    private APiInterface aPiInterface;
    AdapterUndelivered reAdapter;
    ArrayList<ModelDelivered.Outstanding_Value> myList;
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_undelivered);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Undelivered");
        // The same preference file that getUndelivered reads the connection settings from.
        sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sp.edit();
        // getUndelivered picks the client again before it makes its call, so this instance is
        // replaced there.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        up = (ImageButton) findViewById(R.id.up);
        down = (ImageButton) findViewById(R.id.down);
        txt_filter = (TextView) findViewById(R.id.txt_filter);
        filter_status = (ImageButton) findViewById(R.id.filter_status);
        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));

        // The fetch runs once per activity creation; nothing here repeats it on resume.
        getUndelivered();
    }

    /**
     * A progress dialog is shown before the request and dismissed on every exit path: success,
     * null body, failure and a synchronous exception.
     */
    private void getUndelivered() {
        pdialog = new ProgressDialog(this);
        // Cancelable, so the user can close the dialog with back while the request keeps running
        // and its callback still fires.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        try {
            // Any missing setting is read as an empty string and sent as such.
            String smacno = sp.getString("smacno", "");
            String ip = sp.getString("ip", "");
            String db = sp.getString("db", "");
            String ipusername = sp.getString("ipusername", "");
            String pswd = sp.getString("pswd", "");
            String ftppath = sp.getString("ftppath", "");
            String ecat_type = sp.getString("ECAT_TYPE", "");

            if (ecat_type.equals("2")) {
                String webServiceUrll = "http://" + sp.getString("ip", "") + "/jwelly_customer/";
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(webServiceUrll)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                aPiInterface = retrofit.create(APiInterface.class);
            } else {
                aPiInterface = APIClient.getApiClient().create(APiInterface.class);
            }


            // The settings are passed by position, with empty strings in the first and last slots.
            final Call<ModelDelivered> call = aPiInterface.GET_UNDELIVERED("", ip, ipusername, pswd, db,
                    ftppath, ecat_type, smacno, "");

            // enqueue returns at once. Retrofit on Android runs the callbacks on the main thread,
            // so they can update views directly.
            call.enqueue(new Callback<ModelDelivered>() {
                @Override
                public void onResponse(Call<ModelDelivered> call, Response<ModelDelivered> response) {
                    ModelDelivered model = response.body();

                    pdialog.dismiss();
                    // body is null for a non-success status or an empty body, and the toast then
                    // shows the HTTP code, for example "Error 500".
                    if (model == null) {
                        Toast.makeText(Undelivered.this, "Error " + response.code(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A new adapter is built on each response and given the response list itself,
                    // so myList and the adapter refer to the same list.
                    myList = model.item;
                    reAdapter = new AdapterUndelivered(myList, Undelivered.this);
                    recyclerView.setAdapter(reAdapter);
                    reAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<ModelDelivered> call, Throwable t) {
                    // Transport and conversion errors, such as an unreachable host or JSON that
                    // cannot be parsed, arrive here, and their message is shown as is.
                    Toast.makeText(Undelivered.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
                }
            });
        } catch (Exception ex) {
            // Only errors raised while the request is being built land here, such as a base URL
            // Retrofit rejects; errors after enqueue arrive in onFailure.
            pdialog.dismiss();
            Toast.makeText(Undelivered.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Up starts MMIHomeActivity with FLAG_ACTIVITY_CLEAR_TOP. When that activity is already in the
     * task, this finishes everything above it, including this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        Intent intent = new Intent(Undelivered.this, MMIHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        return true;
    }

    /**
     * super is not called, so back does not simply finish this screen; it takes the same route
     * home as the Up button.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Undelivered.this, MMIHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }


}

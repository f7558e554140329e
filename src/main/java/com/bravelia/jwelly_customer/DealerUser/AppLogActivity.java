/*
 * Shows the app log of one user, whose id arrives as the "userid" Intent extra. onCreate sets up
 * the toolbar and a vertical RecyclerView, then GET_APPLOG_API fetches the log through Retrofit
 * while a progress dialog shows. A reply with a body gets a new AdapterApplog over its item list.
 * A null body or a network failure only shows a toast.
 */
package com.bravelia.jwelly_customer.DealerUser;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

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

public class AppLogActivity extends AppCompatActivity {
    private APiInterface aPiInterface;
    ArrayList<ModelAppLog.Ledger_Value> myList;
    AdapterApplog reAdapter;
    RecyclerView recyclerView;
    ProgressDialog pdialog;
    String userid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_log);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("UserList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // Null if the starting Intent lacks the extra; the value is passed to the API unchanged.
        userid = getIntent().getStringExtra("userid");

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView =  findViewById(R.id.recycle);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(AppLogActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));

        GET_APPLOG_API();


    }

    private void GET_APPLOG_API() {

        pdialog = new ProgressDialog(AppLogActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        // enqueue runs the call off the main thread. Retrofit on Android delivers the callbacks on
        // the main thread, so they can update views directly.
        Call<ModelAppLog> call = aPiInterface.GET_APPLOG(userid);
        call.enqueue(new Callback<ModelAppLog>() {
            @Override
            public void onResponse(Call<ModelAppLog> call, Response<ModelAppLog> response) {
                // Retrofit returns a null body for a non-2xx response, and that case takes the
                // toast branch below.
                ModelAppLog applog = response.body();

                // Dismissed before any checks, so it closes on every path through this reply.
                pdialog.dismiss();
                if (applog == null) {
                    Toast.makeText(AppLogActivity.this, "Unable to load data", Toast.LENGTH_SHORT).show();
                    return;
                }
                myList = applog.item;
                // An empty list shows the dialog but still falls through, so the RecyclerView gets
                // an adapter with zero rows.
                if (myList.size() == 0) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(AppLogActivity.this);
                    alert.setTitle("No Record Found");
                    alert.setMessage("");
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });
                    alert.show();
                }
                // The adapter keeps a reference to this same list until its setFilter replaces it.
                reAdapter = new AdapterApplog(myList, AppLogActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();


            }

            @Override
            public void onFailure(Call<ModelAppLog> call, Throwable t) {
                // Covers I/O errors and replies that cannot be parsed. No adapter is set on this
                // path, so the RecyclerView stays blank.
                Toast.makeText(AppLogActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }

        });
    }
}

/*
 * Fetches the approval records for the mobile number stored in the "MyPref" preferences and shows
 * them in a RecyclerView through AdapterApproval. onCreate binds an empty list so the screen has
 * an adapter before any data arrives. onResume calls URL_APPROVAL_API every time the screen comes
 * back, so the list reloads after returning from another screen. The Retrofit callback replaces
 * both the list and the adapter with the rows from the server.
 */
package com.bravelia.jwelly_customer.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.Adapter.AdapterApproval;
import com.bravelia.jwelly_customer.Model.ModelApproval;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the approval (viewing) requests; a pending row opens DemandCustomerForm.
 */
public class Approval extends AppCompatActivity {

    RecyclerView recycler;
    ArrayList<ModelApproval.StockValue> stockList;
    AdapterApproval adapter;
    APiInterface apiInterface;
    ProgressDialog pdialog;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Approval");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The customer is identified only by the "mobile" value saved here; if nothing was stored,
        // an empty string is sent.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        recycler = findViewById(R.id.recycler);
        stockList = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterApproval(stockList, this);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on create, so each return to this screen fetches the
        // records again behind a new progress dialog.
        URL_APPROVAL_API();
    }

    private void URL_APPROVAL_API() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String mobile = pref.getString("mobile", "");

        apiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<ModelApproval> call = apiInterface.getApproval(mobile);
        call.enqueue(new Callback<ModelApproval>() {
            @Override
            public void onResponse(Call<ModelApproval> call, Response<ModelApproval> response) {
                // body() is null when the HTTP status is not a success or the body could not be
                // converted; both cases count as no records.
                ModelApproval model = response.body();
                pdialog.dismiss();
                if (model == null) {
                    Toast.makeText(Approval.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    return;
                }
                stockList = model.getStockList();
                if (stockList.size() == 0) {
                    Toast.makeText(Approval.this, "No Record Found", Toast.LENGTH_SHORT).show();
                }
                // A new adapter is built on the fetched list instead of filling the list in place,
                // because stockList now points at the model's list while the adapter from onCreate
                // still holds the old empty one.
                adapter = new AdapterApproval(stockList, Approval.this);
                recycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ModelApproval> call, Throwable t) {
                // Network and conversion failures show the throwable's own message.
                Toast.makeText(Approval.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

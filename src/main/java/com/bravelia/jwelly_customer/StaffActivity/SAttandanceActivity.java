/*
 * Loads the member's attendance once, when the screen is created. onCreate reads the mobile from
 * the intent, sets up a divided vertical list, then calls getAttandance. That method sends one
 * Retrofit get_Attan request for the mobile and uses the reply's item list as the adapter's data.
 * A progress dialog covers the call and is dismissed on success and on failure. An empty reply
 * still installs an adapter, so the list is cleared, and it also raises a No Record Found dialog;
 * a null body only shows a toast and leaves the list as it was.
 */
package com.bravelia.jwelly_customer.StaffActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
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

/**
 * The attendance (visit) dates recorded for one member, whose mobile comes in "strmobile".
 */
public class SAttandanceActivity extends AppCompatActivity {
    /**
     * Replaced with the reply's item list, so the empty list made in onCreate only holds the place
     * until the call returns.
     */
    ArrayList<ObjectAttan.Ledger_Value> myList;
    RecyclerView recyclerView;
    AdapterAttan reAdapter;
    ProgressDialog pdialog;
    /**
     * strmobile is both the toolbar title suffix and the only argument of the attendance request.
     */
    String strmobile, activity;
    private APiInterface aPiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sattandance);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        strmobile = getIntent().getStringExtra("strmobile");
        activity = getIntent().getStringExtra("activity");
        getSupportActionBar().setTitle("Attendance " + strmobile);

        // Created before getAttandance runs, because that method uses it at once.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));

        getAttandance();
    }

    private void getAttandance() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // Retrofit's enqueue runs the request off the main thread and, on Android, delivers the
        // callbacks on the main thread, so views are touched directly here.
        aPiInterface.get_Attan(strmobile).enqueue(new Callback<ObjectAttan>() {
            @Override
            public void onResponse(Call<ObjectAttan> call, Response<ObjectAttan> response) {
                // body() is null for a non-2xx HTTP status, so a server error ends here with the
                // toast rather than in onFailure.
                ObjectAttan model = response.body();
                pdialog.dismiss();
                if (model == null) {
                    Toast.makeText(SAttandanceActivity.this, "Unable to load attendance", Toast.LENGTH_SHORT).show();
                    return;
                }
                myList = model.item;
                // The empty case does not return, so the adapter below is still set and any
                // earlier rows disappear behind the dialog.
                if (myList.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SAttandanceActivity.this);
                    builder.setTitle("No Record Found");
                    builder.setMessage("");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }
                reAdapter = new AdapterAttan(myList, SAttandanceActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ObjectAttan> call, Throwable t) {
                // Reached for transport problems such as no connection, or when the reply cannot
                // be converted, not for HTTP error codes.
                Toast.makeText(SAttandanceActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back key.
        onBackPressed();
        return true;
    }
}

/*
 * Shows the user's branches as a plain text list. onCreate reads the saved mobile, binds an
 * ArrayAdapter to the names list and starts one fetch. The callback empties and refills that same
 * list and then tells the adapter, so the adapter is never replaced. The fetch runs once per
 * creation of the screen; returning to it does not reload.
 */
package com.bravelia.jwelly_customer.AdminPanel.STKLevel;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The branches whose stock levels are kept (get_branch.php).
 */
public class STKLevelActivity extends AppCompatActivity {
    /**
     * Holds the rows of the last good reply; only names feeds what is shown.
     */
    ArrayList<ModelStk.Ledger_Value> myList;
    /**
     * The adapter is built over this very list, so it must be cleared and refilled in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    ArrayList<String> names = new ArrayList<>();
    ArrayAdapter<String> adapter;
    ListView listView;
    ProgressDialog pdialog;
    String mobile;
    private APiInterface aPiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stklevel);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String idesc = getIntent().getStringExtra("idesc");
        getSupportActionBar().setTitle(idesc == null ? "STK Level" : idesc);

        // With no "mobile" key stored this is "", and that empty value is still sent with the
        // request.
        SharedPreferences sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        mobile = sp.getString("mobile", "");

        listView = findViewById(R.id.list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        getBranch();
    }

    private void getBranch() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // On Android, Retrofit's enqueue delivers both callbacks on the main thread, so they may
        // touch views and the dialog directly.
        aPiInterface.GetSTKBranch(mobile).enqueue(new Callback<ModelStk>() {
            @Override
            public void onResponse(Call<ModelStk> call, Response<ModelStk> response) {
                pdialog.dismiss();
                // A null body covers HTTP error replies as well as empty ones; returning early
                // leaves the list as it was, empty on first load.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(STKLevelActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                myList = response.body().item;
                names.clear();
                for (ModelStk.Ledger_Value value : myList) {
                    names.add(value.getBranchname());
                }
                // A good reply whose branch list is absent or has no rows ends here with zero
                // names, and the toast is the only sign of it.
                if (names.size() == 0) {
                    Toast.makeText(STKLevelActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ModelStk> call, Throwable t) {
                // Both callbacks dismiss the dialog, so it never stays over the list after a
                // failed call.
                pdialog.dismiss();
                Toast.makeText(STKLevelActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave exactly like the back button.
        onBackPressed();
        return true;
    }
}

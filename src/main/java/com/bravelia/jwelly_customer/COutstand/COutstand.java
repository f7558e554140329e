/*
 * Lists the customer's outstanding balances, fetched through Retrofit with the mobile number saved
 * in the "MyPref" preferences. onCreate builds the list's layout manager from the saved
 * "stockorder" choice. getOutstanding then loads the data and installs a fresh AdapterCOut on
 * success. The up and down buttons install a reversed or a normal layout manager and save "1" or
 * "0" under "stockorder", so the next visit opens in the same order.
 */
package com.bravelia.jwelly_customer.COutstand;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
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

public class COutstand extends AppCompatActivity {

    ProgressDialog pdialog;
    RecyclerView recyclerView;
    /**
     * Replaced by the response's own list on success, never filled in place.
     */
    ArrayList<ModelCOut.Outstanding_Value> myList;
    AdapterCOut reAdapter;
    private APiInterface aPiInterface;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    LinearLayoutManager mLayoutManager;
    ImageButton up, down;
    Spinner spinner_item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_outstand);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("");
        sp = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        up = (ImageButton) findViewById(R.id.up);
        down = (ImageButton) findViewById(R.id.down);
        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A missing "stockorder" counts as "1"; for example, a first visit shows the list reversed
        // and stacked from the end, so the first item sits at the bottom.
        mLayoutManager = new LinearLayoutManager(this);
        //// Load Recycler View from bottom unless stockorder is set to something other than 1
        if (sp.getString("stockorder", null) == null || sp.getString("stockorder", null).equals("1")) {
            mLayoutManager.setReverseLayout(true);
            mLayoutManager.setStackFromEnd(true);
        } else {
            mLayoutManager.setReverseLayout(false);
            mLayoutManager.setStackFromEnd(false);
        }
        ////////  Now set LayoutManager to recycler View
        recyclerView.setLayoutManager(mLayoutManager);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so
        // content changes don't trigger a relayout of the view itself.
        recyclerView.setHasFixedSize(true);
        // The divider takes its orientation from this first layout manager; the managers the
        // buttons install are vertical as well, so the divider still matches.
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, mLayoutManager.getOrientation(), 16));
        getOutstanding();


        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // A new manager is installed each time rather than flipping the existing one, and
                // the choice is saved with apply, which writes in the background.
                LinearLayoutManager mLayoutManager=new LinearLayoutManager(COutstand.this);
                mLayoutManager.setReverseLayout(true);
                mLayoutManager.setStackFromEnd(true);
                recyclerView.setLayoutManager(mLayoutManager);
                if (reAdapter != null) {
                    reAdapter.notifyDataSetChanged();
                }
                editor.putString("stockorder", "1");
                editor.apply();

            }
        });


        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayoutManager mLayoutManager=new LinearLayoutManager(COutstand.this);
                recyclerView.setLayoutManager(mLayoutManager);
                if (reAdapter != null) {
                    reAdapter.notifyDataSetChanged();
                }
                // commit writes synchronously, unlike the apply used by the up button; both store
                // the order that onCreate reads on the next visit.
                editor.putString("stockorder","0");
                editor.commit();
            }
        });
    }

    private void getOutstanding() {

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        try {
            // The mobile number is the only request parameter; an empty string is sent when none
            // is saved.
            final String mobile = sp.getString("mobile", "");
            aPiInterface = APIClient.getApiClient().create(APiInterface.class);
            retrofit2.Call<ModelCOut> result = aPiInterface.GET_COUTSTAND(mobile);
            result.enqueue(new Callback<ModelCOut>() {

                @Override
                public void onResponse(retrofit2.Call<ModelCOut> call, Response<ModelCOut> response) {
                    // Retrofit gives a null body for a non-successful HTTP status, so the dialog
                    // is dismissed first and whatever is already on screen stays.
                    ModelCOut res = response.body();
                    pdialog.dismiss();
                    if (res == null) {
                        return;
                    }
                    myList = res.getItem();
                    // A new adapter is built for each response because myList is reassigned rather
                    // than refilled.
                    reAdapter = new AdapterCOut(myList, COutstand.this);
                    recyclerView.setAdapter(reAdapter);
                    reAdapter.notifyDataSetChanged();

                }

                @Override
                public void onFailure(retrofit2.Call<ModelCOut> call, Throwable t) {
                    // Network and conversion failures end here, and the toast shows the
                    // throwable's message.
                    Toast.makeText(COutstand.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();

                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as the back button and returns to the previous screen.
        onBackPressed();
        return true;
    }
}

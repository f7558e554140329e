/*
 * Shows the physical stock summary: on create it fetches summary rows from the server and shows
 * them through AdapterSummery, and a filter button opens a dialog to change the grouping category.
 * The chosen category is kept in the "MyPref" preferences under "itemsummery", which getStock
 * reads on every call to pick the field sent to the server. Connection details, the mobile number
 * and the ECAT_TYPE flag come from those preferences too; ECAT_TYPE decides whether the request
 * goes to a server built from the saved ip or to the shared APIClient. Applying a category saves
 * it and calls getStock again.
 */
package com.bravelia.jwelly_customer.MMIPanel.Summery;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SummeryActivity extends AppCompatActivity  {

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    ArrayList<ModelSummery.Ledger_Value> myList_stock;
    RecyclerView recyclerView_stock;
    AdapterSummery reAdapterstock;
    ProgressDialog pdialog_pstock ;
    String mobilenew;
    ArrayList<String> array_stock = new ArrayList<>();
    Spinner  spinner_item;
    ImageButton left_filter;
    private APiInterface aPiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Physical Stock");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        // The mobile number is read once here and reused by every fetch, while the server settings
        // are re-read on each getStock call.
        mobilenew=pref.getString("mobile","");
        left_filter=(ImageButton) findViewById(R.id.left_filter);
        left_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertView_filter();
            }
        });
        recyclerView_stock = (RecyclerView)findViewById(R.id.recycle);
        recyclerView_stock.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_stock.setHasFixedSize(true);
        recyclerView_stock.addItemDecoration(new MyDividerItemDecoration(SummeryActivity.this, LinearLayoutManager.VERTICAL, 16));
        // The first fetch runs at once with whatever category was saved earlier, so the list opens
        // with the last applied grouping.
        getStock();
    }

    private void getStock() {
        // Each fetch starts from fresh lists and a new progress dialog, which the response or
        // failure callback dismisses.
        array_stock = new ArrayList<>();
        myList_stock  = new ArrayList<ModelSummery.Ledger_Value>();
        pdialog_pstock = new ProgressDialog(SummeryActivity.this); pdialog_pstock.setCancelable(true);
        pdialog_pstock.setMessage("Loading...");
        pdialog_pstock.setIndeterminate(false);
        pdialog_pstock.show();
        String summery=pref.getString("itemsummery","");
        // Field the summary is grouped by, chosen from the saved category
        String field="idesc";
        // A missing, empty or literal "null" value keeps the default idesc, and so does any
        // category text not named in the switch; for example a saved "Stamp" sends "stamp".
        if (summery!=null && !summery.isEmpty() && !summery.equals("null")){
            switch(summery){
                case "Clarity": field="clarity";break;
                case "Quality": field="quality";break;
                case "Stamp": field="stamp";break;
                case "Item Name": field="idesc";break;
            }
        }
        String serverip = pref.getString("ip", "");
        String db = pref.getString("db", "");
        String ipusername = pref.getString("ipusername", "");
        String pswd = pref.getString("pswd", "");
        String ftppath = pref.getString("ftppath", "");
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        if (ECAT_TYPE.equals("2")) {
            String baseUrl = "http://" + pref.getString("ip", "") + "/jwelly_customer/";
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            aPiInterface = retrofit.create(APiInterface.class);
        } else {
            aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        }
        Call<ModelSummery> responseCall =aPiInterface.Get_PSummery(field,mobilenew,serverip, ipusername, pswd, db,ftppath,ECAT_TYPE);
        // enqueue sends the request in the background and calls back later, so getStock returns
        // before the list is filled.
        responseCall.enqueue(new Callback<ModelSummery>() {
            @Override
            public void onResponse(Call<ModelSummery> call, Response<ModelSummery> response) {
                final ModelSummery arrayResponse = response.body();
                pdialog_pstock.dismiss();
                // Retrofit gives a null body for an error status; the dialog is already dismissed
                // and the list keeps what it showed before.
                if (arrayResponse == null) {
                    return;
                }
                myList_stock = arrayResponse.item;

                // An empty item list sets no adapter, which clears the rows shown by an earlier
                // fetch.
                if(myList_stock.size()!=0) {
                    reAdapterstock = new AdapterSummery(myList_stock, SummeryActivity.this);
                    recyclerView_stock.setAdapter(reAdapterstock);
                } else {
                    recyclerView_stock.setAdapter(null);
                }
            }

            @Override
            public void onFailure(Call<ModelSummery> call, Throwable t) {
                // onFailure covers network errors and responses Gson cannot convert; the user sees
                // a toast and the previous list stays.
                Toast.makeText(SummeryActivity.this,"Network Issues",Toast.LENGTH_SHORT).show();
                pdialog_pstock.dismiss();
            }
        });
    }
    /**
     * Builds the category dialog from popup_isummery; cancel just closes it, while apply either
     * warns or saves the category and refetches.
     */
    private void AlertView_filter() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.popup_isummery, null);
        alert.setView(mView);
        final AlertDialog dialog = alert.show();
        final Button btn_apply = (Button) mView.findViewById(R.id.btn_apply);
        final Button btncancel = (Button) mView.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        spinner_item = (Spinner)mView.findViewById(R.id.spinner_item);
        dialog.show();
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Select Category" is the placeholder entry, so picking it shows a warning
                // instead of saving; the category dialog is dismissed afterwards in either case.
                if (spinner_item.getSelectedItem().toString().equals("Select Category")) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(SummeryActivity.this);
                    builder.setTitle("Please select category ");
                    builder.setMessage("");
                    builder.setIcon(R.drawable.appicon);
                    builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }else {
                    // apply() writes to disk in the background, but the in-memory preferences
                    // change at once, so the getStock call right after reads the new category.
                    editor.putString("itemsummery",spinner_item.getSelectedItem().toString());
                    editor.apply();
                    getStock();
                }
                dialog.dismiss();
            }
        });
    }
}

/*
 * Loads the item categories for the stored mobile number and connection settings through Retrofit
 * and shows them with AdapterCategory. The request runs in onResume, so coming back from
 * Add_Category after a save reloads the list. The Add button opens Add_Category in add mode.
 * ECAT_TYPE "2" sends the request to the stored ip; other values use the shared API client.
 */
package com.bravelia.jwelly_customer.Add_Category;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

/**
 * Lists the item categories (get_item.php); a row opens Add_Category to edit it, Add opens it empty.
 */
public class CategoryListActivity extends AppCompatActivity {
    ProgressDialog pdialog;
    RecyclerView recyclerView;
    Button btn_add;
    AdapterCategory reAdapter;
    /**
     * Replaced by the response's item list on each load that has a body; it starts empty, so a
     * first load with no body shows no rows.
     */
    ArrayList<ModelCategory.Ledger_Value> myList;
    private APiInterface aPiInterface;
    SharedPreferences sp;
    String idesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Optional title from the caller, which is also forwarded to Add_Category.
        idesc = getIntent().getStringExtra("idesc");
        setTitle(idesc == null ? "Item Category" : idesc);
        sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));

        btn_add = (Button) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CategoryListActivity.this, Add_Category.class);
                i.putExtra("idesc", idesc);
                // "add" keeps Add_Category out of edit mode, so its fields start empty.
                i.putExtra("activity", "add");
                startActivity(i);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes saved in Add_Category appear when the user comes back.
        getCategory();
    }

    private void getCategory() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String mobile = sp.getString("mobile", "");
        String ip = sp.getString("ip", "");
        String db = sp.getString("db", "");
        String ipusername = sp.getString("ipusername", "");
        String pswd = sp.getString("pswd", "");
        String ftppath = sp.getString("ftppath", "");
        String ecat_type = sp.getString("ECAT_TYPE", "");

        // ECAT_TYPE "2" builds a client against the stored ip under /jwelly_customer/; other
        // values use APIClient's shared base URL.
        if (ecat_type.equals("2")) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://" + ip + "/jwelly_customer/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            aPiInterface = retrofit.create(APiInterface.class);
        } else {
            aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        }

        aPiInterface.getCategory(mobile, ip, ipusername, pswd, db, ftppath, ecat_type).enqueue(new Callback<ModelCategory>() {
            @Override
            public void onResponse(Call<ModelCategory> call, Response<ModelCategory> response) {
                pdialog.dismiss();
                ModelCategory data = response.body();
                // With a null body myList keeps its previous contents, so an earlier list stays on
                // screen. On the first load it is still the empty list from onCreate, and the
                // toast below fires.
                if (data != null) {
                    myList = data.item;
                }
                // A new adapter is built for each response instead of updating the old one,
                // because myList may now be a different list object.
                reAdapter = new AdapterCategory(myList, CategoryListActivity.this);
                recyclerView.setAdapter(reAdapter);
                if (myList.isEmpty()) {
                    Toast.makeText(CategoryListActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelCategory> call, Throwable t) {
                pdialog.dismiss();
                Toast.makeText(CategoryListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

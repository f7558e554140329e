/*
 * Builds the karigar member list screen. It sets up the toolbar, shows an optional background logo
 * saved in preferences, prepares a vertical RecyclerView, and then asks the server for the list
 * through Retrofit. The callback wraps the returned list in a new AdapterKarigarList and attaches
 * it. A progress dialog covers the request and is dismissed on success, on an error response and
 * on failure.
 */
package com.bravelia.jwelly_customer.AdminPanel.KarigarList;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KarigarListActivity extends AppCompatActivity {

    ArrayList<ModelKarigar.Ledger_Value> myList;
    RecyclerView recyclerView;
    ProgressDialog pdialog;
    AdapterKarigarList reAdapter;
    SharedPreferences.Editor editor;
    SharedPreferences sp;
    /**
     * getStringExtra returns null when the starting Intent has no "activity" extra, so this empty
     * default is then overwritten with null.
     */
    String activity ="";

    private APiInterface aPiInterface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_karigar_list);

        Toolbar toolbar2 = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        activity = getIntent().getStringExtra("activity");

        SharedPreferences preferences=getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = preferences.edit();

        // The empty default means no saved logo, and then the layout's own background stays.
        String imgurl = preferences.getString("bg_logo","");
        if (!imgurl.isEmpty()){
            ImageView img_bg = (ImageView)findViewById(R.id.img_bg);
            Picasso.with(this).load(imgurl).into(img_bg);
        }

        // One Retrofit service instance is created per activity and reused by GET_KARIGARLIST.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Row content changes do not resize the RecyclerView itself, which lets it skip a full
        // relayout on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));



        // The request runs on every onCreate, so each new instance of the screen fetches the list
        // again.
        GET_KARIGARLIST();
    }

    /**
     * Shows a dialog, then enqueues the request with an empty string argument; Retrofit on Android
     * delivers onResponse and onFailure on the main thread, so views can be touched there
     * directly.
     */
    private void GET_KARIGARLIST() {
        pdialog = new ProgressDialog(this);
        // Cancelable means back closes the dialog, but the request keeps going and its callback
        // still sets the adapter when it arrives.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        aPiInterface.GET_KARIGARLIST("").enqueue(new Callback<ModelKarigar>() {
            @Override
            public void onResponse(Call<ModelKarigar> call, Response<ModelKarigar> response) {
                // Retrofit returns a null body for non-2xx responses and also when the body is
                // empty, so both are checked before use.
                ModelKarigar karigars = response.body();
                // The dialog is dismissed before the check, so it closes on the error path as well
                // as on success.
                pdialog.dismiss();
                if (!response.isSuccessful() || karigars == null) {
                    Toast.makeText(KarigarListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The field now points at the server's list, and the adapter built next shares
                // that same list object.
                myList = karigars.item;
                reAdapter = new AdapterKarigarList(myList, KarigarListActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<ModelKarigar> call, Throwable t) {
                Toast.makeText(KarigarListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });

    }
}

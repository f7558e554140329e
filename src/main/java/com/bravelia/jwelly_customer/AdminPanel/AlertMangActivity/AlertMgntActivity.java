/*
 * Shows the admin alert messages in a vertical list. onCreate does four things in order: it wires
 * the floating button to AlertUserListActivity, loads an optional background image from the stored
 * "bg_logo" URL, sets up the RecyclerView, and then requests the alerts through Retrofit. The
 * progress dialog is shown before the request and dismissed on both success and failure. A missing
 * response body or item list gives a "Network Issues" toast. An empty list shows a "No Record
 * Found" dialog. Every non-null list is handed to a new AdapterAlertMsg.
 */
package com.bravelia.jwelly_customer.AdminPanel.AlertMangActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bravelia.jwelly_customer.AdminPanel.UserListActivity.EndlessRecyclerOnScrollListener;
import com.bravelia.jwelly_customer.MyDividerItemDecoration;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlertMgntActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    ArrayList<ModelAlertmsg.Ledger_Value> myList;
    RecyclerView recyclerView;

    AdapterAlertMsg reAdapter;
    FloatingActionButton fab_sendnoti;

    private APiInterface aPiInterface;
    private int mLoadedItems = 0;

    ProgressDialog pdialog;

    SharedPreferences sp;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_mgnt);

        // Tapping the floating button opens AlertUserListActivity on top of this screen. This
        // screen stays on the back stack.
        fab_sendnoti = findViewById(R.id.fab_sendnoti);
        fab_sendnoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AlertMgntActivity.this, AlertUserListActivity.class);
                startActivity(intent);
            }
        });

        SharedPreferences sh = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sh.edit();

        // The default is an empty string, so when no "bg_logo" URL has been stored, no image load
        // is attempted.
        String bg_logo = sh.getString("bg_logo", "");

        if (!bg_logo.isEmpty()) {
            ImageView img_bg = findViewById(R.id.img_bg);
            Picasso.with(this).load(bg_logo).into(img_bg);
        }

        // Builds the Retrofit service from the shared API client. Every request made on this
        // screen goes through this instance.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();

        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that its own size does not change when the adapter's contents change.
        // This lets item updates skip a full relayout of the list view.
        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemDecoration itemDecoration = new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
            }
        });

        // The fetch is started last because its callback sets the adapter on the recyclerView,
        // which must already be configured by then.
        getAlertMessages();
    }

    private void getAlertMessages() {
        // A new dialog is created on each call. It is cancelable, so the user can dismiss it with
        // back while the request keeps running.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // enqueue sends the request off the main thread. Retrofit on Android delivers both
        // callbacks on the main thread, which is why they can touch views directly.
        aPiInterface.getAdminAlert("").enqueue(new Callback<ModelAlertmsg>() {
            @Override
            public void onResponse(Call<ModelAlertmsg> call, Response<ModelAlertmsg> response) {
                // Retrofit returns a null body for responses that are not successful. The dialog
                // is dismissed before the null check so it closes on every path.
                ModelAlertmsg model = response.body();
                pdialog.dismiss();

                if (model == null || model.item == null) {
                    Toast.makeText(AlertMgntActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The screen's list is replaced by the list from the response. The adapter built
                // below holds that same list object.
                myList = model.item;

                // An empty list opens an informational dialog but does not return early. The
                // adapter is still set, so the list shows no rows instead of old content.
                if (myList.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AlertMgntActivity.this);
                    builder.setTitle("No Record Found");
                    builder.setMessage("");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }

                // Each successful fetch creates a new adapter, so the RecyclerView drops any rows
                // it bound earlier.
                reAdapter = new AdapterAlertMsg(myList, AlertMgntActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ModelAlertmsg> call, Throwable t) {
                // Called for network errors and for bodies that cannot be converted. The user gets
                // the same toast as for an empty response, and the dialog is closed.
                Toast.makeText(AlertMgntActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    /**
     * The spinner selection callbacks are empty. The activity still implements the listener
     * interface, so these methods must exist.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

    }

    public void onNothingSelected(AdapterView<?> parent) {

    }
}

/*
 * Lists members fetched from the API, with a toolbar search that filters them as the user types.
 * onCreate sets up the toolbar, an optional background logo and the RecyclerView. getCustomers
 * then fetches through Retrofit and, on success, builds the AdapterCusAttandance over the returned
 * list. onQueryTextChange filters the full myList and hands the result to the adapter through
 * setFilter, and collapsing the search restores myList. reAdapter stays null until the first
 * successful response, so the search handlers check it before use.
 */
package com.bravelia.jwelly_customer.StaffActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.AdminPanel.UserListActivity.EndlessRecyclerOnScrollListener;
import com.bravelia.jwelly_customer.MyDividerItemDecoration;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustAttanActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Grows by 21 each time the endless-scroll listener asks for more rows.
     */
    private int mLoadedItems = 0;
    RecyclerView recyclerView;
    ArrayList<ObjectCusAttandance.Ledger_Value> myList;
    AdapterCusAttandance reAdapter;
    private APiInterface aPiInterface;
    SharedPreferences.Editor editor;
    ProgressDialog pdialog;
    SharedPreferences sp;
    String grpid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cust_attan);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar only because setSupportActionBar was called with
        // it just above.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // This local sp shadows the sp field, which stays unassigned. Only the local is used in
        // onCreate.
        SharedPreferences sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sp.edit();
        String bg_logo = sp.getString("bg_logo", "");
        // With the empty default, the background ImageView is left as laid out when no "bg_logo"
        // URL has been saved.
        if (!bg_logo.isEmpty()) {

            ImageView img_bg = (ImageView) findViewById(R.id.img_bg);

            Picasso.with(this).load(bg_logo).into(img_bg);
        }
        // The Retrofit service is created once here and reused by getCustomers.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();

        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        // get data
        getCustomers();
        // set scroll listener
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // The scroll listener calls this whenever it decides more rows are needed, and
                // each call schedules another addDataToList.
                addDataToList();
            }
        });
    }

    /**
     * Shows a cancelable progress dialog, then enqueues the member request. Retrofit on Android
     * delivers callbacks on the main thread, so both callbacks touch views directly.
     */
    private void getCustomers() {
        pdialog = new ProgressDialog(CustAttanActivity.this);
        //set attributes
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        Call<ObjectCusAttandance> call = aPiInterface.getCustomer("");

        call.enqueue(new Callback<ObjectCusAttandance>() {
            @Override
            public void onResponse(Call<ObjectCusAttandance> call, Response<ObjectCusAttandance> response) {
                // body() is null when the HTTP status is not successful, so that case shows the
                // same "Network Issues" toast as a transport failure.
                ObjectCusAttandance br = response.body();
                pdialog.dismiss();
                if (br == null) {
                    Toast.makeText(CustAttanActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The adapter below is built over this same list object, so both share it until a
                // search runs. setFilter then gives the adapter its own copy, and myList stays the
                // full set that filter reads from.
                myList = br.item;

                // An empty result only adds a "No Record Found" alert; execution continues, so an
                // adapter with zero rows is still attached.
                if (myList.size() == 0) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CustAttanActivity.this);
                    alertDialogBuilder.setTitle("No Record Found");
                    alertDialogBuilder.setMessage("");

                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    alertDialogBuilder.show();
                }
                // A new adapter replaces any earlier one on each successful fetch.
                reAdapter = new AdapterCusAttandance(myList, CustAttanActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ObjectCusAttandance> call, Throwable t) {
                Toast.makeText(CustAttanActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                // Dismissed on failure too, so the dialog never stays up after the request ends.
                pdialog.dismiss();
            }
        });
    }

    /**
     * After a 1.5-second delay, bumps mLoadedItems and rebinds all rows. It adds no items to
     * myList, so the row count stays the same.
     */
    private void addDataToList() {

        // increment your loaded data count

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // i goes from 0 to 20 inclusive, so each call adds 21: 0 becomes 21, then 42.
                for (int i = 0; i <= 20; i++)
                    mLoadedItems++;

                reAdapter.notifyDataSetChanged();

            }
        }, 1500);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        // The inner text field is found by appcompat's search_src_text id so its text and hint can
        // be turned white.
        EditText searchEditText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search shows the full myList again. The null check covers a
                // collapse before any data has loaded.
                if (reAdapter != null) {
                    reAdapter.setFilter(myList);
                }
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling, since filtering
        // already happens on every keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (reAdapter == null) {
            // With no adapter yet, typing is consumed without filtering.
            return true;
        }
        // Always filters from the full myList, not the subset on screen, so deleting characters
        // widens the results again.
        ArrayList<ObjectCusAttandance.Ledger_Value> filteredlist = filter(myList, newText);
        reAdapter.setFilter(filteredlist);
        return true;
    }

    /**
     * Case-insensitive substring match that keeps a model if the query occurs in its username,
     * mobile, category, area or address. The else-if chain adds each model at most once, even when
     * several fields match. For example, "Ra" becomes "ra" and keeps a model with username "Ravi".
     * All five fields must be non-null, because toLowerCase is called on each.
     */
    private ArrayList<ObjectCusAttandance.Ledger_Value> filter(List<ObjectCusAttandance.Ledger_Value> models, String query) {
        query = query.toLowerCase();
        final ArrayList<ObjectCusAttandance.Ledger_Value> filteredModeList = new ArrayList<>();
        for (ObjectCusAttandance.Ledger_Value model : models) {
            final String text1 = model.getUsername().toLowerCase();
            final String text2 = model.getMobile().toLowerCase();
            final String text3 = model.getCategory().toLowerCase();
            final String text4 = model.getArea().toLowerCase();
            final String text5 = model.getAddress().toLowerCase();
            if (text1.contains(query)) {
                filteredModeList.add(model);
            } else if (text2.contains(query)) {
                filteredModeList.add(model);
            } else if (text3.contains(query)) {
                filteredModeList.add(model);
            } else if (text4.contains(query)) {
                filteredModeList.add(model);
            } else if (text5.contains(query)) {
                filteredModeList.add(model);
            }
        }
        return filteredModeList;
    }

}

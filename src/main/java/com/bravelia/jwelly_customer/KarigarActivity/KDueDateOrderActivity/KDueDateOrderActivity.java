/*
 * Shows the logged-in karigar's overdue orders and lets the user search them. onCreate reads the
 * 'loginid' preference, sets up the list and calls getDueDateOrders. Its Retrofit callback stores
 * the server rows in myList and attaches a new AdapterKDueOrder. Every search text change filters
 * myList and pushes the result into the adapter with setFilter, and collapsing the search restores
 * the full myList. reAdapter stays null until a response with a body arrives.
 */
package com.bravelia.jwelly_customer.KarigarActivity.KDueDateOrderActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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

public class KDueDateOrderActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    RecyclerView recyclerView;
    ArrayList<ObjectKDueDateOrder.Ledger_Value> myList;
    ProgressDialog pdialog;
    SharedPreferences.Editor editor;
    AdapterKDueOrder reAdapter;
    SharedPreferences sp;
    String karigarid;
    /**
     * Grows by 21 on each load-more event, once the 1500 ms delay in addDataToList has passed.
     */
    private int mLoadedItems = 0;
    private APiInterface aPiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kdue_date_order);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        SharedPreferences sp = this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sp.edit();
        // The login id is sent as the karigar id in get_KDueOrder; an empty string is sent if the
        // preference is absent.
        karigarid = sp.getString("loginid", "");
        // A background logo URL is loaded only when the preference holds a non-empty value;
        // otherwise img_bg is left untouched.
        String logo = sp.getString("bg_logo", "");
        if (!logo.isEmpty()) {
            ImageView imageView = (ImageView) findViewById(R.id.img_bg);
            Picasso.with(this).load(logo).into(imageView);
        }

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        myList = new ArrayList<>();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(KDueDateOrderActivity.this, DividerItemDecoration.VERTICAL, 16));

        // The request is enqueued before the recyclerView field is assigned below. Retrofit
        // delivers callbacks on the main thread, which is busy with onCreate until it returns, so
        // the field is set by the time onResponse runs.
        getDueDateOrders();

        // Each scroll-to-end event calls addDataToList, which only refreshes the current adapter
        // and requests nothing from the server.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                KDueDateOrderActivity.this.addDataToList();
            }
        });
        this.recyclerView = recyclerView;
    }

    private void getDueDateOrders() {

        // Cancelable, so the user can dismiss the spinner with back while the request is pending;
        // the callbacks still run and call dismiss again.
        pdialog = new ProgressDialog(KDueDateOrderActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        aPiInterface.get_KDueOrder(karigarid).enqueue(new Callback<ObjectKDueDateOrder>() {
            @Override
            public void onResponse(Call<ObjectKDueDateOrder> call, Response<ObjectKDueDateOrder> response) {

                ObjectKDueDateOrder dueOrders = response.body();
                pdialog.dismiss();
                // A null body, as with an error HTTP status, shows a toast and leaves reAdapter
                // null; the search handlers check for that.
                if (dueOrders == null) {
                    Toast.makeText(KDueDateOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Replaces the empty list from onCreate with the server list, which every later
                // filter and collapse reads from.
                myList = dueOrders.item;
                // An empty result still gets an adapter below, so the list shows zero rows and
                // search still runs.
                if (myList.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(KDueDateOrderActivity.this);
                    builder.setTitle("No Record Found");
                    builder.setMessage("");
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder.show();
                }

                // The adapter is given myList itself, not a copy, until its first setFilter call.
                reAdapter = new AdapterKDueOrder(myList, KDueDateOrderActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<ObjectKDueDateOrder> call, Throwable t) {
                Toast.makeText(KDueDateOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    private void addDataToList() {
        // Counts further loaded items and refreshes the list after a short delay
        new Handler().postDelayed(new Runnable() {

            public void run() {
                // i runs from 0 to 20 inclusive, so each call adds 21; for example, 0 becomes 21
                // after the first load-more.
                for (int i = 0; i <= 20; i++) {
                    mLoadedItems++;
                }
                reAdapter.notifyDataSetChanged();
            }
        }, 1500);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_toolbar, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(item);
        mSearchView.setOnQueryTextListener(this);

        EditText txtSearch = ((EditText) mSearchView
                .findViewById(R.id.search_src_text));
        txtSearch.setTextColor(getResources().getColor(R.color.white));
        txtSearch.setHintTextColor(getResources().getColor(R.color.white));


        // Collapsing the search view hands the full myList back to the adapter, undoing any
        // filter; the null check covers a collapse before the first response.
        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {

                if (reAdapter != null) {
                    reAdapter.setFilter(myList);
                }

                return true; // Return true to collapse action view
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;// Return true to expand action view
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering has
        // already happened as the text changed.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (reAdapter == null) {
            return true;
        }
        // Filters from the full myList each time, not from the rows shown, so deleting characters
        // widens the result again.
        final ArrayList<ObjectKDueDateOrder.Ledger_Value> filteredModelList = filter(myList, newText);
        reAdapter.setFilter(filteredModelList);
        return true;
    }

    /**
     * For example, 'Gold Ring' becomes 'gold ring' and null becomes ''.
     */
    private static String lowerOrEmpty(String s) {
        return s == null ? "" : s.toLowerCase();
    }

    /**
     * Lower-cases the query and keeps a row if its due date, mobile or item description contains
     * it. The else-if chain adds each row at most once. An empty query keeps every row, since
     * contains("") is true. A null field counts as empty.
     */
    private ArrayList<ObjectKDueDateOrder.Ledger_Value> filter(List<ObjectKDueDateOrder.Ledger_Value> models, String query) {
        query = query.toLowerCase();
        final ArrayList<ObjectKDueDateOrder.Ledger_Value> filteredModelList = new ArrayList<>();
        for (ObjectKDueDateOrder.Ledger_Value model : models) {
            try {
                final String text = lowerOrEmpty(model.getDuedate());
                final String text2 = lowerOrEmpty(model.getMobile());
                final String text3 = lowerOrEmpty(model.getItem_idesc());

                // Example: query 'RING' becomes 'ring', so a row with item_idesc 'Gold Ring' and
                // no match in due date or mobile is kept by the third branch.
                if (text.contains(query)) {
                    filteredModelList.add(model);
                } else if (text2.contains(query)) {
                    filteredModelList.add(model);
                } else if (text3.contains(query)) {
                    filteredModelList.add(model);
                }
            } catch (Exception e) {

            }
        }
        return filteredModelList;
    }

}

/*
 * Shows a list of references fetched from the server for one of three status tabs, and lets the
 * user search it in place. onCreate reads saved preferences, sets up the RecyclerView and sends
 * the first request with status "0". Each tab click clears the list, sets status and requests
 * again. getReferences replaces myList and builds a fresh adapter from each reply, and only the
 * newest request's reply is applied. The search box filters myList into the adapter, and
 * collapsing the search hands the full myList back.
 */
package com.bravelia.jwelly_customer.AdminPanel.ReferencesActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search callbacks arrive because onCreateOptionsMenu registers this activity on the toolbar's
 * SearchView.
 */
public class ReferencesActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Always the dialog of the most recent getReferences call; the request callbacks compare their
     * own dialog against it to spot replies that arrive late.
     */
    ProgressDialog pdialog;
    /**
     * Holds the unfiltered rows of the latest reply; search always filters from this list, so it
     * should never be replaced by a filtered copy.
     */
    ArrayList<ObjectReferences.Ledger_Value> myList;
    RecyclerView recyclerView;
    AdapterReferences reAdapter;
    private APiInterface aPiInterface;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * status is the tab code sent with each request: "0", "1" or "2" for button21, button22 and
     * button33.
     */
    String grpid, status;
    /**
     * Grows by 21 on each addDataToList run.
     */
    private int mLoadedItems = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_references);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        SegmentedGroup segmentedGroup = (SegmentedGroup) findViewById(R.id.segmented2);
        segmentedGroup.setTintColor(getResources().getColor(R.color.radio_button_selected_color));

        // Must be set before getReferences() below, because that call sends the current status;
        // "0" matches the first tab, which is checked just after.
        status = "0";

        // "MyPref" supplies the background logo URL and grpid.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        String bg_logo = pref.getString("bg_logo", "");
        // Picasso is only asked to load a non-empty URL; with the empty default the ImageView
        // keeps its layout content.
        if (!bg_logo.isEmpty()) {
            ImageView img_bg = (ImageView) findViewById(R.id.img_bg);
            Picasso.with(this)
                    .load(bg_logo)
                    .into(img_bg);
        }

        grpid = pref.getString("grpid", "");
        String ad_url = pref.getString("ad_url", "");
        String website = pref.getString("website", "");
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        // The first load runs before the first tab is checked; setChecked does not fire the click
        // listeners below, so this is the only startup request.
        getReferences();
        RadioButton button = (RadioButton) findViewById(R.id.button21);
        button.setChecked(true);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // reAdapter stays null until the first reply arrives, hence the check before
                // notifying.
                myList.clear();
                if (reAdapter != null) reAdapter.notifyDataSetChanged();
                status = "0";
                getReferences();
            }
        });
        RadioButton button1 = (RadioButton) findViewById(R.id.button22);
        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myList.clear();
                if (reAdapter != null) reAdapter.notifyDataSetChanged();
                status = "1";
                getReferences();
            }
        });
        RadioButton button2 = (RadioButton) findViewById(R.id.button33);
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myList.clear();
                if (reAdapter != null) reAdapter.notifyDataSetChanged();
                status = "2";
                getReferences();
            }
        });
        // onLoadMore is invoked by EndlessRecyclerOnScrollListener and delegates to addDataToList.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                //Calling method to get more data to load
                addDataToList();
            }
        });

    }

    /**
     * Shows a toast naming the checked tab; ids other than the three tabs fall through with no
     * effect.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.button21:
                Toast.makeText(ReferencesActivity.this, "One", Toast.LENGTH_SHORT).show();
                break;
            case R.id.button22:
                Toast.makeText(ReferencesActivity.this, "Two", Toast.LENGTH_SHORT).show();
                break;
            case R.id.button33:
                Toast.makeText(ReferencesActivity.this, "Three", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Each call opens its own cancelable progress dialog and stores it in pdialog before
     * enqueueing, so a later call replaces pdialog while earlier requests are still running.
     */
    private void getReferences() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // Captured per call so the callbacks can tell whether a newer request has started since
        // this one.
        final ProgressDialog requestDialog = pdialog;
        aPiInterface.getReferences(status).enqueue(new Callback<ObjectReferences>() {
            @Override
            public void onResponse(@NonNull Call<ObjectReferences> call, @NonNull Response<ObjectReferences> response) {
                // Example: tapping tab 2 and then tab 3 quickly makes the tab-2 reply see pdialog
                // pointing at the tab-3 dialog; it closes only its own dialog and drops its data.
                if (requestDialog != pdialog) {
                    requestDialog.dismiss();
                    return;
                }
                ObjectReferences bodyy = response.body();
                pdialog.dismiss();
                // A null body covers non-2xx responses and empty bodies; both are reported like a
                // network failure.
                if (bodyy == null) {
                    Toast.makeText(ReferencesActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The list cleared by a tab click is discarded here; from now on myList is the
                // list from this reply.
                myList = bodyy.item;
                // With zero rows an alert is shown, but the code still goes on to install an
                // adapter over the empty list, so rows from the previous tab do not stay on
                // screen.
                if (myList.size() == 0) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ReferencesActivity.this);
                    alertDialogBuilder.setTitle("No Record Found");
                    alertDialogBuilder.setMessage("");
                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    alertDialogBuilder.show();
                }
                // A new adapter is built for every reply instead of updating the old one.
                reAdapter = new AdapterReferences(myList, ReferencesActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ObjectReferences> call, Throwable t) {
                // Same stale-reply check as in onResponse: a failure from an older request does
                // not show a toast.
                if (requestDialog != pdialog) {
                    requestDialog.dismiss();
                    return;
                }
                Toast.makeText(ReferencesActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    /**
     * Waits 1.5 seconds, bumps mLoadedItems and refreshes the adapter; it adds no rows to myList.
     */
    private void addDataToList() {
        // Refresh the adapter after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // i runs from 0 to 20 inclusive, so the counter grows by 21 per call.
                for (int i = 0; i <= 20; i++) {
                    mLoadedItems++;
                }

                reAdapter.notifyDataSetChanged();
            }
        }, 1500);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        // The search action's view is a SearchView whose text changes are routed to
        // onQueryTextChange.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        // The inner search_src_text field is looked up so that both its text and its hint can be
        // drawn in white on the toolbar.
        EditText searchEditText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Closing the search hands the full myList back to the adapter, undoing any
                // filter.
                if (reAdapter != null) reAdapter.setFilter(myList);
                return true;// Return true to collapse
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {

                return true; // Return true to expand
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering already happens as
        // each character is typed.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Always filters from the full myList, so deleting characters widens the result again.
        final ArrayList<ObjectReferences.Ledger_Value> filteredModelList = filter(myList, newText);
        if (reAdapter != null) reAdapter.setFilter(filteredModelList);
        return true;
    }

    /**
     * Case-insensitive substring match on name, mobile or byuser. Example: "98" keeps a row whose
     * mobile is "9812345678" even if its name does not match.
     */
    private ArrayList<ObjectReferences.Ledger_Value> filter(List<ObjectReferences.Ledger_Value> model, String query) {
        query = query.toLowerCase();
        final ArrayList<ObjectReferences.Ledger_Value> filteredModelList = new ArrayList<>();
        for (ObjectReferences.Ledger_Value model1 : model) {
            final String text = model1.getName().toLowerCase();
            final String text1 = model1.getMobile().toLowerCase();
            final String text2 = model1.getByuser().toLowerCase();
            // The else-if chain adds each row at most once even when several fields match; an
            // empty query matches every row.
            if (text.contains(query)) {
                filteredModelList.add(model1);
            } else if (text1.contains(query)) {
                filteredModelList.add(model1);
            } else if (text2.contains(query)) {
                filteredModelList.add(model1);
            }
        }
        return filteredModelList;
    }

}

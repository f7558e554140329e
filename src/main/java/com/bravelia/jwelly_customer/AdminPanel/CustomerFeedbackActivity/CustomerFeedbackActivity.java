/*
 * Admin screen that fetches the group's customer feedback with Retrofit and lists it in a
 * RecyclerView through AdapterFeedback, with a toolbar search that narrows the list. onCreate
 * applies saved preferences, sets up the list and starts the fetch. The adapter exists only after
 * the response arrives, so the search handlers check for it first. Searching filters the full
 * myList by date, mobile number or text and hands a copy to the adapter, and closing the search
 * restores myList. Up navigation depends on whether the screen was opened from a notification.
 */
package com.bravelia.jwelly_customer.AdminPanel.CustomerFeedbackActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.AdminPanel.UserListActivity.EndlessRecyclerOnScrollListener;
import com.bravelia.jwelly_customer.MainActivity.MainActivity;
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

/**
 * Operated RecyclerView
 * Used following Interface
 * 1.OnQuerytext Listener--->Search View
 */
public class CustomerFeedbackActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    RecyclerView recyclerView;
    AdapterFeedback reAdapter;
    /**
     * The full list from the last successful fetch. Every search filters from this list, never
     * from a previous filtered result.
     */
    ArrayList<Objectfeedback.Ledger_Value> myList;
    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    String grpid;

    SharedPreferences sp;
    SharedPreferences.Editor editor;


    /**
     * Raised by 21 on each load-more callback; nothing shown here reads it.
     */
    private int mLoadedItems = 0;
    /**
     * Holds the "activity" extra from the starting intent. It is null when the extra is absent,
     * and onSupportNavigateUp compares it as "notification".
     */
    String activity="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_feedback);

        //Action Bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        // The title text set above is not displayed, because showing the title is turned off here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sp.edit();
        // An empty value means no custom background, so the image view is then left as the layout
        // defines it.
        String bg_logo = sp.getString("bg_logo", "");
        if (!bg_logo.isEmpty()) {
            ImageView img_bg = findViewById(R.id.img_bg);
            Picasso.with(this).load(bg_logo).into(img_bg);
        }
        // A missing preference counts as "0", so screenshots are blocked unless the stored value
        // is something else.
        String str_sercapture = sp.getString("screenshot", "0");
        if (str_sercapture.equals("0")) {
            // FLAG_SECURE stops the window content from appearing in screenshots and in the
            // recent-apps preview.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        Intent ii = getIntent();
          activity= ii.getStringExtra("activity");

        // The group id saved at login selects whose feedback the server returns. An empty string
        // is sent when none is stored.
        grpid = sp.getString("grpid", "");
        String str_url = sp.getString("ad_url", "");
        String str_advert = sp.getString("website", "");

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));


        // Fetches the list before the scroll listener is added. Any load-more callback runs later
        // on the main thread, after the response has set reAdapter.
        getFeedback();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }
        });

    }

    /**
     * Shows a cancelable progress dialog and requests the feedback list for grpid asynchronously.
     * On success it replaces myList and installs a new adapter; a failure only shows a toast.
     */
    private void getFeedback() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        Call<Objectfeedback> call = aPiInterface.getFeedback(grpid);
        call.enqueue(new Callback<Objectfeedback>() {
            @Override
            public void onResponse(Call<Objectfeedback> call, Response<Objectfeedback> response) {

                // Retrofit gives a null body for non-success HTTP codes or when nothing could be
                // parsed. The dialog is dismissed first, so it closes in that case too.
                Objectfeedback feedback = response.body();
                pdialog.dismiss();
                if (feedback == null) {
                    return;
                }
                myList = feedback.item;
                // The adapter gets the same list object as myList, so a deletion made before any
                // search also removes the entry from myList.
                reAdapter = new AdapterFeedback(myList, CustomerFeedbackActivity.this);
                recyclerView.setAdapter(reAdapter);

                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<Objectfeedback> call, Throwable t) {
                Toast.makeText(CustomerFeedbackActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });

    }

    private void addDataToList() {
        // Waits 1500 ms on the main thread's looper before counting and redrawing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i <= 20; i++) {
                    mLoadedItems++;

                }
                reAdapter.notifyDataSetChanged();
            }
        }, 1500);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu, this adds items to the action bar if it is present
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(item);
        mSearchView.setOnQueryTextListener(this);

        EditText txtSearch = ((EditText) mSearchView.findViewById(R.id.search_src_text));
        txtSearch.setTextColor(getResources().getColor(R.color.white));
        txtSearch.setHintTextColor(getResources().getColor(R.color.white));
        // Expanding the search is allowed as is; only collapsing needs extra work.
        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Restore the full list when the search is closed
                if (reAdapter != null) {
                    reAdapter.setFilter(myList);
                }
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing before the first response arrives is ignored, because there is no adapter to
        // filter yet.
        if (reAdapter == null) {
            return true;
        }
        // Always filters from the full list, so deleting characters from the query widens the
        // results again.
        ArrayList<Objectfeedback.Ledger_Value> filteredModelList = filter(myList, newText);
        reAdapter.setFilter(filteredModelList);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves handling of the submit key to the SearchView; filtering already
        // happens while typing.
        return false;
    }

    /**
     * Returns a new list of entries whose date, mobile number or text contains the query, ignoring
     * case. The else-if chain adds each entry at most once, even when several fields match. An
     * empty query matches everything, because every string contains "".
     */
    private ArrayList<Objectfeedback.Ledger_Value> filter(List<Objectfeedback.Ledger_Value> models, String query) {
        query = query.toLowerCase();
        final ArrayList<Objectfeedback.Ledger_Value> filteredModelList = new ArrayList<>();
        for (Objectfeedback.Ledger_Value model : models) {
            final String fdate = model.getFdate().toLowerCase();
            final String mobile = model.getMobile().toLowerCase();
            final String narr = model.getNarr().toLowerCase();

            // Example: for query "98", an entry with mobile "9876543210" and text "call 98" fails
            // on the date, matches on the mobile and is added once. The text check is then
            // skipped.
            if (fdate.contains(query)) {
                filteredModelList.add(model);
            }
            else if (mobile.contains(query)) {
                filteredModelList.add(model);
            }
            else if (narr.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public boolean onSupportNavigateUp() {
 // The constant is written first, so a missing "activity" extra (null) takes the else branch
 // instead of throwing.
 if ("notification".equals(activity)) {
            // Coming from a notification, this returns to MainActivity with CLEAR_TOP, which drops
            // the screens above it, and passes exit=true. super.onBackPressed then closes this
            // screen.
            Intent ii = new Intent(CustomerFeedbackActivity.this, MainActivity.class);
            ii.putExtra("activity", "");
            ii.putExtra("exit", true);
            ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(ii);
            super.onBackPressed();

        } else {
            onBackPressed();
        }
        return true;
    }

}

/*
 * Fetches alerts from the get_Alert endpoint, using filter values stored in the MyPref
 * preferences, and shows them in a RecyclerView. myList keeps the full server result. The search
 * box filters it locally by date or message text and hands filtered copies to the adapter, and
 * collapsing the search restores the full list. Up navigation depends on the "activity" extra:
 * when the screen was opened from a notification, it returns to MainActivity instead of simply
 * going back.
 */
package com.bravelia.jwelly_customer.AlertActivity;

import android.app.ProgressDialog;
import android.content.Intent;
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

public class AlertActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    ProgressDialog pdialog;
    /**
     * Full unfiltered alert list from the last successful response. Every search filters from this
     * list, and collapsing the search view restores it.
     */
    ArrayList<ObjectAlert.Ledger_Value> myList;
    RecyclerView recyclerView;
    AdapterAlert reAdapter;//adapter object
    private APiInterface aPiInterface;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * activity holds the launching intent's "activity" extra, which decides how up navigation
     * behaves.
     */
    String mobile, activity,category,rating,grade,closingday,area;


    private int mLoadedItems = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);

        activity = "";

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        String bg = pref.getString("bg_logo", "");
        if (!bg.isEmpty()) {
            ImageView bg_logo_view = findViewById(R.id.img_bg);
            Picasso.with(AlertActivity.this).load(bg).into(bg_logo_view);
        }
        category = pref.getString("category", "");
        mobile = pref.getString("mobile", "");
        rating = pref.getString("rating", "");
        grade = pref.getString("grade", "");
        closingday = pref.getString("closingdate", "");
        area = pref.getString("area", "");

        // getStringExtra returns null when the extra is absent. onSupportNavigateUp compares with
        // "notification".equals(activity), so a null value just takes the plain back path.
        activity = getIntent().getStringExtra("activity");

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(AlertActivity.this, LinearLayoutManager.VERTICAL, 16));
        // The fetch starts before the scroll listener is attached, and reAdapter stays null until
        // the first response arrives.
        getAlerts();
        //attach Scroll listener in recycleview
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }
        });
    }

    /**
     * Shows a cancelable progress dialog, replaces empty filter values with "0", then calls
     * get_Alert asynchronously. A usable response replaces myList and installs a new adapter.
     */
    private void getAlerts() {

        pdialog = new ProgressDialog(AlertActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // Each empty filter preference is sent as "0" rather than as an empty string. The fields
        // themselves are overwritten, so later calls reuse "0". mobile is sent exactly as it was
        // read.
        if (rating.length() == 0) {
            rating = "0";
        }
        if (grade.length() == 0) {
            grade = "0";
        }
        if (category.length() == 0) {
            category = "0";
        }
        if (closingday.length() == 0) {
            closingday = "0";
        }
        if (area.length() == 0) {
            area = "0";
        }

        aPiInterface
                .get_Alert(category,mobile,grade,rating,closingday,area)
                .enqueue(new Callback<ObjectAlert>() {
                    @Override
                    public void onResponse(Call<ObjectAlert> call, Response<ObjectAlert> response) {
                        ObjectAlert resource = response.body();
                        pdialog.dismiss();
                        // Retrofit leaves body() null for a non-2xx response, so that case shows
                        // the same toast as a network failure.
                        if (resource == null) {
                            Toast.makeText(AlertActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        myList = resource.item;
                        // The new adapter starts out sharing the myList object itself. Only
                        // setFilter later gives it a separate copy.
                        reAdapter = new AdapterAlert(myList, AlertActivity.this);
                        recyclerView.setAdapter(reAdapter);
                        reAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<ObjectAlert> call, Throwable t) {
                        Toast.makeText(AlertActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                    }
                });

    }

    /**
     * Called from the scroll listener's onLoadMore. After 1500 ms it raises mLoadedItems by 21,
     * because i runs from 0 through 20 inclusive, and redraws the adapter without changing its
     * list.
     */
    private void addDataToList() {
        //Refresh the list after a short delay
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
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        searchView.setOnQueryTextListener(this);
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        MenuItemCompat.setOnActionExpandListener(myActionMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search view resets the adapter to the full myList. The null check
                // covers a collapse that happens before the first response.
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
        // Before the first response arrives there is nothing to filter, so the query is ignored.
        if (reAdapter == null) {
            return true;
        }
        ArrayList<ObjectAlert.Ledger_Value> filterlist = filter(myList, newText);
        reAdapter.setFilter(filterlist);
        return true;

    }

    /**
     * Case-insensitive substring match on the date or the message, with null fields treated as
     * empty text. For example, "Gold" becomes "gold" and keeps an entry whose msg is "Gold rate
     * revised". An empty query keeps every entry, because contains("") is true.
     */
    private ArrayList<ObjectAlert.Ledger_Value> filter(List<ObjectAlert.Ledger_Value> models, String query) {
        query = query.toLowerCase();
        final ArrayList<ObjectAlert.Ledger_Value> filterList = new ArrayList<>();
        for (ObjectAlert.Ledger_Value model : models) {
            try {
                final String tdate = model.getTdate() == null ? "" : model.getTdate().toLowerCase();
                final String msg = model.getMsg() == null ? "" : model.getMsg().toLowerCase();
                if (tdate.contains(query)) {
                    filterList.add(model);
                } else if (msg.contains(query)) {
                    filterList.add(model);
                }
            } catch (Exception e) {

            }

        }
        return filterList;
    }


    /**
     * Returning false leaves submit handling to the SearchView default, since filtering already
     * happens on each text change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }


    @Override
    public boolean onSupportNavigateUp() {
        // When opened from a notification, this starts MainActivity with CLEAR_TOP and exit=true
        // and then closes itself through super.onBackPressed. Otherwise up behaves like back.
        if ("notification".equals(activity)) {
            Intent intent = new Intent(AlertActivity.this, MainActivity.class);
            intent.putExtra("activity", "");
            intent.putExtra("exit", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            super.onBackPressed();
        } else {
            onBackPressed();
        }
        return true;
    }
}

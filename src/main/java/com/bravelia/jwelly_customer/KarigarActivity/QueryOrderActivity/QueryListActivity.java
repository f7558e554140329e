/*
 * Lists the order queries for the signed-in user and lets the user search them. onCreate reads
 * mobile and category from MyPref and starts an asynchronous Retrofit request; the response
 * callback stores the full result in myList and builds the AdpaterQuery. Search works on the
 * client: each text change filters myList into a new list and hands it to the adapter through
 * setFilter, which copies it, and collapsing the search view hands back myList itself. Both search
 * paths do nothing until the adapter exists, so they depend on a response having arrived first.
 */
package com.bravelia.jwelly_customer.KarigarActivity.QueryOrderActivity;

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

public class QueryListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    AdpaterQuery reAdapter;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    String mobile, category;
    RecyclerView recyclerView;
    /**
     * Full, unfiltered server result; search always starts from this list and collapse restores
     * it.
     */
    ArrayList<ObjectQuery.Ledger_Value> myList;
    private APiInterface aPiInterface;
    ProgressDialog pdialog;


    /**
     * Counter advanced by the load-more callback, by 21 on each call.
     */
    private int mLoadedItems = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sp.edit();
        // Mobile and category are sent with the list request, so both must be read before
        // getQueries runs; each defaults to an empty string.
        mobile = sp.getString("mobile", "");
        category = sp.getString("category", "");
        String bg_logo = sp.getString("bg_logo", "");
        // The background image is loaded only when a logo address was saved.
        if (!bg_logo.isEmpty()) {
            ImageView img_bg = (ImageView) findViewById(R.id.img_bg);
            Picasso.with(this).load(bg_logo).into(img_bg);
        }

        // The API interface must exist before getQueries enqueues a call on it.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // A vertical divider decoration is drawn between rows.
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        // reAdapter is assigned only in the response callback. The load-more path therefore
        // relies on a response having arrived; search does nothing until one has.
        getQueries();

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }
        });
    }

    private void getQueries() {
        pdialog = new ProgressDialog(this);
        // The dialog is cancelable, so the user can dismiss it early; both callbacks also dismiss
        // it.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure back on the main thread, so the callbacks may touch views.
        Call<ObjectQuery> call = aPiInterface.get_Querylist(mobile, category);
        call.enqueue(new Callback<ObjectQuery>() {
            @Override
            public void onResponse(Call<ObjectQuery> call, Response<ObjectQuery> response) {
                // Retrofit returns a null body for a non-success HTTP status, which the null check
                // below turns into a toast.
                ObjectQuery model = response.body();
                pdialog.dismiss();
                if (model == null || model.item == null) {
                    Toast.makeText(QueryListActivity.this, "Unable to load queries", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This replaces the empty list created in onCreate, so every later search and
                // collapse works from the server result.
                myList = model.item;

                // An empty result still reaches the adapter code below, so the screen shows no
                // rows behind the dialog.
                if (myList.size() == 0) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(QueryListActivity.this);
                    // Setting Dialog Title
                    alertDialog.setTitle("No Record Found");
                    alertDialog.setMessage("");
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    // Showing Alert Message
                    alertDialog.show();
                }

                // A new adapter is built for every response and starts out sharing myList until
                // setFilter gives it a copy.
                reAdapter = new AdpaterQuery(myList, QueryListActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ObjectQuery> call, Throwable t) {
                Toast.makeText(QueryListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    private void addDataToList() {
        // Handler() binds to the current thread's looper; here that is the main thread, because
        // onLoadMore runs from a scroll callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The loop runs for i from 0 through 20, so each call raises mLoadedItems by 21,
                // for example from 0 to 21 after the first load-more and 42 after the second.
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
        MenuItem searchViewItem = menu.findItem(R.id.action_search);
        // The search view in the toolbar menu reports each keystroke to this activity through
        // onQueryTextChange.
        final SearchView searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(searchViewItem);
        searchViewAndroidActionBar.setOnQueryTextListener(this);
        EditText searchText = (EditText) searchViewAndroidActionBar.findViewById(androidx.appcompat.R.id.search_src_text);
        // Query text and hint are set to white.
        searchText.setTextColor(getResources().getColor(R.color.white));
        searchText.setHintTextColor(getResources().getColor(R.color.white));
        MenuItemCompat.setOnActionExpandListener(searchViewItem,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        // Restore the full list when the search is closed
                        if (reAdapter != null) {
                            reAdapter.setFilter(myList);
                        }
                        return true; // Return true to collapse action view
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true; // Return true to expand action view
                    }
                });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Returning false leaves submit to the SearchView default, since filtering already happens
        // while the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (reAdapter == null) {
            return true;
        }
        // Filtering always starts from the full myList and not from the rows on screen, so
        // deleting characters widens the results again: after ab, typing back to a also brings
        // back rows that match only a.
        ArrayList<ObjectQuery.Ledger_Value> newList = filter(myList, newText);
        reAdapter.setFilter(newList);
        return true;
    }

    private ArrayList<ObjectQuery.Ledger_Value> filter(List<ObjectQuery.Ledger_Value> models, String query) {
        // Both the query and each field are lower-cased, so matching ignores case in the default
        // locale.
        query = query.toLowerCase();

        final ArrayList<ObjectQuery.Ledger_Value> filteredModelList = new ArrayList<>();
        // Matches keep the server's order, and the else-if chain adds each entry at most once even
        // when several fields match.
        for (ObjectQuery.Ledger_Value model : models) {
            try {
                // All four fields are lower-cased before any comparison, so a null cmobile drops a
                // row even when its query text would have matched.
                final String text = model.getQuery().toLowerCase();
                final String text2 = model.getCmobile().toLowerCase();
                final String text3 = model.getUsername().toLowerCase();
                final String text4 = model.getTdate().toLowerCase();


                // An empty query matches every row, because contains of an empty string is true,
                // so clearing the box shows the full list.
                if (text.contains(query)) {
                    filteredModelList.add(model);
                } else if (text2.contains(query)) {
                    filteredModelList.add(model);
                } else if (text3.contains(query)) {
                    filteredModelList.add(model);
                } else if (text4.contains(query)) {
                    filteredModelList.add(model);
                }
            } catch (Exception e) {
                // Entries with missing fields are skipped
            }

        }
        return filteredModelList;
    }
}

/*
 * Shows the order list fetched for the saved login id, with a search box that narrows it by due
 * date, mobile or description. onCreate reads the MyPref preferences for the screenshot flag,
 * background logo and login id, sets up the RecyclerView and calls getNewOrders, whose Retrofit
 * callback builds the adapter from the response. myList keeps the full fetched list. Each search
 * keystroke passes a filtered copy to the adapter through setFilter, and collapsing the search
 * view passes back the full list. Search does nothing until the adapter exists, so it depends on
 * the first response having arrived.
 */
package com.bravelia.jwelly_customer.KarigarActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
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

public class KNewOrderActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    RecyclerView recyclerView;
    AdapterKNewOrder reAdapter;
    ArrayList<ObjectKNewOrder.Ledger_Value> myList;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    String karigarid;
    private APiInterface aPiInterface;
    /**
     * Counter raised by addDataToList; starts at 0.
     */
    private int mLoadedItems = 0;
    ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knew_order);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        // Hides the title that was just set, so "MemberList" does not appear in the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        SharedPreferences prf = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = prf.edit();
        // block screenshots unless they are allowed
        if (prf.getString("screenshot", "0").equals("0")) {
            // FLAG_SECURE is set when the stored flag is missing or "0"; any other value leaves
            // screenshots allowed.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        String logo = prf.getString("bg_logo", "");
        // With no stored logo URL, the layout's own background image stays.
        if (!logo.equals("")) {

            ImageView img_bg = (ImageView) findViewById(R.id.img_bg);
            Picasso.with(this).load(logo).into(img_bg);
        }


        // If no login id was saved, an empty string is sent to the server as the id.
        karigarid = prf.getString("loginid", "");
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        // The fetch starts before the scroll listener is added, and reAdapter only exists once the
        // response has arrived.
        getNewOrders();

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }
        });
    }

    /**
     * Shows a cancellable progress dialog, then fetches the list asynchronously. Both callbacks
     * dismiss the dialog, and only a non-null body replaces myList and creates a new adapter.
     */
    private void getNewOrders() {
        pdialog = new ProgressDialog(KNewOrderActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        aPiInterface.get_KNeworder(karigarid).enqueue(new Callback<ObjectKNewOrder>() {
            @Override
            public void onResponse(Call<ObjectKNewOrder> call, Response<ObjectKNewOrder> response) {
                // Retrofit's body() is null for an unsuccessful response, which is reported like a
                // network failure.
                ObjectKNewOrder myObject = response.body();
                // Dismissed before the null check so the dialog also closes when the body is
                // missing.
                pdialog.dismiss();
                if (myObject == null) {
                    Toast.makeText(KNewOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The adapter built below receives this same list object, so the adapter and later
                // searches share it until setFilter makes a copy.
                myList = myObject.item;
                // An empty result still gets an adapter below, so the list is cleared and search
                // keeps working; the dialog only informs the user.
                if (myList.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(KNewOrderActivity.this);
                    builder.setTitle("No Record Found");
                    builder.setMessage("");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    builder.show();

                }
                reAdapter = new AdapterKNewOrder(myList, KNewOrderActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }


            @Override
            public void onFailure(Call<ObjectKNewOrder> call, Throwable t) {
                Toast.makeText(KNewOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    /**
     * After a 1.5-second delay on this thread's Handler, raises mLoadedItems by 21, because the
     * loop runs for i = 0 through 20 inclusive, then redraws every row.
     */
    private void addDataToList() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                int loadItemsLength = 20;
                for (int i = 0; i <= loadItemsLength; i++) {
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
        // Takes the SearchView from the action_search menu item, then recolours its inner text
        // field, found by the AppCompat id search_src_text.
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);

        searchView.setOnQueryTextListener(this);
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        MenuItemCompat.setOnActionExpandListener(myActionMenuItem, new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search restores the full myList; the null check covers a collapse
                // before the first response has arrived.
                if (reAdapter != null) {
                    reAdapter.setFilter(myList);
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on each keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Before the first response there is nothing to filter, so the keystroke is consumed and
        // ignored.
        if (reAdapter == null) {
            return true;
        }
        // Always filters the full myList rather than the previous result, so deleting characters
        // widens the match again.
        ArrayList<ObjectKNewOrder.Ledger_Value> filterModelList = filter(myList, newText);
        reAdapter.setFilter(filterModelList);
        return true;
    }

    /**
     * Null becomes an empty string, which matches only an empty query.
     */
    private static String lowerOrEmpty(String s) {
        return s == null ? "" : s.toLowerCase();
    }

    /**
     * Case-insensitive substring match over due date, mobile and description, keeping the order of
     * models. An empty query matches every row that does not throw.
     */
    private ArrayList<ObjectKNewOrder.Ledger_Value> filter(List<ObjectKNewOrder.Ledger_Value> models, String query) {
        query = query.toLowerCase();
        final ArrayList<ObjectKNewOrder.Ledger_Value> filteredModeList = new ArrayList<>();

        for (final ObjectKNewOrder.Ledger_Value model : models) {
            // A missing due date, mobile or description is treated as empty. Any other exception
            // drops that row from the results.
            try {
                final String text = lowerOrEmpty(model.getDuedate());
                final String text1 = lowerOrEmpty(model.getMobile());
                final String text2 = lowerOrEmpty(model.getItem_idesc());

                // The else-if chain adds a row at most once even when several fields match; for
                // example, query "Ring" becomes "ring" and matches the description "Gold ring".
                if (text.contains(query)) {
                    filteredModeList.add(model);
                } else if (text1.contains(query)) {
                    filteredModeList.add(model);
                } else if (text2.contains(query)) {
                    filteredModeList.add(model);
                }
            } catch (Exception e) {
            }

        }
        return filteredModeList;
    }
}

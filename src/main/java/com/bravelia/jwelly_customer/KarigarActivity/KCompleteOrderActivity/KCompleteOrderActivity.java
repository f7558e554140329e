/*
 * Lists the logged-in karigar's completed orders fetched from the server, with a search box that
 * narrows them. onCreate reads the login id and an optional background logo from the "MyPref"
 * preferences, prepares the RecyclerView and starts the request; the response stores the full list
 * in myList and builds the adapter from it. Each search keystroke filters myList by due date,
 * mobile or item name and hands the result to the adapter, and collapsing the search hands back
 * myList. Scrolling to the end schedules a delayed redraw of the current rows.
 */
package com.bravelia.jwelly_customer.KarigarActivity.KCompleteOrderActivity;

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

public class KCompleteOrderActivity extends AppCompatActivity  implements SearchView.OnQueryTextListener {
    AdapterKCompleteOrder reAdapter;
    RecyclerView recyclerView;
    /**
     * Full, unfiltered list; search always filters from it. Until the first setFilter call the
     * adapter holds this same list object.
     */
    ArrayList<ObjectKCompleteOrder.Ledger_Value> myList;
    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    /**
     * Advanced by 21 on each load-more call.
     */
    private int mLoadedItems = 0;
    SharedPreferences.Editor editor;
    SharedPreferences sp;
    /**
     * Login id from preferences, "" when none is stored; it is the only argument of the orders
     * request.
     */
    String karigarid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kcomplete_order);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        SharedPreferences sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sp.edit();
        karigarid = sp.getString("loginid", "");

        String bg_logo = sp.getString("bg_logo", "");
        // The default "" means no logo is stored, so the layout's own background image is left in
        // place.
        if (!bg_logo.isEmpty()) {

            ImageView imageView = (ImageView) findViewById(R.id.img_bg);
            Picasso.with(KCompleteOrderActivity.this).load(bg_logo).into(imageView);
        }

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        // The adapter is created only when this request answers. Search and collapse do nothing
        // until then; load-more depends on that response having arrived first.
        getCompleteOrders();

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Each load-more event from the scroll listener goes through addDataToList.
                addDataToList();
            }
        });
    }

    /**
     * Shows a cancelable progress dialog and sends the request asynchronously with enqueue.
     * Retrofit on Android runs both callbacks on the main thread, so they can touch views and
     * dialogs directly, and each callback dismisses the dialog.
     */
    private void getCompleteOrders() {
        pdialog = new ProgressDialog(KCompleteOrderActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Call<ObjectKCompleteOrder> call = aPiInterface.get_KCompeteOrder(karigarid);
        call.enqueue(new Callback<ObjectKCompleteOrder>() {
            @Override
            public void onResponse(Call<ObjectKCompleteOrder> call, Response<ObjectKCompleteOrder> response) {
                // Retrofit returns a null body for non-2xx responses, so this check covers HTTP
                // errors as well as a list that came back null; both show the same toast and leave
                // the adapter unset.
                ObjectKCompleteOrder completeOrders = response.body();
                pdialog.dismiss();
                if (completeOrders == null || completeOrders.item == null) {
                    Toast.makeText(KCompleteOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                myList = completeOrders.item;
                // An empty list still gets an adapter below, so the dialog appears over an empty
                // list and search then works on nothing.
                if (myList.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(KCompleteOrderActivity.this);
                    builder.setTitle("No Record Found");
                    builder.setMessage("");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }

                reAdapter = new AdapterKCompleteOrder(myList, KCompleteOrderActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ObjectKCompleteOrder> call, Throwable t) {
                Toast.makeText(KCompleteOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    /**
     * The Handler is created on the main thread, so the runnable runs there after 1500 ms. The
     * loop runs for index 0 through 20, adding 21 to mLoadedItems, and then all current rows are
     * redrawn.
     */
    private void addDataToList() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int index = 0; index <= 20; index++) {
                    ++mLoadedItems;
                }
                reAdapter.notifyDataSetChanged();
            }
        }, 1500);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Get the search menu.
        SearchView searchView = (SearchView)
                MenuItemCompat.getActionView(item);

        // The activity itself receives query events, handled by onQueryTextSubmit and
        // onQueryTextChange below.
        searchView.setOnQueryTextListener(this);

        // search_src_text is the SearchView's inner text field; its query and hint text are made
        // white.
        EditText editText = (EditText) searchView.findViewById(R.id.search_src_text);

        editText.setTextColor(getResources().getColor(R.color.white));
        editText.setHintTextColor(getResources().getColor(R.color.white));

        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {

            // Collapsing the search restores the full list from myList; the null check covers a
            // collapse before the orders request has answered. Returning true allows the collapse.
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {

                if (reAdapter != null) {
                    reAdapter.setFilter(myList);
                }
                return true; // Change filteredList to originalList
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {

                // Returning true lets the search view expand.
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (reAdapter == null) {
            return true;
        }
        // Filtering starts from the full list each time, so deleting characters widens the result
        // again. An empty query matches every row, since any string contains "".
        final ArrayList<ObjectKCompleteOrder.Ledger_Value> filteredModelList = filter(this.myList,newText);
        reAdapter.setFilter(filteredModelList);
        return true;
    }

    /**
     * Turns a null field into "" so contains() can be called on it.
     */
    private static String lowerOrEmpty(String s) {
        return s == null ? "" : s.toLowerCase();
    }

    /**
     * Keeps list order, and lowercases the query and fields so matching ignores case. The else-if
     * chain adds a model once, at its first matching field: query "12" against due date "x12" and
     * mobile "9812" adds that order once, on the due-date test. An exception for one model skips
     * it and the loop continues.
     */
    private ArrayList<ObjectKCompleteOrder.Ledger_Value> filter(List<ObjectKCompleteOrder.Ledger_Value> models, String query) {
        query = query.toLowerCase();

        final ArrayList<ObjectKCompleteOrder.Ledger_Value> filteredModelList = new ArrayList<>();
        for (ObjectKCompleteOrder.Ledger_Value model : models) {
            // A missing due date, mobile or item name is treated as empty.
            try {
                final String duedate = lowerOrEmpty(model.getDuedate());
                final String mobile = lowerOrEmpty(model.getMobile());
                final String itemname=lowerOrEmpty(model.getItem_idesc());

                if (duedate.contains(query)) {
                    filteredModelList.add(model);
                }else if(mobile.contains(query)){
                    filteredModelList.add(model);
                }else if(itemname.contains(query)){
                    filteredModelList.add(model);
                }
            }catch (Exception e){}
        }
        return filteredModelList;
    }
}

/*
 * Shows a searchable list of overdue orders for the group id kept in shared preferences. onCreate
 * applies the screenshot and background settings, builds the RecyclerView, then calls
 * getOverdueOrders, which fetches the list through Retrofit and, in its callback, stores it in
 * myList and creates reAdapter. The search box in the options menu filters myList through filter
 * and passes the result to reAdapter.setFilter, and collapsing the search view passes back the
 * full myList. Both search paths do nothing until the first response has created reAdapter.
 */
package com.bravelia.jwelly_customer.AdminPanel.OverdueOrderActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

public class OverdueOrderActivity extends AppCompatActivity implements SearchView.OnQueryTextListener  {
    String grpid;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    private APiInterface aPiInterface;
    RecyclerView recyclerView;
    AdapterOverdueOrder reAdapter;
    /**
     * Holds the full list from the last successful response, and search results are always taken
     * from it rather than from what the adapter currently shows.
     */
    ArrayList<ObjectOverdueOrder.Ledger_Value> myList;
    private int mLoadedItems = 0;
    ProgressDialog pdialog;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overdue_order);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Reads into a local sp, and grpid comes back null when the key was never stored, which is
        // the value getOverdueOrders then sends.
        SharedPreferences sp =  getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sp.edit();
        grpid = sp.getString("grpid", null);
        String screenshot = sp.getString("screenshot","0");

        // FLAG_SECURE blocks screenshots and screen recording, and because the default is "0", a
        // missing preference also keeps the window secure.
        if (screenshot.equals("0")){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        String strurl = sp.getString("bg_logo","");

        // An empty or missing bg_logo leaves the layout's own background in place.
        if(!strurl.isEmpty()) {
            ImageView thumbnail = (ImageView) findViewById(R.id.img_bg);
            Picasso.with(this).load(strurl).into(thumbnail);
        }

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();

        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        MyDividerItemDecoration itemDecoration = new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16);
        recyclerView.addItemDecoration(itemDecoration);

        // The request starts before the scroll listener is attached, and Retrofit runs its
        // callback later on the main thread, so reAdapter stays null until the response arrives.
        getOverdueOrders();

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }
        });
    }

    /**
     * Each load-more event waits 1.5 seconds, then raises mLoadedItems by 21 (the loop runs for i
     * from 0 to 20 inclusive) and redraws the list, and nothing new is fetched.
     */
    private void addDataToList() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i <= 20; i++) {
                    mLoadedItems++;
                }
                reAdapter.notifyDataSetChanged();
            }
        }, 1500);
    }

    private void getOverdueOrders(){

        // A new dialog is made on every call, and because it is cancelable the user can close it
        // while the request is still running, while both callbacks dismiss it again.
        pdialog =  new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Call<ObjectOverdueOrder> call = aPiInterface.getOverdueOrder(grpid);
        call.enqueue(new Callback<ObjectOverdueOrder>() {
            @Override
            public void onResponse(Call<ObjectOverdueOrder> call, Response<ObjectOverdueOrder> response) {
                // Retrofit gives a null body for a non-2xx status or an empty body, so both cases
                // end here with the same toast as a failed connection.
                ObjectOverdueOrder resource = response.body();
                pdialog.dismiss();
                if (resource == null) {
                    Toast.makeText(OverdueOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }

                myList = resource.item;

                // An empty list shows a dialog but still falls through, so the adapter is set with
                // zero rows and the search menu starts working.
                if (myList.size() == 0) {
                    AlertDialog.Builder builder;

                    builder = new AlertDialog.Builder(OverdueOrderActivity.this);
                    builder.setTitle("No Record Found");
                    builder.setMessage("");

                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    builder.show();
                }

                // A fresh adapter is built on each response, so whatever the previous adapter
                // held, including a filter, is dropped.
                reAdapter = new AdapterOverdueOrder(myList, OverdueOrderActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ObjectOverdueOrder> call, Throwable t) {
                Toast.makeText(OverdueOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    //SEARCH QUERY
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        final MenuItem myActionMenuItem =  menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        searchView.setOnQueryTextListener(this);
        //SET TEXT AND HINT COLOR
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        MenuItemCompat.setOnActionExpandListener(myActionMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search view shows every row again, and before the first response
                // there is nothing to restore.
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
        // already happens on each keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Reports the change as handled even though nothing is filtered before data arrives.
        if (reAdapter == null) {
            return true;
        }
        final ArrayList<ObjectOverdueOrder.Ledger_Value> filteredModelList = filter(myList, newText);
        reAdapter.setFilter(filteredModelList);
        return true;
    }

    /**
     * Does a case-insensitive substring match against the due date, mobile and item description,
     * and adds a row once even when several fields match. For query "Ab" and mobile "98ab12", the
     * lowered "ab" matches and the row is kept. An empty query matches every row whose three
     * fields are non-null.
     */
    private ArrayList<ObjectOverdueOrder.Ledger_Value> filter(List<ObjectOverdueOrder.Ledger_Value> models, String query) {
        query = query.toLowerCase();
        final ArrayList<ObjectOverdueOrder.Ledger_Value> filteredModelList = new ArrayList<>();
        for (ObjectOverdueOrder.Ledger_Value model : models) {
            // If any of the three getters returns null, toLowerCase throws and the empty catch
            // leaves that row out, even when another field would have matched.
            try {
                final String text = model.getDuedate().toLowerCase();
                final String text1 = model.getMobile().toLowerCase();
                final String text2 = model.getItem_idesc().toLowerCase();

                if (text.contains(query)) {
                    filteredModelList.add(model);
                }else if (text1.contains(query)) {
                    filteredModelList.add(model);
                }else if (text2.contains(query)) {
                    filteredModelList.add(model);
                }
            }catch(Exception e){}
        }
        return filteredModelList;
    }

}

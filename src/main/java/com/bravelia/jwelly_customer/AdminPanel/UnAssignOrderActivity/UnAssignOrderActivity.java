/*
 * Lists unassigned order lines for the saved group id and fetches them again on every resume.
 * onCreate sets up the secure flag, the background and an empty adapter, and getOrders then
 * replaces myList and builds a fresh adapter from each reply. The search box narrows myList
 * through filter and passes the result to the adapter's setFilter, and collapsing the search
 * passes the full myList back. myList is the only copy of the unfiltered rows, so it must keep
 * holding the whole reply for search and collapse to work.
 */
package com.bravelia.jwelly_customer.AdminPanel.UnAssignOrderActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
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
 * Admin list of un-assigned order lines; the search box filters by due date, mobile or item.
 */
public class UnAssignOrderActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * The single argument of the order request; "" when no group id is stored.
     */
    String grpid;
    SharedPreferences.Editor editor;
    private APiInterface aPiInterface;
    RecyclerView recyclerView;
    AdapterUnAssignOrder reAdapter;
    /**
     * Unfiltered rows of the latest reply; it starts empty, so a search typed before the first
     * reply matches nothing.
     */
    ArrayList<ObjectUnAssignOrder.Ledger_Value> myList;
    ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_assign_order);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        String idesc = getIntent().getStringExtra("idesc");
        getSupportActionBar().setTitle(idesc == null ? "Un Assigned Orders" : idesc);

        SharedPreferences sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sp.edit();
        grpid = sp.getString("grpid", "");
        // The default is "0", so with no key stored the window is secure: screenshots are blocked
        // and the screen shows blank in the recent-apps view. Any other stored value leaves
        // capture allowed.
        if (sp.getString("screenshot", "0").equals("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        String strurl = sp.getString("bg_logo", "");
        // With no stored URL the layout keeps its own background and Picasso is never called.
        if (!strurl.isEmpty()) {
            ImageView thumbnail = (ImageView) findViewById(R.id.img_bg);
            Picasso.with(this).load(strurl).into(thumbnail);
        }

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();

        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        reAdapter = new AdapterUnAssignOrder(myList, this);
        recyclerView.setAdapter(reAdapter);
    }

    @Override
    protected void onResume() {
        // Fetching here rather than in onCreate reloads the list each time the screen comes back
        // to the foreground, not only when it first opens.
        super.onResume();
        getOrders();
    }

    private void getOrders() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        aPiInterface.getUnAssignOrder(grpid).enqueue(new Callback<ObjectUnAssignOrder>() {
            @Override
            public void onResponse(Call<ObjectUnAssignOrder> call, Response<ObjectUnAssignOrder> response) {
                ObjectUnAssignOrder resource = response.body();
                pdialog.dismiss();
                // Retrofit gives a null body for HTTP error replies too, so a server error is also
                // reported as a network issue; the rows already shown stay.
                if (resource == null) {
                    Toast.makeText(UnAssignOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                myList = resource.item;

                // An empty reply does not return here; it goes on to the rebuild below, so rows
                // from an earlier load are cleared.
                if (myList.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UnAssignOrderActivity.this);
                    builder.setTitle("No Record Found");
                    builder.setMessage("");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }

                // The rebuilt adapter shows every row of the reply, whatever the search box holds;
                // the filter applies again on the next text change.
                reAdapter = new AdapterUnAssignOrder(myList, UnAssignOrderActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ObjectUnAssignOrder> call, Throwable t) {
                // The dialog is dismissed on the failure path too, so it never stays up after a
                // dropped call.
                Toast.makeText(UnAssignOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        // The shared toolbar menu also has a delete action, which this screen hides.
        menu.findItem(R.id.action_delete).setVisible(false);
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        searchView.setOnQueryTextListener(this);
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        // Only collapse does any work; returning true from both lets the search view open and
        // close.
        MenuItemCompat.setOnActionExpandListener(myActionMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Hands back the full reply, undoing whatever narrowing the typed query did.
                reAdapter.setFilter(myList);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens while typing.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke filters the full list, not the last result, so deleting characters widens
        // the match again.
        reAdapter.setFilter(filter(myList, newText));
        return true;
    }

    private ArrayList<ObjectUnAssignOrder.Ledger_Value> filter(List<ObjectUnAssignOrder.Ledger_Value> models, String query) {
        // The query and each field are lowercased, so "ring" finds "Gold RING"; an empty query
        // matches every row that has a due date.
        query = query.toLowerCase();
        final ArrayList<ObjectUnAssignOrder.Ledger_Value> filteredModelList = new ArrayList<>();
        for (ObjectUnAssignOrder.Ledger_Value model : models) {
            // A null field throws inside the test and the row is dropped. Fields after the null
            // one are never checked, so a row with a null due date is dropped even when its mobile
            // matches.
            try {
                if (model.getDuedate().toLowerCase().contains(query)
                        || model.getMobile().toLowerCase().contains(query)
                        || model.getItem_idesc().toLowerCase().contains(query)) {
                    filteredModelList.add(model);
                }
            } catch (Exception e) {
            }
        }
        return filteredModelList;
    }
}

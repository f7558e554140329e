/*
 * Fetches the rejected order lines for the stored group id each time the screen resumes and shows
 * them in a RecyclerView. myList holds the last full server list, while the adapter may show a
 * filtered copy that filter builds on each search keystroke; collapsing the search restores
 * myList. Screenshots are blocked unless the stored screenshot flag is something other than "0". A
 * stored background image URL is loaded behind the list.
 */
package com.bravelia.jwelly_customer.AdminPanel.RejectOrderActivity;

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
 * Admin list of rejected order lines; the search box filters by due date, mobile or item.
 */
public class RejectOrderActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Group id from MyPref, read once in onCreate; an absent key sends an empty string to the API.
     */
    String grpid;
    SharedPreferences.Editor editor;
    private APiInterface aPiInterface;
    RecyclerView recyclerView;
    AdapterRejectOrder reAdapter;
    ArrayList<ObjectRejectOrder.Ledger_Value> myList;
    ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reject_order);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        String idesc = getIntent().getStringExtra("idesc");
        getSupportActionBar().setTitle(idesc == null ? "Reject Order" : idesc);

        SharedPreferences sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sp.edit();
        grpid = sp.getString("grpid", "");
        // FLAG_SECURE keeps the window out of screenshots and the recent apps preview. A missing
        // key counts as "0", so screenshots are blocked by default.
        if (sp.getString("screenshot", "0").equals("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        String strurl = sp.getString("bg_logo", "");
        // An empty URL skips Picasso, so the layout's own background stays.
        if (!strurl.isEmpty()) {
            ImageView thumbnail = (ImageView) findViewById(R.id.img_bg);
            Picasso.with(this).load(strurl).into(thumbnail);
        }

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();

        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size lets RecyclerView skip measuring itself again when only the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        reAdapter = new AdapterRejectOrder(myList, this);
        recyclerView.setAdapter(reAdapter);
    }

    /**
     * Reloading here refreshes the list whenever the user comes back to this screen, and it also
     * runs once right after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOrders();
    }

    private void getOrders() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        aPiInterface.getRejectOrder(grpid).enqueue(new Callback<ObjectRejectOrder>() {
            @Override
            public void onResponse(Call<ObjectRejectOrder> call, Response<ObjectRejectOrder> response) {
                ObjectRejectOrder resource = response.body();
                pdialog.dismiss();
                // A null body, as Retrofit gives for an error status, is reported as a network
                // issue and keeps the current rows.
                if (resource == null) {
                    Toast.makeText(RejectOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                // myList is replaced, so any search text already typed is not reapplied to the new
                // data.
                myList = resource.item;

                // An empty list opens a dialog and is still attached below, which clears the
                // previous rows.
                if (myList.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(RejectOrderActivity.this);
                    builder.setTitle("No Record Found");
                    builder.setMessage("");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }

                // A new adapter is set because the old one holds the previous list; later searches
                // reach this one through reAdapter.
                reAdapter = new AdapterRejectOrder(myList, RejectOrderActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ObjectRejectOrder> call, Throwable t) {
                Toast.makeText(RejectOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        // The shared toolbar menu's delete action is hidden here, so only search is available.
        menu.findItem(R.id.action_delete).setVisible(false);
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        searchView.setOnQueryTextListener(this);
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        // White text and hint keep the search field readable on the toolbar.
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        MenuItemCompat.setOnActionExpandListener(myActionMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Closing search shows the full last-loaded list again.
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
        // Returning false leaves submit to the SearchView default, since filtering already happens
        // on each change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        reAdapter.setFilter(filter(myList, newText));
        return true;
    }

    /**
     * Case-insensitive substring match on due date, mobile or item description. For example, query
     * "98" keeps a row whose mobile contains "98". Any exception on a row, such as a null field
     * reached during the check, drops that row without notice.
     */
    private ArrayList<ObjectRejectOrder.Ledger_Value> filter(List<ObjectRejectOrder.Ledger_Value> models, String query) {
        query = query.toLowerCase();
        final ArrayList<ObjectRejectOrder.Ledger_Value> filteredModelList = new ArrayList<>();
        for (ObjectRejectOrder.Ledger_Value model : models) {
            try {
                // The checks stop at the first match, so a null mobile is never read when the due
                // date already matched.
                if (model.getDuedate().toLowerCase().contains(query)
                        || model.getMobile().toLowerCase().contains(query)
                        || model.getItem_idesc().toLowerCase().contains(query)) {
                    filteredModelList.add(model);
                }
            } catch (Exception e) {
            }
        }
        // An empty query keeps every row with a non-null due date, since every string contains the
        // empty string.
        return filteredModelList;
    }
}

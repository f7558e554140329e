/*
 * Lists members, fetching them again on every resume, and draws them through AdapterAlertUser,
 * which each reply replaces. filter always starts from myList, the latest full reply, and
 * collapsing the search hands that list back to the adapter. Unlike the order screen, a reply
 * without a body counts as an empty list rather than an error.
 */
package com.bravelia.jwelly_customer.AdminPanel.UserListActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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

import com.bravelia.jwelly_customer.AdminPanel.AlertMangActivity.AdapterAlertUser;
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
 * Admin list of members; a row opens the trader or user edit screen. Search filters by name or
 * mobile.
 */
public class UserListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Full rows of the latest reply; both filter and the collapse handler read it, so it must
     * never be replaced by a filtered result.
     */
    ArrayList<Object_UserList.Ledger_Value> myList;
    RecyclerView recyclerView;
    AdapterAlertUser reAdapter;
    ProgressDialog pdialog;
    SharedPreferences.Editor editor;
    /**
     * Overwritten in onCreate by the "activity" extra, so it becomes null when that extra is
     * absent.
     */
    String activity = "";
    private APiInterface aPiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        String idesc = getIntent().getStringExtra("idesc");
        getSupportActionBar().setTitle(idesc == null ? "User List" : idesc);
        activity = getIntent().getStringExtra("activity");

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = preferences.edit();
        String imgurl = preferences.getString("bg_logo", "");
        // With no stored URL, Picasso is skipped and the layout keeps its own background.
        if (!imgurl.isEmpty()) {
            ImageView img_bg = (ImageView) findViewById(R.id.img_bg);
            Picasso.with(this).load(imgurl).into(img_bg);
        }

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        // Starts empty so the list is attached before the first reply arrives.
        reAdapter = new AdapterAlertUser(myList, this);
        recyclerView.setAdapter(reAdapter);
    }

    @Override
    protected void onResume() {
        // Reloading here rather than in onCreate fetches the members again whenever the screen
        // returns to the foreground.
        super.onResume();
        getMembers();
    }

    private void getMembers() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        aPiInterface.getMemberList("", "", "", "", "", "", "").enqueue(new Callback<Object_UserList>() {
            @Override
            public void onResponse(Call<Object_UserList> call, Response<Object_UserList> response) {
                // Success is not checked; an error reply has a null body and becomes an empty
                // list, so the user sees "No Record Found" instead of a network message.
                Object_UserList model = response.body();
                pdialog.dismiss();
                myList = model == null ? new ArrayList<Object_UserList.Ledger_Value>() : model.item;
                // An empty list still goes on to rebuild the adapter, so rows from an earlier load
                // are cleared.
                if (myList.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UserListActivity.this);
                    builder.setTitle("No Record Found");
                    builder.setMessage("");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }
                // The fresh adapter shows every member whatever the search box holds, until the
                // text next changes.
                reAdapter = new AdapterAlertUser(myList, UserListActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<Object_UserList> call, Throwable t) {
                Toast.makeText(UserListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                // The dialog is dismissed on the failure path too, so it does not stay over the
                // screen.
                pdialog.dismiss();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        // The shared toolbar menu also has a delete action, hidden on this screen.
        menu.findItem(R.id.action_delete).setVisible(false);
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        searchView.setOnQueryTextListener(this);
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        // Only collapse does work here; returning true from both lets the search view open and
        // close.
        MenuItemCompat.setOnActionExpandListener(myActionMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Restores the full reply after any narrowing done by typed queries.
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
        // Returning false leaves submit to the SearchView's default handling; the list is already
        // filtered as the user types.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters the full list again on each keystroke, so shortening the query widens the
        // result.
        reAdapter.setFilter(filter(myList, newText));
        return true;
    }

    private ArrayList<Object_UserList.Ledger_Value> filter(List<Object_UserList.Ledger_Value> models, String query) {
        // Matching ignores case; an empty query matches every row with a non-null username, since
        // any string contains "".
        query = query.toLowerCase();
        final ArrayList<Object_UserList.Ledger_Value> filteredModelList = new ArrayList<>();
        for (Object_UserList.Ledger_Value model : models) {
            // A null username throws and drops the row even if its mobile matches. A null mobile
            // only matters when the name misses: with the query "98", a row named "Shop A" with a
            // null mobile is dropped, while one with the mobile "9812" is kept.
            try {
                if (model.getUsername().toLowerCase().contains(query)
                        || model.getMobile().toLowerCase().contains(query)) {
                    filteredModelList.add(model);
                }
            } catch (Exception e) {
            }
        }
        return filteredModelList;
    }
}

/*
 * Fetches a list of tag numbers from a server and shows it in a RecyclerView, with a toolbar
 * search that filters the list by tag number. onCreate reads the "MyPref" preferences and sets up
 * the list, then calls getTags, which builds the API client and enqueues the request. When the
 * response arrives, myList and a new reAdapter are filled in. Until then reAdapter is null, so the
 * search and collapse handlers check for null before filtering myList and passing the result to
 * reAdapter.setFilter. Collapsing the search view hands the unfiltered myList back to the adapter.
 */
package com.bravelia.jwelly_customer.AdminPanel.TagDeleteActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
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
import com.bravelia.jwelly_customer.TraderPanel.Register_cityAdapter;
import com.bravelia.jwelly_customer.TraderPanel.Register_cityObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TagDeleteActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private List<Register_cityObject> citylist = new ArrayList<Register_cityObject>();
    RecyclerView recyclerView;
    AdapterTagDelete reAdapter;
    /**
     * Full server result. The search filter always reads from it and collapse restores it, so
     * filtered views never overwrite it.
     */
    ArrayList<ModelTagDelete.Ledger_Value> myList;
    Register_cityAdapter adapter_city;
    AutoCompleteTextView autoComplete_area;
    private APiInterface aPiInterface;
    JSONObject jsonObject;
    JSONArray jsonArray;
    String grpid,strcityid;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    ProgressDialog pdialog;
    SharedPreferences sp;

    private int mLoadedItems = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_delete);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Context con = getApplicationContext();
        // "MyPref" holds the branding values read here and the connection settings that getTags
        // reads later through the same pref field.
        pref = con.getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        grpid = pref.getString("grpid", "");
        String ad_link = pref.getString("ad_url","");
        String website = pref.getString("website","");

        String bglogo =  pref.getString("bg_logo","");
        // The background image is only requested when a URL was saved; Picasso loads it
        // asynchronously into img_bg.
        if(!bglogo.isEmpty()){
            ImageView bgimg = findViewById(R.id.img_bg);
            Picasso.with(this)
                    .load(bglogo)
                    .into(bgimg);
        }

        // Default client; getTags replaces it before the first request.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<ModelTagDelete.Ledger_Value>();
        recyclerView = findViewById(R.id.recycle);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));

        // The request is asynchronous, so reAdapter is still null when the menu and search
        // callbacks first become active.
        getTags();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore()
            {
                addDataToList();
            }
        });
    }

    /**
     * Shows a progress dialog, picks a server from the stored ECAT_TYPE, and enqueues getTagNo.
     * Retrofit delivers both callbacks on the main thread, and each path dismisses the dialog.
     */
    private void getTags() {

        pdialog = new ProgressDialog(TagDeleteActivity.this);
        // A cancellable dialog lets the user close it; the request keeps running and its callback
        // still updates the list.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String str_ip = pref.getString("ip", null);
        String str_db = pref.getString("db", null);
        String str_username = pref.getString("ipusername", null);
        String str_pswd = pref.getString("pswd", null);
        String str_ftppath = pref.getString("ftppath", null);
        String ECAT_TYPE = pref.getString("ECAT_TYPE", null);
        String Ecat_type_New = pref.getString("ECAT_TYPE_NEW", "");

        if(ECAT_TYPE.equals("2")) {
            String POST_URL = "http://"+pref.getString("ip", null)+"/jwelly_customer/";
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(POST_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            aPiInterface = retrofit.create(APiInterface.class);
        }else{
            aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        }

        // Server address, login, database and path come from preferences; the first and eighth
        // arguments are sent as empty strings.
        Call<ModelTagDelete> call = aPiInterface.getTagNo("",str_ip,str_username,str_pswd,str_db,str_ftppath,ECAT_TYPE,"",Ecat_type_New);
        call.enqueue(new Callback<ModelTagDelete>() {
            @Override
            public void onResponse(Call<ModelTagDelete> call, Response<ModelTagDelete> response) {
                ModelTagDelete mydata = response.body();
                pdialog.dismiss();
                // A missing body (for example from a non-success response) gets the same toast as
                // a transport failure, and the list stays unchanged.
                if (mydata == null) {
                    Toast.makeText(TagDeleteActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The list is replaced and a fresh adapter is built on each response, so myList
                // and the adapter start with the same rows.
                myList = mydata.item;
                reAdapter = new AdapterTagDelete(myList, TagDeleteActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ModelTagDelete> call, Throwable t) {
                Toast.makeText(TagDeleteActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }


    private void addDataToList()
    {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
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
        MenuItem search = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
        searchView.setOnQueryTextListener(this);

        // search_src_text is the SearchView's internal text field; its text and hint are
        // recoloured white to show against the toolbar.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        MenuItemCompat.setOnActionExpandListener(search, new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Closing the search restores every row. The null check covers a menu closed
                // before the response arrived.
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
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on every keystroke in onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing before the data loads is ignored but reported as handled.
        if (reAdapter == null) {
            return true;
        }
        final ArrayList<ModelTagDelete.Ledger_Value> filteredModelList = filter(myList, newText);
        reAdapter.setFilter(filteredModelList);
        return true;
    }

    /**
     * Case-insensitive substring match on the tag number, e.g. query "AB" keeps "xab12" and drops
     * "CD34". An empty query keeps every row because contains("") is true. A row whose tag lookup
     * throws, such as a null tag number, is skipped silently.
     */
    private ArrayList<ModelTagDelete.Ledger_Value> filter(List<ModelTagDelete.Ledger_Value> models, String query) {
        query = query.toLowerCase();
        final ArrayList<ModelTagDelete.Ledger_Value> filteredModelList = new ArrayList<>();
        for (ModelTagDelete.Ledger_Value model : models) {
            try {
                String text = model.getTgno().toLowerCase();
                if (text.contains(query)) {
                    filteredModelList.add(model);
                }
            } catch (Exception e) {

            }
        }
        return filteredModelList;
    }
}

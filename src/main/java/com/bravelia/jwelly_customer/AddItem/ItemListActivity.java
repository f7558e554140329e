/*
 * Shows a server-fetched list of tagged items, lets the user narrow it by search text or the image
 * filter buttons, and opens the item detail screen for a scanned tag or for a new item. onCreate
 * reads settings from the "MyPref" preferences and sets up the views. onResume first looks up any
 * tag number left in the static tvresult through Get_Data (Volley), then checkConnection wires the
 * filter buttons and loads the full list through GET_TAG_API (Retrofit). myList holds the last
 * full list and is shared by the adapter, the search view and the filter buttons. Which server is
 * called and which fields are sent depend on the stored ECAT_TYPE value.
 */
package com.bravelia.jwelly_customer.AddItem;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.jwelly_customer.AdminPanel.TagDeleteActivity.AdapterTagDelete;
import com.bravelia.jwelly_customer.AdminPanel.TagDeleteActivity.ModelTagDelete;
import com.bravelia.jwelly_customer.AdminPanel.UserListActivity.EndlessRecyclerOnScrollListener;
import com.bravelia.jwelly_customer.MyDividerItemDecoration;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.TagCalculator.ScanActivity;
import com.bravelia.jwelly_customer.WebServices;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implementing SearchView.OnQueryTextListener lets the toolbar search view and the image filter
 * buttons call onQueryTextChange on this activity directly.
 */
public class ItemListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    AdapterTagDelete reAdapter;
    RecyclerView recyclerView;
    ProgressDialog pdialog;
    ArrayList<ModelTagDelete.Ledger_Value> myList;
    ImageButton right_scanner;
    String str_tagno;
    SharedPreferences sp;
    String grpid;
    /**
     * Static so code outside this instance can set its text; onResume reads that text as the tag
     * number to look up, and onDestroy clears the field only while it still points at this
     * instance's view.
     */
    public static TextView tvresult;
    LinearLayoutManager linearLayoutManager;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private static final int PAGE_START = 1;
    /**
     * Raised by addDataToList each time the scroll listener asks for more items.
     */
    private int mLoadedItems = 0;
    private APiInterface aPiInterface;
    /**
     * Created on the first Get_Data call and reused for later scans, then stopped in onDestroy.
     */
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Item List");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvresult = (TextView) findViewById(R.id.tvresult);
        // Missing keys fall back to the defaults given here; for example, a missing "screenshot"
        // key reads as "0", which turns on FLAG_SECURE below.
        pref = this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        grpid = pref.getString("grpid", "");
        String website = pref.getString("website", "");
        String adurl = pref.getString("ad_url", "");
        String bglogo = pref.getString("bg_logo", "");
        String screenshot = pref.getString("screenshot", "0");


        // The background image is loaded only when a logo URL is stored; otherwise the layout's
        // own img_bg content is left as it is.
        if (!bglogo.isEmpty()) {
            ImageView imageView = (ImageView) findViewById(R.id.img_bg);
            Picasso.with(this).load(bglogo).into(imageView);
        }

        String model_type = pref.getString("ECAT_TYPE_NEW", "");
        LinearLayout images = (LinearLayout) findViewById(R.id.linear_image);

        // ECAT_TYPE_NEW equal to "4" hides the row of filter buttons; any other value shows it.
        if (model_type.equals("4")) {
            images.setVisibility(View.GONE);
        } else {
            images.setVisibility(View.VISIBLE);
        }

        // FLAG_SECURE blocks screenshots and screen recording of this window; it is set for "0",
        // which is also the default when nothing is stored.
        if (screenshot.equals("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }


        // This is the default client; GET_TAG_API replaces aPiInterface on every call according to
        // ECAT_TYPE.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);



        myList = new ArrayList<>();


        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Each load-more callback from the scroll listener is handled by addDataToList.
                addDataToList();
            }
        });

        right_scanner = (ImageButton) findViewById(R.id.right_scanner);
        right_scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(ItemListActivity.this, ScanActivity.class);
                // Tags the scan screen with "Item List"; onResume skips the lookup when tvresult
                // holds exactly that text.
                i.putExtra("activity", "Item List");
                startActivity(i);
            }
        });

        // Replaces the manager set a few lines above, so the vertical manager kept in
        // linearLayoutManager is the one the list actually uses.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen: any non-empty text other than "Item List" is taken
        // as a tag number and sent to Get_Data. The text is not cleared here, so the same tag is
        // looked up again on each resume while it stays set.
        if (!tvresult.getText().toString().equals("Item List")) {
            str_tagno = tvresult.getText().toString();
            if (str_tagno.length() != 0) {
                Get_Data();
            }
        }
        // Called on every resume, so the full list is reloaded and the "all" button is highlighted
        // again each time.
        checkConnection();
    }

    /**
     * Returns true only when an active network exists and is connected or connecting; no active
     * network at all counts as offline.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    //checking connection status
    public void checkConnection() {
        if (isOnline()) {

            // The buttons are looked up again and their listeners replaced on each call; the "all"
            // button starts highlighted to match the full list loaded at the end of this branch.
            final Button btn_image = (Button) findViewById(R.id.btn_image);
            final Button btn_noimage = (Button) findViewById(R.id.btn_noimage);
            final Button btn_all = (Button) findViewById(R.id.btn_all);

            btn_all.setBackgroundColor(ContextCompat.getColor(this, R.color.BlueGray));
            btn_image.setBackgroundColor(ContextCompat.getColor(this, R.color.light_grey));
            btn_noimage.setBackgroundColor(ContextCompat.getColor(this, R.color.light_grey));

            btn_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_all.setBackgroundColor(ContextCompat.getColor(ItemListActivity.this, R.color.BlueGray));
                    btn_image.setBackgroundColor(ContextCompat.getColor(ItemListActivity.this, R.color.light_grey));
                    btn_noimage.setBackgroundColor(ContextCompat.getColor(ItemListActivity.this, R.color.light_grey));
                    // "All" fetches the list from the server again instead of only clearing the
                    // filter.
                    GET_TAG_API();
                }
            });

            btn_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The image buttons reuse the search filter with fixed words, so "image1"
                    // keeps every item whose tag number, remarks, description or image text
                    // contains "image1".
                    onQueryTextChange("image1");
                    btn_all.setBackgroundColor(ContextCompat.getColor(ItemListActivity.this, R.color.light_grey));
                    btn_image.setBackgroundColor(ContextCompat.getColor(ItemListActivity.this, R.color.BlueGray));
                    btn_noimage.setBackgroundColor(ContextCompat.getColor(ItemListActivity.this, R.color.light_grey));
                }
            });

            btn_noimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Works like the image button, with "noimage" as the search text.
                    onQueryTextChange("noimage");
                    btn_all.setBackgroundColor(ContextCompat.getColor(ItemListActivity.this, R.color.light_grey));
                    btn_image.setBackgroundColor(ContextCompat.getColor(ItemListActivity.this, R.color.light_grey));
                    btn_noimage.setBackgroundColor(ContextCompat.getColor(ItemListActivity.this, R.color.BlueGray));
                }
            });

            GET_TAG_API();

        } else {
            // When offline, no list request is made; only this dialog is shown.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ItemListActivity.this);

            alertDialog.setTitle(null)
                    .setMessage("You are not connected to Internet")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Opens the system settings screen, then finishes this activity and
                            // ends the process.
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                            finish();
                            System.exit(0);

                        }
                    })

                    .setIcon(android.R.drawable.ic_dialog_alert).show();
        }
    }

    /**
     * Posts the scanned tag number and opens AddItemActivity with the first matching record, or
     * shows "No Record Found" when the server returns an empty list.
     */
    private void Get_Data() {

        String url = "";

        //URL built from the stored server IP when ECAT_TYPE is 2
        String model_type = pref.getString("ECAT_TYPE", "");
        if (model_type.equals("2")) {
            String ip = pref.getString("ip", "");
            url = "http://" + ip + "/jwelly_customer/";
            url += "get_tgno.php";
        } else
            url = WebServices.URL_GET_TAGNO;

        // Stored in the field so both the success and error callbacks can dismiss it; GET_TAG_API
        // uses its own local dialog instead.
        pdialog = new ProgressDialog(ItemListActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();


        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // Dismissed before parsing so the dialog closes even if parsing fails; the
                    // catch block dismisses it again.
                    pdialog.dismiss();

                    JSONObject obj = new JSONObject(response);
                    // getJSONArray throws JSONException when "tgnolist" is missing, which leads to
                    // the "Invalid server response" toast.
                    JSONArray array = obj.getJSONArray("tgnolist");

                    if (array.length() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ItemListActivity.this);

                        builder.setTitle("");
                        builder.setMessage("No Record Found");
                        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                        builder.show();
                    } else {

                        // Only the first record is used. getString throws if any of the keys read
                        // below is missing, so no screen opens and the toast is shown instead.
                        JSONObject c = array.getJSONObject(0);

                        Intent i = new Intent(ItemListActivity.this, AddItemActivity.class);
                        i.putExtra("imgurl", c.getString("imgurl"));
                        i.putExtra("imgurl2", c.getString("imgurl2"));
                        i.putExtra("imgurl3", c.getString("imgurl3"));
                        i.putExtra("imgurl4", c.getString("imgurl4"));
                        i.putExtra("imgurl5", c.getString("imgurl5"));
                        i.putExtra("min_stock", "0");
                        i.putExtra("tgno", c.getString("tgno"));
                        i.putExtra("gwt", c.getString("gwt"));
                        i.putExtra("wt", c.getString("wt"));
                        i.putExtra("sstnwt", c.getString("sstnwt"));
                        i.putExtra("sdiawt", c.getString("sdiawt"));
                        i.putExtra("mrp", c.getString("mrp"));
                        i.putExtra("salemrp", c.getString("salemrp"));
                        i.putExtra("stamp", c.getString("stamp"));
                        i.putExtra("gst", c.getString("gst"));
                        i.putExtra("idesc", c.getString("idesc"));
                        // The "list" value separates this launch from the "add" launch in
                        // onOptionsItemSelected.
                        i.putExtra("activity", "list");
                        i.putExtra("remarks", c.getString("remarks"));
                        i.putExtra("tgimage", c.getString("tgimage"));

                        startActivity(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pdialog.dismiss();
                    Toast.makeText(ItemListActivity.this, "Invalid server response", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley error message is shown as-is in an "Error!!!" dialog, and the
                // progress dialog is closed after it.
                String msg = error.getMessage();
                AlertDialog.Builder builder1 = new AlertDialog.Builder(ItemListActivity.this);

                builder1.setMessage(msg)
                        .setCancelable(true);

                AlertDialog alert = builder1.create();
                alert.setTitle("Error!!!");

                alert.show();
                pdialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("tgno", str_tagno);
                params.put("flag", "scan");
                String model = pref.getString("ECAT_TYPE", "");
                String new_model = pref.getString("ECAT_TYPE_NEW", "");
                params.put("ECAT_TYPE_NEW", new_model);
                params.put("apptype", model);
                if (model.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String dbname = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppth = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", pswd);
                    params.put("dbname", dbname);
                    params.put("ftppath", ftppth);
                }
                if (model.equals("2")) {
                    String ftppth = pref.getString("ftppath", "");
                    params.put("ftppath", ftppth);
                }
                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // Each attempt may take up to 50000 ms before timing out; the retry count and backoff use
        // Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    /**
     * Loads the full item list and installs a new adapter for it. The local pdialog hides the
     * field of the same name, so this dialog is separate from the one Get_Data shows.
     */
    private void GET_TAG_API() {

        final ProgressDialog pdialog = new ProgressDialog(ItemListActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String ip = pref.getString("ip", "");
        String dbname = pref.getString("db", "");
        String ipusername = pref.getString("ipusername", "");
        String pswd = pref.getString("pswd", "");
        String ftppath = pref.getString("ftppath", "");
        String model = pref.getString("ECAT_TYPE", "");
        String new_model = pref.getString("ECAT_TYPE_NEW", "");

        //Retrofit end point built from the stored server IP when ECAT_TYPE is 2
        if (model.equals("2")) {
            String ip1 = pref.getString("ip", "");
            String baseURL = "http://" + ip1 + "/jwelly_customer/";
            // Retrofit requires a base URL ending in "/", which this built URL has.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(baseURL)
                    .addConverterFactory(GsonConverterFactory.create()).build();
            aPiInterface = retrofit.create(APiInterface.class);
        } else {
            aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        }


        // Sends the stored connection settings and both ECAT_TYPE values; the first and eighth
        // arguments are passed as empty strings.
        aPiInterface.getTagNo("", ip, ipusername, pswd, dbname, ftppath, model, "", new_model).enqueue(new Callback<ModelTagDelete>() {
            @Override
            public void onResponse(Call<ModelTagDelete> call, retrofit2.Response<ModelTagDelete> response) {

                // Retrofit gives a null body for unsuccessful HTTP responses, which is reported
                // the same way as a network failure.
                ModelTagDelete data = response.body();
                pdialog.dismiss();
                if (data == null) {
                    Toast.makeText(ItemListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                // myList is replaced as a whole, so later searches and the collapse restore work
                // on the newest list; a new adapter is built instead of updating the old one.
                myList = data.item;

                reAdapter = new AdapterTagDelete(myList, ItemListActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ModelTagDelete> call, Throwable t) {

                Toast.makeText(ItemListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    private void addDataToList() {

        // The Handler is created on the UI thread, so the update runs there after 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // i runs from 0 to 20 inclusive, so each call raises mLoadedItems by 21 before the
                // adapter is refreshed.
                for (int i = 0; i <= 20; i++) {
                    mLoadedItems++;
                }
                reAdapter.notifyDataSetChanged();
            }
        }, 1500);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tag, menu);
        String model_type = pref.getString("ECAT_TYPE_NEW", "");

        MenuItem add_item = menu.findItem(R.id.action_add);

        // The add action is hidden for ECAT_TYPE_NEW "1" or "2" and shown for every other value.
        if (model_type.equals("1") || model_type.equals("2")) {
            add_item.setVisible(false);
        } else {
            add_item.setVisible(true);
        }


        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        // This activity receives every text change, so the list is filtered on each keystroke.
        searchView.setOnQueryTextListener(this);

        // search_src_text is the id of the text field inside the appcompat SearchView; it is
        // recolored white so text and hint show on the toolbar.
        EditText searchEditText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));


        MenuItemCompat.setOnActionExpandListener(myActionMenuItem, new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Restore the full list when the search view collapses
                if (reAdapter != null) {
                    // Restores the full myList when search closes; the null check covers a search
                    // closed before any list has loaded.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_add) {

            Intent i = new Intent(ItemListActivity.this, AddItemActivity.class);
            i.putExtra("activity", "add");
            i.putExtra("min_stock", "0");
            startActivity(i);
            return true;
        }

        if (id == R.id.action_cart) {

            // Returning true marks the cart item as handled, so it is not passed on to the
            // superclass.
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens in onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Lowercasing the query makes matching case-insensitive, since filter lowercases each
        // field as well.
        query = query.toLowerCase();

        // Filtering runs before the adapter check; with no adapter yet, the result is discarded
        // and nothing changes on screen.
        final ArrayList<ModelTagDelete.Ledger_Value> filteredModelList = filter(myList, query);

        if (reAdapter == null) {
            return true;
        }
        reAdapter.setFilter(filteredModelList);
        return true;
    }

    /**
     * Returns a new list of items whose tag number, remarks, description or image text contains
     * the query. The else-if chain adds each item at most once, and an empty query matches every
     * item whose four fields are all present.
     */
    private ArrayList<ModelTagDelete.Ledger_Value> filter(List<ModelTagDelete.Ledger_Value> myList, String query) {
        query = query.toLowerCase();

        final ArrayList<ModelTagDelete.Ledger_Value> filteredModelList = new ArrayList<>();
        for (final ModelTagDelete.Ledger_Value model : myList) {
            // items with missing fields are skipped
            try {
                // All four fields are read before any test, so an item with null remarks is left
                // out even when its tag number matches.
                final String text = model.getTgno().toLowerCase();
                final String text1 = model.getRemarks().toLowerCase();
                final String text2 = model.getIdesc().toLowerCase();
                final String text3 = model.getImage().toLowerCase();

                if (text.contains(query)) {
                    filteredModelList.add(model);
                } else if (text1.contains(query)) {
                    filteredModelList.add(model);
                } else if (text2.contains(query)) {
                    filteredModelList.add(model);
                } else if (text3.contains(query)) {
                    filteredModelList.add(model);
                }
            } catch (Exception e) {

            }
        }
        return filteredModelList;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Volley queue created in Get_Data so its dispatchers do not outlive the
        // activity.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        // Clears the static field only while it still refers to this instance's view, so a newer
        // instance that has already set tvresult keeps its reference.
        if (tvresult == findViewById(R.id.tvresult)) {
            tvresult = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes this activity, and the event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // if key is back of device
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}

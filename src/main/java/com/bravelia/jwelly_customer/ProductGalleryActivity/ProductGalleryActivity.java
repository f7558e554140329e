/*
 * Shows a grid of gallery products loaded from a server, with name search and a cart badge in the
 * toolbar. onCreate reads session values from the "MyPref" preferences and uses the launching
 * intent's "activity" extra to fill igroup or tsnolist. checkConnection then binds a new adapter
 * to arraylist, and getProducts posts category, igroup and tsnolist and refills arraylist from the
 * "productgallery" JSON array. Each onResume calls CounterAPI, which stores the returned cart
 * count and updates the badge once the menu has set textCartItemCount. Search text builds a
 * filtered list from arraylist for the adapter, and collapsing the search hands the full arraylist
 * back.
 */
package com.bravelia.jwelly_customer.ProductGalleryActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.bravelia.jwelly_customer.CartItemActivity.CartitemActivity;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own SearchView query listener, so onQueryTextChange below drives the grid filter.
 */
public class ProductGalleryActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    android.content.SharedPreferences pref;
    android.content.SharedPreferences.Editor editor;
    /**
     * Full result list for the grid; getProducts empties and refills it in place, and the search
     * filter always reads from it.
     */
    private List<ModelProductGallery> arraylist = new ArrayList<ModelProductGallery>();

    ProgressDialog pdialog;
    JSONArray jsonArray;
    JSONObject jsonObject;
    private AdapterProductGallery adapter;
    GridView listView;

    /**
     * category falls back to "0" when the stored value is empty or missing; ip is only used to
     * build URLs when ECAT_TYPE is "2".
     */
    String ip,strcategory,category,mobilenew,ECAT_TYPE;
    /**
     * Both start empty and change only for the matching intent case in onCreate; both are posted
     * with every product request.
     */
    String tsnolist="",igroup="";
    /**
     * Last count parsed from the counter response; setupBadge shows it capped at 99.
     */
    int mCartItemCount;
    TextView textCartItemCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_gallery);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Product Gallery");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbartitle=findViewById(R.id.toolbar_title);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();


        // The right-hand toolbar text opens the group picker and tags the launch as coming from
        // "gallery".
        TextView txt = findViewById(R.id.toolbar_right);
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ProductGalleryActivity.this, ProductGroup.class);
                i.putExtra("activity", "gallery");

                startActivity(i);
            }
        });

        // The default "0" means the window is marked secure unless preferences hold another value,
        // which blocks screenshots and screen recording of this screen.
        String screen_shot=pref.getString("screenshot","0");
        if (screen_shot.equals("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        mobilenew = pref.getString("mobile", "");
        String id = pref.getString("loginid", "");
        strcategory = pref.getString("category", "");

        String grade = pref.getString("grade", "");
        String rating = pref.getString("rating", "");
        String karigar = pref.getString("karigar", "");
        String userid = pref.getString("staffcode", "");
        String username = pref.getString("username", "");
        ECAT_TYPE = pref.getString("ECAT_TYPE","");

        ip=pref.getString("ip","");

        String group=    pref.getString("btn_group","0");

        // Treats null, empty and the literal text "null" alike, so the server always gets a
        // category, "0" in those cases.
        if (strcategory !=null && !strcategory.isEmpty() && !strcategory.equals("null")) {
            category=strcategory;
        }
        else{
            category="0";
        }

        // The group button is only shown when btn_group is "1"; the "gallery" case below hides it
        // again whatever this set.
        if(group.equals("1")){
            txt.setVisibility(View.VISIBLE);
        }
        // The launching intent must carry an "activity" extra, since switching on a null String
        // throws a NullPointerException; any other value leaves igroup and tsnolist empty.
        String activity = getIntent().getStringExtra("activity");

        switch (activity) {
            case "Group":
                igroup = getIntent().getStringExtra("igroup");
                // The chosen group name becomes the visible toolbar title, because the built-in
                // title is turned off above.
                toolbartitle.setText(igroup);

                break;
            case "CDemand":
                tsnolist = getIntent().getStringExtra("tsnolist");
                break;
            case "gallery":
                igroup = getIntent().getStringExtra("igroup");

                txt.setVisibility(View.GONE);
                break;

        }

        // The background image is only loaded when a logo URL has been stored.
        String bg_logo = pref.getString("bg_logo", "");
        if(!bg_logo.isEmpty()) {
            ImageView bg=(ImageView)findViewById(R.id.img_bg);
            Picasso.with(ProductGalleryActivity.this)
                    .load(bg_logo)
                    .into(bg);
        }
        // Runs last because the request parameters read category, igroup and tsnolist, which are
        // set above.
        checkConnection();

    }

    /**
     * Counts a network that is still connecting as online; with no active network it returns
     * false.
     */
    protected boolean isOnline() {

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * When offline, only a toast is shown, the grid gets no adapter, and search changes are
     * ignored because adapter stays null.
     */
    public void checkConnection() {
        if (isOnline()) {
            listView = (GridView) findViewById(R.id.list);
            // A new adapter is created on every call and given tsnolist, so it sees the value
            // chosen in onCreate.
            adapter = new AdapterProductGallery(ProductGalleryActivity.this, arraylist,tsnolist);

            listView.setAdapter(adapter);
            // Emptying the list and refreshing before the request stops rows from an earlier load
            // showing while the new one runs.
            arraylist.clear();
            adapter.notifyDataSetChanged();
            getProducts();
        } else {

            Toast.makeText(ProductGalleryActivity.this, "You are not connected to Internet", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Runs after onCreate and again each time the screen returns to the front, for example after
     * the cart screen closes, so the badge count stays current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isOnline()) {

            CounterAPI();
        }
    }

    /**
     * Shows a cancelable progress dialog, posts form parameters to the gallery endpoint, and
     * replaces arraylist with the parsed rows.
     */
    private void getProducts() {

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

      String  url;

        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        if (ECAT_TYPE.equals("2")) {
            url = "http://" + ip + "/jwelly_customer/getproductgallery.php";
        } else {
            url = WebServices.GET_PRODUCTGALLERY;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Clearing again here keeps a repeated load from adding the same rows
                            // twice.
                            arraylist.clear();
                            adapter.notifyDataSetChanged();
                            pdialog.dismiss();
                            // Expects a top-level object holding a "productgallery" array; a
                            // non-JSON body or missing key throws into the catch below, and rows
                            // already added stay in the list.
                            jsonArray = new JSONObject(response).getJSONArray("productgallery");
                            // An empty array only shows a toast; the loop then adds nothing and
                            // the grid stays empty.
                            if (jsonArray.length() == 0) {
                                Toast.makeText(ProductGalleryActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();

                            }
                            for (int i = 0; i < jsonArray.length(); i++) {

                                ModelProductGallery product = new ModelProductGallery();
                                jsonObject = jsonArray.getJSONObject(i);

                                // Every field except the image is filled from the same "idesc"
                                // value, so the name search below matches on idesc.
                                product.setGalleryid(jsonObject.getString("idesc"));
                                product.setProduct(jsonObject.getString("idesc"));
                                product.setImgurl(jsonObject.getString("imgname"));

                                product.setWt(jsonObject.getString("idesc"));
                                product.setPrice(jsonObject.getString("idesc"));


                                arraylist.add(product);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pdialog.dismiss();
                            Toast.makeText(ProductGalleryActivity.this, "Unable to load products", Toast.LENGTH_SHORT).show();
                        }
                        // Refreshes the grid after success and after a parse failure alike, so it
                        // always shows whatever rows were added.
                        adapter.notifyDataSetChanged();
                    }

                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failures show the Volley error message in an alert and
                        // close the progress dialog.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(ProductGalleryActivity.this);
                        dialog.setMessage(error.getMessage()).setCancelable(true);
                        AlertDialog alert = dialog.create();
                        alert.setTitle("Error!!!");

                        alert.show();
                        pdialog.dismiss();
                    }
                }) {
            // Built when Volley sends the request, so preference values are read at that time and
            // not when the request was created.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                params.put("ECAT_TYPE_NEW", pref.getString("ECAT_TYPE_NEW", ""));

                params.put("apptype", ECAT_TYPE);
                // Type "1" also sends the stored database connection values, type "2" sends only
                // ftppath, and other types send neither.
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");

                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String password = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");

                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", password);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);

                } else if (ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }

                params.put("category", category);
                params.put("tsnolist", tsnolist);
                params.put("igroup", igroup);

                // Logs the three filter values as one query-style string for debugging.
                Log.d("category", " ******************************" + " category=" + category + "&tsnolist=" + tsnolist + "&igroup=" + igroup);

                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        // Ten-second timeout, one retry and a backoff multiplier of 1.0, so Volley gives the retry
        // 10000 + 10000 × 1.0 = 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));

        // Adding request to request queue
        requestQueue.add(stringRequest);

    }

    /**
     * Posts the user and connection details to the cart counter endpoint, chosen by ECAT_TYPE the
     * same way as in getProducts, and reads back a "counter" value.
     */
    private void CounterAPI() {

      String  url;

        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        if (ECAT_TYPE.equals("2")) {
            url = "http://" + ip + "/jwelly_customer/counter.php";
        } else {
            url = WebServices.CART_COUNTER;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String counter = jsonObject.getString("counter");
                            // getString also accepts a numeric JSON value and returns it as text,
                            // which is then parsed to an int.
                            mCartItemCount = Integer.parseInt(counter);

                            // Updates the badge only if the menu has already been created; the
                            // count is also stored under "counter" in preferences.
                            setupBadge();
                            editor.putInt("counter", mCartItemCount);
                            editor.apply();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // pdialog is null when getProducts never ran, for example when the screen
                        // opened offline, so it is checked before dismissing.
                        if (pdialog != null) pdialog.dismiss();
                        AlertDialog.Builder dialog = new AlertDialog.Builder(ProductGalleryActivity.this);
                        dialog.setMessage(error.getMessage()).setCancelable(true);
                        AlertDialog alert = dialog.create();
                        alert.setTitle("Error!!!");

                        alert.show();
                        if (pdialog != null) pdialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();

                // The user id comes from the "userid" key and is read when the request is sent.
                String id = pref.getString("userid", "");
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                params.put("userid", id);
                params.put("apptype", ECAT_TYPE);
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");

                    String ipusername = pref.getString("ipusername", "");
                    String password = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");

                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", password);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);

                } else if (ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);

                }
                // mobilenew was read from preferences once in onCreate.
                params.put("mobile", mobilenew);


                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));


        // Adding request to request queue
        requestQueue.add(stringRequest);

    }


    /**
     * Inflates the menu, hides the filter item, turns the cart icon into a badge that opens the
     * cart, and wires the search box to this activity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_showitem, menu);

        final MenuItem menuItem = menu.findItem(R.id.action_cart);
        MenuItem searchMenuItem = menu.findItem(R.id.action_filter);
        searchMenuItem.setVisible(false);

        View actionView = MenuItemCompat.getActionView(menuItem);
        // textCartItemCount is set here, and until then setupBadge does nothing.
        textCartItemCount = actionView.findViewById(R.id.cart_badge);

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onOptionsItemSelected only passes the item to the superclass; the cart screen
                // opens with activity "product" and rlid "0".
                onOptionsItemSelected(menuItem);
                Intent i = new Intent(ProductGalleryActivity.this, CartitemActivity.class);
                i.putExtra("activity", "product");
                i.putExtra("rlid", "0");
                startActivity(i);
            }
        });

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextListener(this);

        // search_src_text is the EditText inside the AppCompat SearchView; its text and hint are
        // turned white.
        EditText searchText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        int textColor = this.getResources().getColor(R.color.white);
        searchText.setTextColor(textColor);
        searchText.setHintTextColor(textColor);
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {

                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {

                // Collapsing the search restores the full unfiltered list, if products have been
                // bound.
                if (adapter != null) {
                    adapter.setFilter(arraylist);
                }

                return true;
            }
        });
        return true;
    }

    //Badge
    private void setupBadge() {

        // A count of 0 hides the badge; otherwise it shows the count capped at 99, so 150 shows
        // "99" and 3 shows "3"; visibility is only changed when it differs.
        if (textCartItemCount != null) {
            if (mCartItemCount == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                textCartItemCount.setText(String.valueOf(Math.min(mCartItemCount, 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * No menu ids are handled here; every selection goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Returning false lets the SearchView handle a submit its default way; filtering already
     * happens on each text change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Before the first load binds an adapter there is nothing to filter, so the change is
        // consumed and ignored.
        if (adapter == null) {
            return true;
        }
        final List<ModelProductGallery> filteredModelList = filter(arraylist, newText);
        adapter.setFilter(filteredModelList);
        return true;
    }

    /**
     * Case-insensitive substring match on the product text: query "RING" becomes "ring" and
     * matches "Gold Ring"; an empty query matches every model, since any string contains "".
     */
    private List<ModelProductGallery> filter(List<ModelProductGallery> models, String query) {
        query = query.toLowerCase();

        final List<ModelProductGallery> filteredModelList = new ArrayList<>();
        for (ModelProductGallery model : models) {
            // A model whose product text throws, such as a null value, is left out of the result
            // and does not stop the loop.
            try {


                final String text = model.getProduct().toLowerCase();
                if (text.contains(query)) {
                    filteredModelList.add(model);
                }
            } catch (Exception ignored) {
            }
        }
        return filteredModelList;
    }
}

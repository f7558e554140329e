/*
 * Shows a searchable list of areas loaded through Retrofit, and lets the user add an area through
 * a dialog whose autocomplete suggestions come from a Volley POST. onCreate builds the
 * RecyclerView and calls getAreas. The floating button opens the dialog, which calls AreaApi to
 * fill the suggestions; Apply posts the typed name, and a success reply reloads the list through
 * getAreas. Search text filters myList by area name into the adapter, and collapsing the search
 * view restores myList. A lazily created Volley queue carries both POSTs and is stopped in
 * onDestroy.
 */
package com.bravelia.jwelly_customer.AdminPanel.AddAreaActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bravelia.jwelly_customer.AdminPanel.UserListActivity.EndlessRecyclerOnScrollListener;
import com.bravelia.jwelly_customer.MyDividerItemDecoration;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.TraderPanel.Register_cityAdapter;
import com.bravelia.jwelly_customer.TraderPanel.Register_cityObject;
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

public class AddAreaActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    SharedPreferences.Editor editor;
    SharedPreferences sp;
    private APiInterface aPiInterface;
    /**
     * strcityid is set only when a suggestion is picked in the dialog; grpid is read from
     * preferences in onCreate.
     */
    String grpid,strcityid;
    /**
     * Counter that addDataToList raises by 21 on each call.
     */
    private int mLoadedItems = 0;
    AdapterArea reAdapter;
    FloatingActionButton fab;
    /**
     * Full list from the last successful getAreas reply; every search filter is computed from it,
     * and it is put back when search collapses.
     */
    ArrayList<ObjectArea.Ledger_Value> myList;
    RecyclerView recyclerView;
    ProgressDialog pdialog;
    AutoCompleteTextView autoComplete_area;
    /**
     * Suggestion entries for the dialog; AreaApi clears it before each request, and a suggestion
     * click replaces it with the adapter's modified list.
     */
    private List<Register_cityObject> citylist = new ArrayList<>();
    Register_cityAdapter adapter_city;
    /**
     * Scratch fields reused by AreaApi's parse loop.
     */
    JSONArray jsonArray;
    JSONObject jsonObject;
    private RequestQueue requestQueue;

    /**
     * Built on first use from the application context; because onDestroy sets the field back to
     * null, a later call would build a fresh queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers once the activity is gone, so queued requests
        // are not sent afterwards.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_area);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        sp =  getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();
        grpid = sp.getString("grpid", "");
        sp.getString("ad_url", "");
        sp.getString("website","");
        // The background image is loaded only when the stored URL is non-empty.
        String bgImage = sp.getString("bg_logo", "");
        if(!bgImage.isEmpty()){
            ImageView img_bg = (ImageView) findViewById(R.id.img_bg);
            Picasso.with(this).load(bgImage).into(img_bg);
        }

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = (RecyclerView)findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(AddAreaActivity.this,DividerItemDecoration.VERTICAL,16));

        // The load is asynchronous, so the list fills in after onCreate returns.
        getAreas();

        // onLoadMore only calls addDataToList, which advances a counter and refreshes the adapter
        // without fetching anything.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }
        });
        fab=findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertView();
            }
        });

    }
    /**
     * Each open inflates a new dialog and reassigns autoComplete_area. AreaApi and InsertAreaApi
     * then work on the field of the most recently opened dialog.
     */
    private void AlertView(){
        AlertDialog.Builder builder =new AlertDialog.Builder( AddAreaActivity.this);

        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.popup_addarea, null);
        builder.setView(v);
        // builder.show() already displays the dialog, so the later show.show() on the same dialog
        // leaves it showing.
        final AlertDialog show=builder.show();
        final Button btn_apply  = (Button) v.findViewById(R.id.btn_apply);
        autoComplete_area = v.findViewById(R.id.autoComplete_area);
        // Loads suggestions into the field that was just assigned from this dialog's view.
        AreaApi();

        show.show();
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty text is rejected; any other text is posted, whether or not it was
                // chosen from the suggestions.
                if(autoComplete_area.getText().toString().length()==0){
                    Toast.makeText(AddAreaActivity.this, "Please Select Area", Toast.LENGTH_SHORT).show();

                }else{
                    InsertAreaApi();
                }
            }
            private void InsertAreaApi() {
                // pdialog is one field shared with AreaApi and getAreas. Each call replaces
                // it, so a later dismiss() closes whichever dialog was created last.
                pdialog= new ProgressDialog( AddAreaActivity.this);
                pdialog.setCancelable(true);
                pdialog.setMessage("Loading...");
                pdialog.setIndeterminate(false);
                pdialog.show();
                // The reply JSON's "success" decides the outcome: "1" reloads the list through
                // getAreas, and any other value shows the reply's "message" as a toast.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.INSERT_AREA,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String o) {
                                try {
                                    JSONObject jsonObject = new JSONObject(o);
                                    // Both dialogs close before "success" is read, so a reply
                                    // missing that key still closes them before the catch runs.
                                    pdialog.dismiss();
                                    show.dismiss();
                                    String sucess = jsonObject.getString("success");
                                    if (sucess.equals("1")) {
                                        getAreas();
                                    } else {
                                        String message = jsonObject.getString("message");
                                        Toast.makeText( AddAreaActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    // If the body is not JSON at all, the throw comes before the
                                    // dismiss calls, so the progress and add dialogs stay open.
                                    e.printStackTrace();
                                    Toast.makeText( AddAreaActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network or server error only the progress dialog closes, so
                                // the add dialog stays open with its text for another try.
                                AlertDialog.Builder builder = new AlertDialog.Builder( AddAreaActivity.this);
                                builder.setMessage(error.getMessage())
                                        .setCancelable(true);
                                android.app.AlertDialog alert = builder.create();
                                alert.setTitle("Error!!!");
                                alert.show();
                                pdialog.dismiss();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        // The field is read when Volley asks for the params, not when the button
                        // was pressed.
                        params.put("areaname", autoComplete_area.getText().toString());
                        return params;
                    }
                };
                RequestQueue queue = getRequestQueue();
                // 10000 ms first timeout, one retry, multiplier 1.0: Volley adds 10000 × 1.0 to
                // the timeout before retrying, so the retry waits 20 s and a failing call can take
                // about 30 s.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                        10000,
                        1,
                        1.0f
                ));
                queue.add(stringRequest);
            }
        });

        Button btn_cancel=v.findViewById(R.id.btncancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
    }
    /**
     * Posts an empty state_id to GET_AREA and turns each "arealist" entry into a suggestion,
     * mapping areaid to the city id and areaname to the city name.
     */
    private void AreaApi() {
        pdialog= new ProgressDialog( AddAreaActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // Cleared first so reopening the dialog does not append a second copy of the suggestions.
        citylist.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_AREA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    jsonArray = obj.getJSONArray("arealist");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        Register_cityObject cityobject = new Register_cityObject();
                        jsonObject = jsonArray.getJSONObject(i);
                        cityobject.setCityid(jsonObject.getString("areaid"));
                        cityobject.setCityname(jsonObject.getString("areaname"));
                        citylist.add(cityobject);

                        // The adapter and click listener are rebuilt on every loop pass; the last
                        // pass leaves an adapter over the whole list. With an empty "arealist"
                        // none is set.
                        adapter_city = new Register_cityAdapter(AddAreaActivity.this, android.R.layout.select_dialog_item, citylist);
                        // Suggestions appear after the first typed character.
                        autoComplete_area.setThreshold(1);
                        autoComplete_area.setAdapter(adapter_city);
                        autoComplete_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // The clicked position indexes the filtered list on screen, so the
                                // entry is looked up in the adapter's modified list rather than
                                // the original one.
                                citylist = adapter_city.getModifyList();
                                Register_cityObject cityobject1 = citylist.get(position);
                                // Records the chosen area's id in strcityid.
                                strcityid = cityobject1.getCityid();
                                String Ctyname = cityobject1.getCityname();
                                autoComplete_area.setText(Ctyname);

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pdialog.dismiss();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AddAreaActivity.this,error.getMessage(), Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> stateparams = new HashMap<String, String>();
                // state_id is sent empty.
                stateparams.put("state_id", "");
                return stateparams;
            }
        };
        RequestQueue queue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f
        ));
        queue.add(stringRequest);
    }
    /**
     * Fetches areas through Retrofit and shows them in a new AdapterArea. A null body shows
     * "Network Issues" and leaves the current list and adapter unchanged.
     */
    private void getAreas() {

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Call<ObjectArea> areaCall = aPiInterface.get_City("");
        areaCall.enqueue(new Callback<ObjectArea>() {
            @Override
            public void onResponse(Call<ObjectArea> call, retrofit2.Response<ObjectArea> response) {
                ObjectArea item1 = response.body();
                pdialog.dismiss();
                if (item1 == null) {
                    Toast.makeText(AddAreaActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Replacing myList makes later searches and the collapse restore use the new data.
                myList = item1.item;

                reAdapter = new AdapterArea(myList,AddAreaActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ObjectArea> call, Throwable t) {
                Toast.makeText(AddAreaActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });

    }
    /**
     * Posts to the Handler of the calling thread; after 1.5 s it bumps mLoadedItems and refreshes
     * the adapter.
     */
    private void addDataToList() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // i runs from 0 to 20 inclusive, so each call adds 21.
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
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }

            // restore the full list when the search view closes
            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // The menu can be built before getAreas has set an adapter, hence the null check.
                if (reAdapter != null) {
                    reAdapter.setFilter(myList);
                }
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves the submit action to SearchView's default handling.
        return false;
    }
    @Override
    public boolean onQueryTextChange(String s) {
        // Runs on every keystroke against the full myList. An empty query matches every entry,
        // because contains("") is true.
        ArrayList<ObjectArea.Ledger_Value> filteredModels = filter(myList, s);
        if (reAdapter != null) {
            reAdapter.setFilter(filteredModels);
        }
        return true;
    }
    private ArrayList<ObjectArea.Ledger_Value> filter(List<ObjectArea.Ledger_Value> models, String query) {
        // Both sides are lowercased, so "nor" matches "North Zone".
        query = query.toLowerCase();
        final ArrayList<ObjectArea.Ledger_Value> filteredModelList = new ArrayList<>();
        for (ObjectArea.Ledger_Value model : models) {
            try {
                final String text = model.getAreaname().toLowerCase();
                if (text.contains(query)) {
                    filteredModelList.add(model);
                }
            } catch (Exception ex) {
            }

        }
        return filteredModelList;
    }
}

/*
 * Shows the query thread for one order, taken from the intent's orderid extra, and lets the user
 * post a reply to it. getQueryDetail fetches the thread through the Retrofit interface and
 * installs a new RecyclerView adapter scrolled to the last entry. A reply is sent as a Volley form
 * POST, and a success response triggers getQueryDetail again so the new entry appears. The toolbar
 * search view filters the loaded rows in memory, and collapsing it restores them. myList is the
 * shared state: each fetch replaces it, and each filter pass and the collapse handler read it.
 */
package com.bravelia.jwelly_customer.KarigarActivity.QueryOrderActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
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
import com.bravelia.jwelly_customer.AdminPanel.UserListActivity.EndlessRecyclerOnScrollListener;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.WebServices;
import com.scaledrone.lib.Message;
import com.scaledrone.lib.Room;
import com.scaledrone.lib.RoomListener;
import com.scaledrone.lib.Scaledrone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * RoomListener supplies the Scaledrone room callbacks, and OnQueryTextListener lets the toolbar
 * search drive filtering.
 */
public class QueryOrderActivity extends AppCompatActivity implements RoomListener, SearchView.OnQueryTextListener

{

    private String channelID = "CHANNEL_ID_FROM_YOUR_SCALEDRONE_DASHBOARD";
    private String roomName = "observable-room";

    private EditText txt_msgreply;

    /**
     * karigarid is read from the stored loginid. mobile is sent as kmobile with each reply.
     * orderid selects the thread for both the fetch and the reply.
     */
    String karigarid, mobile,orderid;

    RecyclerView recyclerView;
    SharedPreferences sp;

    SharedPreferences.Editor editor;

    AdapterQueryDetail reAdapter;
    ProgressDialog pdialog,pdialog_reply;
    ImageButton btn_sendreply;

    /**
     * Holds the rows of the latest successful fetch; filter reads it but builds a separate list,
     * so the full set stays available for later searches.
     */
    ArrayList<ObjectQueryDetail.Ledger_Value> myList;

    private APiInterface aPiInterface;


    private Scaledrone scaledrone;
    private RequestQueue requestQueue;
    private int mLoadedItems =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_query_order);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Missing MyPref keys give empty strings, which are then sent unchanged as request values.
        sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        editor = sp.edit();

        orderid = getIntent().getStringExtra("orderid");
        karigarid = sp.getString("loginid", "");
        txt_msgreply = findViewById(R.id.editText);

        mobile = sp.getString("mobile","");


        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        //FETCHING RECYCLER USING ID
        recyclerView = (RecyclerView) findViewById(R.id.messages_view);

        //SETTING MANAGER TO RECYCLER
        recyclerView.setLayoutManager(new LinearLayoutManager(QueryOrderActivity.this));
        recyclerView.setHasFixedSize(true);

        // The first fetch starts here, and reAdapter stays null until a fetch returns a usable
        // body, because the adapter is only created in that callback.
        getQueryDetail();
        //SETTING ON SCROLL LISTENER FOR RECYCLER
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }
        });


        btn_sendreply = findViewById(R.id.btn_sendreply);

        btn_sendreply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a zero-length box is rejected; text made of spaces passes and is sent.
                if(txt_msgreply.getText().toString().length()==0)
                {
                    Toast.makeText(QueryOrderActivity.this, "Please enter message", Toast.LENGTH_SHORT).show();
                }
                else {
                    ReplyApi();
                }
            }

            // getParams reads the EditText when Volley builds the request body, so the text is
            // taken as it stands at that moment rather than captured at click time.
            private void ReplyApi() {

                pdialog_reply = new ProgressDialog(QueryOrderActivity.this);
                pdialog_reply.setCancelable(true);
                pdialog_reply.setMessage("Loading...");
                pdialog_reply.setIndeterminate(false);
                pdialog_reply.show();

                StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.INSERT_QUERY_REPLY, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            String message = jsonObject.getString("message");
                            Toast.makeText(QueryOrderActivity.this, message, Toast.LENGTH_SHORT).show();

                            // success is compared as the string "1". On a match the box is cleared
                            // and the thread is re-fetched so the reply shows; any other value
                            // keeps the typed text and only shows the server message.
                            if (success.equals("1")) {
                                pdialog_reply.dismiss();
                                txt_msgreply.setText("");
                                getQueryDetail();
                            } else

                            {
                                pdialog_reply.dismiss();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Also runs after a JSONException, so the dialog closes even when the body
                        // is not the expected JSON.
                        pdialog_reply.dismiss();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog_reply.dismiss();
                        Toast.makeText(QueryOrderActivity.this, "" + error, Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("kmobile", mobile);
                        params.put("orderid", orderid);
                        params.put("query", txt_msgreply.getText().toString());

                        return params;
                    }
                };

                // The queue is built on the first reply and kept, so later replies reuse it.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(QueryOrderActivity.this);
                }
                // Timeout 10000 ms with one retry; with backoff multiplier 1 Volley doubles the
                // timeout, so the retry waits up to 20000 ms.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1));
                requestQueue.add(stringRequest);
            }

        });
    }

    /**
     * Each call creates a new progress dialog and, on success, a new adapter for the returned rows
     * instead of updating the old adapter.
     */
    private void getQueryDetail() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        aPiInterface.get_QueryDetails(orderid).enqueue(new Callback<ObjectQueryDetail>() {
            @Override
            public void onResponse(Call<ObjectQueryDetail> call, retrofit2.Response<ObjectQueryDetail> response) {
                // body() is null for a non-2xx HTTP response, so such errors reach the Network
                // Issues toast here rather than onFailure.
                ObjectQueryDetail list = response.body();
                pdialog.dismiss();

                if (list == null || list.item == null) {
                    Toast.makeText(QueryOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                myList = list.item;

                // An empty thread shows the dialog but still falls through, so an empty adapter
                // replaces whatever was shown before.
                if(myList.size()==0)
                {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(QueryOrderActivity.this);

                    alertDialogBuilder.setTitle("No Record Found");
                    alertDialogBuilder.setMessage("");
                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    alertDialogBuilder.show();
                }

                reAdapter = new AdapterQueryDetail(myList, QueryOrderActivity.this);

                recyclerView.setAdapter(reAdapter);
                // Scrolls to the newest entry; with 3 rows this is position 2.
                recyclerView.scrollToPosition(reAdapter.getItemCount() - 1);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ObjectQueryDetail> call, Throwable t) {
                // Connection errors, timeouts and bodies that cannot be converted arrive here.
                Toast.makeText(QueryOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    //METHOD TO ADD MORE ITEMS TO THE LIST
    private void addDataToList() {

        // After 1500 ms on the calling thread's looper, mLoadedItems rises by 21 (i runs 0 through
        // 20) and the adapter is told to redraw; myList itself is unchanged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i <= 20; i++) {
                    mLoadedItems++;
                }
                reAdapter.notifyDataSetChanged();
            }
        }, 1500);
    }

    /**
     * The room callbacks only log; onMessage takes no action on incoming messages.
     */
    @Override
    public void onOpen(Room room) {

        System.out.println("Conneted to room");
    }

    @Override
    public void onOpenFailure(Room room, Exception ex) {
        System.err.println(ex);
    }



    @Override
    public void onMessage(Room room, final Message message) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);

        // Finds the SearchView's inner text field by its AppCompat id so its text and hint can be
        // coloured white.
        EditText searchTextView = (EditText) searchView.findViewById(R.id.search_src_text);
        searchTextView.setTextColor(getResources().getColor(R.color.white));
        searchTextView.setHintTextColor(getResources().getColor(R.color.white));

        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing hands the full myList back to the adapter, which ends any filter;
                // this is skipped if no fetch has succeeded yet.
                if (reAdapter != null) {
                    reAdapter.setFilter(myList);
                }
                return true; // Return true to collapse action view
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextChange(String newQuery) {
        // Each change re-filters the full myList rather than the last result, so deleting
        // characters widens the match again.
        ArrayList<ObjectQueryDetail.Ledger_Value> mFilter = filter(myList, newQuery);
        if (reAdapter != null) {
            reAdapter .setFilter(mFilter);
        }
        return true;

    }

    @Override
    public boolean onQueryTextSubmit(String newQuery) {
        // Returns false so the SearchView handles submit itself; filtering has already happened as
        // the text changed.
        return false;
    }

    /**
     * A case-insensitive substring match on query, kmobile, username and Tdate; a row is added
     * once, on the first field that matches. Example: "Ram" becomes "ram" and keeps a row whose
     * username is "Ramesh".
     */
    private ArrayList<ObjectQueryDetail.Ledger_Value> filter(List<ObjectQueryDetail.Ledger_Value> models, String query) {
        query = query.toLowerCase();
        final ArrayList<ObjectQueryDetail.Ledger_Value> filteredModelList = new ArrayList<>();
        for (int i=0; i<models.size(); i++) {
            try {
                // All four values are lower-cased before any test, so a row whose getter throws
                // here (for example on a null value) is dropped by the catch even if another field
                // would match.
                final String txt_query = models.get(i).getQuery().toLowerCase();
                final String txt_karigar = models.get(i).getKmobile().toLowerCase();
                final String txt_username = models.get(i).getUsername().toLowerCase();

                final String txt_Tdate = models.get(i).getTdate().toLowerCase();
                if (txt_query.contains(query))
                {
                    filteredModelList.add(models.get(i));
                }
                else if (txt_karigar.contains(query))
                {
                    filteredModelList.add(models.get(i));
                }
                else if (txt_username.contains(query))
                {
                    filteredModelList.add(models.get(i));
                }
                else if (txt_Tdate.contains(query))
                {
                    filteredModelList.add(models.get(i));

                }

            } catch (Exception e) {
            }
        }
        return filteredModelList;
    }

}

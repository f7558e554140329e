/*
 * Runs a physical stock count screen. It loads the expected stock list from a server, then fetches
 * three more lists with type codes "1", "2" and "3", shows them as scanned, conflict and unknown,
 * and displays each count. Tag numbers arrive either as text left in the static tvresult view,
 * which onResume reads, or through a manual entry dialog. Both paths go through Insert_PScanned,
 * which posts the tag and then reloads every list through getStock. getStock starts the other
 * three list requests only from its own response, so the scanned tags can be subtracted from a
 * stock list that is already filled. Each request picks its endpoint from the ECAT_TYPE
 * preference: "2" builds a URL from the stored ip, and any other value uses fixed endpoints.
 */
package com.bravelia.jwelly_customer.MMIPanel.PhysicalStock;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.bravelia.jwelly_customer.AdminPanel.UserListActivity.EndlessRecyclerOnScrollListener;
import com.bravelia.jwelly_customer.Home_Scanner;
import com.bravelia.jwelly_customer.MMIPanel.Summery.SummeryActivity;
import com.bravelia.jwelly_customer.MyDividerItemDecoration;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.RFID.RFIDActivity;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Activity whose state lives in fields shared by the dialog, Volley and Retrofit callbacks, so
 * each callback reads whatever values the fields hold when it fires.
 */
public class PhysicalStock extends AppCompatActivity {

    /**
     * Rebuilt before every Retrofit call, because the base URL depends on the ECAT_TYPE and ip
     * preferences at that moment.
     */
    private APiInterface aPiInterface;
    JSONObject jsonObject_one;
    RecyclerView recyclerView,recyclerView_stock,recycle_unknown,recycle_conflict,recycle_scanned;
    /**
     * Static and public, so text placed here from outside this instance is still there when
     * onResume runs. Any text other than "Physical Stock" is treated as a tag number waiting to be
     * sent.
     */
    public static TextView tvresult;
    TextView txt_missing,txt_conflict,txt_unknown,txt_stock,txt_scanned;
    ImageButton left_rfid,left_summery, left_calculator, right_scanner,left_filter;
    AlertDialog alertdialog;
    /**
     * strpopup holds "scan" or "manual" and records which input path started the current insert,
     * so the server reply reopens that same path. str_tagno is the tag that getParams sends.
     */
    String strpopup, str_tagno;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String mobilenew;
    /**
     * myList_stock starts as the full stock list and is then reduced by the scanned tags. The
     * other three lists hold one server category each.
     */
    ArrayList<ModelPStock.Ledger_Value> myList_stock,myList_scanned,myList_conflict,myList_unknown;
    ArrayList<ModelItemP.Ledger_Value> myList;
    ProgressDialog pdialog,pdialog_pstock;
    AdapterStock reAdapterstock;
    AdapterItem reAdapter;
    AdapterPStock reAdapterPstock;
    /**
     * Parallel to myList_stock: index i holds the tag number of myList_stock entry i. Both lists
     * must be rebuilt and trimmed together, or the indexOf lookups point at the wrong rows.
     */
    ArrayList<String> array_stock = new ArrayList<>();
    /**
     * Advanced by 21 on each load-more call from the filter list.
     */
    private int  mLoadedItems = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only wires the buttons here. Lists are loaded in onResume, which also runs after
        // onCreate and on every return from the scanner or summary screens.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physical_stock);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Physical Stock");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Points the static field at this instance's view. onDestroy clears it only while it still
        // refers to this view.
        tvresult = findViewById(R.id.tvresult);
        txt_missing = findViewById(R.id.txt_missing);
        left_rfid = (ImageButton) findViewById(R.id.left_rfid);
        left_rfid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PhysicalStock.this, RFIDActivity.class);
                intent.putExtra("activity", "Summery");
                startActivity(intent);
            }
        });
        left_summery = (ImageButton) findViewById(R.id.left_summery);
        left_summery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PhysicalStock.this, SummeryActivity.class);
                intent.putExtra("activity", "Summery");
                startActivity(intent);
            }
        });

        left_calculator = (ImageButton) findViewById(R.id.left_calculator);
        left_calculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the dialog opens, so a successful insert reopens a fresh manual entry
                // dialog instead of the scanner.
                strpopup = "manual";
                AlertViewmanual();
            }
        });

        right_scanner = (ImageButton) findViewById(R.id.right_scanner);
        right_scanner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Marks the scanner path, so after each successful insert the scanner screen is
                // started again for the next tag.
                strpopup = "scan";
                Intent intent = new Intent(PhysicalStock.this, Home_Scanner.class);
                intent.putExtra("activity", "PhysicalStock");
                startActivity(intent);

            }
        });

        left_filter = (ImageButton) findViewById(R.id.left_filter);
        left_filter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AlertView_filter();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // A value different from the title means a tag is waiting. The title is restored first so
        // that a later resume does not post the same tag twice. This branch uses pref and
        // mobilenew, which only the else branch sets, so it relies on an earlier resume having
        // gone through that branch.
        if(!tvresult.getText().toString().equals("Physical Stock")) {
            str_tagno = tvresult.getText().toString();
            tvresult.setText("Physical Stock");
            int len = str_tagno.length();
            // Empty text is dropped without any request.
            if (len != 0) {
                // Strips every "*" from the tag, for example "*AB12*" becomes "AB12".
                str_tagno = str_tagno.replace("*", "");
                Insert_PScanned();
            }
        }else {

            // Reads the stored mobile number, which goes with every request as the user key.
            pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
            editor = pref.edit();
            mobilenew = pref.getString("mobile", "");
            recyclerView_stock = (RecyclerView) findViewById(R.id.recycle);
            recycle_unknown = (RecyclerView) findViewById(R.id.recycle_unknown);
            recycle_conflict = (RecyclerView) findViewById(R.id.recycle_conflict);

            recycle_scanned = (RecyclerView) findViewById(R.id.recycle_scanned);
            txt_stock = (TextView) findViewById(R.id.txt_stock);
            txt_scanned = (TextView) findViewById(R.id.txt_scanned);
            txt_conflict = (TextView) findViewById(R.id.txt_conflict);
            txt_unknown = (TextView) findViewById(R.id.txt_unknown);
            // Layout managers are set again on each resume, which resets the scroll position of
            // the four lists.
            recyclerView_stock.setLayoutManager(new LinearLayoutManager(this));
            recyclerView_stock.setHasFixedSize(true);
            // The count check stops dividers from stacking up, since this block runs on every
            // resume.
            if (recyclerView_stock.getItemDecorationCount() == 0)
                recyclerView_stock.addItemDecoration(new MyDividerItemDecoration(PhysicalStock.this, LinearLayoutManager.VERTICAL, 16));

            recycle_unknown.setLayoutManager(new LinearLayoutManager(this));
            recycle_unknown.setHasFixedSize(true);
            if (recycle_unknown.getItemDecorationCount() == 0)
                recycle_unknown.addItemDecoration(new MyDividerItemDecoration(PhysicalStock.this, LinearLayoutManager.VERTICAL, 16));

            recycle_conflict.setLayoutManager(new LinearLayoutManager(this));
            recycle_conflict.setHasFixedSize(true);
            if (recycle_conflict.getItemDecorationCount() == 0)
                recycle_conflict.addItemDecoration(new MyDividerItemDecoration(PhysicalStock.this, LinearLayoutManager.VERTICAL, 16));


            recycle_scanned.setLayoutManager(new LinearLayoutManager(this));
            recycle_scanned.setHasFixedSize(true);
            if (recycle_scanned.getItemDecorationCount() == 0)
                recycle_scanned.addItemDecoration(new MyDividerItemDecoration(PhysicalStock.this, LinearLayoutManager.VERTICAL, 16));

         // Starts the chained reload of all four lists and their counters.
         getStock();
        }
    }

    /**
     * Builds a tag entry dialog pinned to the top of the screen. The tag can be submitted either
     * by a focus change or by the "YES" button.
     */
    private void AlertViewmanual() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        alertDialogBuilder.setView(input);
        input.setHint("Please Enter Tag No");
        // Upper-case input, so typed tags match the case of the stored tag numbers.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // Fires on both gaining and losing focus. Posting defers the read until the view has
        // settled. Non-empty text is submitted, so focus leaving a filled field sends it without a
        // button press.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                input.post(new Runnable() {
                    @Override
                    public void run() {
                        str_tagno = input.getText().toString();
                        int len = str_tagno.length();
                        if (len != 0) {
                            Insert_PScanned();

                        }


                    }
                });
            }
        });
        // Requesting focus triggers the listener once at open. The field is empty then, so nothing
        // is sent.
        input.requestFocus();
        // The positive button is labelled "Close" and only cancels. Submitting is done by the
        // negative button below.
        alertDialogBuilder.setPositiveButton("Close",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int id) {
                        dialog.cancel();
                    }
                });

        // Sends the typed tag. An empty field does nothing, and the dialog closes by the default
        // button behaviour.
        alertDialogBuilder.setNegativeButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                str_tagno = input.getText().toString();
                int len = str_tagno.length();
                if (len != 0) {
                    Insert_PScanned();
                }
            }
        });
        // Kept in a field so Insert_PScanned can dismiss this dialog before opening a new one,
        // leaving only one entry dialog on screen.
        alertdialog = alertDialogBuilder.create();
        alertdialog.show();
        alertdialog.getWindow().setGravity(Gravity.TOP);
    }

    /**
     * Posts str_tagno to the server. A "success" of "1" goes straight back to the input path. A
     * "2" shows a dialog titled "Scanned", and any other value shows the server message as the
     * title. Every branch also reloads the lists.
     */
    private void Insert_PScanned() {
        String URL;
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            URL = "http://" + pref.getString("ip", "") + "/jwelly_customer/insert_pscann.php";
        } else {
            URL = WebServices.INSERT_SCANNED;
        }

        // Cancelable, so the user can hide the spinner while the request keeps running.
        pdialog = new ProgressDialog(PhysicalStock.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();

                try {
                    jsonObject_one = new JSONObject(response);
                    String sucesscheck = jsonObject_one.getString("success");
                    // Success: the input path is reopened at once and the lists are reloaded in
                    // the background.
                    if (sucesscheck.equals("1")) {
                        final String Res_message = jsonObject_one.getString("message");

                         if (strpopup.equals("scan")) {
                            Intent intent = new Intent(PhysicalStock.this, Home_Scanner.class);
                            intent.putExtra("activity", "PhysicalStock");
                            startActivity(intent);
                        } else  if (strpopup.equals("manual")) {
                             // The old entry dialog is dismissed before a new empty one is built,
                             // so the previous tag text is not submitted again.
                             alertdialog.dismiss();
                             AlertViewmanual();
                        }

                         getStock();
                    }  else if (sucesscheck.equals("2")) {
                        final String Res_message = jsonObject_one.getString("message");
                        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(PhysicalStock.this);
                        alertDialogBuilder.setTitle("Scanned");
                        alertDialogBuilder.setMessage("");
                        alertDialogBuilder.setIcon(R.drawable.appicon);
                        alertDialogBuilder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                getStock();
                                if (strpopup.equals("scan")) {
                                    Intent intent = new Intent(PhysicalStock.this, Home_Scanner.class);
                                    intent.putExtra("activity", "PhysicalStock");
                                    startActivity(intent);
                                } else  if (strpopup.equals("manual")) {
                                    alertdialog.dismiss();
                                    AlertViewmanual();
                                }


                            }
                        });
                        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                getStock();

                            }
                        });
                        alertDialogBuilder.show();

                    }  else {
                        String Res_message = jsonObject_one.getString("message");
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PhysicalStock.this);
                        alertDialogBuilder.setTitle(Res_message);
                        alertDialogBuilder.setMessage("");
                        alertDialogBuilder.setIcon(R.drawable.appicon);
                        alertDialogBuilder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                getStock();
                                if (strpopup.equals("scan")) {
                                    Intent intent = new Intent(PhysicalStock.this, Home_Scanner.class);
                                    intent.putExtra("activity", "PhysicalStock");
                                    startActivity(intent);
                                } else  if (strpopup.equals("manual")) {
                                    alertdialog.dismiss();
                                    AlertViewmanual();
                                }
                            }
                        });
                        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                getStock();

                            }
                        });
                        alertDialogBuilder.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PhysicalStock.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors show the Volley message in a dialog and do not reload the
                // lists.
                AlertDialog.Builder builder = new AlertDialog.Builder(PhysicalStock.this);
                String message = error.getMessage();
                builder.setMessage(message)
                        .setCancelable(true);
                AlertDialog alert = builder.create();
                alert.setTitle("Error!!!");
                alert.show();
                pdialog.dismiss();
            }
        }) {
            // Volley calls this when it builds the request body, so the preferences are read at
            // send time, not when the request is created.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("tgno", str_tagno);
                params.put("mobile", mobilenew);
                String ecatType = pref.getString("ECAT_TYPE", "");
                params.put("apptype", ecatType);

                // Type "1" also sends the server address, database name, user name, password and
                // FTP path. Type "2" sends only the FTP path. Other types send just the tag,
                // mobile and apptype.
                if (ecatType.equals("1")) {
                    String ip, dbname, ipusername, pswd, ftppath;
                    ip = pref.getString("ip", "");
                    dbname = pref.getString("db", "");
                    ipusername = pref.getString("ipusername", "");
                    pswd = pref.getString("pswd", "");
                    ftppath = pref.getString("ftppath", "");

                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", pswd);
                    params.put("dbname", dbname);
                    params.put("ftppath", ftppath);
                } else if (ecatType.equals("2")) {
                 String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }

                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        // 20000 ms timeout with one retry. Volley adds the timeout times the multiplier, so the
        // retry waits up to 40000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Filter dialog that lists items from getFilter. Apply reloads the stock lists, and start-new
     * deletes the server record through Delete_phystApi.
     */
    private void AlertView_filter() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.popup_item, null);
        alertDialogBuilder.setView(view);

        // show() returns the created dialog, which the button handlers dismiss.
        final AlertDialog dialog = alertDialogBuilder.show();
        Button btn_apply = (Button) view.findViewById(R.id.btn_apply);
        Button btn_delete = (Button) view.findViewById(R.id.btn_startnew);
        Button btn_cancel = (Button) view.findViewById(R.id.btncancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        // A new RecyclerView comes from each inflate, so adding a decoration here does not stack
        // dividers.
        recyclerView = view.findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        myList = new ArrayList<>();
        getFilter();
        // Scrolling near the end calls addDataToList, which refreshes reAdapter after a delay.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }
        });
        dialog.show();
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Apply only reloads the four stock lists. No values from the popup are passed
                // along.
                getStock();
                dialog.dismiss();

            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes right away. The reload happens later, in Delete_phystApi's
                // response, and only when it succeeds.
                Delete_phystApi();
                dialog.dismiss();
            }
        });

    }

    /**
     * Clears all counters and rebuilds the two parallel stock lists, then fetches stock. Only a
     * successful stock response goes on to request the scanned, conflict and unknown lists.
     */
    private void getStock() {
        txt_stock.setText("");
        txt_scanned.setText("");
        txt_conflict.setText("");
        txt_unknown.setText("");
        txt_missing.setText("");
        // Fresh lists are needed so the indexes rebuilt below line up from zero.
        array_stock = new ArrayList<>();
        myList_stock= new ArrayList<>();
        pdialog_pstock = new ProgressDialog(PhysicalStock.this);
        pdialog_pstock.setCancelable(true);
        pdialog_pstock.setMessage("Loading...");
        pdialog_pstock.setIndeterminate(false);
        pdialog_pstock.show();

        String ip, db, ipusername, pswd, ftppath, ECAT_TYPE;
        ip = pref.getString("ip", "");
        db = pref.getString("db", "");
        ipusername = pref.getString("ipusername", "");
        pswd = pref.getString("pswd", "");
        ftppath = pref.getString("ftppath", "");
        ECAT_TYPE = pref.getString("ECAT_TYPE", "");

        // Type "2" talks to a server at the stored ip under "/jwelly_customer/". Other types use
        // the shared APIClient.
        if (ECAT_TYPE.equals("2")) {
            String BASE_URL = "http://" + pref.getString("ip", "") + "/jwelly_customer/";
            Retrofit retrofit_obj = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
            aPiInterface = retrofit_obj.create(APiInterface.class);
        } else {
            aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        }

        Call<ModelPStock> call = aPiInterface.Get_PStock(mobilenew, ip, ipusername, pswd, db, ftppath, ECAT_TYPE);

        call.enqueue(new Callback<ModelPStock>() {
            @Override
            public void onResponse(Call<ModelPStock> call, retrofit2.Response<ModelPStock> response) {
                // A null body, such as from a non-2xx reply, shows a toast and returns. Then the
                // other three lists keep their old adapters and their counters stay blank.
                ModelPStock result = response.body();
                pdialog_pstock.dismiss();
                if (result == null) {
                    Toast.makeText(PhysicalStock.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                myList_stock = result.item;
                // The adapter is set even for an empty list so old rows disappear. In that case
                // txt_stock stays blank rather than showing 0.
                if (myList_stock.size() != 0) {
                    reAdapterstock = new AdapterStock(myList_stock, PhysicalStock.this);
                    recyclerView_stock.setAdapter(reAdapterstock);
                    int tot_stock = myList_stock.size();
                    txt_stock.setText(String.valueOf(tot_stock));

//storing barcode tags in arraylist;

                    for (int i = 0; i < myList_stock.size(); i++) {
                        String tgno = myList_stock.get(i).getTgno();
                        array_stock.add(tgno);

                    }




                } else {

                    reAdapterstock = new AdapterStock(myList_stock, PhysicalStock.this);
                    recyclerView_stock.setAdapter(reAdapterstock);

                }
                // Started only from here, so myList_stock and array_stock are filled before
                // getStockScanned trims them. The three requests then run independently and may
                // finish in any order.
                getStockScanned();
                getStockConflict();
                getStockUnknown();
            }

            @Override
            public void onFailure(Call<ModelPStock> call, Throwable t) {
                pdialog_pstock.dismiss();
                Toast.makeText(PhysicalStock.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests category "1", shows it as the scanned list, computes the missing count and removes
     * each scanned tag from the displayed stock.
     */
    private void getStockScanned() {
        myList_scanned = new ArrayList<>();
        String ip, db, ipusername, pswd, ftppath, ECAT_TYPE;
        ip = pref.getString("ip", "");
        db = pref.getString("db", "");
        ipusername = pref.getString("ipusername", "");
        pswd = pref.getString("pswd", "");
        ftppath = pref.getString("ftppath", "");
        ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        if (ECAT_TYPE.equals("2")) {
            String BASE_URL = "http://" + pref.getString("ip", "") + "/jwelly_customer/";
            Retrofit retrofit_obj = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
            aPiInterface = retrofit_obj.create(APiInterface.class);
        } else {
            aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        }
        Call<ModelPStock> call = aPiInterface.GET_PSCANNED(mobilenew, ip,
                ipusername, pswd, db, ftppath, ECAT_TYPE, "1");

        call.enqueue(new Callback<ModelPStock>() {
            @Override
            public void onResponse(Call<ModelPStock> call, retrofit2.Response<ModelPStock> response) {
                ModelPStock result = response.body();
                if (result == null) {
                    Toast.makeText(PhysicalStock.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                myList_scanned = result.item;
                if (myList_scanned.size() != 0) {
                    reAdapterPstock = new AdapterPStock(myList_scanned, PhysicalStock.this);
                    recycle_scanned.setAdapter(reAdapterPstock);
                    int tot_scanned = myList_scanned.size();
                    txt_scanned.setText(String.valueOf(tot_scanned));

                    // Uses the stock size before any removal, for example 50 stock and 12 scanned
                    // gives 38. Scanned tags absent from stock still count toward the 12.
                    int calc = myList_stock.size() - tot_scanned;
                    txt_missing.setText(String.valueOf(calc));

                    //removing scanned items from the existing stock
                    for (int j = 0; j < myList_scanned.size(); j++) {
                        String tgno = myList_scanned.get(j).getTgno();
                       // indexOf finds the first matching tag. Removing the same index from both
                       // lists keeps them aligned, for example [A,B,C] with B scanned becomes
                       // [A,C] in both.
                       int index= array_stock.indexOf(tgno);
                        if(index!=-1) {
                            myList_stock.remove(index);
                            array_stock.remove(index);
                        }
                        // The stock adapter is recreated on every pass, and the one from the last
                        // pass stays on screen.
                        reAdapterstock = new AdapterStock(myList_stock, PhysicalStock.this);
                        recyclerView_stock.setAdapter(reAdapterstock);
                    }

                } else {
                    // With no scanned items, txt_scanned and txt_missing stay blank and the stock
                    // list is left untrimmed.
                    reAdapterPstock = new AdapterPStock(myList_scanned, PhysicalStock.this);
                    recycle_scanned.setAdapter(reAdapterPstock);

                }
            }

            @Override
            public void onFailure(Call<ModelPStock> call, Throwable t) {
                Toast.makeText(PhysicalStock.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same request as getStockScanned with category "2". The count is shown even when it is 0,
     * unlike stock and scanned.
     */
    private void getStockConflict() {
        myList_conflict = new ArrayList<>();
        String ip, db, ipusername, pswd, ftppath, ECAT_TYPE;
        ip = pref.getString("ip", "");
        db = pref.getString("db", "");
        ipusername = pref.getString("ipusername", "");
        pswd = pref.getString("pswd", "");
        ftppath = pref.getString("ftppath", "");
        ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        if (ECAT_TYPE.equals("2")) {
            String BASE_URL = "http://" + pref.getString("ip", "") + "/jwelly_customer/";
            Retrofit retrofit_obj = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
            aPiInterface = retrofit_obj.create(APiInterface.class);
        } else {
            aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        }
        Call<ModelPStock> call = aPiInterface.GET_PSCANNED(mobilenew, ip,
                ipusername, pswd, db, ftppath, ECAT_TYPE, "2");

        call.enqueue(new Callback<ModelPStock>() {
            @Override
            public void onResponse(Call<ModelPStock> call, retrofit2.Response<ModelPStock> response) {
                ModelPStock result = response.body();
                if (result == null) {
                    Toast.makeText(PhysicalStock.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                myList_conflict = result.item;
                reAdapterPstock = new AdapterPStock(myList_conflict, PhysicalStock.this);
                recycle_conflict.setAdapter(reAdapterPstock);
                int tot_conflict = myList_conflict.size();
                txt_conflict.setText(String.valueOf(tot_conflict));
            }

            @Override
            public void onFailure(Call<ModelPStock> call, Throwable t) {
                Toast.makeText(PhysicalStock.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Same request with category "3", shown as the unknown list and count.
     */
    private void getStockUnknown() {
        myList_unknown = new ArrayList<>();
        String ip, db, ipusername, pswd, ftppath, ECAT_TYPE;
        ip = pref.getString("ip", "");
        db = pref.getString("db", "");
        ipusername = pref.getString("ipusername", "");
        pswd = pref.getString("pswd", "");
        ftppath = pref.getString("ftppath", "");
        ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        if (ECAT_TYPE.equals("2")) {
            String BASE_URL = "http://" + pref.getString("ip", "") + "/jwelly_customer/";
            Retrofit retrofit_obj = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
            aPiInterface = retrofit_obj.create(APiInterface.class);
        } else {
            aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        }
        Call<ModelPStock> call = aPiInterface.GET_PSCANNED(mobilenew, ip,
                ipusername, pswd, db, ftppath, ECAT_TYPE, "3");

        call.enqueue(new Callback<ModelPStock>() {
            @Override
            public void onResponse(Call<ModelPStock> call, retrofit2.Response<ModelPStock> response) {
                ModelPStock result = response.body();
                if (result == null) {
                    Toast.makeText(PhysicalStock.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                myList_unknown = result.item;
                reAdapterPstock = new AdapterPStock(myList_unknown, PhysicalStock.this);
                recycle_unknown.setAdapter(reAdapterPstock);
                int tot_unknown = myList_unknown.size();
                txt_unknown.setText(String.valueOf(tot_unknown));
             }

            @Override
            public void onFailure(Call<ModelPStock> call, Throwable t) {
                Toast.makeText(PhysicalStock.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Fills the filter dialog's recyclerView. It reuses the pdialog field, which Insert_PScanned
     * also assigns.
     */
    private void getFilter() {
        pdialog = new ProgressDialog(PhysicalStock.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String ip, db, ipusername, pswd, ftppath, ECAT_TYPE;
        ip = pref.getString("ip", "");
        db = pref.getString("db", "");
        ipusername = pref.getString("ipusername", "");
        pswd = pref.getString("pswd", "");
        ftppath = pref.getString("ftppath", "");
        ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        if (ECAT_TYPE.equals("2")) {
            String BASE_URL = "http://" + pref.getString("ip", "") + "/jwelly_customer/";
            Retrofit retrofit_obj = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
            aPiInterface = retrofit_obj.create(APiInterface.class);
        } else {
            aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        }
        Call<ModelItemP> call = aPiInterface.Get_ItemP(mobilenew, ip,
                ipusername, pswd, db, ftppath, ECAT_TYPE);

        call.enqueue(new Callback<ModelItemP>() {
            @Override
            public void onResponse(Call<ModelItemP> call, retrofit2.Response<ModelItemP> response) {
                ModelItemP result = response.body();
                pdialog.dismiss();
                if (result == null) {
                    Toast.makeText(PhysicalStock.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }

                myList = result.item;
                reAdapter = new AdapterItem(myList, PhysicalStock.this);
                recyclerView.setAdapter(reAdapter);
                // The adapter was just set, so this refresh only matters if the list is changed in
                // place later.
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ModelItemP> call, Throwable t) {
                Toast.makeText(PhysicalStock.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
            }
        });
    }

    /**
     * Waits 1500 ms on the thread that called it, then refreshes the filter list. The loop runs
     * for i from 0 to 20 inclusive, so mLoadedItems grows by 21 each time.
     */
    private void addDataToList() {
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
     * Posts a delete for this user. Success "1" reloads the lists. Any other code shows the server
     * message, and its OK button closes this screen.
     */
    private void Delete_phystApi() {

        String URL;
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            URL = "http://" + pref.getString("ip", "") + "/jwelly_customer/delete_physt.php";
        } else {
            URL = WebServices.DELETE_PHYST;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject_one = new JSONObject(response);
                    String sucesscheck = jsonObject_one.getString("success");
                    String Res_message = jsonObject_one.getString("message");

                    if (sucesscheck.equals("1")) {
                        getStock();
                    } else {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PhysicalStock.this);
                        alertDialogBuilder.setTitle("");
                        alertDialogBuilder.setMessage(Res_message);
                        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.cancel();
                                // finish() leaves the screen, so after a failed delete the user
                                // has to reopen it to continue counting.
                                finish();
                            }
                        });
                        alertDialogBuilder.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PhysicalStock.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError is shown through its string form in a toast. No dialog appears
                // and no reload happens.
                Toast.makeText(PhysicalStock.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", mobilenew);
                String ecatType = pref.getString("ECAT_TYPE", "");
                params.put("apptype", ecatType);

                // Only type "1" adds the connection fields. Unlike Insert_PScanned, type "2" sends
                // no FTP path here.
                if (ecatType.equals("1")) {
                    String ip, dbname, ipusername, pswd, ftppath;
                    ip = pref.getString("ip", "");
                    dbname = pref.getString("db", "");
                    ipusername = pref.getString("ipusername", "");
                    pswd = pref.getString("pswd", "");
                    ftppath = pref.getString("ftppath", "");

                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", pswd);
                    params.put("dbname", dbname);
                    params.put("ftppath", ftppath);

                }

                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(PhysicalStock.this).getRequestQueue();
        // 10000 ms timeout with one retry, which by Volley's backoff waits up to 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Clears the static field only if it still holds this instance's view. That releases the
        // destroyed view without wiping one that a newer instance assigned in its onCreate.
        if (tvresult == findViewById(R.id.tvresult)) {
            tvresult = null;
        }
        super.onDestroy();
    }



}

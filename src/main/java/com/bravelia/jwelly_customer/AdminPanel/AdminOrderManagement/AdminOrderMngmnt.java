/*
 * Shows an order list in a RecyclerView, switches it between pending and non-pending orders,
 * filters it, and sends a delete call, all as Volley POST requests. onCreate reads login and
 * server settings from the "MyPref" preferences, sets rlid from branchid, and makes the first
 * "Pending" load. Every button, filter pick and successful delete loads again through
 * CartShowAPIModel, whose response handler clears and refills the shared categoryList_orderno. The
 * fields rlid and category_position carry state between calls into the request parameters, while
 * pdialog and requestQueue are reused by both network methods.
 */
package com.bravelia.jwelly_customer.AdminPanel.AdminOrderManagement;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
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
import com.bravelia.jwelly_customer.MainActivity.MainActivity;
import com.bravelia.jwelly_customer.MyOrderActivity.CartShowObject;
import com.bravelia.jwelly_customer.MyOrderActivity.ModelOrderno;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminOrderMngmnt extends AppCompatActivity {
    /**
     * Created again by each request method and dismissed in that request's callbacks.
     */
    ProgressDialog pdialog;
    String mobilenew, URL_ip, ECAT_TYPE;
    ListView statusList;
    EditText txt_deliverdate;
    private ArrayList<String> array_category;
    android.content.SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Hold the ordernolist array of the last response and the last row read from it.
     */
    JSONArray jsonArray;
    JSONObject jsonObject;
    /**
     * rlid is "ALL" or "0", chosen in onCreate and by the order and reorder buttons, and sent as
     * rlid; category_position stays "All" until a status is picked in the filter dialog, and is
     * sent as category.
     */
    String rlid, category_position;
    /**
     * Backing list shared with every adapter built in CartShowAPIModel; the response handler
     * clears and refills it in place, so an adapter sees the changes after notifyDataSetChanged.
     */
    private List<ModelOrderno> categoryList_orderno = new ArrayList<>();
    AdapterAdOMangmnt AdapterAdOMangmnt;
    private RecyclerView listView;
    LinearLayout lineartop;
    Button btn_reorder, btn_order, btn_pending, btn_all;
    RecyclerView.LayoutManager layoutManager;
    /**
     * category "Admin" makes loads send an empty mobile; orderdelete "1" shows the delete menu
     * item; activity comes from the launching Intent and decides up navigation.
     */
    String idate, activity, category, orderdelete, branchid;
    private List<CartShowObject> categoryList = new ArrayList<>();
    /**
     * Created on the first request, then reused, and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_order_mngmnt);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Order List");
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // Missing keys read as empty strings, so the later equals calls on these fields get a
        // non-null value.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        mobilenew = pref.getString("mobile", "");
        category = pref.getString("category", "");
        orderdelete = pref.getString("orderdelete", "");
        ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        URL_ip = pref.getString("ip", "");
        branchid = pref.getString("branchid", "");

        Intent intent = getIntent();
        idate = intent.getStringExtra("date");
        activity = intent.getStringExtra("activity");

        listView = (RecyclerView) findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);

        array_category = new ArrayList<String>();
        // The filter dialog lists these entries; there is a single one, "Delivered".
        array_category.add("Delivered");

        lineartop = (LinearLayout) findViewById(R.id.lineartop);

        final DividerItemDecoration verticalDecoration = new DividerItemDecoration(listView.getContext(),
                DividerItemDecoration.HORIZONTAL);
        Drawable verticalDivider = ContextCompat.getDrawable(this, R.drawable.vertical_divider);
        verticalDecoration.setDrawable(verticalDivider);
        listView.addItemDecoration(verticalDecoration);

        DividerItemDecoration horizontalDecoration = new DividerItemDecoration(listView.getContext(),
                DividerItemDecoration.VERTICAL);
        Drawable horizontalDivider = ContextCompat.getDrawable(this, R.drawable.horizontal_divider);
        horizontalDecoration.setDrawable(horizontalDivider);
        listView.addItemDecoration(horizontalDecoration);
        // Loads start unfiltered; rows loaded while this is "All" get an empty activity tag.
        category_position = "All";

        btn_reorder = (Button) findViewById(R.id.btn_reorder);
        btn_order = (Button) findViewById(R.id.btn_order);
        btn_pending = (Button) findViewById(R.id.btn_pending);
        btn_all = (Button) findViewById(R.id.btn_all);

        // Pending and All swap highlights: the pressed button turns light_grey and the other
        // BlueGray, then the list is cleared and loaded again with "Pending" or "Not Pending".
        btn_pending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_pending.setBackgroundColor(ContextCompat.getColor(AdminOrderMngmnt.this, R.color.light_grey));
                btn_all.setBackgroundColor(ContextCompat.getColor(AdminOrderMngmnt.this, R.color.BlueGray));
                categoryList_orderno.clear();
                CartShowAPIModel("Pending");
            }
        });

        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_all.setBackgroundColor(ContextCompat.getColor(AdminOrderMngmnt.this, R.color.light_grey));
                btn_pending.setBackgroundColor(ContextCompat.getColor(AdminOrderMngmnt.this, R.color.BlueGray));
                categoryList_orderno.clear();
                CartShowAPIModel("Not Pending");
            }
        });

        // A branch id counts only when it is non-empty and is neither the text "null" nor "0". For
        // example, "5" shows both extra buttons and starts with rlid "ALL", while "" or "0" hides
        // them and fixes rlid at "0".
        if (branchid != null && !branchid.isEmpty() && !branchid.equals("null") && !branchid.equals("0")) {
            rlid = "ALL";
            btn_order.setBackgroundColor(ContextCompat.getColor(AdminOrderMngmnt.this, R.color.light_grey));
            btn_reorder.setBackgroundColor(ContextCompat.getColor(AdminOrderMngmnt.this, R.color.BlueGray));
            btn_reorder.setVisibility(View.VISIBLE);
            btn_order.setVisibility(View.VISIBLE);

            // Reorder sends rlid "ALL" and order sends "0"; both load non-pending orders again and
            // swap highlight colours.
            btn_reorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_order.setBackgroundColor(ContextCompat.getColor(AdminOrderMngmnt.this, R.color.light_grey));
                    btn_reorder.setBackgroundColor(ContextCompat.getColor(AdminOrderMngmnt.this, R.color.BlueGray));
                    rlid = "ALL";
                    categoryList_orderno.clear();
                    CartShowAPIModel("Not Pending");
                }
            });

            btn_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_reorder.setBackgroundColor(ContextCompat.getColor(AdminOrderMngmnt.this, R.color.light_grey));
                    btn_order.setBackgroundColor(ContextCompat.getColor(AdminOrderMngmnt.this, R.color.BlueGray));
                    rlid = "0";
                    categoryList_orderno.clear();
                    CartShowAPIModel("Not Pending");
                }
            });
        } else {
            rlid = "0";
            btn_reorder.setVisibility(View.GONE);
            btn_order.setVisibility(View.GONE);
        }
        // The first load runs once rlid is set: the request reads it on Volley's thread.
        CartShowAPIModel("Pending");
    }

    /**
     * Starts one load of order numbers for the given pending value and shows a progress dialog
     * until Volley answers. It binds a new adapter over the shared list before sending, so the
     * list keeps its current rows until the response replaces them.
     */
    private void CartShowAPIModel(final String  Status) {
        AdapterAdOMangmnt = new AdapterAdOMangmnt(this, categoryList_orderno);
        listView.setAdapter(AdapterAdOMangmnt);
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String ORDER_SHOW = "";
        // Reads the preference again instead of the ECAT_TYPE field. "2" posts over http to
        // show_orderno.php on the stored ip host, and any other value posts to the fixed
        // WebServices.ORDERSHOW_ORDER endpoint.
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            ORDER_SHOW = "http://" + URL_ip + "/jwelly_customer/show_orderno.php";
        } else {
            ORDER_SHOW = WebServices.ORDERSHOW_ORDER;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ORDER_SHOW,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this on the main thread, so the dialog and adapter can
                        // be changed directly.
                        pdialog.dismiss();
                        try {
                            JSONObject jObj = new JSONObject(response);
                            jsonArray = jObj.getJSONArray("ordernolist");
                            // Both branches clear the list before the loop, so each response
                            // replaces the list rather than adding to it; an empty array also
                            // shows a toast, and the loop then runs zero times.
                            if (jsonArray.length() == 0) {
                                categoryList_orderno.clear();
                                AdapterAdOMangmnt.notifyDataSetChanged();
                                Toast.makeText(AdminOrderMngmnt.this, "No item in your cart", Toast.LENGTH_SHORT).show();
                            } else {
                                categoryList_orderno.clear();
                                AdapterAdOMangmnt.notifyDataSetChanged();
                            }
                            // Every field is read with getString, so a row missing any of the
                            // twelve keys throws and ends the loop, and rows already added stay.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ModelOrderno list_item = new ModelOrderno();
                                jsonObject = jsonArray.getJSONObject(i);
                                list_item.setDate(jsonObject.getString("item_date"));
                                list_item.setOrderno(jsonObject.getString("orderno"));
                                list_item.setTotalwt(jsonObject.getString("totalwt"));
                                list_item.setQty(jsonObject.getString("qty"));
                                list_item.setUsername(jsonObject.getString("username"));
                                list_item.setMobile(jsonObject.getString("mobile"));
                                list_item.setStamp(jsonObject.getString("stamp"));
                                list_item.setUserid(jsonObject.getString("userid"));
                                list_item.setOrd_remark(jsonObject.getString("ord_remark"));
                                list_item.setRemarksize(jsonObject.getString("remarksize"));
                                list_item.setRemarks1(jsonObject.getString("remarks1"));
                                list_item.setOremarks(jsonObject.getString("oremarks"));
                                // Records which load produced the row: "0" for "Pending", "1" for
                                // any other status.
                                if (Status.equals("Pending")) {
                                    list_item.setFlag("0");
                                } else {
                                    list_item.setFlag("1");
                                }

                                // Rows from a filtered load, such as category_position "3", get
                                // activity "filter".
                                if (category_position.equals("All")) {
                                    list_item.setActivity("");
                                } else {
                                    list_item.setActivity("filter");
                                }

                                categoryList_orderno.add(list_item);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(AdminOrderMngmnt.this, "Unable to load orders", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after success and also after a parse error, so rows added before
                        // the failure are shown.
                        AdapterAdOMangmnt.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error or timeout the list keeps what it holds.
                pdialog.dismiss();
                Toast.makeText(AdminOrderMngmnt.this, "Unable to load orders, please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override

            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String ec_type = pref.getString("ECAT_TYPE", "");
                params.put("userid", pref.getString("userid", ""));
                params.put("apptype", ec_type);

                // apptype "1" also sends the stored ip, database name, username, password and
                // ftppath; "2" sends only ftppath; any other value sends neither.
                if (ec_type.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipu = pref.getString("ipusername", "");
                    String ips = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");

                    params.put("ip", ip);
                    params.put("ipusername", ipu);
                    params.put("password", ips);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (ec_type.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }

                // An "Admin" category sends an empty mobile; any other category sends the user's
                // stored mobile.
                if (category.equals("Admin")) {
                    params.put("mobile", "");
                } else {
                    params.put("mobile", mobilenew);
                }
                params.put("category", category_position);
                params.put("rlid", rlid);
                params.put("pending", Status);

                return params;
            }
        };
        // Adding request to request queue
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // Timeout is 10,000 ms with one retry; with backoff multiplier 1 Volley adds the current
        // timeout again, so the retry waits up to 20,000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        requestQueue.add(stringRequest);
    }

    /**
     * Runs after the delete confirmation and posts the stored mobile and category to
     * WebServices.INSERT_DELETE, then toasts the server's message. If success is "1" it empties
     * the list, loads non-pending orders again and shows lineartop. Any other value also shows the
     * message as an alert title.
     */
    private void Insert_Status() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.INSERT_DELETE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            pdialog.dismiss();
                            // Creating JSONObject from response String
                            JSONObject jsonObject = new JSONObject(response);
                            // Retrieve data from JSON Object
                            String success = jsonObject.getString("success");
                            // Both keys are required; if either is missing the catch runs, and
                            // there is no toast and no new load.
                            String message = jsonObject.getString("message");

                            Toast.makeText(AdminOrderMngmnt.this, message, Toast.LENGTH_SHORT).show();

                            if (success.equals("1")) {
                                categoryList_orderno.clear();
                                AdapterAdOMangmnt.notifyDataSetChanged();
                                CartShowAPIModel("Not Pending");
                                lineartop.setVisibility(View.VISIBLE);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AdminOrderMngmnt.this);
                                builder.setTitle(message);
                                builder.setMessage("");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.cancel();
                                    }
                                });
                                builder.show();
                            }


                        } catch (JSONException e) {
                            pdialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                // The toast shows the VolleyError's string form.
                Toast.makeText(AdminOrderMngmnt.this, ""+error, Toast.LENGTH_SHORT).show();// Handle error
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", mobilenew);
                params.put("category", category);

                return params;
            }

        };
        // Adding request to request queue
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        requestQueue.add(stringRequest);
    }

    /**
     * Builds the filter popup from popup_status with only the status list and the cancel button
     * showing. Picking a status loads non-pending orders again with category "3", and cancel puts
     * category_position back to "All" without a new load.
     */
    private void showStatusDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_status);
        dialog.setTitle("Change Status");

        Button btn_cancel = dialog.findViewById(R.id.btncancel);
        Button btn_apply = dialog.findViewById(R.id.btn_apply);
        LinearLayout linearmsg = dialog.findViewById(R.id.linearMsg);
        LinearLayout lineardeliverdate = dialog.findViewById(R.id.lineardeliverdate);
        EditText txt_msg = dialog.findViewById(R.id.txt_msg);
        txt_deliverdate = dialog.findViewById(R.id.txt_deliverdate);
        // TYPE_NULL keeps the soft keyboard from opening for the date field.
        txt_deliverdate.setInputType(InputType.TYPE_NULL);
        txt_deliverdate.requestFocus();

        linearmsg.setVisibility(View.GONE);
        btn_apply.setVisibility(View.GONE);
        lineardeliverdate.setVisibility(View.GONE);

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        statusList = (ListView) dialog.findViewById(R.id.List);
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_center_item, array_category);
        statusList.setAdapter(adapter);
        statusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked text is replaced at once, so the request sends "3" whichever entry
                // was tapped.
                category_position = array_category.get(position);
                category_position = "3";
                CartShowAPIModel("Not Pending");
                dialog.cancel();
            }
        });


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only resets the filter for later loads; the list on screen is not loaded again.
                category_position = "All";
                dialog.cancel();
            }

        });
        dialog.show();
    }

    /**
     * Shows the delete item only when orderdelete is "1", and gives the filter item's action view
     * its own click handler.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_orderfilter, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_filter);

        final MenuItem delete = menu.findItem(R.id.action_delete);
        if (orderdelete.equals("1")) {
            delete.setVisible(true);
        } else {
            delete.setVisible(false);
        }

        // A custom action view takes its own clicks, so onOptionsItemSelected is called by hand
        // here; for action_filter it just returns true, and then the dialog opens.
        View actionView = MenuItemCompat.getActionView(menuItem);
         actionView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 onOptionsItemSelected(menuItem);
                 showStatusDialog();
             }
         });
        return true;
    }

    /**
     * Filter needs nothing here because its action view opens the dialog; delete asks for
     * confirmation and calls Insert_Status only on "Yes".
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_filter) {
            return true;
        }else if(id == R.id.action_delete){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Do you want delete?");
            builder.setMessage("");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Insert_Status();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });
            builder.show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back finishes the activity, and then the default key handling still runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads, so no further queued requests are
        // processed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * With activity "notification" it starts MainActivity with CLEAR_TOP and exit set to true,
     * then goes back; otherwise it goes back and finishes. It returns true either way.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (activity.equals("notification")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("activity", "");
            intent.putExtra("exit", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            super.onBackPressed();
        }else {
            onBackPressed();
            finish();
        }
        return true;
    }
}

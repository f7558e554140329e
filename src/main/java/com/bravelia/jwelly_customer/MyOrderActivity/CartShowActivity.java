/*
 * Shows a customer's orders in one RecyclerView, in one of two modes: an order-number summary of
 * ModelOrderno rows through AdapterOrderno, or per-item cart rows of CartShowObject through
 * CartShow_Adapter. onCreate reads stored preferences and intent extras, picks one of three button
 * layouts from karigarid and branchid, and starts the first load. Each loader sends a POST to a
 * URL chosen by ECAT_TYPE, refills its list inside the Volley response callback, and refreshes the
 * adapter. The fields rlid, pending and karigarid must be set before a load, because the request
 * reads them only when it builds its parameters. The status filter and the toolbar delete action
 * change pending or post a delete, then reload a list.
 */
package com.bravelia.jwelly_customer.MyOrderActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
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
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.bravelia.jwelly_customer.AddDemandActivity.AddDemandActivity;
import com.bravelia.jwelly_customer.MainActivity.MainActivity;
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

public class CartShowActivity extends AppCompatActivity {

    /**
     * Shared by all three requests, and each call replaces it. A callback dismisses whichever
     * dialog the field holds when the response arrives, not always the one its own call created.
     */
    ProgressDialog pdialog;

    /**
     * The same RecyclerView serves both modes. Each loader swaps in its own adapter before sending
     * its request.
     */
    private RecyclerView listView;
    RecyclerView.LayoutManager layoutManager;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * rlid is sent only by the summary loader, as "ALL" or "0". pending starts as "Pending" and is
     * later replaced by the filter choice. URL_ip is the host used to build URLs when ECAT_TYPE is
     * "2".
     */
    String mobilenew, category, branchid, ECAT_TYPE, rlid, URL_ip, orderdelete, pending, idate;
    /**
     * Reassigned on every response, so it holds only the array parsed last, from either loader.
     */
    JSONArray jsonArray;

    /**
     * Backs CartShow_Adapter. It is cleared and refilled in place, so every adapter built over it
     * sees the new rows.
     */
    private List<CartShowObject> categoryList = new ArrayList<>();

    /**
     * Backs AdapterOrderno, and it is reused across calls in the same way as categoryList.
     */
    private List<ModelOrderno> categoryList_orderno = new ArrayList<>();

    /**
     * Holds the row currently being parsed inside both response loops.
     */
    JSONObject jsonObject;
    CartShow_Adapter Adapter_cart;
    AdapterOrderno Adapter_orderno;


    Button btn_order, btn_reorder, btn_details, btn_short;
    TextView txt_filter, txt_adddemand;
    /**
     * activity comes from the launching intent and decides where Up navigation goes.
     * category_position is only set, to "All", by the filter's cancel button.
     */
    String category_position, activity = "";

    /**
     * Labels of the status filter. The tapped index is looked up here, and the label itself is
     * sent as the pending parameter.
     */
    private ArrayList<String> array_status;
    ListView myNames;

    /**
     * The "0" default is replaced by the intent extra in onCreate, so its value depends on how the
     * screen was launched.
     */
    String karigarid = "0";
    /**
     * Decides which loader showStatusFilter reruns after a status is chosen.
     */
    int type = 0;
    LinearLayout lineartop,linear_add_demand;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cartshow_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Order List");
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // Every setting used later, including connection details for ECAT_TYPE "1", comes from
        // this "MyPref" store.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        mobilenew = pref.getString("mobile", "");
        category = pref.getString("category", "");
        orderdelete = pref.getString("orderdelete", "");
        branchid = pref.getString("branchid", "");
        ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        URL_ip = pref.getString("ip", "");
        String ecatType = pref.getString("ECAT_TYPE", "");
        Intent i = getIntent();
        // The intent extras decide the starting mode (karigarid) and the Up behaviour (activity).
        idate = i.getStringExtra("date");
        activity = i.getStringExtra("activity");
        karigarid = i.getStringExtra("karigarid");

        listView = findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);

        // The order here is the order shown in the filter dialog, so position 0 maps to "Pending"
        // and 1 to "Reject".
        array_status = new ArrayList<>();
        array_status.add("Pending");
        array_status.add("Reject");

        lineartop=findViewById(R.id.lineartop);
        linear_add_demand=findViewById(R.id.linear_add_demand);
        txt_filter = findViewById(R.id.txt_filter);
        txt_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStatusFilter();
            }
        });


        // The add-demand row is shown only for ECAT_TYPE "3". The karigar branch below hides it
        // again whatever the type.
        if (ecatType.equals("3")){
            linear_add_demand.setVisibility(View.VISIBLE);
        }

        txt_adddemand = findViewById(R.id.txt_adddemand);
        txt_adddemand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CartShowActivity.this,AddDemandActivity.class);
                startActivity(intent);
            }
        });

        // Two decorations are added, one per orientation, so the items get both vertical and
        // horizontal divider drawables.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(listView.getContext(), DividerItemDecoration.HORIZONTAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.vertical_divider));
        listView.addItemDecoration(itemDecoration);

        DividerItemDecoration itemDecoration2 = new DividerItemDecoration(listView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration2.setDrawable(ContextCompat.getDrawable(this, R.drawable.horizontal_divider));
        listView.addItemDecoration(itemDecoration2);

        LinearLayout card_view1 = findViewById(R.id.card_view1);
        btn_reorder = findViewById(R.id.btn_reorder);
        btn_order = findViewById(R.id.btn_order);
        btn_short = findViewById(R.id.btn_short);
        btn_details = findViewById(R.id.btn_details);

        // type = 0 :: order number summary list
        // type = 1 :: cart item details list
        if (!karigarid.equals("0") && !karigarid.isEmpty()) {
            // Karigar mode opens straight into the item details with no filter or add-demand row.
            // pending is set first because CartShowAPI's parameters read it.
            linear_add_demand.setVisibility(View.GONE);
            txt_filter.setVisibility(View.GONE);
            pending="Pending";
            rlid = "0";
            card_view1.setWeightSum(2);
            btn_short.setVisibility(View.VISIBLE);
            btn_details.setVisibility(View.VISIBLE);
            // The summary button stays visible but disabled, so a karigar cannot switch to the
            // order-number list.
            btn_short.setEnabled(false);
            btn_reorder.setVisibility(View.GONE);
            btn_order.setVisibility(View.GONE);
            btn_details.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.BlueGray));
            btn_short.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.light_grey));
            // Set to 1 so that the filter, if it is ever opened, reloads the details list.
            type = 1;
            lineartop.setVisibility(View.GONE);
            CartShowAPI();
        } else if (branchid == null || branchid.isEmpty() || branchid.equals("null") || branchid.equals("0")) {
            rlid = "0";
            card_view1.setWeightSum(2);
            btn_short.setVisibility(View.VISIBLE);
            btn_details.setVisibility(View.VISIBLE);
            btn_reorder.setVisibility(View.GONE);
            btn_order.setVisibility(View.GONE);
            btn_details.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.light_grey));
            btn_short.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.BlueGray));
            pending="Pending";
            CartShowAPIModel();
        } else {
            btn_order.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.light_grey));
            btn_reorder.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.BlueGray));
            rlid = "ALL";
            btn_reorder.setVisibility(View.VISIBLE);
            btn_order.setVisibility(View.VISIBLE);
            btn_short.setVisibility(View.GONE);
            btn_details.setVisibility(View.GONE);
            btn_reorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_order.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.light_grey));
                    btn_reorder.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.BlueGray));

                    // rlid must change before the call, because getParams reads the field when the
                    // request is sent.
                    rlid = "ALL";

                    // Emptied before the new request. The response clears the list again before it
                    // refills it.
                    categoryList_orderno.clear();
                    CartShowAPIModel();


                }
            });
            btn_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_reorder.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.light_grey));
                    btn_order.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.BlueGray));

                    rlid = "0";

                    categoryList_orderno.clear();
                    CartShowAPIModel();
                }
            });
            // pending has to be set before the first summary load, because getParams sends it.
            pending="Pending";

            CartShowAPIModel();

        }

        // This listener is attached in every branch, but the button is visible only in the first
        // two branches, and disabled in karigar mode.
        btn_short.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type is reset to 0 so that a later filter choice reruns the summary loader, not
                // the details loader.
                type = 0;
                CartShowAPIModel();
                lineartop.setVisibility(View.VISIBLE);
                btn_details.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.light_grey));
                btn_short.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.BlueGray));
            }
        });
        btn_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type changes to 1 before the load, so later filter choices reload the item list.
                type = 1;
                lineartop.setVisibility(View.GONE);
                CartShowAPI();
                btn_short.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.light_grey));
                btn_details.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.BlueGray));
            }
        });

        // The background image loads only when a logo URL is stored. An empty string leaves the
        // layout's default.
        String bg_logo = pref.getString("bg_logo", "");
        if (!bg_logo.isEmpty()) {
            ImageView imageView = findViewById(R.id.img_bg);
            Picasso.with(this).load(bg_logo).into(imageView);
        }

    }


    // loads the order number summary list
    private void CartShowAPIModel() {
        // A new adapter is built on every call over the same list. This also switches the
        // RecyclerView back from the cart adapter when the user comes from details mode.
        Adapter_orderno = new AdapterOrderno(this, categoryList_orderno);
        listView.setAdapter(Adapter_orderno);

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String url = null;

        // ECAT_TYPE "2" targets a script on the stored host. Every other type uses the fixed
        // endpoint from WebServices.
        if (pref.getString("ECAT_TYPE", null).equals("2")) {
            url = "http://" + URL_ip + "/jwelly_customer/show_orderno.php";
        } else {
            url = WebServices.ORDERSHOW_ORDER;
        }

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss(); // dismiss the progress dialog after receiving data from API
                        try {
                            JSONObject obj = new JSONObject(response);

                            // A missing "ordernolist" key throws here, so control jumps to the
                            // catch block's toast and the list keeps whatever it held before.
                            jsonArray = obj.getJSONArray("ordernolist");


                            // Clearing and notifying before the refill removes stale rows even
                            // when the new array is empty.
                            categoryList_orderno.clear();
                            Adapter_orderno.notifyDataSetChanged();
                            if (jsonArray.length() == 0) {
                                Toast.makeText(CartShowActivity.this, "No item in your cart", Toast.LENGTH_SHORT).show();

                            }

                            // getString throws if any field is missing. For example, if row 3 of 5
                            // lacks "cpmobile", rows 1–2 stay in the list, the catch block shows a
                            // toast, and the final notify displays those two rows.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ModelOrderno f1 = new ModelOrderno();

                                jsonObject = jsonArray.getJSONObject(i);

                                f1.setDate(jsonObject.getString("item_date"));
                                f1.setOrderno(jsonObject.getString("orderno"));
                                f1.setTotalwt(jsonObject.getString("totalwt"));
                                f1.setQty(jsonObject.getString("qty"));
                                f1.setRemarks(jsonObject.getString("remarks"));
                                f1.setMobile(jsonObject.getString("mobile"));
                                f1.setUsername(jsonObject.getString("username"));
                                f1.setOrd_remark(jsonObject.getString("ord_remark"));
                                f1.setCpmobile(jsonObject.getString("cpmobile"));


                                categoryList_orderno.add(f1);
                                pdialog.dismiss();


                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(CartShowActivity.this, "Unable to load orders", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after the try/catch, so the adapter is refreshed on success and
                        // after a partial parse alike.
                        Adapter_orderno.notifyDataSetChanged();
                        listView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or server error the list keeps its previous contents. Only the
                // dialog closes and a toast is shown.
                pdialog.dismiss();
                Toast.makeText(CartShowActivity.this, "Unable to load orders, please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it sends the request, so it uses the current rlid,
                // pending and karigarid, not their values at construction.
                Map<String, String> params = new HashMap<>();
                String ecat = pref.getString("ECAT_TYPE", "");

                params.put("userid", pref.getString("userid", ""));
                params.put("apptype", ecat);
                params.put("mobile", mobilenew);
                params.put("rlid", rlid);
                params.put("pending", pending);
                params.put("karigarid", karigarid);
                // Type "1" adds the stored database and FTP connection fields, type "2" adds only
                // ftppath, and any other type sends only the common fields above.
                if (ecat.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String dbname = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String password = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");

                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", password);
                    params.put("dbname", dbname);
                    params.put("ftppath", ftppath);
                } else if (ecat.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                return params;
            }
        };

        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();

        // Each attempt waits up to 10000 ms, with Volley's default retry count and backoff
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(postRequest);
    }


    /**
     * Loads the per-item list and mirrors CartShowAPIModel: it swaps in a fresh adapter, shows
     * progress, sends a POST, then refills categoryList from the response.
     */
    private void CartShowAPI() {
        Adapter_cart = new CartShow_Adapter(this, categoryList);
        listView.setAdapter(Adapter_cart);

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String ecatType = pref.getString("ECAT_TYPE", null);

        String url = WebServices.CART_SHOW;

        // Karigar mode always uses CART_SHOW_K, whatever the ECAT_TYPE. Otherwise type "2" goes to
        // the stored host and the rest keep CART_SHOW.
        if (!karigarid.equals("0") && !karigarid.isEmpty()) {
            url = WebServices.CART_SHOW_K;

        } else {
            if (ecatType.equals("2")) {
                url = "http://" + URL_ip + "/jwelly_customer/show_cart.php";
            }
        }


        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss(); // dismiss the progress dialog after receiving data from API


                        try {
                            JSONObject obj = new JSONObject(response);

                            // Items come under the "tg_master" key. A missing key ends in the
                            // catch block's toast.
                            jsonArray = obj.getJSONArray("tg_master");
                            // Both branches clear and notify. The only difference is that an empty
                            // result also shows a toast.
                            if (jsonArray.length() == 0) {


                                categoryList.clear();
                                Adapter_cart.notifyDataSetChanged();
                                Toast.makeText(CartShowActivity.this, "No item in your cart", Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            } else {
                                categoryList.clear();
                                Adapter_cart.notifyDataSetChanged();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CartShowObject f1 = new CartShowObject();

                                jsonObject = jsonArray.getJSONObject(i);

                                f1.setIdesc(jsonObject.getString("item_idesc"));
                                f1.setDuedate((jsonObject.getString("duedate")));
                                f1.setProfile_img(jsonObject.getString("imgname"));
                                f1.setDate((jsonObject.getString("item_date")));
                                f1.setQty(jsonObject.getString("item_qty"));
                                f1.setStatus(jsonObject.getString("status"));
                                f1.setCart_id(jsonObject.getString("cart_id"));
                                f1.setItemwt(jsonObject.getString("itemwt"));
                                f1.setOrderno(jsonObject.getString("orderno"));
                                f1.setTgno(jsonObject.getString("item_tgno"));
                                f1.setGwt(jsonObject.getString("item_gwt"));
                                f1.setStamp(jsonObject.getString("stamp"));
                                f1.setRemarks(jsonObject.getString("remarks"));
                                f1.setRemarksize(jsonObject.getString("remarksize"));
                                f1.setRemarks1(jsonObject.getString("remarks1"));
                                f1.setOremarks(jsonObject.getString("oremarks"));
                                // Tags each row with its source screen, which the adapter can
                                // read.
                                f1.setActivity("cartshowactivity");


                                categoryList.add(f1);


                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(CartShowActivity.this, "Unable to load cart items", Toast.LENGTH_SHORT).show();
                        }
                        Adapter_cart.notifyDataSetChanged();
                        listView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                pdialog.dismiss();
                Toast.makeText(CartShowActivity.this, "Unable to load cart items, please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String ecat = pref.getString("ECAT_TYPE", "");


                // Unlike the summary request, no rlid is sent. Mobile is added at the end instead
                // of near the top.
                params.put("userid", pref.getString("userid", ""));
                params.put("apptype", ecat);
                params.put("pending", pending);
                params.put("karigarid", karigarid);
                if (ecat.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String dbname = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String password = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");

                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", password);
                    params.put("dbname", dbname);
                    params.put("ftppath", ftppath);
                } else if (ecat.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                params.put("mobile", mobilenew);
                return params;
            }
        };

        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();

        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(postRequest);

    }


    /**
     * Posts the user's mobile and stored category to the delete endpoint. On success it reloads
     * the order-number summary whatever the current type.
     */
    private void Insert_Status() {

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        final StringRequest postRequest = new StringRequest(Request.Method.POST,
                WebServices.INSERT_DELETE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            pdialog.dismiss();
                            JSONObject json = new JSONObject(response);
                            String res = json.getString("success");
                            String msg = json.getString("message");
                            // The server's message is shown as a toast first, and it is reused
                            // below as the alert title on failure.
                            Toast.makeText(CartShowActivity.this, msg, Toast.LENGTH_SHORT).show();

                            // Only "1" counts as success. Any other value, or a non-numeric one,
                            // opens the alert instead.
                            if (res.equals("1")) {

                                // The list is emptied and the change shown at once, so deleted
                                // rows disappear before the reload returns.
                                categoryList_orderno.clear();
                                Adapter_orderno.notifyDataSetChanged();

                                CartShowAPIModel();

                                lineartop.setVisibility(View.VISIBLE);
                            } else {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(CartShowActivity.this);
                                alertDialog.setTitle(msg);
                                alertDialog.setMessage("");
                                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.cancel();
                                    }
                                });
                                alertDialog.show();
                            }
                        } catch (JSONException e) {
                            // On a parse failure the dialog closes and nothing is shown to the
                            // user.
                            pdialog.dismiss();

                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                // Shows the VolleyError's string form directly as the toast text.
                Toast.makeText(CartShowActivity.this, error + "", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // the POST parameters:

                params.put("mobile", mobilenew);
                params.put("category", category);
                return params;
            }
        };

        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();

        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(postRequest);


    }

    /**
     * Opens a status picker that reuses the popup_status layout. The message, apply button and
     * delivery-date rows are hidden, so only the list and cancel remain.
     */
    private void showStatusFilter() {

        final Dialog dialogs = new Dialog(this);
        dialogs.setContentView(R.layout.popup_status);
        dialogs.setTitle("Change Status");
        Button btncancel = dialogs.findViewById(R.id.btncancel);
        Button btn_apply = dialogs.findViewById(R.id.btn_apply);
        LinearLayout linearMsg = dialogs.findViewById(R.id.linearMsg);
        LinearLayout lineardeliverdate = dialogs.findViewById(R.id.lineardeliverdate);
        EditText txt_msg = dialogs.findViewById(R.id.txt_msg);
        EditText txt_deliverdate = dialogs.findViewById(R.id.txt_deliverdate);
        // TYPE_NULL keeps the soft keyboard from opening for this field.
        txt_deliverdate.setInputType(InputType.TYPE_NULL);
        txt_deliverdate.requestFocus();
        linearMsg.setVisibility(View.GONE);
        btn_apply.setVisibility(View.GONE);
        lineardeliverdate.setVisibility(View.GONE);


        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogs.cancel();
            }
        });


        // Stored in a field, which is reassigned each time the dialog opens.
        myNames = dialogs.findViewById(R.id.List);
        ArrayAdapter adapter_state = new ArrayAdapter(this, R.layout.spinner_center_item, array_status);
        myNames.setAdapter(adapter_state);
        myNames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The label becomes the pending value. For example, tapping position 1 sends
                // "Reject" on the next load.
                pending = array_status.get(position);

                // Reloads whichever list is current, so the filter applies to the mode the user is
                // viewing.
                if(type==1){
                    CartShowAPI();
                }else{
                    CartShowAPIModel();
                }
                dialogs.cancel();
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancelling leaves pending unchanged. It only records "All" in category_position.
                category_position = "All";
                dialogs.cancel();
            }
        });
        dialogs.show();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both toolbar actions are hidden when the menu is created.
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);

        MenuItem searchViewItem = menu.findItem(R.id.action_search);
        MenuItem editviewItem = menu.findItem(R.id.action_delete);

        searchViewItem.setVisible(false);
        editviewItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        final int id = item.getItemId();


        // Consumes the search action without doing anything.
        if (id == R.id.action_search) {
            return true;
        }
        if (id == R.id.action_delete) {


            // Asks for confirmation first. Only "Yes" calls Insert_Status, and "No" just closes
            // the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Do you want delete?");
            builder.setMessage("");

            String positiveText = "Yes";
            builder.setPositiveButton(positiveText,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                            Insert_Status();
                        }
                    });

            String negativeText = "No";
            builder.setNegativeButton(negativeText,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // negative button logic
                            dialog.cancel();
                        }
                    });

            AlertDialog dialog = builder.create();
            // display dialog
            dialog.show();
            return true;

        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Back finishes the activity, then the key event is still passed to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // When opened from a notification, Up starts MainActivity with CLEAR_TOP and an "exit"
        // flag and then closes this screen. Any other value of activity falls through to a normal
        // back.
        if (activity.equals("notification")) {
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("activity", "");
            i.putExtra("exit", true);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            super.onBackPressed();

        } else {
            onBackPressed();
        }
        // Returning true marks Up navigation as handled in both branches.
        return true;
    }


}

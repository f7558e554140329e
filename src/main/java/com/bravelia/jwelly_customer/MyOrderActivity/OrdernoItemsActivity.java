/*
 * Shows the items of one order and offers several ways to print them. onCreate reads the order
 * header from the launching Intent and settings from the "MyPref" preferences, then decides which
 * print buttons and customer fields are visible and wires their click handlers; onResume later
 * loads the item rows through checkConnection and CartShowAPI into a RecyclerView. A print tap is
 * routed by the stored "printer" value to GET_PrintDetail or GET_PrintDetail2, which post the
 * order number with Volley, refill the shared intent_list, and either start another activity with
 * that list or pass a PrintDocumentAdapter to the system PrintManager. MyPrintDocumentAdapter
 * draws one PDF page from intent_list, while MyPrintDocumentAdapter2 also uses intent_listconfig,
 * which GET_PrintConifg fills during onCreate when printer is "2" or "4". Both adapters, once the
 * print job finishes, clear the task and open MMIHomeActivity.
 */
package com.bravelia.jwelly_customer.MyOrderActivity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.pdf.PdfDocument;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.bravelia.jwelly_customer.MMIPanel.MMIHomeActivity;
import com.bravelia.jwelly_customer.MainActivity.MainActivity;
import com.bravelia.jwelly_customer.Printer.PrinterActivity;
import com.bravelia.jwelly_customer.Printer.PrinterScreen;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields, not in local variables, because Volley callbacks, click listeners
 * and the inner print adapters all run after onCreate returns and read the same values, above all
 * orderno, intent_list and intent_listconfig.
 */
public class OrdernoItemsActivity extends AppCompatActivity {

    /**
     * btnPrint and left_printer get identical click handlers in onCreate, so either button starts
     * the same print path; which one is visible depends on the ECAT_TYPE, activity and printer
     * checks there.
     */
    ImageButton btnPrint, left_printer, left_createpdf;
    /**
     * One list instance is kept for the whole screen; CartShowAPI clears and refills it in place
     * so that the adapter bound to it sees the new rows after notifyDataSetChanged.
     */
    private List<CartShowObject> categoryList = new ArrayList<>();
    private RecyclerView listView;
    CartShow_Adapter Adapter_member;
    /**
     * Created again on every CartShowAPI call and dismissed from both the success and the error
     * listener.
     */
    ProgressDialog pdialog;
    RecyclerView.LayoutManager layoutManager;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * Filled once in onCreate from Intent extras and preferences. category_del is sent as the
     * "category" request parameter: it becomes "3" only for an Admin caller whose "filter" extra
     * equals "filter", and "" in every other case.
     */
    String ECAT_TYPE, URL_ip, orderno, category_del, odate, owt, oqty, pusername, stractivity,
            cpmobile, item1, item2, item3, item4, mobilenew, gst;
    /**
     * Taken from BluetoothAdapter.getDefaultAdapter in onCreate and used by the printer "1" path
     * in GET_PrintDetail and by BluetoothDisable.
     */
    BluetoothAdapter bluetoothadapter;
    Intent bluetoothIntent;
    /**
     * Request code that BluetoothEnable passes to startActivityForResult along with the system
     * enable-Bluetooth request.
     */
    int requestEnableBt = 1;
    /**
     * Item rows from the latest print-detail response, each a map from field name to its string
     * value. Both print requests replace its contents, and both adapters read it at draw time by
     * wrapping it in a JSONArray, so it must not change between starting a print job and onWrite.
     */
    ArrayList<HashMap<String, String>> intent_list;
    /**
     * Print layout entries from GET_PrintConifg, kept in server order and only appended to. Order
     * matters: MyPrintDocumentAdapter2 reads every entry for the page header but only entries from
     * index 4 on for each item block.
     */
    ArrayList<HashMap<String, String>> intent_listconfig;
    JSONArray jsonArray;
    JSONObject jsonObject;
    /**
     * Running sums of the items' salemrp and gst values. MyPrintDocumentAdapter zeroes both before
     * summing each page, then prints them as MRP, GST and net amount.
     */
    float inttatal = 0, gst_p = 0;
    private WebView mWebView;
    /**
     * Item start index for MyPrintDocumentAdapter2.drawPage: reset to 0 at the start of each page
     * and advanced to the index of the item being drawn.
     */
    int totalpage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderno_items);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Order Details");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        bluetoothadapter = BluetoothAdapter.getDefaultAdapter();
        btnPrint = (ImageButton) findViewById(R.id.left_printer1);
        left_createpdf = (ImageButton)findViewById(R.id.left_createpdf);
        // Private preferences that hold every setting this screen reads: screenshot, printer,
        // item1 to item4, gst, the ECAT_TYPE values, userid, mobile, and the server connection
        // values sent with each request.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        // The window is marked FLAG_SECURE, which blocks screenshots and screen recording, unless
        // "screenshot" holds something other than "0"; a missing key reads as "0", so the flag is
        // on by default.
        if (pref.getString("screenshot", "0").equals("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Read once and captured by both click listeners. "1" or "3" selects GET_PrintDetail, "2"
        // or "4" selects GET_PrintDetail2, and any other value makes the print buttons navigate
        // home instead of printing.
        String printer = pref.getString("printer", "0");
        Intent intent = getIntent();
        // stractivity is compared with equals when ECAT_TYPE is "3", so callers in that mode must
        // pass the "activity" extra or onCreate fails.
        stractivity = intent.getStringExtra("activity");
        category_del = "";
        pusername = intent.getStringExtra("pusername");
        // The customer's number arrives in the "pname" extra; mobilenew keeps a copy that
        // MyPrintDocumentAdapter prints as "Mob.No".
        cpmobile = intent.getStringExtra("pname");
        mobilenew = cpmobile;
        orderno = intent.getStringExtra("orderno");
        odate = intent.getStringExtra("odate");
        owt = intent.getStringExtra("owt");
        oqty = intent.getStringExtra("oqty");
        // item1 to item4 are printed as the heading line of the first PDF layout. The gst setting
        // is checked against "1" in MyPrintDocumentAdapter for the GST and net totals, and against
        // "2" in MyPrintDocumentAdapter2 for an extra GST row.
        item1 = pref.getString("item1", "");
        item2 = pref.getString("item2", "");
        item3 = pref.getString("item3", "");
        item4 = pref.getString("item4", "");
        gst = pref.getString("gst", "");
        // ECAT_TYPE "2" makes every request in this class build its URL from URL_ip; any other
        // value uses the fixed WebServices endpoints. ECAT_TYPE "3" also controls the Admin-only
        // view below.
        ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        String ECAT_TYPE_NEW = pref.getString("ECAT_TYPE_NEW", "");
        // URL_ip is loaded only when WebServices.APP_TYPE is not "3"; it is the host placed in the
        // ECAT_TYPE "2" URLs.
        if (!(WebServices.APP_TYPE.equals("3"))) {
            URL_ip = pref.getString("ip", "");
        }
        TextView txt_orderno = (TextView) findViewById(R.id.txt_orderno);
        TextView txt_date = (TextView) findViewById(R.id.txt_date);
        TextView txt_wt = (TextView) findViewById(R.id.txt_wt);
        TextView txt_pc = (TextView) findViewById(R.id.txt_pc);

        left_printer = (ImageButton) findViewById(R.id.left_printer);
        // The customer name and mobile row, shown or hidden by the ECAT_TYPE checks further down.
        final LinearLayout linear_username = (LinearLayout) findViewById(R.id.linear_username);

        // Both lists must exist before GET_PrintConifg is called, because its response appends to
        // intent_listconfig.
        intent_list = new ArrayList<HashMap<String, String>>();
        intent_listconfig = new ArrayList<HashMap<String, String>>();

        // The layout config is fetched ahead of time only for the printers that use
        // GET_PrintDetail2. The request is asynchronous, so a print started before its response
        // arrives works with an empty or partial config.
        if (printer.equals("2") || printer.equals("4")) {
            GET_PrintConifg();
        }

        // Sends the tap to the print path chosen by the printer setting; the order number comes
        // from the orderno field set above.
        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (printer.equals("1") || printer.equals("3")) {
                    GET_PrintDetail(orderno, printer);
                } else if (printer.equals("2") || printer.equals("4")) {
                    GET_PrintDetail2(orderno, printer);
                } else {
                    // With no printer configured (for example printer "0") the button acts as a
                    // way home: MainActivity when ECAT_TYPE is "3", otherwise MMIHomeActivity, and
                    // finish() takes this screen off the back stack.
                    if (ECAT_TYPE.equals("3")) {
                        Intent brIntent = new Intent(OrdernoItemsActivity.this, MainActivity.class);
                        brIntent.putExtra("activity", "");
                        startActivity(brIntent);
                        finish();
                    } else {
                        Intent brIntent = new Intent(OrdernoItemsActivity.this, MMIHomeActivity.class);
                        brIntent.putExtra("activity", "");
                        startActivity(brIntent);
                        finish();
                    }
                }
            }
        });

        // Same routing as btnPrint, so both buttons behave alike whichever one the checks below
        // leave visible.
        left_printer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (printer.equals("1") || printer.equals("3")) {
                    GET_PrintDetail(orderno, printer);
                } else if (printer.equals("2") || printer.equals("4")) {
                    GET_PrintDetail2(orderno, printer);
                } else {
                    if (ECAT_TYPE.equals("3")) {
                        Intent brIntent = new Intent(OrdernoItemsActivity.this, MainActivity.class);
                        brIntent.putExtra("activity", "");
                        startActivity(brIntent);
                        finish();
                    } else {
                        Intent brIntent = new Intent(OrdernoItemsActivity.this, MMIHomeActivity.class);
                        brIntent.putExtra("activity", "");
                        startActivity(brIntent);
                        finish();
                    }
                }
            }
        });

        final TextView txt_mobile = (TextView) findViewById(R.id.txt_mobile);
        // Visibility rules: ECAT_TYPE "3" shows print buttons when printer is not "0", and for
        // Admin callers also shows the customer row filled from the "mobile" and "username"
        // extras; other types hide btnPrint and leave left_printer for printing.
        if (ECAT_TYPE.equals("3")) {
            if (stractivity.equals("Admin")) {

                TextView txt_cname = (TextView) findViewById(R.id.txt_cname);
                String mobile = intent.getStringExtra("mobile");
                String username = intent.getStringExtra("username");
                String type = intent.getStringExtra("filter");
                // In Admin mode the "filter" extra is read with equals, so it must be present; the
                // value "filter" makes the item request send category "3".
                if (type.equals("filter")) {
                    category_del = "3";
                } else {
                    category_del = "";
                }

                linear_username.setVisibility(View.VISIBLE);
                txt_mobile.setText(mobile);
                txt_cname.setText(username);
                // printer "0" hides both buttons, since a tap would only navigate home; otherwise
                // btnPrint is shown and left_printer keeps its layout visibility.
                if (printer.equals("0")) {
                    btnPrint.setVisibility(View.GONE);
                    left_printer.setVisibility(View.GONE);
                } else {
                    btnPrint.setVisibility(View.VISIBLE);
                }
            } else {
                // Non-admin callers start with btnPrint hidden; it comes back only when a printer
                // is configured, and printer "0" hides left_printer too.
                btnPrint.setVisibility(View.GONE);
                if (printer.equals("0")) {
                    left_printer.setVisibility(View.GONE);
                } else {
                    btnPrint.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // ECAT_TYPE_NEW "4" hides both left_printer and the customer row; the customer values
            // below are still written into the hidden views.
            if (ECAT_TYPE_NEW.equals("4")) {
                left_printer.setVisibility(View.GONE);
                linear_username.setVisibility(View.GONE);
            } else {
                linear_username.setVisibility(View.VISIBLE);
            }
            TextView txt_cname = (TextView) findViewById(R.id.txt_cname);

            // Outside ECAT_TYPE "3" the customer row shows the "pname" and "pusername" extras, and
            // btnPrint is always hidden, so left_printer is the only print button left.
            txt_mobile.setText(cpmobile);
            txt_cname.setText(pusername);
            btnPrint.setVisibility(View.GONE);
        }

        // Tapping the number opens the dialer with it filled in; ACTION_DIAL only shows the number
        // and places no call, so no call permission is needed.
        txt_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = txt_mobile.getText().toString();
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + number));
                startActivity(callIntent);
            }
        });


        // Header values come straight from the Intent extras; weight and piece count get fixed
        // "Wt. - " and "Pcs - " labels.
        txt_orderno.setText(orderno);
        txt_date.setText(odate);
        txt_wt.setText("Wt. - " + owt);
        txt_pc.setText("Pcs - " + oqty);
        listView = (RecyclerView) findViewById(R.id.list);
        // The RecyclerView gets only its layout manager here; CartShowAPI attaches a fresh adapter
        // each time it runs.
        layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
    }

    /**
     * Returns true when the active network is connected or still connecting, so a request can
     * still fail after this check passes.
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
     * Offline, the user sees a toast and the list keeps whatever rows it already shows.
     */
    public void checkConnection() {
        if (isOnline()) {
            CartShowAPI();
        } else {
            Toast.makeText(this, "You are not connected to Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the load in onResume refreshes the item list each time the screen returns to the
        // foreground, for example after a print screen closes.
        checkConnection();
    }

    // Loads the items of this order into the list
    private void CartShowAPI() {
        // A new adapter is bound to the same categoryList on every call, so earlier rows stay
        // visible until a response clears the list.
        Adapter_member = new CartShow_Adapter(this, categoryList);
        listView.setAdapter(Adapter_member);
        // The dialog can be cancelled by the user; cancelling only hides it and does not stop the
        // request.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String url;
        // ECAT_TYPE "2" targets the host stored in URL_ip; every other type uses the fixed
        // endpoint from WebServices.
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            url = "http://" + URL_ip + "/jwelly_customer/show_orderno_item.php";
        } else {
            url = WebServices.ORDERSHOW_ORDER_ITEM;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissing first means the dialog closes even when the response fails to
                        // parse.
                        pdialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);

                            // The response must be an object holding a "tg_master" array; a
                            // missing key or non-JSON text throws and leads to the toast in the
                            // catch block.
                            JSONArray jsonArray = obj.getJSONArray("tg_master");
                            // Cleared only after the array has parsed, so a bad response keeps the
                            // previous rows in the list.
                            categoryList.clear();

                            // An empty array shows "No record find"; the loop then adds nothing
                            // and notifyDataSetChanged empties the view.
                            if (jsonArray.length() == 0) {
                                Toast.makeText(OrdernoItemsActivity.this, "No record find", Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                            // Every field is read with getString, so a row missing any key throws
                            // and ends parsing: rows already added stay in categoryList, but
                            // notifyDataSetChanged is skipped, so the view is not refreshed.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CartShowObject lm = new CartShowObject();

                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                lm.setIdesc(itemObject.getString("item_idesc"));
                                lm.setDuedate(itemObject.getString("duedate"));
                                lm.setProfile_img(itemObject.getString("imgname"));
                                lm.setDate(itemObject.getString("item_date"));
                                lm.setQty(itemObject.getString("item_qty"));
                                lm.setStatus(itemObject.getString("status"));
                                lm.setCart_id(itemObject.getString("cart_id"));
                                lm.setItemwt(itemObject.getString("itemwt"));
                                lm.setStamp(itemObject.getString("stamp"));
                                lm.setTgno(itemObject.getString("item_tgno"));
                                lm.setGwt(itemObject.getString("item_gwt"));
                                lm.setOrderno(itemObject.getString("orderno"));
                                lm.setRemarks(itemObject.getString("remarks"));
                                lm.setUsername(itemObject.getString("username"));
                                lm.setMobile(itemObject.getString("mobile"));
                                lm.setRemarksize(itemObject.getString("remarksize"));
                                lm.setRemarks1(itemObject.getString("remarks1"));
                                lm.setOrd_remark(itemObject.getString("ord_remark"));
                                lm.setOremarks(itemObject.getString("oremarks"));
                                lm.setActivity("ordernoitem");
                                lm.setActivity(stractivity);
                                categoryList.add(lm);
                            }

                            // Needed because the list is changed in place; without it the
                            // RecyclerView keeps showing the old contents.
                            Adapter_member.notifyDataSetChanged();

                        } catch (JSONException e) {
                            // Parse failures are logged and shown as a toast; the dialog has
                            // already been dismissed above.
                            e.printStackTrace();
                            Toast.makeText(OrdernoItemsActivity.this, "Unable to load order items", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors and timeouts close the dialog without a message, leaving
                        // the current rows on screen.
                        pdialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String apptype = pref.getString("ECAT_TYPE", "");
                params.put("userid", pref.getString("userid", ""));
                params.put("apptype", apptype);
                if (apptype.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String aftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", pswd);
                    params.put("dbname", db);
                    params.put("ftppath", aftppath);
                } else if (apptype.equals("2")) {
                    params.put("ftppath", pref.getString("ftppath", ""));
                }

                // orderno picks the order; category carries category_del, "3" or "".
                params.put("orderno", orderno);
                params.put("category", category_del);
                return params;
            }
        };

        // The app-wide queue from CustomVolleyRequest is used, so requests from this screen share
        // its worker threads with the rest of the app.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        // A 10 second timeout per attempt with Volley's default retry count and backoff
        // multiplier; a slow server can therefore receive the same POST more than once.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        10000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the printable rows for one order, keeps them in intent_list, and hands them to
     * either the Bluetooth printer screen (printer "1") or the system print dialog (printer "3").
     */
    private void GET_PrintDetail(final String sorderno, final String printer) {
        String url;
        // Same endpoint choice as CartShowAPI: ECAT_TYPE "2" uses the stored host, anything else
        // the WebServices constant.
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            url = "http://" + URL_ip + "/jwelly_customer/get_printerdetail.php";
        } else {
            url = WebServices.GET_PRINTDETAIL;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);

                            // Rows are expected under "itemlist"; each becomes a map with exactly
                            // these twelve keys, which PrinterActivity receives and
                            // MyPrintDocumentAdapter.drawPage reads.
                            JSONArray jsonArray = obj.getJSONArray("itemlist");
                            // Cleared only after the array has parsed; a row missing any key
                            // throws, leaving intent_list holding only the rows read before it and
                            // skipping the print step.
                            intent_list.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                HashMap<String, String> product_map = new HashMap<String, String>();
                                product_map.put("cpname", itemObject.getString("cpname"));
                                product_map.put("cpmobile", itemObject.getString("cpmobile"));
                                product_map.put("item1", itemObject.getString("item1"));
                                product_map.put("item2", itemObject.getString("item2"));
                                product_map.put("item3", itemObject.getString("item3"));
                                product_map.put("item4", itemObject.getString("item4"));
                                product_map.put("stamp", itemObject.getString("stamp"));
                                product_map.put("itemwt", itemObject.getString("itemwt"));
                                product_map.put("item_qty", itemObject.getString("item_qty"));
                                product_map.put("salemrp", itemObject.getString("salemrp"));
                                product_map.put("gst", itemObject.getString("gst"));
                                product_map.put("refno", itemObject.getString("refno"));
                                intent_list.add(product_map);
                            }
                            // An empty item list starts no print and shows no message.
                            if (jsonArray.length() != 0) {

                                if (printer.equals("1")) {
                                    // If enable() returns false, the system enable-Bluetooth
                                    // request is shown instead and printing is not started from
                                    // this handler.
                                    if (bluetoothadapter.enable()) {

                                        // ArrayList and HashMap are both Serializable, which lets
                                        // the whole row list travel as one Intent extra.
                                        Intent printIntent = new Intent(OrdernoItemsActivity.this, PrinterActivity.class);
                                        printIntent.putExtra("intent_list", intent_list);
                                        printIntent.putExtra("orderno", sorderno);
                                        // The customer mobile is taken from the first row; the
                                        // length check above guarantees that row exists.
                                        printIntent.putExtra("cpmobile", intent_list.get(0).get("cpmobile"));
                                        printIntent.putExtra("pname", pusername);
                                        startActivity(printIntent);
                                    } else {
                                        BluetoothEnable();
                                    }
                                } else {
                                    // The system print dialog calls the adapter's onLayout and
                                    // onWrite later, so intent_list, orderno and the heading
                                    // fields are read at that time, not now.
                                    PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                                    printManager.print(getString(R.string.app_name) + " Document", new MyPrintDocumentAdapter(OrdernoItemsActivity.this), null);
                                    // Keeps orderno, which drawPage prints as "Ref.No", equal to
                                    // the order whose rows were fetched.
                                    orderno = sorderno;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failure only shows a toast; intent_list keeps the rows from any
                        // earlier response.
                        Toast.makeText(OrdernoItemsActivity.this, "Unable to get print details", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Connection parameters follow the same apptype rules as CartShowAPI; this request
                // also sends the "mobile" value stored in preferences.
                String apptype = pref.getString("ECAT_TYPE", "");
                params.put("apptype", apptype);
                if (apptype.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", pswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (apptype.equals("2")) {
                    params.put("ftppath", pref.getString("ftppath", ""));
                }
                params.put("mobile", pref.getString("mobile", ""));
                params.put("orderno", sorderno);
                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        10000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    /**
     * Fetches the detailed rows for one order into intent_list and passes them, with the layout
     * config, to PrinterScreen (printer "2") or to the system print dialog through
     * MyPrintDocumentAdapter2 (printer "4").
     */
    private void GET_PrintDetail2(final String sorderno, final String printer) {
        String url;
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            url = "http://" + URL_ip + "/jwelly_customer/get_printerdetail2.php";
        } else {
            url = WebServices.GET_PRINTDETAIL2;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);

                            // Same "itemlist" key as GET_PrintDetail but a much wider row. Layout
                            // entries name these keys in var1, var2 and var4, so a config can only
                            // show fields copied here, plus the computed "tnwt".
                            JSONArray jsonArray = obj.getJSONArray("itemlist");
                            intent_list.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                HashMap<String, String> product_map = new HashMap<String, String>();
                                // All 32 keys are read with getString, so the server must return
                                // each of them for every row or the whole print is abandoned.
                                product_map.put("salemrp", itemObject.getString("salemrp"));
                                product_map.put("refno", itemObject.getString("refno"));
                                product_map.put("gst", itemObject.getString("gst"));
                                product_map.put("item_idesc", itemObject.getString("item_idesc"));
                                product_map.put("item_tgno", itemObject.getString("item_tgno"));
                                product_map.put("remarks", itemObject.getString("remarks"));
                                product_map.put("itemwt", itemObject.getString("itemwt"));
                                product_map.put("item_gwt", itemObject.getString("item_gwt"));
                                product_map.put("wstg", itemObject.getString("wstg"));
                                product_map.put("lbr", itemObject.getString("lbr"));
                                product_map.put("lbron", itemObject.getString("lbron"));
                                product_map.put("sdamt", itemObject.getString("sdamt"));
                                product_map.put("csmamt", itemObject.getString("csmamt"));
                                product_map.put("ssamt", itemObject.getString("ssamt"));
                                product_map.put("slamt", itemObject.getString("slamt"));
                                product_map.put("othamt", itemObject.getString("othamt"));
                                product_map.put("dis1", itemObject.getString("dis1"));
                                product_map.put("dis2", itemObject.getString("dis2"));
                                product_map.put("dis1on", itemObject.getString("dis1on"));
                                product_map.put("dis2on", itemObject.getString("dis2on"));
                                product_map.put("pdis1", itemObject.getString("pdis1"));
                                product_map.put("pdis2", itemObject.getString("pdis2"));
                                product_map.put("cart_id", itemObject.getString("cart_id"));
                                product_map.put("stamp", itemObject.getString("stamp"));
                                product_map.put("item_qty", itemObject.getString("item_qty"));
                                product_map.put("cpname", itemObject.getString("cpname"));
                                product_map.put("cpmobile", itemObject.getString("cpmobile"));
                                product_map.put("spolishwt", itemObject.getString("spolishwt"));
                                product_map.put("unit", itemObject.getString("unit"));
                                product_map.put("sdiawt", itemObject.getString("sdiawt"));
                                product_map.put("carat", itemObject.getString("carat"));
                                product_map.put("sstnwt", itemObject.getString("sstnwt"));
                                intent_list.add(product_map);
                            }
                            // Printing starts only when at least one row arrived; the header code
                            // in MyPrintDocumentAdapter2 reads row 0 without its own check and
                            // relies on this.
                            if (jsonArray.length() != 0) {
                                if (printer.equals("2")) {
                                    // PrinterScreen receives both lists; the order number, mobile
                                    // and name extras are sent empty and type is "1".
                                    Intent printIntent = new Intent(OrdernoItemsActivity.this, PrinterScreen.class);
                                    printIntent.putExtra("intent_list", intent_list);
                                    printIntent.putExtra("intent_listconfig", intent_listconfig);
                                    printIntent.putExtra("orderno", "");
                                    printIntent.putExtra("cpmobile", "");
                                    printIntent.putExtra("pname", "");
                                    printIntent.putExtra("type", "1");
                                    startActivity(printIntent);
                                } else {
                                    // The document is drawn later by MyPrintDocumentAdapter2 from
                                    // intent_list and intent_listconfig as they are when onWrite
                                    // runs.
                                    PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                                    printManager.print(getString(R.string.app_name) + " Document", new MyPrintDocumentAdapter2(OrdernoItemsActivity.this), null);
                                    orderno = sorderno;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failure shows a toast and keeps any earlier intent_list contents.
                        Toast.makeText(OrdernoItemsActivity.this, "Unable to get print details", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String apptype = pref.getString("ECAT_TYPE", "");
                params.put("apptype", apptype);
                if (apptype.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", pswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (apptype.equals("2")) {
                    params.put("ftppath", pref.getString("ftppath", ""));
                }
                params.put("mobile", pref.getString("mobile", ""));
                params.put("orderno", sorderno);
                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        10000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the print layout entries that MyPrintDocumentAdapter2 and PrinterScreen use to place
     * header, subheader and per-item rows.
     */
    private void GET_PrintConifg() {
        String url;
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            url = "http://" + URL_ip + "/jwelly_customer/get_printconfig.php";
        } else {
            url = WebServices.GET_PRINTCONFIG;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Entries are read from "configarray" in server order, and that order
                            // becomes the order of rows on the printout.
                            JSONArray jsonArray = obj.getJSONArray("configarray");
                            // Entries are appended, never replaced; this method runs once per
                            // onCreate, so the list holds one config set per activity instance.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj1 = jsonArray.getJSONObject(i);
                                final HashMap<String, String> intent_listconfi = new HashMap<String, String>();
                                intent_listconfi.put("id", obj1.getString("id"));
                                intent_listconfi.put("ordno", obj1.getString("ordno"));
                                intent_listconfi.put("prefix", obj1.getString("prefix"));
                                intent_listconfi.put("var1", obj1.getString("var1"));
                                intent_listconfi.put("var2", obj1.getString("var2"));
                                intent_listconfi.put("var3", obj1.getString("var3"));
                                intent_listconfi.put("var4", obj1.getString("var4"));
                                intent_listconfi.put("ptype", obj1.getString("ptype"));
                                // A fresh map per entry is required, since the list keeps
                                // references and a reused map would make every entry identical.
                                intent_listconfig.add(intent_listconfi);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Errors are ignored: intent_listconfig stays empty, and
                    // MyPrintDocumentAdapter2 then draws only its title and one separator per
                    // item.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The config request sends only the app type and connection values, with no user
                // or order, so the layout is the same for every order.
                Map<String, String> params = new HashMap<String, String>();
                String apptype = pref.getString("ECAT_TYPE", "");
                params.put("apptype", apptype);
                if (apptype.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", pswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (apptype.equals("2")) {
                    params.put("ftppath", pref.getString("ftppath", ""));
                }
                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        10000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen; the call to super afterwards still lets the default handling
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // handle back button's click listener
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void BluetoothEnable() {
        // Shows the system dialog that asks the user to turn Bluetooth on; the answer comes back
        // to onActivityResult under requestEnableBt.
        bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(bluetoothIntent, requestEnableBt);
    }

    public void BluetoothDisable() {
        // Turns the adapter off directly without asking the user.
        bluetoothadapter.disable();
    }

    /**
     * System print adapter that renders a one-page order list: customer mobile, order reference,
     * the four heading columns, one line per item, and the MRP total with GST and net amount when
     * gst is "1".
     */
    class MyPrintDocumentAdapter extends PrintDocumentAdapter {
        Context context;
        /**
         * Page size in PostScript points (1/72 inch), worked out in onLayout from the chosen media
         * size and used for every page created in onWrite.
         */
        private int pageHeight;
        private int pageWidth;
        /**
         * Created in each onLayout and closed and cleared at the end of each onWrite, so every
         * write needs a layout before it.
         */
        public PdfDocument myPdfDocument;
        /**
         * Fixed at 1, so layout always reports one page and onWrite draws only page index 0; item
         * rows that run past the page bottom fall outside the page.
         */
        public int totalpages = 1;

        public MyPrintDocumentAdapter(Context context) {
            this.context = context;
        }

        /**
         * Runs when the print job ends, whether printed or cancelled; the NEW_TASK and CLEAR_TASK
         * flags drop the whole back stack and leave MMIHomeActivity as the only screen.
         */
        @Override
        public void onFinish() {
            Intent intent = new Intent(OrdernoItemsActivity.this, MMIHomeActivity.class);
            intent.putExtra("activity", "");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            OrdernoItemsActivity.this.finish();
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
            // PrintedPdfDocument takes the page size and margins from the attributes the user
            // picked in the print dialog.
            myPdfDocument = new PrintedPdfDocument(context, newAttributes);
            // Integer division cuts mils to whole inches before converting to points. Example: A4
            // is 11690 by 8270 mils, giving 11 and 8 inches, so pageHeight 792 and pageWidth 576
            // instead of about 842 and 595.
            pageHeight =
                    newAttributes.getMediaSize().getHeightMils()/1000 * 72;
            pageWidth =
                    newAttributes.getMediaSize().getWidthMils()/1000 * 72;

            // Cancellation is checked after the document is created, so a cancelled layout still
            // leaves a new document in myPdfDocument.
            if (cancellationSignal.isCanceled() ) {
                callback.onLayoutCancelled();
                return;
            }

            // With totalpages fixed at 1 the failure branch is never taken.
            if (totalpages > 0) {
                PrintDocumentInfo.Builder builder = new PrintDocumentInfo
                        .Builder("Jweelly_Order.pdf")
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .setPageCount(totalpages);

                PrintDocumentInfo info = builder.build();
                // Passing true reports that the layout changed, so the framework always asks for a
                // new onWrite.
                callback.onLayoutFinished(info, true);
            } else {
                callback.onLayoutFailed("Page count is zero.");
            }
        }

        @Override
        public void onWrite(final PageRange[] pageRanges, final ParcelFileDescriptor destination, final CancellationSignal cancellationSignal, final WriteResultCallback callback) {
            // Only pages inside the requested ranges are drawn; with one page that means page 0
            // whenever a range covers it.
            for (int i = 0; i < totalpages; i++) {
                if (pageInRange(pageRanges, i)){
                    // Pages are built at the truncated point size from onLayout, not at the exact
                    // media size.
                    PdfDocument.PageInfo newPage = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i).create();

                    PdfDocument.Page page =
                            myPdfDocument.startPage(newPage);


                    // Cancellation is checked after startPage, and the document is closed without
                    // finishing that page.
                    if (cancellationSignal.isCanceled()) {
                        callback.onWriteCancelled();
                        myPdfDocument.close();
                        myPdfDocument = null;
                        return;
                    }
                    // A JSON error while drawing is only logged; the partly drawn page is still
                    // finished and written.
                    try {
                        drawPage(page, i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    myPdfDocument.finishPage(page);
                }
            }

            // The PDF is streamed into the descriptor the print framework provides; the finally
            // block closes the document on both the success and the failure path.
            try {
                myPdfDocument.writeTo(new FileOutputStream(
                        destination.getFileDescriptor()));
            } catch (IOException e) {
                // On an IO failure the job is reported as failed and onWriteFinished is not
                // called.
                callback.onWriteFailed(e.toString());
                return;
            } finally {
                myPdfDocument.close();
                myPdfDocument = null;
            }


            // Reports the requested ranges as written, matching the pages drawn above.
            callback.onWriteFinished(pageRanges);
        }

        /**
         * True when the page index falls inside any range, with both ends inclusive. Example:
         * ranges [0-0] and [2-5] hold pages 0, 2, 3, 4 and 5 but not page 1.
         */
        private boolean pageInRange(PageRange[] pageRanges, int page)
        {
            for (int i = 0; i<pageRanges.length; i++)
            {
                if ((page >= pageRanges[i].getStart()) &&
                        (page <= pageRanges[i].getEnd()))
                    return true;
            }
            return false;
        }

        /**
         * Draws the fixed layout: title at y 70, mobile at 110, reference at 130, a border from y
         * 150, headings at 170, item rows from y 200 in 20 point steps, then totals aligned to the
         * right edge.
         */
        private void drawPage(PdfDocument.Page page,
                              int pagenumber) throws JSONException {
            Canvas canvas = page.getCanvas();

            // Clears the page canvas to transparent before anything is drawn.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTextSize(40);
            // All x and y positions are fixed point values that ignore the page size, so a narrow
            // page can clip the longer lines.
            canvas.drawText("ORDER LIST ", 200, 70, paint);

            paint.setTextSize(25);
            page.getInfo();

            paint.setColor(Color.BLACK);
            // STROKE style also affects text, so every later text on this page is drawn as
            // outlined glyphs.
            paint.setStyle(Paint.Style.STROKE);
            // Shows mobilenew, the number passed in "pname", not the cpmobile field of the rows.
            canvas.drawText("Mob.No : "+mobilenew+"        ", 20, 110, paint);
            canvas.drawText("Ref.No : "+orderno+"        ", 20, 130, paint);

            paint.setTextSize(21);
            // The border runs from x 10 and y 150 to the full page width and 50 points above the
            // bottom; on a 576 by 792 page that is 10,150 to 576,742.
            canvas.drawRect(10,150,pageWidth,pageHeight-50,paint);

            // Column headings come from the item1 to item4 preferences, separated by fixed runs of
            // spaces rather than set x positions.
            canvas.drawText(item1 + "        "+ item2 + "        " + item3
                    + "        " + item4+"        ", 20, 170, paint);

            // JSONArray built from a Collection wraps each HashMap as a JSONObject, so getString
            // reads the map values stored by GET_PrintDetail.
            JSONArray jsonArray = new JSONArray(intent_list);

            // Totals are zeroed so that drawing the page again does not add to a previous run.
            inttatal = 0;
            gst_p = 0;
            // Every row's salemrp must parse as a float, and when gst is "1" so must its gst
            // value; text that cannot be parsed throws NumberFormatException.
            for(int i = 0; i < jsonArray.length(); i++){
                String gst_text = jsonArray.getJSONObject(i).getString("gst");
                float mrp_float = Float.parseFloat(jsonArray.getJSONObject(i).getString("salemrp"));
                inttatal = inttatal + mrp_float;
                // GST is summed only when the gst preference is "1"; otherwise gst_p stays 0.
                if (gst.equals("1")) {
                    float gst_f = Float.parseFloat(gst_text);
                    gst_p = gst_p + gst_f;
                }
                // Row i sits at y 200 + 20·i, so three items land at 200, 220 and 240, and item
                // values line up with the headings only through equal space runs.
                canvas.drawText(jsonArray.getJSONObject(i).getString("item1") + "            " + jsonArray.getJSONObject(i).getString("item2")
                        + "            " + jsonArray.getJSONObject(i).getString("item3") + "           " + jsonArray.getJSONObject(i).getString("item4")+"        ", 20, 200+i*20, paint);
            }
            // String.format uses the default locale, so the decimal separator can be a comma on
            // some devices.
            String total_mrp = String.format("%.2f", inttatal);
            total_mrp.length();
            // Totals start one row below the last item: with 3 items totals_y is 220 + 60 = 280.
            int totals_y = 220 + jsonArray.length() * 20;
            paint.setColor(Color.BLACK);
            paint.setTextSize(21);
            // Each translate moves all later drawing down by 10.5 more. With 3 items MRP lands at
            // 300 + 10.5 = 310.5, GST at 330 + 21 = 351, and net amount at 360 + 31.5 = 391.5.
            canvas.translate(0, 10.5f);
            // Right alignment anchors the totals' right end 20 points from the canvas width, which
            // is the page width.
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("MRP : " + total_mrp, canvas.getWidth() - 20, totals_y + 20, paint);

            // GST and net amount appear only when gst is "1"; otherwise the page ends after the
            // MRP line.
            if (gst.equals("1")) {
                String mrp_gst = String.format("%.2f", gst_p);
                Paint paint_txt = new Paint();
                paint_txt.setStyle(Paint.Style.FILL);
                paint_txt.setTextAlign(Paint.Align.CENTER);
                paint_txt.setTextSize(25);

                canvas.translate(0, 10.5f);
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("GST : " + mrp_gst, canvas.getWidth() - 20, totals_y + 50, paint);

                float total_amount;
                // Inside this block gst is always "1", so the net amount is MRP plus GST; for
                // example 1000.00 + 30.00 gives 1030.00.
                if (gst.equals("1")) {
                    total_amount = inttatal + gst_p;
                } else {
                    total_amount = inttatal;
                }

                canvas.translate(0, 10.5f);
                paint.setTextAlign(Paint.Align.RIGHT);
                // Net amount is formatted to two decimals like the other totals.
                canvas.drawText("Net Amount : " + String.format("%.2f", total_amount), canvas.getWidth() - 20, totals_y + 80, paint);
                canvas.translate(0, 10.5f);
                paint.setTextAlign(Paint.Align.RIGHT);
            }


        }
    }
    /**
     * System print adapter whose page layout comes from intent_listconfig: header entries place
     * customer and reference lines, subheader entries give column captions, and each item gets a
     * block of detail and footer rows followed by a dashed separator.
     */
    class MyPrintDocumentAdapter2 extends PrintDocumentAdapter {
        Context context;
        private int pageHeight;
        private int pageWidth;
        public PdfDocument myPdfDocument;
        /**
         * Fixed at 1, so every item block is drawn on the single page; blocks that run below the
         * page height are cut off.
         */
        public int totalpages = 1;

        public MyPrintDocumentAdapter2(Context context) {
            this.context = context;
        }

        /**
         * As in MyPrintDocumentAdapter, the end of the job clears the task and opens
         * MMIHomeActivity.
         */
        @Override
        public void onFinish() {
            Intent intent = new Intent(OrdernoItemsActivity.this, MMIHomeActivity.class);
            intent.putExtra("activity", "");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            OrdernoItemsActivity.this.finish();
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
            // Each layout pass creates a new document from the attributes chosen in the print
            // dialog.
            myPdfDocument = new PrintedPdfDocument(context, newAttributes);
            // Whole inches times 72, as in the other adapter; US Letter at 8500 by 11000 mils
            // gives 576 by 792 points.
            pageHeight =
                    newAttributes.getMediaSize().getHeightMils()/1000 * 72;
            pageWidth =
                    newAttributes.getMediaSize().getWidthMils()/1000 * 72;

            if (cancellationSignal.isCanceled() ) {
                callback.onLayoutCancelled();
                return;
            }

            // totalpages is always 1, so the layout always finishes with one page.
            if (totalpages > 0) {
                PrintDocumentInfo.Builder builder = new PrintDocumentInfo
                        .Builder("Jweelly_Order.pdf")
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .setPageCount(totalpages);

                PrintDocumentInfo info = builder.build();
                callback.onLayoutFinished(info, true);
            } else {
                callback.onLayoutFailed("Page count is zero.");
            }
        }

        @Override
        public void onWrite(final PageRange[] pageRanges, final ParcelFileDescriptor destination, final CancellationSignal cancellationSignal, final WriteResultCallback callback) {
            // Same single-page write loop as MyPrintDocumentAdapter, calling this adapter's
            // drawPage.
            for (int i = 0; i < totalpages; i++) {
                if (pageInRange(pageRanges, i)){
                    PdfDocument.PageInfo newPage = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i).create();

                    PdfDocument.Page page =
                            myPdfDocument.startPage(newPage);


                    // A cancel closes the document before the page is finished and reports the
                    // write as cancelled.
                    if (cancellationSignal.isCanceled()) {
                        callback.onWriteCancelled();
                        myPdfDocument.close();
                        myPdfDocument = null;
                        return;
                    }
                    try {
                        drawPage(page, i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    myPdfDocument.finishPage(page);
                }
            }

            // The finally block closes and clears the document after both a successful and a
            // failed write.
            try {
                myPdfDocument.writeTo(new FileOutputStream(
                        destination.getFileDescriptor()));
            } catch (IOException e) {
                callback.onWriteFailed(e.toString());
                return;
            } finally {
                myPdfDocument.close();
                myPdfDocument = null;
            }


            callback.onWriteFinished(pageRanges);
        }

        /**
         * Inclusive range test, the same as in MyPrintDocumentAdapter.
         */
        private boolean pageInRange(PageRange[] pageRanges, int page)
        {
            for (int i = 0; i<pageRanges.length; i++)
            {
                if ((page >= pageRanges[i].getStart()) &&
                        (page <= pageRanges[i].getEnd()))
                    return true;
            }
            return false;
        }

        /**
         * Draws the whole receipt on one page: the title, then the header and subheader entries,
         * then for each item the config entries from index 4 on, each drawn row advancing a shared
         * row counter by 20 points.
         */
        private void drawPage(PdfDocument.Page page,
                              int pagenumber) throws JSONException {
            Paint paint = new Paint();
            Canvas canvas = page.getCanvas();
            // Clears the page canvas to transparent before drawing.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // The page is split into thirds for column anchors; on a 576 point page width is 192,
            // so columns fall at x 30, 182, 374 and 566.
            int width = pageWidth/3;
            // Reset on each call so the item loop always starts at the first item.
            totalpage = 0;

            //Print layout config
            JSONArray jsonArrayconfig;
            // Wrapping the list gives each config map a JSONObject view for getString.
            jsonArrayconfig = new JSONArray(intent_listconfig);

            // totalpage was just set to 0, so the title and header block is always drawn.
            if (totalpage==0){
                //Title, header and subheader rows
                paint.setColor(Color.BLACK);
                paint.setTextSize(40);
                canvas.drawText("Order Receipt ", 200, 70, paint);

                paint.setColor(Color.BLACK);
                paint.setTextSize(25);
                page.getInfo();

                paint.setColor(Color.BLACK);
                // Every config entry is checked here, but only "header" and "subheader" entries
                // draw; all other types are handled in the item loop.
                int a = 0, b = jsonArrayconfig.length();
                for (int i = a; i < b; i++) {
                    String prefix, var1, var2, var3, var4, ptype;
                    prefix = jsonArrayconfig.getJSONObject(i).getString("prefix");
                    var1 = jsonArrayconfig.getJSONObject(i).getString("var1");
                    var2 = jsonArrayconfig.getJSONObject(i).getString("var2");
                    var3 = jsonArrayconfig.getJSONObject(i).getString("var3");
                    var4 = jsonArrayconfig.getJSONObject(i).getString("var4");
                    ptype = jsonArrayconfig.getJSONObject(i).getString("ptype");

                    // Header entries draw values from the first item row only, since the customer
                    // and reference are the same for every row of one order.
                    if (ptype.equals("header")) {
                        // Row 0 always exists here because GET_PrintDetail2 starts a print only
                        // for a non-empty list.
                        JSONArray jsonArray = new JSONArray(intent_list);
                        for (int j = 0; j < 1; j++) {
                            // var1 selects the line: "cpname" at y 110 with no prefix, "cpmobile"
                            // at 130 and "refno" at 150, both with the prefix; any other var1
                            // draws nothing.
                            switch (var1) {
                                case "cpname":
                                    canvas.drawText(jsonArray.getJSONObject(j).getString("cpname"), 20, 110, paint);
                                    break;
                                case "refno":
                                    canvas.drawText(prefix + " " + jsonArray.getJSONObject(j).getString("refno"), 20, 150, paint);
                                    break;
                                case "cpmobile":
                                    canvas.drawText(prefix + " " + jsonArray.getJSONObject(j).getString("cpmobile"), 20, 130, paint);
                                    break;
                            }
                        }
                        // Text size drops to 21 after the first header entry, so later header
                        // entries are drawn smaller than the first one.
                        paint.setTextSize(21);
                    } else if (ptype.equals("subheader")) {
                        paint.setTextSize(21);
                        // The first caption is prefix and var1 joined without a space, at x 30,
                        // and var2 is the second column caption.
                        canvas.drawText(prefix + var1 + "", 30, 200, paint);
                        canvas.drawText(var2 + "", width-10, 200, paint);
                        canvas.drawText("" + "", 2 * width-10, 200, paint);
                        // The third caption is var4 at 2·width-10; var3 does not appear in the
                        // caption line.
                        canvas.drawText(var4 + "", 2 * width-10, 200, paint);
                    }
                }
            }
            // Item rows are drawn at 21 points whatever size the header entries left set.
            paint.setTextSize(21);
            //One block of rows per item, laid out by the config entries from the fifth one on
            JSONArray jsonArray = new JSONArray(intent_list);
            // line_y is the separator's y position; it stays 1 until a config entry has been
            // processed for an item.
            int line_y = 1;
            // l counts drawn rows across every item, so each item block continues below the
            // previous one; a row's y is 200 + 20·l.
            int l = 0;
            int k;
            // Items are walked in response order starting from totalpage, which is 0.
            for (k = totalpage; k < jsonArray.length(); k++) {
                totalpage = k;
                // Each row's salemrp and, when gst is "1", its gst must parse as floats; the sums
                // go into the shared inttatal and gst_p fields.
                String gst_text = jsonArray.getJSONObject(k).getString("gst");
                float mrp_float = Float.parseFloat(jsonArray.getJSONObject(k).getString("salemrp"));
                inttatal = inttatal + mrp_float;
                if (gst.equals("1")) {
                    float gst_f = Float.parseFloat(gst_text);
                    gst_p = gst_p + gst_f;
                }

                // The config is wrapped again for each item; the values are the same each time.
                jsonArrayconfig = new JSONArray(intent_listconfig);
                // The first four config entries are skipped for items, so layouts must keep header
                // and subheader rows in those positions, and an item-level entry placed among them
                // is never drawn.
                for (int i = 4; i < jsonArrayconfig.length(); i++) {
                    String prefix, var1, var2, var3, var4, ptype;
                    prefix = jsonArrayconfig.getJSONObject(i).getString("prefix");
                    var1 = jsonArrayconfig.getJSONObject(i).getString("var1");
                    var2 = jsonArrayconfig.getJSONObject(i).getString("var2");
                    var3 = jsonArrayconfig.getJSONObject(i).getString("var3");
                    var4 = jsonArrayconfig.getJSONObject(i).getString("var4");
                    ptype = jsonArrayconfig.getJSONObject(i).getString("ptype");

                    // ptype picks how an entry draws; header and subheader do nothing here, and
                    // unrecognised types draw nothing and add no row.
                    switch (ptype) {
                        // header and subheader were already drawn above the first item.
                        case "header":
                            break;
                        case "subheader":
                            break;
                        // "detail" draws one left-aligned line at x 30 from var1, which is one
                        // field key or several keys separated by commas.
                        case "detail":
                            String var_One, var_One_One[];
                            // Comma lists join the item's values with single spaces: var1
                            // "item_tgno,item_idesc" with values T12 and Ring draws "T12 Ring".
                            if(var1.contains(",")) {
                                int var_One_length;
                                var_One = "";
                                var_One_One = var1.split(",");
                                var_One_length = var_One_One.length;
                                for (int j = 0; j < var_One_length; j++) {
                                    String key = var_One_One[j];
                                    // Joining tests whether the text built so far is empty, so an
                                    // empty first value makes the next value start the text with
                                    // no leading space.
                                    if (var_One.isEmpty()) {
                                        var_One = jsonArray.getJSONObject(k).getString(key);
                                    } else {
                                        var_One = var_One + " " + jsonArray.getJSONObject(k).getString(key);
                                    }
                                }
                            } else {
                                // A single key must name a field present in the row, or getString
                                // throws and the whole page stops drawing.
                                var_One = jsonArray.getJSONObject(k).getString(var1);
                            }
                            // l grows before drawing, so the first detail row of the first item
                            // sits at 220, one step below the subheader line.
                            l++;
                            canvas.drawText(var_One, 30, (l * 20) + 200, paint);
                            break;
                        // "footer" draws the prefix at x 30 and a padded var4 value at 2·width-10,
                        // skipping a row before and after it.
                        case "footer":
                            // This first increment places the footer one row below the previous
                            // line.
                            l++;
                            String var_Foot, var_Foot_Foot[];
                            // var4 follows the same comma-join rule as var1 in "detail".
                            if(var4.contains(",")) {
                                int var_Foot_Length;
                                var_Foot = "";
                                var_Foot_Foot = var4.split(",");
                                var_Foot_Length = var_Foot_Foot.length;
                                for (int j = 0; j < var_Foot_Length; j++) {
                                    String key = var_Foot_Foot[j];
                                    if (var_Foot.isEmpty()) {
                                        var_Foot = jsonArray.getJSONObject(k).getString(key);
                                    } else {
                                        var_Foot = var_Foot + " " + jsonArray.getJSONObject(k).getString(key);
                                    }
                                }
                            } else {
                                var_Foot = jsonArray.getJSONObject(k).getString(var4);
                            }
                            // Prefix text is the footer caption; the next call draws an empty
                            // string in the middle column, which shows nothing.
                            canvas.drawText(prefix, 30, (l * 20) + 200, paint);
                            canvas.drawText("", width-10, (l * 20) + 200, paint);
                            // Pads the value to 14 characters with leading spaces: the loop ends
                            // on the branch for x = n-1, which adds n spaces. Example: "1250.00"
                            // has 7 characters, so n is 7 and 7 spaces come first; values of 14
                            // characters or more get none.
                            int var_Foot_length = 14 - var_Foot.length();
                            String a_foot = var_Foot;
                            for (int x = 0; x < var_Foot_length; x++) {
                                if (x == 0) {
                                    a_foot = " " + var_Foot;
                                } else if (x == 1) {
                                    a_foot = "  " + var_Foot;
                                } else if (x == 2) {
                                    a_foot = "   " + var_Foot;
                                } else if (x == 3) {
                                    a_foot = "    " + var_Foot;
                                } else if (x == 4) {
                                    a_foot = "     " + var_Foot;
                                } else if (x == 5) {
                                    a_foot = "      " + var_Foot;
                                } else if (x == 6) {
                                    a_foot = "       " + var_Foot;
                                } else if (x == 7) {
                                    a_foot = "        " + var_Foot;
                                } else if (x == 8) {
                                    a_foot = "         " + var_Foot;
                                } else if (x == 9) {
                                    a_foot = "          " + var_Foot;
                                } else if (x == 10) {
                                    a_foot = "           " + var_Foot;
                                } else if (x == 11) {
                                    a_foot = "            " + var_Foot;
                                } else if (x == 12) {
                                    a_foot = "             " + var_Foot;
                                } else if (x == 13) {
                                    a_foot = "              " + var_Foot;
                                }
                            }
                            // Leading spaces shift shorter numbers right so their ends roughly
                            // line up, though the default font does not give every character the
                            // same width.
                            canvas.drawText(a_foot, 2 * width-10, (l * 20) + 200, paint);
                            // The second increment leaves an empty row after the footer.
                            l++;
                            break;
                        // detail1, detail2 and detail3 share one rule: prefix at x 30 and var2's
                        // value at width-10, drawn only when the value is not "0.00" or "0.000".
                        case "detail1":
                            String var_Two1, var_Two_Two1[];
                            if(var2.contains(",")) {
                                int var_Two_length1;
                                var_Two1 = "";
                                var_Two_Two1 = var2.split(",");
                                var_Two_length1 = var_Two_Two1.length;
                                for (int j = 0; j < var_Two_length1; j++) {
                                    String key = var_Two_Two1[j];
                                    if (var_Two1.isEmpty()) {
                                        var_Two1 = jsonArray.getJSONObject(k).getString(key);
                                    } else {
                                        var_Two1 = var_Two1 + " " + jsonArray.getJSONObject(k).getString(key);
                                    }
                                }
                            } else {
                                var_Two1 = jsonArray.getJSONObject(k).getString(var2);
                            }
                            // The zero test compares text, so "0", "0.0" or "0.0000" still draw,
                            // and a hidden entry does not advance l.
                            if(!var_Two1.trim().equals("0.00") && !var_Two1.trim().equals("0.000") ){
                                l++;
                                canvas.drawText(prefix, 30, (l * 20) + 200, paint);
                                canvas.drawText(var_Two1, width-10, (l * 20) + 200, paint);
                            }
                            break;
                        // Same rule as detail1.
                        case "detail2":
                            String var_Two12, var_Two_Two12[];
                            if(var2.contains(",")) {
                                int var_Two_length12;
                                var_Two12 = "";
                                var_Two_Two12 = var2.split(",");
                                var_Two_length12 = var_Two_Two12.length;
                                for (int j = 0; j < var_Two_length12; j++) {
                                    String key = var_Two_Two12[j];
                                    if (var_Two12.isEmpty()) {
                                        var_Two12 = jsonArray.getJSONObject(k).getString(key);
                                    } else {
                                        var_Two12 = var_Two12 + " " + jsonArray.getJSONObject(k).getString(key);
                                    }
                                }
                            } else {
                                var_Two12 = jsonArray.getJSONObject(k).getString(var2);
                            }
                            if(!var_Two12.trim().equals("0.00") && !var_Two12.trim().equals("0.000") ){
                                l++;
                                canvas.drawText(prefix, 30, (l * 20) + 200, paint);
                                canvas.drawText(var_Two12, width-10, (l * 20) + 200, paint);
                            }
                            break;
                        // Same rule as detail1.
                        case "detail3":
                            String var_Two11, var_Two_Two11[];
                            if(var2.contains(",")) {
                                int var_Two_length11;
                                var_Two11 = "";
                                var_Two_Two11 = var2.split(",");
                                var_Two_length11 = var_Two_Two11.length;
                                for (int j = 0; j < var_Two_length11; j++) {
                                    String key = var_Two_Two11[j];
                                    if (var_Two11.isEmpty()) {
                                        var_Two11 = jsonArray.getJSONObject(k).getString(key);
                                    } else {
                                        var_Two11 = var_Two11 + " " + jsonArray.getJSONObject(k).getString(key);
                                    }
                                }
                            } else {
                                var_Two11 = jsonArray.getJSONObject(k).getString(var2);
                            }
                            if(!var_Two11.trim().equals("0.00") && !var_Two11.trim().equals("0.000") ){
                                l++;
                                canvas.drawText(prefix, 30, (l * 20) + 200, paint);
                                canvas.drawText(var_Two11, width-10, (l * 20) + 200, paint);
                            }
                            break;
                        // "detail4" draws three columns: prefix, var2's value at width-10, and
                        // var4's padded value at 3·width-10. var2 may include the computed key
                        // "tnwt".
                        case "detail4":
                            String var_Two, var_Two_Two[];
                            String var_Four, var_Four_Four[];
                            if(var2.contains(",")) {
                                int var_Two_length;
                                var_Two = "";
                                var_Two_Two = var2.split(",");
                                var_Two_length = var_Two_Two.length;
                                for (int j = 0; j < var_Two_length; j++) {
                                    String key = var_Two_Two[j];
                                    if (var_Two.isEmpty()) {
                                        // "tnwt" is not a row field: it is itemwt plus spolishwt,
                                        // formatted to three decimals. Example: 5.120 + 0.250
                                        // gives "5.370".
                                        if(key.equals("tnwt")) {
                                            // Both weights must parse as floats; the sum uses
                                            // float precision and the default locale's decimal
                                            // separator.
                                            String txt_wt = String.format("%.3f", Float.parseFloat(jsonArray.getJSONObject(k).getString("itemwt")) + Float.parseFloat(jsonArray.getJSONObject(k).getString("spolishwt")));
                                            var_Two = txt_wt;
                                        } else {
                                            var_Two = jsonArray.getJSONObject(k).getString(key);
                                        }
                                    } else {
                                        if(key.equals("tnwt")) {
                                            String txt_wt = String.format("%.3f", Float.parseFloat(jsonArray.getJSONObject(k).getString("itemwt")) + Float.parseFloat(jsonArray.getJSONObject(k).getString("spolishwt")));
                                            var_Two = var_Two + " " + txt_wt;
                                        } else {
                                            var_Two = var_Two + " " + jsonArray.getJSONObject(k).getString(key);
                                        }
                                    }
                                }
                            } else {
                                var_Two = jsonArray.getJSONObject(k).getString(var2);
                            }
                            // var4 is joined with the same comma rule but has no "tnwt" special
                            // case.
                            if(var4.contains(",")) {
                                int var_Four_Length;
                                var_Four = "";
                                var_Four_Four = var4.split(",");
                                var_Four_Length = var_Four_Four.length;
                                for (int j = 0; j < var_Four_Length; j++) {
                                    String key = var_Four_Four[j];
                                    if (var_Four.isEmpty()) {
                                        var_Four = jsonArray.getJSONObject(k).getString(key);
                                    } else {
                                        var_Four = var_Four + " " + jsonArray.getJSONObject(k).getString(key);
                                    }
                                }
                            } else {
                                var_Four = jsonArray.getJSONObject(k).getString(var4);
                            }

                            // Same 14-character left padding as the footer, applied to var4's
                            // value.
                            int var_Four2=14 - var_Four.length();
                            String var_Four_pad=var_Four;
                            for (int x=0; x<var_Four2; x++){
                                if(x==0){
                                    var_Four_pad = " "+ var_Four;
                                }else if(x==1){
                                    var_Four_pad = "  "+ var_Four;
                                }else if(x==2){
                                    var_Four_pad = "   "+ var_Four;
                                }else if(x==3){
                                    var_Four_pad = "    "+ var_Four;
                                }else if(x==4){
                                    var_Four_pad = "     "+ var_Four;
                                }else if(x==5){
                                    var_Four_pad = "      "+ var_Four;
                                }else if(x==6){
                                    var_Four_pad = "       "+ var_Four;
                                }else if(x==7){
                                    var_Four_pad = "        "+ var_Four;
                                }else if(x==8){
                                    var_Four_pad = "         "+ var_Four;
                                }else if(x==9){
                                    var_Four_pad = "          "+ var_Four;
                                }else if(x==10){
                                    var_Four_pad = "           "+ var_Four;
                                }else if(x==11){
                                    var_Four_pad = "            "+ var_Four;
                                }else if(x==12){
                                    var_Four_pad = "             "+ var_Four;
                                }else if(x==13){
                                    var_Four_pad = "              "+ var_Four;
                                }

                            }
                            // The row is hidden only when var4 is "0.00" and var2 is "0.00" or
                            // "0.000"; for example "0.000" with "150.00" still draws.
                            if((!var_Two.trim().equals("0.00") && !var_Two.trim().equals("0.000")) || !var_Four.trim().equals("0.00") ){
                                l++;
                                canvas.drawText(prefix, 30, (l * 20) + 200, paint);
                                canvas.drawText(var_Two, width-10, (l * 20) + 200, paint);
                                // The right column starts at 3·width-10, which is about 10 points
                                // from the right edge of the page.
                                canvas.drawText(var_Four_pad, 3 * width - 10, (l * 20) + 200, paint);
                            }
                            break;
                        // "detail5" draws prefix, var2 and padded var4 and hides the row only when
                        // both values are exactly "0.00".
                        case "detail5":
                            String var_Two5, var_Two_Two5[];
                            if(var2.contains(",")) {
                                int var_Two_length5;
                                var_Two5 = "";
                                var_Two_Two5 = var2.split(",");
                                var_Two_length5 = var_Two_Two5.length;
                                for (int j = 0; j < var_Two_length5; j++) {
                                    String key = var_Two_Two5[j];

                                    if (var_Two5.isEmpty()) {
                                        var_Two5 = jsonArray.getJSONObject(k).getString(key);
                                    } else {
                                        var_Two5 = var_Two5 + " " + jsonArray.getJSONObject(k).getString(key);
                                    }
                                }
                            } else {
                                var_Two5 = jsonArray.getJSONObject(k).getString(var2);
                            }
                            String var_Four5;
                            if(var4.contains(",")) {
                                int var_Four_Length15;
                                var_Four5 = "";

                                String[] var_Four_Four5 = var4.split(",");
                                var_Four_Length15 = var_Four_Four5.length;
                                for (int j = 0; j < var_Four_Length15; j++) {
                                    String key = var_Four_Four5[j];

                                    if (var_Four5.isEmpty()) {
                                        var_Four5 = jsonArray.getJSONObject(k).getString(key);
                                    } else {
                                        var_Four5 = var_Four5 + " " + jsonArray.getJSONObject(k).getString(key);
                                    }
                                }
                            } else {
                                var_Four5 = jsonArray.getJSONObject(k).getString(var4);
                            }
                            int var_Four5_length = 14 - var_Four5.length();
                            String a5 = var_Four5;
                            for (int x = 0; x < var_Four5_length; x++) {
                                if (x == 0) {
                                    a5 = " " + var_Four5;
                                } else if (x == 1) {
                                    a5 = "  " + var_Four5;
                                } else if (x == 2) {
                                    a5 = "   " + var_Four5;
                                } else if (x == 3) {
                                    a5 = "    " + var_Four5;
                                } else if (x == 4) {
                                    a5 = "     " + var_Four5;
                                } else if (x == 5) {
                                    a5 = "      " + var_Four5;
                                } else if (x == 6) {
                                    a5 = "       " + var_Four5;
                                } else if (x == 7) {
                                    a5 = "        " + var_Four5;
                                } else if (x == 8) {
                                    a5 = "         " + var_Four5;
                                } else if (x == 9) {
                                    a5 = "          " + var_Four5;
                                } else if (x == 10) {
                                    a5 = "           " + var_Four5;
                                } else if (x == 11) {
                                    a5 = "            " + var_Four5;
                                } else if (x == 12) {
                                    a5 = "             " + var_Four5;
                                } else if (x == 13) {
                                    a5 = "              " + var_Four5;
                                }
                            }
                            // Both values must read "0.00" to hide the row; "0.000" alone does not
                            // hide it.
                            if(!(var_Two5.trim().equals("0.00") && var_Four5.trim().equals("0.00")) ){
                                l++;
                                canvas.drawText(prefix, 30, (l * 20) + 200, paint);
                                canvas.drawText(var_Two5, width-10, (l * 20) + 200, paint);
                                canvas.drawText(a5, 3 * width-10, (l * 20) + 200, paint);
                            }
                            break;
                        // "detail6" builds var2 like detail4 but without "tnwt", and once the
                        // joined text is exactly "0.000" the remaining keys are not appended.
                        case "detail6":
                            String var_Two6, var_Two_Two6[];
                            if(var2.contains(",")) {
                                int var_Two_length6;
                                var_Two6 = "";
                                var_Two_Two6 = var2.split(",");
                                var_Two_length6 = var_Two_Two6.length;
                                for (int j = 0; j < var_Two_length6; j++) {
                                    String key = var_Two_Two6[j];
                                    if (var_Two6.isEmpty()) {
                                        var_Two6 = jsonArray.getJSONObject(k).getString(key);
                                    } else {
                                        // Example: var2 "sdiawt,unit" with sdiawt "0.000" draws
                                        // just "0.000"; with sdiawt "0.250" it draws "0.250"
                                        // followed by the unit.
                                        if(!(var_Two6.trim().equals("0.000"))) {
                                            var_Two6 = var_Two6 + " " + jsonArray.getJSONObject(k).getString(key);
                                        }
                                    }
                                }
                            } else {
                                var_Two6 = jsonArray.getJSONObject(k).getString(var2);
                            }
                            String var_Four6,var_Four6_Four[];
                            if(var4.contains(",")) {
                                int var_Four_Length;
                                var_Four6 = "";
                                var_Four6_Four = var4.split(",");
                                var_Four_Length = var_Four6_Four.length;
                                for (int j = 0; j < var_Four_Length; j++) {
                                    String key = var_Four6_Four[j];
                                    if (var_Four6.isEmpty()) {
                                        var_Four6 = jsonArray.getJSONObject(k).getString(key);
                                    } else {
                                        var_Four6 = var_Four6 + " " + jsonArray.getJSONObject(k).getString(key);
                                    }
                                }
                            } else {
                                var_Four6 = jsonArray.getJSONObject(k).getString(var4);
                            }

                            // Same 14-character padding as the other right columns.
                            int var_Four6_length = 14 - var_Four6.length();
                            String var_Four6_pad = var_Four6;
                            for (int x=0; x<var_Four6_length; x++){
                                if(x==0){
                                    var_Four6_pad = " "+ var_Four6;
                                }else if(x==1){
                                    var_Four6_pad = "  "+ var_Four6;
                                }else if(x==2){
                                    var_Four6_pad = "   "+ var_Four6;
                                }else if(x==3){
                                    var_Four6_pad = "    "+ var_Four6;
                                }else if(x==4){
                                    var_Four6_pad = "     "+ var_Four6;
                                }else if(x==5){
                                    var_Four6_pad = "      "+ var_Four6;
                                }else if(x==6){
                                    var_Four6_pad = "       "+ var_Four6;
                                }else if(x==7){
                                    var_Four6_pad = "        "+ var_Four6;
                                }else if(x==8){
                                    var_Four6_pad = "         "+ var_Four6;
                                }else if(x==9){
                                    var_Four6_pad = "          "+ var_Four6;
                                }else if(x==10){
                                    var_Four6_pad = "           "+ var_Four6;
                                }else if(x==11){
                                    var_Four6_pad = "            "+ var_Four6;
                                }else if(x==12){
                                    var_Four6_pad = "             "+ var_Four6;
                                }else if(x==13){
                                    var_Four6_pad = "              "+ var_Four6;
                                }

                            }

                            // Visibility rule is the same as detail4: hidden only when var4 is
                            // "0.00" and var2 is "0.00" or "0.000".
                            if((!var_Two6.trim().equals("0.00") && !var_Two6.trim().equals("0.000")) || !var_Four6.trim().equals("0.00") ){
                                l++;
                                canvas.drawText(prefix, 30, (l * 20) + 200, paint);
                                canvas.drawText(var_Two6, width-10, (l * 20) + 200, paint);
                                canvas.drawText(var_Four6_pad, 3 * width-10, (l * 20) + 200, paint);
                            }
                            break;
                        // "detail7" builds its values like detail5 but tests var2 against "0.00"
                        // and "0.000 Carat", so a joined text such as "0.000 Carat" with var4
                        // "0.00" is hidden.
                        case "detail7":
                            String var_Two7, var_Two_Two7[];
                            if(var2.contains(",")) {
                                int var_Two_length5;
                                var_Two7 = "";
                                var_Two_Two7 = var2.split(",");
                                var_Two_length5 = var_Two_Two7.length;
                                for (int j = 0; j < var_Two_length5; j++) {
                                    String key = var_Two_Two7[j];

                                    if (var_Two7.isEmpty()) {
                                        var_Two7 = jsonArray.getJSONObject(k).getString(key);
                                    } else {
                                        var_Two7 = var_Two7 + " " + jsonArray.getJSONObject(k).getString(key);
                                    }
                                }
                            } else {
                                var_Two7 = jsonArray.getJSONObject(k).getString(var2);
                            }
                            String var_Four7;
                            if(var4.contains(",")) {
                                int var_Four_Length7;
                                var_Four7 = "";

                                String[] var_Four_Four7 = var4.split(",");
                                var_Four_Length7 = var_Four_Four7.length;
                                for (int j = 0; j < var_Four_Length7; j++) {
                                    String key = var_Four_Four7[j];

                                    if (var_Four7.isEmpty()) {
                                        var_Four7 = jsonArray.getJSONObject(k).getString(key);
                                    } else {
                                        var_Four7 = var_Four7 + " " + jsonArray.getJSONObject(k).getString(key);
                                    }
                                }

                            } else {
                                var_Four7 = jsonArray.getJSONObject(k).getString(var4);
                            }
                            int var_Four7_length = 14 - var_Four7.length();
                            String a7 = var_Four7;
                            for (int x = 0; x < var_Four7_length; x++) {
                                if (x == 0) {
                                    a7 = " " + var_Four7;
                                } else if (x == 1) {
                                    a7 = "  " + var_Four7;
                                } else if (x == 2) {
                                    a7 = "   " + var_Four7;
                                } else if (x == 3) {
                                    a7 = "    " + var_Four7;
                                } else if (x == 4) {
                                    a7 = "     " + var_Four7;
                                } else if (x == 5) {
                                    a7 = "      " + var_Four7;
                                } else if (x == 6) {
                                    a7 = "       " + var_Four7;
                                } else if (x == 7) {
                                    a7 = "        " + var_Four7;
                                } else if (x == 8) {
                                    a7 = "         " + var_Four7;
                                } else if (x == 9) {
                                    a7 = "          " + var_Four7;
                                } else if (x == 10) {
                                    a7 = "           " + var_Four7;
                                } else if (x == 11) {
                                    a7 = "            " + var_Four7;
                                } else if (x == 12) {
                                    a7 = "             " + var_Four7;
                                } else if (x == 13) {
                                    a7 = "              " + var_Four7;
                                }
                            }
                            // Any other var2 text, or a var4 other than "0.00", draws the row.
                            if((!var_Two7.trim().equals("0.00") && !var_Two7.trim().equals("0.000 Carat")) || !var_Four7.trim().equals("0.00") ){
                                l++;
                                canvas.drawText(prefix, 30, (l * 20) + 200, paint);
                                canvas.drawText(var_Two7, width-10, (l * 20) + 200, paint);
                                canvas.drawText(a7, 3 * width-10, (l * 20) + 200, paint);
                            }
                            break;
                        // "detail8" allows an empty var2, leaving the middle column blank, and
                        // hides the row only when var4 is "0.00".
                        case "detail8":
                            String var_Two8, var_Two_Two8[];
                            if(var2.contains(",")) {
                                int var_Two_length8;
                                var_Two8 = "";
                                var_Two_Two8 = var2.split(",");
                                var_Two_length8 = var_Two_Two8.length;
                                for (int j = 0; j < var_Two_length8; j++) {
                                    String key = var_Two_Two8[j];

                                    if (var_Two8.isEmpty()) {
                                        var_Two8 = jsonArray.getJSONObject(k).getString(key);
                                    } else {
                                        var_Two8 = var_Two8 + " " + jsonArray.getJSONObject(k).getString(key);
                                    }
                                }
                            } else if(!var2.isEmpty()){
                                var_Two8 = jsonArray.getJSONObject(k).getString(var2);
                            } else {
                                // Blank middle column; the row still draws when var4 is not
                                // "0.00".
                                var_Two8 = "";
                            }
                            String var_Four8;
                            if(var4.contains(",")) {
                                int var_Four_Length8;
                                var_Four8 = "";

                                String[] var_Four_Four8 = var4.split(",");
                                var_Four_Length8 = var_Four_Four8.length;
                                for (int j = 0; j < var_Four_Length8; j++) {
                                    String key = var_Four_Four8[j];

                                    if (var_Four8.isEmpty()) {
                                        var_Four8 = jsonArray.getJSONObject(k).getString(key);
                                    } else {
                                        var_Four8 = var_Four8 + " " + jsonArray.getJSONObject(k).getString(key);
                                    }
                                }
                            } else {
                                var_Four8 = jsonArray.getJSONObject(k).getString(var4);
                            }
                            int var_Four8_length = 14 - var_Four8.length();
                            String a8 = var_Four8;
                            for (int x=0; x<var_Four8_length; x++){
                                if(x==0){
                                    a8 = " "+ var_Four8;
                                }else if(x==1){
                                    a8 = "  "+ var_Four8;
                                }else if(x==2){
                                    a8 = "   "+ var_Four8;
                                }else if(x==3){
                                    a8 = "    "+ var_Four8;
                                }else if(x==4){
                                    a8 = "     "+ var_Four8;
                                }else if(x==5){
                                    a8 = "      "+ var_Four8;
                                }else if(x==6){
                                    a8 = "       "+ var_Four8;
                                }else if(x==7){
                                    a8 = "        "+ var_Four8;
                                }else if(x==8){
                                    a8 = "         "+ var_Four8;
                                }else if(x==9){
                                    a8 = "          "+ var_Four8;
                                }else if(x==10){
                                    a8 = "           "+ var_Four8;
                                }else if(x==11){
                                    a8 = "            "+ var_Four8;
                                }else if(x==12){
                                    a8 = "             "+ var_Four8;
                                }else if(x==13){
                                    a8 = "              "+ var_Four8;
                                }
                            }
                            // Only var4 decides visibility here; var2 is ignored.
                            if(!(var_Four8.trim().equals("0.00"))) {
                                l++;
                                canvas.drawText(prefix, 30, (l * 20) + 200, paint);
                                canvas.drawText(var_Two8, width-10, (l * 20) + 200, paint);
                                canvas.drawText(a8, 3 * width-10, (l * 20) + 200, paint);
                            }
                            break;
                        // "detail9" uses the same build and visibility rules as detail5.
                        case "detail9":
                            String var_Two9, var_Two_Two9[];
                            if(var2.contains(",")) {
                                int var_Two_length9;
                                var_Two9 = "";
                                var_Two_Two9 = var2.split(",");
                                var_Two_length9 = var_Two_Two9.length;
                                for (int j = 0; j < var_Two_length9; j++) {
                                    String key = var_Two_Two9[j];

                                    if (var_Two9.isEmpty()) {
                                        var_Two9 = jsonArray.getJSONObject(k).getString(key);
                                    } else {
                                        var_Two9 = var_Two9 + " " + jsonArray.getJSONObject(k).getString(key);
                                    }
                                }
                            } else {
                                var_Two9 = jsonArray.getJSONObject(k).getString(var2);
                            }
                            String var_Four9;
                            if(var4.contains(",")) {
                                int var_Four_Length7;
                                var_Four9 = "";
                                String[] var_Four_Four9 = var4.split(",");
                                var_Four_Length7 = var_Four_Four9.length;
                                for (int j = 0; j < var_Four_Length7; j++) {
                                    String key = var_Four_Four9[j];

                                    if (var_Four9.isEmpty()) {
                                        var_Four9 = jsonArray.getJSONObject(k).getString(key);
                                    } else {
                                        var_Four9 = var_Four9 + " " + jsonArray.getJSONObject(k).getString(key);
                                    }
                                }

                            } else {
                                var_Four9 = jsonArray.getJSONObject(k).getString(var4);
                            }
                            int var_Four9_length = 14 - var_Four9.length();
                            String a9 = var_Four9;
                            for (int x = 0; x < var_Four9_length; x++) {
                                if (x == 0) {
                                    a9 = " " + var_Four9;
                                } else if (x == 1) {
                                    a9 = "  " + var_Four9;
                                } else if (x == 2) {
                                    a9 = "   " + var_Four9;
                                } else if (x == 3) {
                                    a9 = "    " + var_Four9;
                                } else if (x == 4) {
                                    a9 = "     " + var_Four9;
                                } else if (x == 5) {
                                    a9 = "      " + var_Four9;
                                } else if (x == 6) {
                                    a9 = "       " + var_Four9;
                                } else if (x == 7) {
                                    a9 = "        " + var_Four9;
                                } else if (x == 8) {
                                    a9 = "         " + var_Four9;
                                } else if (x == 9) {
                                    a9 = "          " + var_Four9;
                                } else if (x == 10) {
                                    a9 = "           " + var_Four9;
                                } else if (x == 11) {
                                    a9 = "            " + var_Four9;
                                } else if (x == 12) {
                                    a9 = "             " + var_Four9;
                                } else if (x == 13) {
                                    a9 = "              " + var_Four9;
                                }
                            }
                            // Hidden only when both values are exactly "0.00".
                            if(!(var_Two9.trim().equals("0.00") && var_Four9.trim().equals("0.00")) ){
                                l++;
                                canvas.drawText(prefix, 30, (l * 20) + 200, paint);
                                canvas.drawText(var_Two9, width-10, (l * 20) + 200, paint);
                                canvas.drawText(a9, 3 * width-10, (l * 20) + 200, paint);
                            }
                            break;
                        // "detail10" uses detail5's visibility rule, pads var4 only when the row
                        // is drawn, and can add a GST row.
                        case "detail10":
                            String var_Two10,var_Two_Two10[],var_Four10,var_Four_Four10[];
                            if(var2.contains(",")) {
                                int var_Two_length10;
                                var_Two10 = "";
                                var_Two_Two10 = var2.split(",");
                                var_Two_length10 = var_Two_Two10.length;
                                for (int j = 0; j < var_Two_length10; j++) {
                                    String key = var_Two_Two10[j];

                                    if (var_Two10.isEmpty()) {
                                        var_Two10 = jsonArray.getJSONObject(k).getString(key);
                                    } else {
                                        var_Two10 = var_Two10 + " " + jsonArray.getJSONObject(k).getString(key);
                                    }
                                }
                            } else {
                                var_Two10 = jsonArray.getJSONObject(k).getString(var2);
                            }

                            if(var4.contains(",")) {
                                int var_Four_Length10;
                                var_Four10 = "";

                                var_Four_Four10 = var4.split(",");
                                var_Four_Length10 = var_Four_Four10.length;
                                for (int j = 0; j < var_Four_Length10; j++) {
                                    String key = var_Four_Four10[j];

                                    if (var_Four10.isEmpty()) {
                                        var_Four10 = jsonArray.getJSONObject(k).getString(key);
                                    } else {
                                        var_Four10 = var_Four10 + " " + jsonArray.getJSONObject(k).getString(key);
                                    }
                                }

                            } else {
                                var_Four10 = jsonArray.getJSONObject(k).getString(var4);
                            }
                            // Both values must read "0.00" for the row to be skipped.
                            if(!(var_Two10.trim().equals("0.00") && var_Four10.trim().equals("0.00")) ){
                                l++;
                                canvas.drawText(prefix, 30, (l * 20) + 200, paint);
                                canvas.drawText(var_Two10, width-10, (l * 20) + 200, paint);
                                // Same 14-character padding as the other right columns.
                                int var_Four10_length = 14 - var_Four10.length();
                                String a10 = var_Four10;
                                for (int x = 0; x < var_Four10_length; x++) {
                                    if (x == 0) {
                                        a10 = " " + var_Four10;
                                    } else if (x == 1) {
                                        a10 = "  " + var_Four10;
                                    } else if (x == 2) {
                                        a10 = "   " + var_Four10;
                                    } else if (x == 3) {
                                        a10 = "    " + var_Four10;
                                    } else if (x == 4) {
                                        a10 = "     " + var_Four10;
                                    } else if (x == 5) {
                                        a10 = "      " + var_Four10;
                                    } else if (x == 6) {
                                        a10 = "       " + var_Four10;
                                    } else if (x == 7) {
                                        a10 = "        " + var_Four10;
                                    } else if (x == 8) {
                                        a10 = "         " + var_Four10;
                                    } else if (x == 9) {
                                        a10 = "          " + var_Four10;
                                    } else if (x == 10) {
                                        a10 = "           " + var_Four10;
                                    } else if (x == 11) {
                                        a10 = "            " + var_Four10;
                                    } else if (x == 12) {
                                        a10 = "             " + var_Four10;
                                    } else if (x == 13) {
                                        a10 = "              " + var_Four10;
                                    }
                                }
                                canvas.drawText(a10, 3 * width-10, (l * 20) + 200, paint);
                            }
                            // When the gst preference is "2", each detail10 entry adds a row
                            // captioned "GST" right after it, whether or not the detail10 row
                            // itself was drawn.
                            if (gst.equals("2")) {
                                l++;
                                // The GST row takes its own line number, moving later rows down by
                                // 20.
                                canvas.drawText("GST", 30, (l * 20) + 200, paint);
                                canvas.drawText("", width-10, (l * 20) + 200, paint);
                                String gst_pad = "";
                                String gst_value = "";
                                for (int x = 0; x < 14; x++) {
                                    if (x == 0) {
                                        gst_pad = " " + gst_value;
                                    } else if (x == 1) {
                                        gst_pad = "  " + gst_value;
                                    } else if (x == 2) {
                                        gst_pad = "   " + gst_value;
                                    } else if (x == 3) {
                                        gst_pad = "    " + gst_value;
                                    } else if (x == 4) {
                                        gst_pad = "     " + gst_value;
                                    } else if (x == 5) {
                                        gst_pad = "      " + gst_value;
                                    } else if (x == 6) {
                                        gst_pad = "       " + gst_value;
                                    } else if (x == 7) {
                                        gst_pad = "        " + gst_value;
                                    } else if (x == 8) {
                                        gst_pad = "         " + gst_value;
                                    } else if (x == 9) {
                                        gst_pad = "          " + gst_value;
                                    } else if (x == 10) {
                                        gst_pad = "           " + gst_value;
                                    } else if (x == 11) {
                                        gst_pad = "            " + gst_value;
                                    } else if (x == 12) {
                                        gst_pad = "             " + gst_value;
                                    } else if (x == 13) {
                                        gst_pad = "              " + gst_value;
                                    }
                                }
                                canvas.drawText(gst_pad, 3 * width-10, (l * 20) + 200, paint);
                            }

                            break;
                    }
                    // After each entry line_y follows the latest row position, so the separator
                    // sits on the baseline of the item's last drawn row; if no config entry has
                    // drawn yet, that is y 200.
                    line_y = (l * 20) + 200;
                }
                // One dashed line per item marks where its block ends; with an empty config it is
                // drawn at y 1 for every item.
                canvas.drawText("-----------------------------------------------------------------------------------", 30, line_y, paint);
            }
        }
    }

}

package com.bravelia.jwelly_customer.CartItemActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.pdf.PdfDocument;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.bravelia.jwelly_customer.Adapter.Adapter_city;
import com.bravelia.jwelly_customer.Adapter.Adapter_location;
import com.bravelia.jwelly_customer.AdminPanel.UserListActivity.EditUserActivity;
import com.bravelia.jwelly_customer.Home_Scanner;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomeActivity;
import com.bravelia.jwelly_customer.MainActivity.MainActivity;
import com.bravelia.jwelly_customer.Model.Model_City;
import com.bravelia.jwelly_customer.Model.Model_Location;
import com.bravelia.jwelly_customer.Printer.PrinterActivity;
import com.bravelia.jwelly_customer.Printer.PrinterScreen;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.WebServices;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cart screen activity. As the adapter's customButtonListener, it receives the per-row quantity,
 * MRP and weight lists whenever the adapter reports a change, and onButtonClickListner rebuilds
 * the footer totals from them.
 */
public class CartitemActivity extends AppCompatActivity implements CartItemAdapter.customButtonListener{

    /**
     * Private "MyPref" preferences hold the login and connection settings. Most request builders
     * read keys such as ECAT_TYPE, ip, db and ftppath again from here when the request is sent,
     * instead of using the copies taken in onCreate.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public String username,password;
    Button  btn_cancel,btn_apply,btn_unknown;

    /**
     * stractivity and rlid come from the launching intent and are sent back to the server as
     * "activity" and "rlid". strpopup is "scan" or "manual" depending on which button started tag
     * entry, and the server_gettgdetdata response uses it to reopen the scanner or the typed-entry
     * dialog. gst holds the "gst" preference: "1" adds GST totals in the plain PDF, and "2" adds a
     * GST line in the configured receipt.
     */
    String stractivity,rlid,strpopup, branchid, gst;
    Intent bluetoothIntent;
    JSONArray jsonArray;
    String name,city_string,email_string,firmname,anvsary_string,dob_string;
    /**
     * item1 to item4 are preference labels printed as the heading line of the plain PDF. URL_ip is
     * the host used to build URLs when ECAT_TYPE is "2". mobilenew is the signed-in mobile sent
     * with the cart, order and print requests. cpmobile, name and cpid describe the customer the
     * order is saved for. orderno is set just before a system print job so the PDF can show it as
     * Ref.No.
     */
    String item1,item2,item3,item4,ECAT_TYPE,URL_ip,mobilenew,cpmobile,orderno,cpid;
    /**
     * Static hand-off slot for a scanned tag: whenever onResume finds text other than "My Cart"
     * here, it treats that text as a tag number and resets the view. Because the field is static
     * it outlives this instance, so onDestroy nulls it only while it still refers to this
     * activity's view.
     */
    public static TextView tvresult;
    JSONObject jsonObject;
    TextView btn_save,txt_wt,txt_pc,txt_mrp,txt_mrp1,btn_clear;
    String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    ImageButton left_calculator, right_scanner, left_printer;
    /**
     * Progress dialog shared by ItemAPI, the cart clear, the member lookup and the location fetch.
     * Each of these calls replaces it, so a dismiss in any response handler closes whichever
     * dialog was created most recently.
     */
    ProgressDialog pdialog;
    RecyclerView recyclerView;
    /**
     * Selected cart rows taken from the adapter when the user confirms the save. They are read
     * again in the Set_DetailApi response, where they become the order's "cartitem".
     */
    List<String> p_list;
    CartItemAdapter adapter;
    ArrayList<CartItemObject> list;
    /**
     * Footer totals for piece count, weight and MRP, rebuilt by ItemAPI and by
     * onButtonClickListner. gst_p collects per-row GST inside the PDF drawing code.
     */
    float  intqtytotal = 0,intwttotal = 0,intmrptotal = 0,gst_p= 0;
    EditText txt_cpadd1,txt_cpadd2,txt_cpadd3,txt_cpemail,txt_cpname,txt_phone,txt_cpmobile,txt_cpdob,txt_cpasary;
    /**
     * m_mobile is the last 10-character mobile the watcher looked up. str_tagno is the tag being
     * added to the cart. The address and location strings are filled only during the full
     * validation of cus_details "1".
     */
    String m_mobile,str_tagno,str_add1,str_add2,str_add3,str_location;
    LinearLayout linear_bottom,linear_bottom0,linear_bottom1;
    AlertDialog alertdialog;
    /**
     * intent_list holds one map per print row returned by GET_PrintDetail or GET_PrintDetail2; it
     * is passed as an intent extra and also read by the PDF adapters. intent_listconfig holds the
     * receipt layout rows from GET_PrintConifg, appended each time that response arrives.
     */
    ArrayList<HashMap<String, String>> intent_list,intent_listconfig;
    BluetoothAdapter bluetoothadapter;
    private APiInterface aPiInterface;
    /**
     * Single Volley queue used by every request in this class, created on first use by
     * getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue sharedQueue;
    /**
     * Remarks typed in the save dialog are kept here because the customer dialog and the member
     * insert run between typing them and calling Save_Order.
     */
    String ord_remarks = "";
    AutoCompleteTextView txt_cpcity,txt_location;
    /**
     * Suggestion lists for the location and city fields. Each fetch replaces the list object, and
     * an item click replaces it again with the adapter's getModifyList, so that the tapped
     * position is resolved against the list the adapter returns.
     */
    private List<Model_Location> location_list = new ArrayList<Model_Location>();
    private List<Model_City> city_lst = new ArrayList<Model_City>();
    Adapter_location adapter_location;
    Adapter_city adapter_city;
    /**
     * requestEnableBt is the request code passed with the system Bluetooth-enable request.
     * totalpage is the index of the print row where MyPrintDocumentAdapter2.drawPage starts; when
     * it is zero, drawPage also draws the page header.
     */
    int requestEnableBt = 1,totalpage = 0;
    /**
     * EditText of the typed-tag dialog. It is kept as a field because the focus runnable and both
     * dialog buttons read it after AlertViewmanual has returned.
     */
    EditText input;
    /**
     * Single calendar behind both date pickers. The date chosen last stays here, and the next
     * picker opens on it.
     */
    Calendar mycalendar;
    /**
     * Running MRP total used only by the PDF drawing code. The plain adapter resets it before
     * summing; the configured adapter only adds to it.
     */
    float inttatal = 0;
    /**
     * Parallel lists filled by GET_CPNAME_API: index i of array_cpname, array_cpmobile and
     * arrayAdapter_cpname describes the same customer. show_dialog1 relies on this when it maps a
     * tapped row back to a name and a mobile.
     */
    ArrayList<String> array_cpname,array_cpmobile;
    ArrayAdapter<String> arrayAdapter_cpname = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the launch extras and preferences, sets button visibility by caller, wires the
        // buttons and starts the first cart load. The "activity" extra must be present because
        // stractivity.equals runs below, and a "reorder" caller must also send "rlid".
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_show);

        // Default adapter kept for GET_PrintDetail and BluetoothDisable; getDefaultAdapter returns
        // null on hardware without Bluetooth.
        bluetoothadapter = BluetoothAdapter.getDefaultAdapter();
        tvresult = (TextView) findViewById(R.id.ledgerdetails);

        // Extras read once here. stractivity and rlid are later sent with the cart, clear and
        // order requests.
        Intent intent = getIntent();
        stractivity = intent.getStringExtra("activity");
        rlid = intent.getStringExtra("rlid");
        // Both lists start empty. The print fetches clear and refill intent_list, while
        // intent_listconfig only grows.
        intent_list = new ArrayList<HashMap<String, String>>();
        intent_listconfig = new ArrayList<HashMap<String, String>>();

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        // While the "screenshot" preference keeps its default "0", FLAG_SECURE is set, so the
        // window cannot be captured in screenshots or shown on non-secure displays.
        String strcapture = pref.getString("screenshot", "0");
        if(strcapture.equals("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Preferences are copied once here. Later changes reach the request bodies only through
        // the keys that each getParams reads again.
        mobilenew = pref.getString("mobile","");
        pref.getString("loginid", "");
        ECAT_TYPE = pref.getString("ECAT_TYPE","");
        URL_ip = pref.getString("ip","");
        branchid = pref.getString("branchid", "");
        gst = pref.getString("gst", "");
        item1 = pref.getString("item1","");
        item2 = pref.getString("item2","");
        item3 = pref.getString("item3","");
        item4 = pref.getString("item4","");
        gst = pref.getString("gst", "");

        list = new ArrayList<>();
        mycalendar = Calendar.getInstance();

        txt_wt = (TextView)findViewById(R.id.txt_wt);
        txt_pc = (TextView) findViewById(R.id.txt_pc);
        txt_mrp = (TextView) findViewById(R.id.txt_mrp);
        txt_mrp1 = (TextView)findViewById(R.id.txt_mrp1);

        linear_bottom = (LinearLayout)findViewById(R.id.linear_bottom);
        linear_bottom0 = (LinearLayout)findViewById(R.id.linear_bottom0);
        linear_bottom1 = (LinearLayout)findViewById(R.id.linear_bottom1);

        left_calculator = (ImageButton) findViewById(R.id.left_calculator);
        right_scanner = (ImageButton) findViewById(R.id.right_scanner);
        left_printer = (ImageButton) findViewById(R.id.left_printer);

        // Button layout by caller. "reorder" hides all three toolbar buttons and, when rlid is not
        // "0", also the three bottom bars; "MMI HOME" shows the calculator and scanner buttons;
        // any other caller hides all three. For example, "reorder" with rlid "0" keeps the bottom
        // bars visible.
        if(stractivity.equals("reorder")){
            if(!rlid.equals("0")){
                linear_bottom.setVisibility(View.GONE);
                linear_bottom0.setVisibility(View.GONE);
                linear_bottom1.setVisibility(View.GONE);
            }
            left_calculator.setVisibility(View.GONE);
            right_scanner.setVisibility(View.GONE);
            left_printer.setVisibility(View.GONE);
        }else if(stractivity.equals("MMI HOME")){
            left_calculator.setVisibility(View.VISIBLE);
            right_scanner.setVisibility(View.VISIBLE);
            left_printer.setVisibility(View.GONE);
        }else {
            left_calculator.setVisibility(View.GONE);
            right_scanner.setVisibility(View.GONE);
            left_printer.setVisibility(View.GONE);
        }

        // The list gets its adapter only when the first ItemAPI response arrives, so the
        // RecyclerView is empty until then.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);

        // First cart load. It also zeroes the totals and installs the adapter that AlertView later
        // reads the selected items from.
        ItemAPI();

        // Printer modes "2" and "4" use the configurable receipt, so the layout rows are requested
        // now. They are normally in intent_listconfig before an order is saved and printed.
        String printer = pref.getString("printer", "0");
        if(printer.equals("2") || printer.equals("4")) {
            GET_PrintConifg();
        }

        btn_clear = (TextView)findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertView_Clear();
            }
        });

        btn_save = (TextView)findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertView();
            }
        });

        // Only warns when offline; the requests started above are queued either way.
        checkConnection();

        left_calculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Typed-entry path: switches Bluetooth on if it is off, marks the mode "manual"
                // and opens the tag dialog. Any exception, such as a null default adapter, is
                // printed and the dialog is not shown.
                try {
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (!bluetoothAdapter.isEnabled()) {
                        bluetoothAdapter.enable();
                    }
                    strpopup = "manual";
                    AlertViewmanual();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Scanner path: marks the mode "scan" and opens Home_Scanner with activity "Cart". The tag
        // comes back through tvresult, which onResume picks up.
        right_scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strpopup = "scan";
                Intent intent = new Intent(CartitemActivity.this, Home_Scanner.class);
                intent.putExtra("activity", "Cart");
                startActivity(intent);
            }
        });

        // Shows a dialog titled "Search Printer" with an empty message and a single OK button that
        // only closes it.
        left_printer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CartitemActivity.this);
                builder
                        .setTitle("Search Printer")
                        .setMessage("")
                        .setIcon(R.drawable.appicon).setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a tag written into tvresult while another screen was in front. The text is
        // reset to "My Cart" first, so the same tag is not sent again on the next resume. Every
        // '*' is removed before sending; for example "*AB12*" becomes "AB12". Empty text only
        // resets the view.
        if (!tvresult.getText().toString().equals("My Cart")) {
            str_tagno = tvresult.getText().toString();
            tvresult.setText("My Cart");
            if (str_tagno.length() != 0) {
                str_tagno = str_tagno.replace("*", "");
                server_gettgdetdata();
            }
        }
    }

    /**
     * Builds the typed-tag dialog. A tag is submitted through server_gettgdetdata either by
     * tapping YES or by a focus change while text is present. After a submit in "manual" mode, the
     * response handler dismisses this dialog and opens a new one, so entry repeats until Close is
     * tapped.
     */
    private void AlertViewmanual() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        input = new EditText(this);
        alertDialog.setView(input);
        alertDialog.setCancelable(false);
        input.setHint("Please Enter Tag No");
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // Runs on every focus change, gained or lost. Posting defers the body until the view is
        // attached, and by then alertdialog below has been created. A non-empty tag closes the
        // dialog and is submitted; the soft keyboard is requested in either case.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                input.post(new Runnable() {
                    public void run() {
                        str_tagno = input.getText().toString();
                        if (str_tagno.length() != 0) {
                            alertdialog.dismiss();
                            server_gettgdetdata();
                        }
                        InputMethodManager keyboard = (InputMethodManager)getSystemService(CartitemActivity.INPUT_METHOD_SERVICE);
                        keyboard.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        input.requestFocus();

        // The positive button is labelled Close. It ends the entry loop and switches Bluetooth off
        // if it is on, undoing the switch-on done by the calculator button.
        alertDialog.setPositiveButton("Close",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
                alertdialog.dismiss();
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if(bluetoothAdapter.isEnabled()){
                    bluetoothAdapter.disable();
                }
            }
        });
        // The negative button is labelled YES and submits the typed tag. An empty field submits
        // nothing, and the dialog closes.
        alertDialog.setNegativeButton("YES",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                str_tagno = input.getText().toString();
                if (str_tagno.length() != 0) {
                    server_gettgdetdata();
                }
            }
        });

        // Stored in the field so that the focus runnable and the server_gettgdetdata response
        // handler can dismiss this exact dialog.
        alertdialog = alertDialog.create();
        alertdialog.setCanceledOnTouchOutside(false);
        // Pinned to the top of the window. Outside touches and the back key do not close it, so
        // only the two buttons or a submitted tag do.
        alertdialog.getWindow().setGravity(Gravity.TOP);
        alertdialog.show();
    }

    /**
     * Adds str_tagno to the server cart, then continues the entry loop that strpopup names. The
     * response's "success" value chooses the path: "1" reloads the cart and reopens the scanner or
     * typed dialog, "2" first asks in a "Scanned" dialog, and any other value continues the loop
     * without asking.
     */
    public void server_gettgdetdata() {
        // A local progress dialog, separate from the shared pdialog field, stays up until the
        // response or the error arrives.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("please wait");
        progressDialog.show();
        String insert_itemtagURL = "";
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        // URL choice used by every request in this class: ECAT_TYPE "2" calls the script on the
        // saved host, and any other value uses the fixed WebServices endpoint.
        if(ECAT_TYPE.equals("2")) {
            insert_itemtagURL = "http://" + pref.getString("ip", "") + "/jwelly_customer/insert_itemtag.php";
        }else{
            insert_itemtagURL = WebServices.INSERT_ITEM_TAG;
        }

        StringRequest sr = new StringRequest(Request.Method.POST, insert_itemtagURL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    // Also closes the shared pdialog left by the last ItemAPI, lookup or location
                    // call, in case it is still showing.
                    pdialog.dismiss();
                    JSONObject jsonResponse = new JSONObject(response);
                    if(jsonResponse.getString("success").equals("1")) {
                        jsonResponse.getString("message");
                        // Scan mode relaunches the scanner at once and reloads the list behind it,
                        // so the next tag comes back through onResume.
                        if (strpopup.equals("scan")) {
                            Intent intent = new Intent(CartitemActivity.this, Home_Scanner.class);
                            intent.putExtra("activity", "Cart");
                            startActivity(intent);
                            ItemAPI();
                        }else if (strpopup.equals("manual")) {
                            alertdialog.dismiss();
                            ItemAPI();
                            AlertViewmanual();
                        } else {
                            ItemAPI();
                        }
                    }else if(jsonResponse.getString("success").equals("2")) {
                        jsonResponse.getString("message");
                        // Result "2" pauses the loop. Continue resumes scanning or typing as
                        // strpopup says; Cancel only reloads the cart and ends the loop.
                        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(CartitemActivity.this);
                        builder
                                .setTitle("Scanned")
                                .setMessage("")
                                .setIcon(R.drawable.appicon).setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (strpopup.equals("scan")) {
                                    Intent intent = new Intent(CartitemActivity.this, Home_Scanner.class);
                                    intent.putExtra("activity", "Cart");
                                    startActivity(intent);
                                    ItemAPI();
                                }else if (strpopup.equals("manual")) {
                                    alertdialog.dismiss();
                                    ItemAPI();
                                    AlertViewmanual();
                                }
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                ItemAPI();
                            }
                        });
                        builder.show();
                    }else {
                        // Any other result repeats the loop without a confirmation; in scan mode
                        // the reload comes before relaunching the scanner. Nothing happens when
                        // strpopup is neither mode.
                        if (strpopup.equals("scan")) {
                            ItemAPI();
                            Intent intent = new Intent(CartitemActivity.this, Home_Scanner.class);
                            intent.putExtra("activity", "Cart");
                            startActivity(intent);
                        }else if (strpopup.equals("manual")) {
                            alertdialog.dismiss();
                            ItemAPI();
                            AlertViewmanual();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON, or that lacks "success", ends up here. The parser
                    // message is shown, and the entry loop stops.
                    Toast.makeText(CartitemActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(CartitemActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                String ECAT_TYPE_NEW = pref.getString("ECAT_TYPE_NEW", "");
                map.put("ECAT_TYPE_NEW", ECAT_TYPE_NEW);
                map.put("apptype", ECAT_TYPE);
                map.put("tgno",str_tagno);
                map.put("mobile",mobilenew);
                map.put("visid","0");
                if(ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    map.put("ip",ip);
                    map.put("ipusername",ipusername);
                    map.put("password",pswd);
                    map.put("dbname",db);
                    map.put("ftppath",ftppath);
                }else if(ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    map.put("ftppath", ftppath);
                }

                return map;
            }
        };
        // No retry policy is set here, so Volley's defaults apply: a 2.5 s timeout and one retry.
        // The other cart requests use a 10 s policy instead.
        getRequestQueue().add(sr);

    }

    /**
     * Asks for confirmation and, on Yes, clears the cart on the server. A confirmed clear returns
     * to the home screen instead of reloading this list.
     */
    private void AlertView_Clear() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Do you want clear cart");
        alert.setMessage("");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(CartitemActivity.this,"Please Update Item", Toast.LENGTH_SHORT).show();
                dialog.cancel();
                Clear_cartAPI();
            }

            // Local helper of the Yes listener. It reads ECAT_TYPE with a null default, so equals
            // throws unless the preference has been saved. On "success" "1" it opens MainActivity
            // when WebServices.APP_TYPE is "3", otherwise MMIHomeActivity, and finishes this
            // screen. Any other value shows a toast asking to clear again.
            private void Clear_cartAPI() {
                pdialog = new ProgressDialog(CartitemActivity.this);
                pdialog.setCancelable(true);
                pdialog.setMessage("Loading...");
                pdialog.setIndeterminate(false);
                pdialog.show();

                String clear_cartURL = "";
                String ECAT_TYPE = pref.getString("ECAT_TYPE", null);
                if(ECAT_TYPE.equals("2")) {
                    clear_cartURL = "http://" + URL_ip + "/jwelly_customer/clear_cart.php";
                }else{
                    clear_cartURL = WebServices.CLEAR_CART;
                }

                StringRequest stringRequest = new StringRequest(Request.Method.POST, clear_cartURL,
                        new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonResponse = new JSONObject(response);
                                    pdialog.dismiss();

                                    if (jsonResponse.getString("success").equals("1")) {
                                        if(WebServices.APP_TYPE.equals("3")){
                                            Intent intent = new Intent(CartitemActivity.this, MainActivity.class);
                                            intent.putExtra("activity", "");
                                            startActivity(intent);
                                            finish();
                                        }else{
                                            Intent intent = new Intent(CartitemActivity.this, MMIHomeActivity.class);
                                            intent.putExtra("activity", "");
                                            startActivity(intent);
                                            finish();
                                        }
                                    } else {
                                        Toast.makeText(CartitemActivity.this, "please again Clear", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(CartitemActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(CartitemActivity.this);
                                builder.setMessage(error.getMessage()).setCancelable(true);
                                AlertDialog alert = builder.create();
                                alert.setTitle("Error!!!");
                                alert.show();
                                pdialog.dismiss();

                            }
                        }) {
                    @Override
                    protected Map<String,String> getParams(){
                        Map<String,String> params = new HashMap<String, String>();
                        String ECAT_TYPE = pref.getString("ECAT_TYPE", null);
                        String userid = pref.getString("userid", null);
                        params.put("userid", userid);
                        params.put("apptype",ECAT_TYPE);

                        // branchid is sent only for types "1" and "2". mobile, activity and rlid
                        // are sent for every type, the same values ItemAPI sends.
                        if(ECAT_TYPE.equals("1")) {
                            String ip = pref.getString("ip", null);
                            String db = pref.getString("db", null);
                            String ipusername = pref.getString("ipusername", null);
                            String pswd = pref.getString("pswd", null);
                            String ftppath = pref.getString("ftppath", null);
                            params.put("ip",ip);
                            params.put("ipusername",ipusername);
                            params.put("password",pswd);
                            params.put("dbname",db);
                            params.put("ftppath",ftppath);
                            params.put("branchid", branchid);

                        }else if(ECAT_TYPE.equals("2")) {
                            String ftppath = pref.getString("ftppath", null);
                            params.put("ftppath", ftppath);
                            params.put("branchid", branchid);
                        }
                        params.put("mobile",mobilenew);
                        params.put("activity",stractivity);
                        params.put("rlid",rlid);
                        return params;
                    }
                };

                RequestQueue requestQueue = getRequestQueue();
                // The first attempt waits 10 s. With Volley's default of one retry and backoff
                // multiplier 1, the retry waits 10000 + 10000 × 1 = 20000 ms.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest);

            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }

        });
        alert.show();
    }

    // cart web service
    private void ItemAPI() {
        // Reloads the whole cart. The totals are zeroed here, before the request, not in the
        // response; the response then rebuilds list, a new adapter and the footer text from the
        // "items" array.
        intqtytotal = 0;intwttotal = 0;intmrptotal = 0;gst_p= 0;
        pdialog = new ProgressDialog(CartitemActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String query_URL = "";
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        if(ECAT_TYPE.equals("2")) {
            query_URL = "http://" + URL_ip + "/jwelly_customer/get_cart_record.php";
        }else{
            query_URL = WebServices.GET_CART_RECORD;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, query_URL,
                new com.android.volley.Response.Listener<String>() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onResponse(String response) {

                        pdialog.dismiss();

                        try {
                            // list is reused: it is cleared and refilled, then handed to a new
                            // adapter once every row has parsed. A missing key throws before the
                            // adapter is replaced.
                            list.clear();
                            JSONObject jsonResponse = new JSONObject(response);
                            jsonArray = jsonResponse.getJSONArray("items");
                            // An empty array only shows a toast. The loop does not run, so the
                            // footer views keep the values they last showed even though the totals
                            // were zeroed.
                            if (jsonArray.length() == 0) {
                                Toast.makeText(CartitemActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CartItemObject object = new CartItemObject();

                                jsonObject = jsonArray.getJSONObject(i);

                                object.setIdesc(jsonObject.getString("idesc"));
                                object.setItemimage(jsonObject.getString("itemimage"));
                                object.setTgno(jsonObject.getString("tgno"));
                                object.setGwt(jsonObject.getString("item_gwt"));
                                object.setTpre(jsonObject.getString("item_tpre"));
                                object.setQty(jsonObject.getString("item_qty"));
                                object.setDesign(jsonObject.getString("item_design"));
                                object.setCart_id(jsonObject.getString("cart_id"));
                                object.setRemarks(jsonObject.getString("remarks"));
                                object.setSalemrp(jsonObject.getString("salemrp"));
                                object.setItemwt(jsonObject.getString("itemwt"));
                                object.setTsno(jsonObject.getString("tsno"));
                                object.setStamp(jsonObject.getString("stamp"));
                                object.setGstamount(jsonObject.getString("gst"));
                                object.setBranchid(jsonObject.getString("branchid"));
                                object.setRlid(jsonObject.getString("rlid"));
                                object.setLbr(jsonObject.getString("lbr"));
                                object.setLbron(jsonObject.getString("lbron"));
                                object.setRemarksize(jsonObject.getString("remarksize"));
                                object.setRemarks1(jsonObject.getString("remarks1"));

                                // Totals accumulate per row and the views are rewritten inside the
                                // loop, so the final text covers all rows. Example: item_qty "1"
                                // and "2", itemwt "5.125" and "3.4", salemrp "1000" and "" give
                                // pieces "3", weight "8.525" and MRP "1000.00". A non-numeric
                                // quantity or weight throws NumberFormatException, which the
                                // JSONException catch does not handle.
                                intqtytotal = intqtytotal + Float.parseFloat(jsonObject.getString("item_qty"));
                                txt_pc.setText(String.format("%.0f", intqtytotal));
                                intwttotal = intwttotal + Float.parseFloat(jsonObject.getString("itemwt"));
                                txt_wt.setText(String.format("%.3f", intwttotal));
                                if (jsonObject.getString("salemrp").isEmpty()) {
                                    // an item without MRP adds nothing to the total
                                    gst_p = 0;
                                } else {
                                    intmrptotal = intmrptotal + Float.parseFloat(jsonObject.getString("salemrp"));
                                }
                                // While the MRP total is zero, both MRP views are blanked.
                                // txt_mrp1 is not written anywhere else in this class.
                                if (intmrptotal == 0.0 || intmrptotal == 0) {
                                    txt_mrp1.setText("");
                                    txt_mrp.setText("");
                                } else {
                                    txt_mrp.setText(String.format("%.2f", intmrptotal));
                                }

                                list.add(object);
                            }
                            // The adapter is recreated on every load and registered back to this
                            // activity, so later quantity edits arrive in onButtonClickListner.
                            adapter = new CartItemAdapter(CartitemActivity.this, list);
                            adapter.setCustomButtonListner(CartitemActivity.this);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CartitemActivity.this);
                        builder.setMessage(error.getMessage()).setCancelable(true);
                        AlertDialog alert = builder.create();
                        alert.setTitle("Error!!!");
                        alert.show();
                        pdialog.dismiss();

                    }
                }) {
            @Override
            protected Map<String,String> getParams(){
                // Besides the type-dependent connection fields, userid, mobile, activity and rlid
                // are sent. visid is empty here, while the tag insert sends "0".
                Map<String,String> params = new HashMap<String, String>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                String userid = pref.getString("userid", "");
                String ECAT_TYPE_NEW = pref.getString("ECAT_TYPE_NEW", "");
                params.put("ECAT_TYPE_NEW", ECAT_TYPE_NEW);
                params.put("apptype",ECAT_TYPE);
                params.put("userid", userid);

                if(ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip",ip);
                    params.put("ipusername",ipusername);
                    params.put("password",pswd);
                    params.put("dbname",db);
                    params.put("ftppath",ftppath);

                }else if(ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);

                }
                params.put("mobile",mobilenew);
                params.put("activity",stractivity);
                params.put("rlid",rlid);
                params.put("visid","");
                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * Rebuilds the footer from the lists the adapter reports. The piece count is the number of
     * entries in str_qty, not the sum of their values as in ItemAPI, and str_wt and str_mrp must
     * have at least as many entries. Example: weights "2.000" and "1.500" with MRPs "" and "750"
     * give pieces "2", weight "3.500" and MRP "750.00".
     */
    @Override
    public void onButtonClickListner(ArrayList<String> str_qty, ArrayList<String> str_mrp, ArrayList<String> str_wt, String text) {
        intwttotal = 0;intmrptotal = 0;
        // Unlike ItemAPI, a zero MRP total is shown here as "0.00" rather than blanked.
        int qtyitem = str_qty.size();
        for (int i = 0; i < str_qty.size(); i++) {
            String strwt = str_wt.get(i);
            String strmrp = str_mrp.get(i);

            intwttotal = intwttotal + Float.parseFloat(strwt);
            if (strmrp.isEmpty()) {
                gst_p = 0;
            } else {
                intmrptotal = intmrptotal + Float.parseFloat(strmrp);
            }
        }

        txt_pc.setText(String.valueOf(qtyitem));
        txt_wt.setText(String.format("%.3f", intwttotal));
        txt_mrp.setText(String.format("%.2f", intmrptotal));

    }

    //Insert Dialog
    private void AlertView() {
        // Asks for order remarks and, on Yes, routes the save by user type. Type "3" needs a saved
        // username; without one, EditUserActivity opens with the mobile and nothing is saved.
        // ECAT_TYPE_NEW "4" saves for the user's own mobile with no customer. Any other
        // combination collects customer details first in showInputDialog.
        try {
            final AlertDialog.Builder alert = new AlertDialog.Builder(this);
            final EditText input_remarks = new EditText(this);
            input_remarks.setSingleLine();
            FrameLayout container = new FrameLayout(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_3dp);
            input_remarks.setLayoutParams(params);
            container.addView(input_remarks);
            alert.setTitle(null);
            alert.setMessage("Enter Remarks");
            alert.setView(container);
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    p_list = new ArrayList<String>();
                    // The selected rows come from get_item on the adapter currently attached to
                    // the list. Save_Order sends their toString as "cartitem"; for an ArrayList
                    // this looks like "[a, b]".
                    p_list = ((CartItemAdapter) recyclerView.getAdapter()).get_item();

                    // With nothing selected, the dialog closes with a toast and no request is
                    // made.
                    if (p_list.size() == 0) {
                        Toast.makeText(CartitemActivity.this,"Please Update Item", Toast.LENGTH_SHORT).show();
                    } else {
                        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                        String ECAT_TYPE_NEW = pref.getString("ECAT_TYPE_NEW", "");

                        // Type "3" users save under their stored username, so name is taken from
                        // the preferences rather than from a customer dialog.
                        if (ECAT_TYPE.equals("3")) {
                            name = pref.getString("username", "");
                            if (name.length() == 0) {
                                Intent intent = new Intent(CartitemActivity.this, EditUserActivity.class);
                                intent.putExtra("strmobile", mobilenew);
                                startActivity(intent);

                            } else {
                                String remarks = input_remarks.getText().toString();
                                String cartitem = p_list.toString();
                                Save_Order(cartitem,remarks);
                            }

                        } else {
                            if (ECAT_TYPE_NEW.equals("4")) {
                                // Own-mobile order: cpmobile becomes the user's mobile, and name
                                // and cpid are blanked so that no customer from an earlier dialog
                                // is sent.
                                cpmobile = mobilenew;
                                name = "";
                                cpid = "";
                                String cartitem = p_list.toString();
                                String remarks = input_remarks.getText().toString();
                                Save_Order(cartitem, remarks);

                            } else {
                                // The remarks are kept in ord_remarks because Set_DetailApi, not
                                // this listener, eventually calls Save_Order.
                                ord_remarks = input_remarks.getText().toString();
                                showInputDialog();
                            }
                        }
                    }
                }
            });
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }

            });
            alert.show();
        }catch (Exception ex){}
    }

    /**
     * Posts the order built from cartitem and remarks; the customer fields are read from cpmobile,
     * cpid and name when the body is built. On "success" "1" the next step depends on
     * WebServices.APP_TYPE and the "printer" preference. Otherwise the server's "message" appears
     * in a dialog whose button only closes it, and the cart stays in place.
     */
    private void Save_Order(final String cartitem,final String remarks) {
        String insert_ordermstURL = "";

        final String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        if(ECAT_TYPE.equals("2")){
            insert_ordermstURL = "http://" + URL_ip + "/jwelly_customer/insert_order.php";
        }else{
            insert_ordermstURL = WebServices.INSERT_ORDER;
        }

        StringRequest sr = new StringRequest(Request.Method.POST, insert_ordermstURL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("response", "*********************** onResponse: "+response);
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    if (jsonResponse.getString("success").equals("1")) {
                        // Routing after a saved order. APP_TYPE "3" returns to MainActivity.
                        // Printer "1" or "3" fetches simple print rows, and "2" or "4" fetches
                        // configured-receipt rows, both using the response's "orderno". Any other
                        // printer value returns to MMIHomeActivity.
                        if(WebServices.APP_TYPE.equals("3")){
                            Intent intent = new Intent(CartitemActivity.this, MainActivity.class);
                            intent.putExtra("activity", "");
                            startActivity(intent);
                            finish();
                        }else{
                            String printer = pref.getString("printer", "0");
                            if (printer.equals("1") || printer.equals("3")) {
                                String str_orderno = jsonResponse.getString("orderno");
                                GET_PrintDetail(str_orderno, printer);
                            }else if(printer.equals("2") || printer.equals("4")){
                                String str_orderno = jsonResponse.getString("orderno");
                                GET_PrintDetail2(str_orderno,printer);
                            } else {
                                Intent intent = new Intent(CartitemActivity.this, MMIHomeActivity.class);
                                intent.putExtra("activity", "");
                                startActivity(intent);
                                finish();
                            }
                        }
                    }else {
                        // The failure text is the server's "message" field. A response without
                        // that field throws, and nothing is shown.
                        String str_msg = jsonResponse.getString("message");
                        new AlertDialog.Builder(CartitemActivity.this)
                                .setTitle("")
                                .setMessage(str_msg)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(CartitemActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        })
        {
            // cpmobile and cpid are sent only for types "1" and "2". name, activity and rlid are
            // sent for every type, and firmname and to_email are always empty.
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<String, String>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                String userid = pref.getString("userid", "");
                map.put("apptype", ECAT_TYPE);
                map.put("userid", userid);
                map.put("ord_remarks",remarks);

                if(ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    map.put("ip",ip);
                    map.put("ipusername",ipusername);
                    map.put("password",pswd);
                    map.put("dbname",db);
                    map.put("ftppath",ftppath);
                    map.put("cpmobile",cpmobile);
                    map.put("cpid",cpid);

                }else if(ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    map.put("ftppath", ftppath);
                    map.put("cpmobile",cpmobile);
                    map.put("cpid",cpid);
                }

                map.put("cartitem", cartitem );
                map.put("mobile",mobilenew);
                map.put("name", name);
                map.put("firmname", "");
                map.put("to_email", "");
                map.put("activity",stractivity);
                map.put("rlid",rlid);
                return map;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);

    }

    /**
     * Fetches the printable rows of the saved order into intent_list, then prints by mode. Printer
     * "1" hands the rows to PrinterActivity once Bluetooth is on; printer "3" renders them with
     * MyPrintDocumentAdapter through the system print service. An empty "itemlist" prints nothing
     * and leaves this screen open.
     */
    private void GET_PrintDetail( final String sorder, final String printer) {
        String get_printdetailURL = "";
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        if(ECAT_TYPE.equals("2")){
            get_printdetailURL = "http://" + URL_ip + "/jwelly_customer/get_printerdetail.php";
        }else{
            get_printdetailURL = WebServices.GET_PRINTDETAIL;
        }

        StringRequest sr = new StringRequest(Request.Method.POST, get_printdetailURL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    JSONArray jsonArray = jsonResponse.getJSONArray("itemlist");
                    // Cleared before refilling so that rows from an earlier print request do not
                    // carry over.
                    intent_list.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("cpname", jsonObject.getString("cpname"));
                        map.put("cpmobile", jsonObject.getString("cpmobile"));
                        map.put("item1", jsonObject.getString("item1"));
                        map.put("item2", jsonObject.getString("item2"));
                        map.put("item3", jsonObject.getString("item3"));
                        map.put("item4", jsonObject.getString("item4"));
                        map.put("stamp", jsonObject.getString("stamp"));
                        map.put("itemwt", jsonObject.getString("itemwt"));
                        map.put("item_qty", jsonObject.getString("item_qty"));
                        map.put("salemrp", jsonObject.getString("salemrp"));
                        map.put("gst", jsonObject.getString("gst"));
                        map.put("refno", jsonObject.getString("refno"));
                        intent_list.add(map);
                    }

                    if (jsonArray.length() != 0) {
                        if (printer.equals("1")) {

                            // enable() is asked to switch the adapter on. If it reports failure,
                            // the system enable request is shown instead and PrinterActivity is
                            // not started from here.
                            if (bluetoothadapter.enable()) {
                                Intent intent = new Intent(CartitemActivity.this, PrinterActivity.class);
                                intent.putExtra("intent_list", intent_list);
                                intent.putExtra("orderno", sorder);
                                intent.putExtra("cpmobile", cpmobile);
                                intent.putExtra("pname", name);
                                startActivity(intent);
                            } else {
                                BluetoothEnable();
                            }
                        } else {
                            // System print path. The job name is the app name plus " Document".
                            // orderno is set right after print() returns, and the adapter reads it
                            // only later, while drawing, so the value is already in place.
                            PrintManager printManager = (PrintManager) CartitemActivity.this
                                    .getSystemService(Context.PRINT_SERVICE);
                            String jobName = CartitemActivity.this.getString(R.string.app_name) +
                                    " Document";
                            printManager.print(jobName,
                                    new MyPrintDocumentAdapter(CartitemActivity.this), null);
                            orderno = sorder;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(CartitemActivity.this, "Unable to get print details", Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                map.put("apptype", ECAT_TYPE);

                if(ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    map.put("ip",ip);
                    map.put("ipusername",ipusername);
                    map.put("password",pswd);
                    map.put("dbname",db);
                    map.put("ftppath",ftppath);
                }else if(ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    map.put("ftppath", ftppath);
                }

                map.put("mobile", mobilenew);
                map.put("orderno", sorder);
                return map;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);

    }

    /**
     * Same flow as GET_PrintDetail, but for the configurable receipt. Printer "2" opens
     * PrinterScreen with the rows, the layout from intent_listconfig, blank order and customer
     * extras, and type "1"; printer "4" draws the receipt with MyPrintDocumentAdapter2.
     */
    private void GET_PrintDetail2(final String sorder, final String printer) {
        String get_printdetail2URL = "";
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        if(ECAT_TYPE.equals("2")){
            get_printdetail2URL = "http://" + URL_ip + "/jwelly_customer/get_printerdetail2.php";
        }else{
            get_printdetail2URL = WebServices.GET_PRINTDETAIL2;
        }

        StringRequest sr = new StringRequest(Request.Method.POST, get_printdetail2URL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    JSONArray jsonArray = jsonResponse.getJSONArray("itemlist");
                    intent_list.clear();

                    // Each row keeps 32 named values. Layout rows in intent_listconfig refer to
                    // row values by these key names, so a layout naming a key that is not copied
                    // here makes drawPage throw.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("salemrp", jsonObject.getString("salemrp"));
                        map.put("refno", jsonObject.getString("refno"));
                        map.put("gst", jsonObject.getString("gst"));
                        map.put("item_idesc", jsonObject.getString("item_idesc"));
                        map.put("item_tgno", jsonObject.getString("item_tgno"));
                        map.put("remarks", jsonObject.getString("remarks"));
                        map.put("itemwt", jsonObject.getString("itemwt"));
                        map.put("item_gwt", jsonObject.getString("item_gwt"));
                        map.put("wstg", jsonObject.getString("wstg"));
                        map.put("lbr", jsonObject.getString("lbr"));
                        map.put("lbron", jsonObject.getString("lbron"));
                        map.put("sdamt", jsonObject.getString("sdamt"));
                        map.put("csmamt", jsonObject.getString("csmamt"));
                        map.put("ssamt", jsonObject.getString("ssamt"));
                        map.put("slamt", jsonObject.getString("slamt"));
                        map.put("othamt", jsonObject.getString("othamt"));
                        map.put("dis1", jsonObject.getString("dis1"));
                        map.put("dis2", jsonObject.getString("dis2"));
                        map.put("dis1on", jsonObject.getString("dis1on"));
                        map.put("dis2on", jsonObject.getString("dis2on"));
                        map.put("pdis1", jsonObject.getString("pdis1"));
                        map.put("pdis2", jsonObject.getString("pdis2"));
                        map.put("cart_id", jsonObject.getString("cart_id"));
                        map.put("stamp", jsonObject.getString("stamp"));
                        map.put("item_qty", jsonObject.getString("item_qty"));
                        map.put("cpname", jsonObject.getString("cpname"));
                        map.put("cpmobile", jsonObject.getString("cpmobile"));
                        map.put("spolishwt", jsonObject.getString("spolishwt"));
                        map.put("unit", jsonObject.getString("unit"));
                        map.put("sdiawt", jsonObject.getString("sdiawt"));
                        map.put("carat", jsonObject.getString("carat"));
                        map.put("sstnwt", jsonObject.getString("sstnwt"));
                        intent_list.add(map);
                    }

                    if (jsonArray.length() != 0) {
                        if (printer.equals("2")) {
                            Intent intent = new Intent(CartitemActivity.this, PrinterScreen.class);
                            intent.putExtra("intent_list", intent_list);
                            intent.putExtra("intent_listconfig", intent_listconfig);
                            intent.putExtra("orderno", "");
                            intent.putExtra("cpmobile", "");
                            intent.putExtra("pname", "");
                            intent.putExtra("type", "1");
                            startActivity(intent);
                        } else {
                            PrintManager printManager = (PrintManager) CartitemActivity.this
                                    .getSystemService(Context.PRINT_SERVICE);
                            String jobName = CartitemActivity.this.getString(R.string.app_name) +
                                    " Document";
                            printManager.print(jobName,
                                    new MyPrintDocumentAdapter2(CartitemActivity.this), null);
                            orderno = sorder;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(CartitemActivity.this, "Unable to get print details", Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                map.put("apptype", ECAT_TYPE);

                if(ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    map.put("ip",ip);
                    map.put("ipusername",ipusername);
                    map.put("password",pswd);
                    map.put("dbname",db);
                    map.put("ftppath",ftppath);
                }else if(ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    map.put("ftppath", ftppath);
                }

                map.put("mobile", mobilenew);
                map.put("orderno", sorder);
                return map;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);

    }

    /**
     * Returns true when an active network exists and is connected or connecting. With no active
     * network, getActiveNetworkInfo returns null and this returns false.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Shows a toast when offline; it neither blocks nor cancels requests.
     */
    public void checkConnection(){
        if(!isOnline()){
            Toast.makeText(this, "You are not connected to Internet", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Builds the customer dialog used before saving for the remaining user types. Typing a
     * 10-digit mobile looks the customer up, the search button looks customers up by name, and the
     * city and location lists are fetched for suggestions. The "cus_details" preference decides
     * which fields are shown and how strictly Apply checks them.
     */
    protected void showInputDialog() {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View view = layoutInflaterAndroid.inflate(R.layout.partydetaildialog, null);
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(view);

        txt_cpname = (EditText) view.findViewById(R.id.txt_cpname);
        txt_cpmobile = (EditText) view.findViewById(R.id.txt_cpmobile);
        txt_cpcity = (AutoCompleteTextView) view.findViewById(R.id.txt_cpcity);
        txt_cpemail = (EditText) view.findViewById(R.id.txt_cpemail);
        txt_cpdob = (EditText) view.findViewById(R.id.txt_cpdob);
        txt_cpasary = (EditText) view.findViewById(R.id.txt_cpasary);
        txt_cpadd1 = (EditText) view.findViewById(R.id.txt_cpadd1);
        txt_cpadd2 = (EditText) view.findViewById(R.id.txt_cpadd2);
        txt_cpadd3 = (EditText) view.findViewById(R.id.txt_cpadd3);
        txt_location = (AutoCompleteTextView) view.findViewById(R.id.txt_location);
        txt_phone = (EditText) view.findViewById(R.id.txt_phone);
        btn_unknown = (Button) view.findViewById(R.id.btn_unknown);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_apply = (Button) view.findViewById(R.id.btn_save);
        Button btn_search = (Button) view.findViewById(R.id.btn_search);
        // Attached before any text is set, so filling the mobile from the name search also starts
        // the lookup when the mobile has 10 characters.
        txt_cpmobile.addTextChangedListener(new textWatcher());
        btn_unknown.setVisibility(View.GONE);
        // New collections each time the dialog opens; GET_CPNAME_API clears and refills these same
        // objects.
        arrayAdapter_cpname = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        array_cpmobile = new ArrayList<String>();
        array_cpname = new ArrayList<String>();
        // Both suggestion lists are fetched again every time the dialog opens; only the location
        // fetch shows the shared progress dialog.
        GET_LOCATION_API();
        GET_CITY_API();

        // Searches by whatever is typed in the name field, including an empty string, and shows
        // the matches in show_dialog1.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GET_CPNAME_API(txt_cpname.getText().toString());
            }
        });

        // each digit of cus_details hides one optional field when set to "1"
        String strCusDetail = pref.getString("cus_details", "0");
        // Values "0" and "1" show every field. Any other value must have at least eight
        // characters, or substring throws. For example, "10010000" hides address 1 and location
        // and keeps the rest.
        if(strCusDetail.equals("0") || strCusDetail.equals("1")){

        }else {
            String add1 = strCusDetail.substring(0, 1);
            String add2 = strCusDetail.substring(1, 2);
            String add3 = strCusDetail.substring(2, 3);
            String location = strCusDetail.substring(3, 4);
            String city = strCusDetail.substring(4, 5);
            String email = strCusDetail.substring(5, 6);
            String dob = strCusDetail.substring(6, 7);
            String annivsry = strCusDetail.substring(7, 8);
            if (add1.equals("1")) {
                txt_cpadd1.setVisibility(View.GONE);
            }
            if (add2.equals("1")) {
                txt_cpadd2.setVisibility(View.GONE);
            }
            if (add3.equals("1")) {
                txt_cpadd3.setVisibility(View.GONE);
            }
            if (location.equals("1")) {
                txt_location.setVisibility(View.GONE);
            }
            if (city.equals("1")) {
                txt_cpcity.setVisibility(View.GONE);
            }
            if (email.equals("1")) {
                txt_cpemail.setVisibility(View.GONE);
            }
            if (dob.equals("1")) {
                txt_cpdob.setVisibility(View.GONE);
            }
            if (annivsry.equals("1")) {
                txt_cpasary.setVisibility(View.GONE);
            }
        }

        // Both date fields open a picker on click. The picker starts from the shared mycalendar
        // and writes back through date or date1.
        txt_cpdob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(CartitemActivity.this, date, mycalendar
                        .get(Calendar.YEAR), mycalendar.get(Calendar.MONTH),
                        mycalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        txt_cpasary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(CartitemActivity.this, date1, mycalendar
                        .get(Calendar.YEAR), mycalendar.get(Calendar.MONTH),
                        mycalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Created only after the view is wired. Cancel and Apply are buttons in the custom view,
        // so the dialog stays open until one of their listeners dismisses it.
        final androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();

            // Cancel closes the dialog without saving; the remarks stay in ord_remarks until the
            // next save dialog replaces them.
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });


            btn_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
            // Apply checks input according to "cus_details". "0" needs a non-empty mobile and
            // name. "1" also needs address 1 to 3, city, email, date of birth and anniversary,
            // checked in that order; the first empty field gets the error, and location is never
            // checked. Any other value needs a mobile of exactly 10 characters and a name. Only a
            // passing check dismisses the dialog and calls Set_DetailApi.
            String strCusDetail = pref.getString("cus_details", "0");
            if(strCusDetail.equals("0")){
                            // The name is copied into both firmname and name; name is the one
                            // Save_Order later sends.
                            firmname=txt_cpname.getText().toString();
                            cpmobile = txt_cpmobile.getText().toString();
                            name = txt_cpname.getText().toString();
                if (cpmobile.length() == 0) {
                    txt_cpmobile.setError("please enter mobile number");
                } else {
                        if (firmname.length() == 0) {
                            txt_cpname.setError("please enter mobile number");
                        } else {
                            alert.dismiss();
                            Set_DetailApi(cpmobile);
                        }
                    }

            }else if(strCusDetail.equals("1")){
                            firmname=txt_cpname.getText().toString();
                            name = txt_cpname.getText().toString();
                            cpmobile = txt_cpmobile.getText().toString();
                            city_string = txt_cpcity.getText().toString();
                            email_string = txt_cpemail.getText().toString();
                            dob_string = txt_cpdob.getText().toString();
                            anvsary_string = txt_cpasary.getText().toString();
                            str_add1 = txt_cpadd1.getText().toString();
                            str_add2 = txt_cpadd2.getText().toString();
                            str_add3 = txt_cpadd3.getText().toString();
                            str_location = txt_location.getText().toString();
                            if (cpmobile.length() == 0) {
                                txt_cpmobile.setError("please enter mobile number");
                            } else {
                        if (firmname.length() == 0) {
                            txt_cpname.setError("please enter mobile number");
                        }else if (str_add1.length() == 0) {
                                    txt_cpadd1.setError("please enter address 1");
                                } else if (str_add2.length() == 0) {
                                    txt_cpadd2.setError("please enter address 2");
                                } else if (str_add3.length() == 0) {
                                    txt_cpadd3.setError("please enter address 3");
                        } else if (city_string.length() == 0) {
                                    txt_cpcity.setError("please enter city");
                        } else if (email_string.length() == 0) {
                                    txt_cpemail.setError("please enter email id");
                        } else if (dob_string.length() == 0) {
                                    txt_cpdob.setError("please enter dob");
                        } else if (anvsary_string.length() == 0) {
                            txt_cpasary.setError("please enter anniversary");
                                } else {
                                    alert.dismiss();
                                    Set_DetailApi(cpmobile);
                                }
                            }

            }
            else {
                            firmname=txt_cpname.getText().toString();
                            cpmobile = txt_cpmobile.getText().toString();
                            name = txt_cpname.getText().toString();

                // Here the mobile must be exactly 10 characters, so a 9-digit entry gets the
                // error; the other modes only require a non-empty mobile.
                if (cpmobile.length() != 10) {
                    txt_cpmobile.setError("please enter mobile number");
                } else {
                        if (firmname.length() == 0) {
                            txt_cpname.setError("please enter name");
                        } else {
                            alert.dismiss();
                            Set_DetailApi(cpmobile);
                        }
                    }
                }
                }
            });
        }

    /**
     * Formats mycalendar as a two-digit day, two-digit month and four-digit year separated by
     * hyphens. Locale.US keeps the digits ASCII whatever the device locale is.
     */
    private void updateLabel() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        txt_cpdob.setText(sdf.format(mycalendar.getTime()));
    }

    /**
     * Same format as updateLabel, written to the anniversary field instead.
     */
    private void updateLabel1() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        txt_cpasary.setText(sdf.format(mycalendar.getTime()));
    }

    /**
     * Date-of-birth picker callback. DatePicker months are zero-based, like Calendar.MONTH, so
     * monthOfYear is stored without adjustment.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mycalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            mycalendar.set(Calendar.MONTH, monthOfYear);
            mycalendar.set(Calendar.YEAR, year);
            updateLabel();

        }
    };

    /**
     * Anniversary picker callback. It overwrites the same mycalendar, so the birth date already
     * shown in its field is unaffected but no longer held by the calendar.
     */
    final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mycalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            mycalendar.set(Calendar.MONTH, monthOfYear);
            mycalendar.set(Calendar.YEAR, year);
            updateLabel1();

        }
    };

    /**
     * Watches the customer mobile field and starts a lookup whenever its text becomes exactly 10
     * characters long.
     */
    private class textWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only length 10 triggers a lookup. Typing the 10th digit starts one, an 11th does
            // not, and deleting back to 10 starts another.
            if (editable.length() == 10) {
                m_mobile = String.valueOf(editable);
                if (isOnline()) {
                    Get_Detail_Api(m_mobile);
                } else {
                    Toast.makeText(CartitemActivity.this, "You are not connected to Internet", Toast.LENGTH_SHORT).show();
                }

            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * Looks a customer up by mobile. When "success" is "1", every dialog field is filled from the
     * response and cpid is stored for the order; otherwise the fields and cpid keep their previous
     * values.
     */
    private void Get_Detail_Api(final String sm_mobile) {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String get_membersURL = "";
        final String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        if(ECAT_TYPE.equals("2")) {
            get_membersURL = "http://" + URL_ip + "/jwelly_customer/get_members.php";
        }else{
            get_membersURL = WebServices.GET_MEMBERS;
        }

        StringRequest sr = new StringRequest(Request.Method.POST, get_membersURL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismisses the shared pdialog, which is the one this call created unless another
                // call has replaced it since.
                pdialog.dismiss();
                try {

                    JSONObject jsonResponse = new JSONObject(response);
                    if (jsonResponse.getString("success").equals("1")) {
                        String str_cpemail = jsonResponse.getString("cpemail");
                        cpid = jsonResponse.getString("cpid");
                        String str_cpname = jsonResponse.getString("cpname");
                        String str_cpasary = jsonResponse.getString("cpasary");
                        String str_cpcity = jsonResponse.getString("cpcity");
                        String str_cpdob = jsonResponse.getString("cpdob");
                        String str_cpadd1 = jsonResponse.getString("cpadd1");
                        String str_cpadd2 = jsonResponse.getString("cpadd2");
                        String str_cpadd3 = jsonResponse.getString("cpadd3");
                        String str_cplocation = jsonResponse.getString("cplocation");
                        String str_cpphone = jsonResponse.getString("cpphone");
                        txt_cpemail.setText(str_cpemail);
                        txt_cpasary.setText(str_cpasary);
                        txt_cpcity.setText(str_cpcity);
                        txt_cpdob.setText(str_cpdob);
                        txt_cpname.setText(str_cpname);
                        txt_cpadd1.setText(str_cpadd1);
                        txt_cpadd2.setText(str_cpadd2);
                        txt_cpadd3.setText(str_cpadd3);
                        txt_location.setText(str_cplocation);
                        txt_phone.setText(str_cpphone);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Refreshes the cart adapter, which therefore must already exist; the first
                // ItemAPI load creates it.
                adapter.notifyDataSetChanged();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(CartitemActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<String, String>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                map.put("apptype", ECAT_TYPE);

                if(ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    map.put("ip",ip);
                    map.put("ipusername",ipusername);
                    map.put("password",pswd);
                    map.put("dbname",db);
                    map.put("ftppath",ftppath);

                }else if(ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    map.put("ftppath", ftppath);
                }

                map.put("mobile", sm_mobile);
                return map;

            }
        };
        RequestQueue requestQueue = getRequestQueue();
        // The first attempt waits 20 s; with one default retry and multiplier 1, the retry waits
        // 40000 ms.
        sr.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    /**
     * Saves the customer entered in the dialog, then saves the order. The field values are
     * captured now, before the response clears the fields. The phone number is the exception: it
     * is read when Volley builds the body.
     */
    private void Set_DetailApi(final String sm_mobile) {
        final String cpemail = txt_cpemail.getText().toString();
        final String cpasary = txt_cpasary.getText().toString();
        final String cpcity = txt_cpcity.getText().toString();
        final String cpdob = txt_cpdob.getText().toString();
        final String cpname = txt_cpname.getText().toString();
        final String cpadd1 = txt_cpadd1.getText().toString();
        final String cpadd2 = txt_cpadd2.getText().toString();
        final String cpadd3 = txt_cpadd3.getText().toString();
        final String cplocation = txt_location.getText().toString();

        String insert_membersURL = "";
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        if(ECAT_TYPE.equals("2")) {
            insert_membersURL = "http://" + URL_ip + "/jwelly_customer/insert_members.php";
        }else{
            insert_membersURL  = WebServices.INSERT_MEMBERS;
        }

        StringRequest sr = new StringRequest(Request.Method.POST, insert_membersURL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // cpid is read before "success" is checked, so a response without cpid goes to
                    // the catch and no order is saved.
                    JSONObject jsonResponse = new JSONObject(response);
                    String str_message = jsonResponse.getString("message");
                    cpid = jsonResponse.getString("cpid");
                    // Save_Order is called with p_list and the stored remarks whether or not the
                    // customer insert succeeded. Success also clears the dialog fields; failure
                    // shows the server message instead.
                    if (jsonResponse.getString("success").equals("1")) {
                        txt_cpemail.setText("");
                        txt_cpasary.setText("");
                        txt_cpcity.setText("");
                        txt_cpdob.setText("");
                        txt_cpname.setText("");
                        txt_cpadd1.setText("");
                        txt_cpadd2.setText("");
                        txt_cpadd3.setText("");
                        txt_location.setText("");
                        txt_phone.setText("");
                        String cartitem = p_list.toString();
                        Save_Order(cartitem,ord_remarks);
                    } else {
                        Toast.makeText(CartitemActivity.this, str_message, Toast.LENGTH_SHORT).show();
                        String cartitem = p_list.toString();
                        Save_Order(cartitem,ord_remarks);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CartitemActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(CartitemActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            // mobile and cpmobile carry the same dialog mobile, since every caller passes
            // cpmobile. cpmobile itself is sent only for types "1" and "2", and vcmobile defaults
            // to "0" when the preference is unset.
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<String, String>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                map.put("apptype", ECAT_TYPE);

                if(ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    map.put("ip",ip);
                    map.put("ipusername",ipusername);
                    map.put("password",pswd);
                    map.put("dbname",db);
                    map.put("ftppath",ftppath);
                    map.put("cpmobile", cpmobile);

                }else if(ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", null);
                    map.put("ftppath", ftppath);
                    map.put("cpmobile", cpmobile);

                }
                map.put("cpphone", txt_phone.getText().toString());
                map.put("mobile", sm_mobile);
                map.put("cpemail", cpemail);
                map.put("cpasary", cpasary);
                map.put("cpcity", cpcity);
                map.put("cpdob", cpdob);
                map.put("cpname", cpname);
                map.put("cpadd1", cpadd1);
                map.put("cpadd2", cpadd2);
                map.put("cpadd3", cpadd3);
                map.put("cplocation", cplocation);
                map.put("activity", "");
                String vc_mobile = pref.getString("vcmobile","0");
                map.put("vcmobile", vc_mobile);
                return map;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        sr.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    /**
     * Loads the location suggestions for the dialog's location field and shows the shared progress
     * dialog until the response arrives.
     */
    private void GET_LOCATION_API() {
        pdialog = new ProgressDialog(CartitemActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String get_getlocationURL = "";
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        if(ECAT_TYPE.equals("2")) {
            get_getlocationURL = "http://" + URL_ip + "/jwelly_customer/get_location.php";
        }else{
            get_getlocationURL = WebServices.GET_LOCATION;
        }

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, get_getlocationURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // pdialog is the shared field, so if another call replaced it in the meantime,
                // this dismiss closes the newer dialog.
                pdialog.dismiss();

                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    JSONArray jsonArray = jsonResponse.getJSONArray("locationlist");
                    // A new list replaces the old one. The adapter and click listener are rebuilt
                    // on every pass of the loop, so the adapter left after the loop covers all
                    // rows. With threshold 1, suggestions appear after one typed character.
                    location_list = new ArrayList<Model_Location>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Model_Location location = new Model_Location();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        location.setCityid(jsonObject.getString("locationid"));
                        location.setCityname(jsonObject.getString("location"));

                        location_list.add(location);

                        adapter_location = new Adapter_location(CartitemActivity.this, android.R.layout.select_dialog_item, location_list);
                        txt_location.setThreshold(1);
                        txt_location.setAdapter(adapter_location);

                        txt_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The tapped position refers to the adapter's current suggestions,
                                // so the row is taken from getModifyList, which also becomes
                                // location_list.
                                location_list = adapter_location.getModifyList();
                                Model_Location location = location_list.get(position);

                                location.getCityid();
                                String ss_cityname = location.getCityname();
                                txt_location.setText(ss_cityname);
                            }
                        });
                        adapter_location.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    pdialog.dismiss();

                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(CartitemActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }) {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<String, String>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                map.put("apptype", ECAT_TYPE);

                if(ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    map.put("ip",ip);
                    map.put("ipusername",ipusername);
                    map.put("password",pswd);
                    map.put("dbname",db);
                    map.put("ftppath",ftppath);
                }else if(ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    map.put("ftppath", ftppath);
                }
                return map;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Loads city suggestions the same way as the location fetch, but without a progress dialog.
     */
    private void GET_CITY_API() {
        String get_getcityURL = "";
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        if(ECAT_TYPE.equals("2")) {
            get_getcityURL = "http://" + URL_ip + "/jwelly_customer/get_city.php";
        }else{
            get_getcityURL = WebServices.GET_CITY;
        }

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, get_getcityURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            JSONArray jsonArray = jsonResponse.getJSONArray("citylist");
                            city_lst = new ArrayList<Model_City>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Model_City city = new Model_City();

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                city.setCityid(jsonObject.getString("cityid"));
                                city.setCityname(jsonObject.getString("city"));

                                city_lst.add(city);

                                adapter_city = new Adapter_city(CartitemActivity.this, android.R.layout.select_dialog_item, city_lst);
                                txt_cpcity.setThreshold(1);
                                txt_cpcity.setAdapter(adapter_city);

                                txt_cpcity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Resolves the tapped row through the adapter's
                                        // getModifyList, for the same reason as the location
                                        // field.
                                        city_lst = adapter_city.getModifyList();
                                        Model_City city = city_lst.get(position);

                                        city.getCityid();
                                        String ss_cityname = city.getCityname();
                                        txt_cpcity.setText(ss_cityname);
                                    }
                                });
                                adapter_city.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(CartitemActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<String, String>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                map.put("apptype", ECAT_TYPE);

                if(ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    map.put("ip",ip);
                    map.put("ipusername",ipusername);
                    map.put("password",pswd);
                    map.put("dbname",db);
                    map.put("ftppath",ftppath);
                }else if(ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    map.put("ftppath", ftppath);
                }

                return map;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Lists the customers found by name. Picking one writes its name and mobile into the dialog,
     * and the mobile change starts the 10-digit lookup through the text watcher.
     */
    private void show_dialog1(){
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setIcon(R.drawable.appicon);
        builder.setTitle("Select Customer :-");
        builder.setNegativeButton("cancel",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setAdapter(
                arrayAdapter_cpname,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // which indexes the three parallel lists in the order GET_CPNAME_API
                        // filled them.
                        String str_cpmobile = array_cpmobile.get(which);
                        String Cashcode = arrayAdapter_cpname.getItem(which);
                        String str_cpname = array_cpname.get(which);
                        txt_cpname.setText(str_cpname);
                        txt_cpmobile.setText(str_cpmobile);

                    }
                });
        builder.show();
    }

    /**
     * Searches customers by name. The three collections are cleared first, then filled from
     * "memberlist", and the picker is shown even when nothing matched. An error response shows
     * nothing at all.
     */
    public void GET_CPNAME_API(String cpname){
        arrayAdapter_cpname.clear();
        array_cpmobile.clear();
        array_cpname.clear();

        String get_customerURL = "";
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        if(ECAT_TYPE.equals("2")) {
            get_customerURL = "http://" + URL_ip + "/jwelly_customer/get_cp_name.php";
        }else{
            get_customerURL = WebServices.GET_CP_NAME;
        }

        StringRequest sr = new StringRequest(Request.Method.POST, get_customerURL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    JSONArray jsonArray = jsonResponse.getJSONArray("memberlist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        // Rows with a mobile already seen are dropped and the first name is kept,
                        // so (A, m) followed by (B, m) leaves only A. Each contains call scans the
                        // whole list.
                        if (!array_cpmobile.contains(jsonObject.getString("cpmobile"))) {
                            array_cpname.add(jsonObject.getString("cpname"));
                            array_cpmobile.add(jsonObject.getString("cpmobile"));

                            // The visible entry joins the name and mobile with two spaces; the
                            // bare values go into the parallel lists.
                            arrayAdapter_cpname.add(jsonObject.getString("cpname")+ "  " + jsonObject.getString("cpmobile"));
                        }
                    }
                show_dialog1();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CartitemActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // Errors are ignored here, so a failed search gives no feedback and no picker.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        })
        {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<String, String>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                map.put("apptype", ECAT_TYPE);

                if(ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    map.put("ip",ip);
                    map.put("ipusername",ipusername);
                    map.put("password",pswd);
                    map.put("dbname",db);
                    map.put("ftppath",ftppath);

                }else if(ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    map.put("ftppath", ftppath);
                }

                map.put("cpname", cpname);

                return map;
            }
        };
        getRequestQueue().add(sr);
    }

    /**
     * Loads the receipt layout rows used by MyPrintDocumentAdapter2 and PrinterScreen; each row
     * keeps id, ordno, prefix, var1 to var4 and ptype. The list is not cleared first, and errors
     * are ignored, leaving whatever rows were already there.
     */
    private void GET_PrintConifg() {
        String get_printconfigURL = "";
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        if(ECAT_TYPE.equals("2")){
            get_printconfigURL = "http://" + URL_ip + "/jwelly_customer/get_printconfig.php";
        }else{
            get_printconfigURL = WebServices.GET_PRINTCONFIG;
        }

        StringRequest sr = new StringRequest(Request.Method.POST, get_printconfigURL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    JSONArray jsonArray = jsonResponse.getJSONArray("configarray");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("id", jsonObject.getString("id"));
                        map.put("ordno", jsonObject.getString("ordno"));
                        map.put("prefix", jsonObject.getString("prefix"));
                        map.put("var1", jsonObject.getString("var1"));
                        map.put("var2", jsonObject.getString("var2"));
                        map.put("var3", jsonObject.getString("var3"));
                        map.put("var4", jsonObject.getString("var4"));
                        map.put("ptype", jsonObject.getString("ptype"));
                        intent_listconfig.add(map);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                map.put("apptype", ECAT_TYPE);

                if(ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    map.put("ip",ip);
                    map.put("ipusername",ipusername);
                    map.put("password",pswd);
                    map.put("dbname",db);
                    map.put("ftppath",ftppath);
                }else if(ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    map.put("ftppath", ftppath);
                }

                return map;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    /**
     * System print adapter for the simple order list. It always lays out one page, drawn from
     * intent_list: a title, the user's mobile, orderno, the item1 to item4 heading line, one line
     * per row, and the totals.
     */
    class MyPrintDocumentAdapter extends PrintDocumentAdapter
    {
        Context context;
        private int pageHeight;
        private int pageWidth;
        public PdfDocument myPdfDocument;
        public int totalpages = 1;

        public MyPrintDocumentAdapter(Context context)
        {
            this.context = context;
        }

        /**
         * Called once the print framework is done with this adapter. It returns to MMIHomeActivity
         * in a new, cleared task and finishes this screen.
         */
        @Override
        public void onFinish() {

            Intent intent = new Intent(CartitemActivity.this, MMIHomeActivity.class);
            intent.putExtra("activity", "");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                             CancellationSignal cancellationSignal, LayoutResultCallback callback,
                             Bundle metadata) {
            // A new document is created on every layout pass, and onWrite draws into it.
            myPdfDocument = new PrintedPdfDocument(context, newAttributes);

             // Page size is converted from thousandths of an inch to 1/72-inch points; for
             // example, 8500 × 11000 mils gives 612 × 792.
             pageHeight =
                    (int) (newAttributes.getMediaSize().getHeightMils() / 1000f * 72);
             pageWidth =
                    (int) (newAttributes.getMediaSize().getWidthMils() / 1000f * 72);

            if (cancellationSignal.isCanceled() ) {
                callback.onLayoutCancelled();
                return;
            }

            // totalpages starts at 1 and is not changed in this class, so layout reports a single
            // page.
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
            // Only pages inside the requested ranges are drawn. A cancel after startPage closes
            // the document and reports the cancellation without writing anything.
            for (int i = 0; i < totalpages; i++) {
                if (pageInRange(pageRanges, i))
                {
                    // The page size comes from onLayout, which must therefore have run before
                    // onWrite.
                    PdfDocument.PageInfo newPage = new PdfDocument.PageInfo.Builder(pageWidth,
                            pageHeight, i).create();

                    PdfDocument.Page page =
                            myPdfDocument.startPage(newPage);

                    if (cancellationSignal.isCanceled()) {
                        callback.onWriteCancelled();
                        myPdfDocument.close();
                        myPdfDocument = null;
                        return;
                    }

                    // A missing key in a row stops drawing at that point, but the page is still
                    // finished and written.
                    try {
                        drawPage(page, i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    myPdfDocument.finishPage(page);
                }
            }

            // Writes to the descriptor the framework supplies. The document is closed in finally,
            // and the field is nulled whether the write succeeded or failed.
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
         * True when page falls inside any range, with both ends inclusive; a range from 0 to 0
         * admits only the first page.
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
         * Draws the whole order on one page: a header block above y 150, a border, the heading
         * line at y 170, row i at y = 200 + 20 × i, then the right-aligned totals.
         */
        private void drawPage(PdfDocument.Page page,
                              int pagenumber) throws JSONException{
            Canvas canvas = page.getCanvas();

            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Paint p = new Paint();
            p.setColor(Color.BLACK);
            p.setTextSize(40);
            // Title in 40-point text at x 200, y 70; the mobile and Ref.No lines follow at y 110
            // and 130.
            canvas.drawText("ORDER LIST ", 200, 70, p);

            p.setTextSize(25);
            PdfDocument.PageInfo pageInfo = page.getInfo();

            p.setColor(Color.BLACK);
            p.setStyle(Paint.Style.STROKE);

            // mobile number and reference number
            String mobno = "Mob.No : "+mobilenew+"        ";
            canvas.drawText(mobno, 20, 110, p);
            String txt_lr = "Ref.No : "+orderno+"        ";
            canvas.drawText(txt_lr, 20, 130, p);

            p.setTextSize(21);
            int width = pageWidth;
            int height = pageHeight;
            // Border from (10, 150) to the page's right edge, ending 50 points above the bottom of
            // the page.
            canvas.drawRect(10, 150, width , height-50, p);
            String mrppriceprint = item1+"        "+item2+"        "+item3+"        "+item4+"        ";
            canvas.drawText(mrppriceprint, 20, 170, p);

            // The totals restart on every draw, so repeated writes do not double them. salemrp
            // must parse as a float; an empty value throws NumberFormatException, which neither
            // this method nor onWrite catches.
            inttatal = 0;
            gst_p = 0;
            // The JSONArray constructor wraps each map as a JSONObject, so getString works with
            // the same keys as the maps.
            JSONArray jsonArray = new JSONArray(intent_list);
            for (int i = 0; i < jsonArray.length(); i++) {
                String gst1 = jsonArray.getJSONObject(i).getString("gst");
                float salemrp = Float.parseFloat(jsonArray.getJSONObject(i).getString("salemrp"));
                inttatal = inttatal + salemrp;

                // Per-row GST is added only when the "gst" preference is "1". Inside this block,
                // the local gst hides the field of the same name.
                if(gst.equals("1")){
                    float gst = Float.parseFloat(gst1);
                    gst_p = gst_p + gst;
                }

                String item1list = jsonArray.getJSONObject(i).getString("item1")+"            "+jsonArray.getJSONObject(i).getString("item2")+"            "+jsonArray.getJSONObject(i).getString("item3")+"           "+jsonArray.getJSONObject(i).getString("item4")+"        ";
                canvas.drawText(item1list, 20, (i * 20) + 200, p);

            }



            String gst_final = "0.00";
            String finalmrp = String.format("%.2f", inttatal);
            int finalmrp_length = finalmrp.length();

            // pagetotal is the y just below the last row: 200 + 20 × rows + 20. Each translate
            // moves later text down another 10.5 points, so with 3 rows MRP lands at 300 + 10.5,
            // GST at 330 + 21 and Net Amount at 360 + 31.5.
            int pagetotal = 200+ (jsonArray.length()*20)+20;
            p.setColor(Color.BLACK);
            p.setTextSize(21f);
            canvas.translate(0,10.5f);
            p.setTextAlign(Paint.Align.RIGHT);
            // Right-aligned, ending 20 points from the canvas's right edge.
            int x = canvas.getWidth()-20;
            mrppriceprint = "MRP : "+finalmrp;
            canvas.drawText(mrppriceprint, x, pagetotal+20, p);

            String overall_final = "0.00";
            // When "gst" is not "1", only the MRP line is printed. When it is "1", GST and Net
            // Amount = MRP + GST follow; for example, 1000.00 and 30.00 give 1030.00.
            if(gst.equals("1")) {
                gst_final = String.format("%.2f", gst_p);

                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(25);

                canvas.translate(0,10.5f);
                p.setTextAlign(Paint.Align.RIGHT);
                String gstprice = "GST : "+gst_final;
                canvas.drawText(gstprice, x, pagetotal+50, p);


                float afterintitaltotal = 0;
                if(gst.equals("1")) {
                    afterintitaltotal = inttatal + gst_p;
                }else{
                    afterintitaltotal = inttatal;
                }
                overall_final = String.format("%.2f", afterintitaltotal);
                canvas.translate(0,10.5f);
                p.setTextAlign(Paint.Align.RIGHT);
                mrppriceprint = "Net Amount : "+overall_final;
                canvas.drawText(mrppriceprint, x, pagetotal+80, p);
                canvas.translate(0,10.5f);
                p.setTextAlign(Paint.Align.RIGHT);
            }

        }
    }

    /**
     * System print adapter for the configurable receipt. Layout and writing work as in
     * MyPrintDocumentAdapter, but drawPage places the header and item lines according to the rows
     * in intent_listconfig.
     */
    class MyPrintDocumentAdapter2 extends PrintDocumentAdapter
    {
        Context context;
        private int pageHeight;
        private int pageWidth;
        public PdfDocument myPdfDocument;
        public int totalpages = 1;

        public MyPrintDocumentAdapter2(Context context)
        {
            this.context = context;
        }

        /**
         * Same return to MMIHomeActivity in a cleared task as the other adapter.
         */
        @Override
        public void onFinish() {

            Intent intent = new Intent(CartitemActivity.this, MMIHomeActivity.class);
            intent.putExtra("activity", "");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }

        /**
         * Same single-page layout and point conversion as the other adapter.
         */
        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                             CancellationSignal cancellationSignal, LayoutResultCallback callback,
                             Bundle metadata) {
            myPdfDocument = new PrintedPdfDocument(context, newAttributes);

            pageHeight =
                    (int) (newAttributes.getMediaSize().getHeightMils() / 1000f * 72);
            pageWidth =
                    (int) (newAttributes.getMediaSize().getWidthMils() / 1000f * 72);

            if (cancellationSignal.isCanceled() ) {
                callback.onLayoutCancelled();
                return;
            }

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


        /**
         * Same page loop, cancellation and write handling as the other adapter; drawing differs
         * only in drawPage.
         */
        @Override
        public void onWrite(final PageRange[] pageRanges, final ParcelFileDescriptor destination, final CancellationSignal cancellationSignal, final WriteResultCallback callback) {
            for (int i = 0; i < totalpages; i++) {
                if (pageInRange(pageRanges, i))
                {
                    PdfDocument.PageInfo newPage = new PdfDocument.PageInfo.Builder(pageWidth,
                            pageHeight, i).create();

                    PdfDocument.Page page =
                            myPdfDocument.startPage(newPage);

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
         * Same inclusive range check as the other adapter, written as an enhanced for loop.
         */
        private boolean pageInRange(PageRange[] pageRanges, int page)
        {
            for (PageRange pageRange : pageRanges)
            {
                if ((page >= pageRange.getStart()) &&
                        (page <= pageRange.getEnd()))
                    return true;
            }
            return false;
        }


        /**
         * Draws the configured receipt. On page 0 totalpage is reset, so drawing starts at the
         * first print row and includes the header block.
         */
        private void drawPage(PdfDocument.Page page,
                              int pagenumber) throws JSONException{
            if (pagenumber == 0) {
                totalpage = 0;
            }
            Paint p = new Paint();
            Canvas canvas = page.getCanvas();

            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // The page is split into thirds. With a 612-point width, the label column starts at x
            // 30, the middle column at 194, the third at 398, and the right amount column at 3 ×
            // 204 − 10 = 602.
            int labelwidth = pageWidth / 3;
            int labelwidth_val = labelwidth - 10;
            int valuewidth_val = labelwidth+labelwidth - 10;

            // Header pass over every layout row. intent_list is not empty here, because the
            // callers print only when rows exist, so index 0 below is valid.
            JSONArray jsonArray_config = new JSONArray(intent_listconfig);
            if( totalpage == 0){
            p.setColor(Color.BLACK);
            p.setTextSize(40);
            canvas.drawText("Order Receipt ", 200, 70, p);

                p.setColor(Color.BLACK);
                p.setTextSize(25);
                PdfDocument.PageInfo pageInfo = page.getInfo();

                p.setColor(Color.BLACK);

                int ylocation = 90;
                for (int i = 0; i < jsonArray_config.length(); i++) {

                    String prefix = jsonArray_config.getJSONObject(i).getString("prefix");
                    String var1 = jsonArray_config.getJSONObject(i).getString("var1");
                    String var2 = jsonArray_config.getJSONObject(i).getString("var2");
                    String var3 = jsonArray_config.getJSONObject(i).getString("var3");
                    String var4 = jsonArray_config.getJSONObject(i).getString("var4");
                    String ptype = jsonArray_config.getJSONObject(i).getString("ptype");
                    // "header" rows whose var1 is refno, cpmobile or cpname draw that value from
                    // the first print row at fixed heights 150, 130 and 110. The row's prefix is
                    // added to refno and cpmobile but not to cpname.
                    if(ptype.equals("header")){

                        switch (var1) {
                            case "refno":
                                JSONArray jsonArray_header = new JSONArray(intent_list);
                                String refno = prefix+" "+jsonArray_header.getJSONObject(0).getString("refno");
                                canvas.drawText(refno, 20, 150, p);
                                break;

                            case "cpname":
                                JSONArray jsonArray_header1 = new JSONArray(intent_list);
                                canvas.drawText(jsonArray_header1.getJSONObject(0).getString("cpname"), 20, ylocation+20, p);
                                break;

                            case "cpmobile":
                                JSONArray jsonArray_header2 = new JSONArray(intent_list);
                                String mobile =prefix+" "+jsonArray_header2.getJSONObject(0).getString("cpmobile");
                                canvas.drawText(mobile, 20, 130, p);
                                break;

                        }
                        p.setTextSize(21);
                    }else if(ptype.equals("subheader")){
                        p.setTextSize(21);
                        String detail = prefix+var1;
                        canvas.drawText(detail,30,200, p);
                        canvas.drawText(var2,labelwidth_val,200, p);
                        canvas.drawText("",valuewidth_val, 200, p);
                        canvas.drawText(var4,valuewidth_val, 200, p);

                    }

                }
            }

            p.setTextSize(21);
            int k = 0;
            int footerpage = 1;
            JSONArray jsonArray = new JSONArray(intent_list);

            // One pass per print row. k counts drawn lines and is not reset between rows, so each
            // row's lines continue below the previous row's at y = 200 + 20 × k. inttatal and
            // gst_p are summed here but not drawn by this adapter.
            for (int i = totalpage; i <jsonArray.length(); i++) {
                totalpage = i;
                String gst1 = jsonArray.getJSONObject(i).getString("gst");
                float salemrp = Float.parseFloat(jsonArray.getJSONObject(i).getString("salemrp"));
                inttatal = inttatal + salemrp;
                // GST is summed only when the preference is "1", as in the other adapter.
                if (gst.equals("1")) {
                    float gst = Float.parseFloat(gst1);
                    gst_p = gst_p + gst;
                }
                JSONArray jsonArray_config1 = new JSONArray(intent_listconfig);
                // the first four config rows are page headers
                for (int j = 4; j<jsonArray_config1.length(); j++) {

                    // var1 to var4 of each layout row name keys of the print row. A comma list
                    // such as "a,b" gives the two values joined by one space. A key the print row
                    // lacks throws JSONException, which ends drawing for this page.
                    String prefix1 = jsonArray_config1.getJSONObject(j).getString("prefix");
                    String var11 = jsonArray_config1.getJSONObject(j).getString("var1");
                    String var21 = jsonArray_config1.getJSONObject(j).getString("var2");
                    String var31 = jsonArray_config1.getJSONObject(j).getString("var3");
                    String var41 = jsonArray_config1.getJSONObject(j).getString("var4");
                    String ptype1 = jsonArray_config1.getJSONObject(j).getString("ptype");
                    switch (ptype1) {

                        // Plain line: the var1 value or values, drawn in the label column with no
                        // amount.
                        case "detail":

                            String tgno = "";
                            if (var11.contains(",")) {
                                String item_tgno[] = var11.split(",");
                                for (int k1 = 0; k1 < item_tgno.length; k1++) {
                                    String itemtgno = item_tgno[k1];
                                    if (tgno.isEmpty()) {
                                        tgno = jsonArray.getJSONObject(i).getString(itemtgno);
                                    } else {
                                        tgno = tgno + " " + jsonArray.getJSONObject(i).getString(itemtgno);
                                    }
                                }
                            } else {
                                tgno = jsonArray.getJSONObject(i).getString(var11);
                            }
                            k = k + 1;
                            canvas.drawText(tgno, 30, k * 20 + 200, p);

                            break;

                        // Footer line: the prefix as label and the var4 value as the padded
                        // amount; k advances once before and once after, leaving a blank line
                        // below it.
                        case "footer":

                            k = k + 1;
                            String footeramt = "";
                            if (var41.contains(",")) {
                                String item_footeramt[] = var41.split(",");
                                for (int k1 = 0; k1 < item_footeramt.length; k1++) {
                                    String itemfooteramt = item_footeramt[k1];
                                    if (footeramt.isEmpty()) {
                                        footeramt = jsonArray.getJSONObject(i).getString(itemfooteramt);
                                    } else {
                                        footeramt = footeramt + " " + jsonArray.getJSONObject(i).getString(itemfooteramt);
                                    }
                                }
                            } else {
                                footeramt = jsonArray.getJSONObject(i).getString(var41);
                            }
                            canvas.drawText(prefix1, 30, k * 20 + 200, p);
                            canvas.drawText("", labelwidth_val, k * 20 + 200, p);
                            // Left-pads to 14 characters. The loop overwrites the result on each
                            // pass, and its last pass uses 14 − length spaces, so "1234.50" (7
                            // characters) gets 7 spaces. Values of 14 or more characters are not
                            // padded. Every amount column below uses the same padding.
                            int footeramt_len = 14 - footeramt.length();
                            String footeramt_final = footeramt;
                            for (int l1 = 0; l1 < footeramt_len; l1++) {
                                if (l1 == 0) {
                                    footeramt_final = (" ") + footeramt;
                                } else if (l1 == 1) {
                                    footeramt_final = ("  ") + footeramt;
                                } else if (l1 == 2) {
                                    footeramt_final = ("   ") + footeramt;
                                } else if (l1 == 3) {
                                    footeramt_final = ("    ") + footeramt;
                                } else if (l1 == 4) {
                                    footeramt_final = ("     ") + footeramt;
                                } else if (l1 == 5) {
                                    footeramt_final = ("      ") + footeramt;
                                } else if (l1 == 6) {
                                    footeramt_final = ("       ") + footeramt;
                                } else if (l1 == 7) {
                                    footeramt_final = ("        ") + footeramt;
                                } else if (l1 == 8) {
                                    footeramt_final = ("         ") + footeramt;
                                } else if (l1 == 9) {
                                    footeramt_final = ("          ") + footeramt;
                                } else if (l1 == 10) {
                                    footeramt_final = ("           ") + footeramt;
                                } else if (l1 == 11) {
                                    footeramt_final = ("            ") + footeramt;
                                } else if (l1 == 12) {
                                    footeramt_final = ("             ") + footeramt;
                                } else if (l1 == 13) {
                                    footeramt_final = ("              ") + footeramt;
                                }
                            }
                            canvas.drawText(footeramt_final, valuewidth_val, k * 20 + 200, p);
                            k = k + 1;

                            break;

                        // Stone line: the var2 weight in the middle column and the var4 amount on
                        // the right. When "gst" is "2", a GST label line is added below it.
                        case "detail10":

                            String stnwt = "";
                            if (var21.contains(",")) {
                                String item_stnwt[] = var21.split(",");
                                for (int k1 = 0; k1 < item_stnwt.length; k1++) {
                                    String itemstnwt = item_stnwt[k1];
                                    if (stnwt.isEmpty()) {
                                        stnwt = jsonArray.getJSONObject(i).getString(itemstnwt);
                                    } else {
                                        stnwt = stnwt + " " + jsonArray.getJSONObject(i).getString(itemstnwt);
                                    }
                                }
                            } else {
                                stnwt = jsonArray.getJSONObject(i).getString(var21);
                            }

                            String sstnamt = "";
                            if (var41.contains(",")) {
                                String item_sstnamt[] = var41.split(",");
                                for (int k1 = 0; k1 < item_sstnamt.length; k1++) {
                                    String itemsstnamt = item_sstnamt[k1];
                                    if (sstnamt.isEmpty()) {
                                        sstnamt = jsonArray.getJSONObject(i).getString(itemsstnamt);
                                    } else {
                                        sstnamt = sstnamt + " " + jsonArray.getJSONObject(i).getString(itemsstnamt);
                                    }
                                }
                            } else {
                                sstnamt = jsonArray.getJSONObject(i).getString(var41);
                            }
                            // Drawn when either the weight or the amount differs from "0.00".
                            if (!stnwt.trim().equals("0.00") || !sstnamt.trim().equals("0.00")) {
                                k = k + 1;
                                canvas.drawText(prefix1, 30, k * 20 + 200, p);
                                canvas.drawText(stnwt, labelwidth_val, k * 20 + 200, p);
                                int stnamt_len = 14 - sstnamt.length();
                                String sstnamt_final = sstnamt;
                                for (int l1 = 0; l1 < stnamt_len; l1++) {
                                    if (l1 == 0) {
                                        sstnamt_final = (" ") + sstnamt;
                                    } else if (l1 == 1) {
                                        sstnamt_final = ("  ") + sstnamt;
                                    } else if (l1 == 2) {
                                        sstnamt_final = ("   ") + sstnamt;
                                    } else if (l1 == 3) {
                                        sstnamt_final = ("    ") + sstnamt;
                                    } else if (l1 == 4) {
                                        sstnamt_final = ("     ") + sstnamt;
                                    } else if (l1 == 5) {
                                        sstnamt_final = ("      ") + sstnamt;
                                    } else if (l1 == 6) {
                                        sstnamt_final = ("       ") + sstnamt;
                                    } else if (l1 == 7) {
                                        sstnamt_final = ("        ") + sstnamt;
                                    } else if (l1 == 8) {
                                        sstnamt_final = ("         ") + sstnamt;
                                    } else if (l1 == 9) {
                                        sstnamt_final = ("          ") + sstnamt;
                                    } else if (l1 == 10) {
                                        sstnamt_final = ("           ") + sstnamt;
                                    } else if (l1 == 11) {
                                        sstnamt_final = ("            ") + sstnamt;
                                    } else if (l1 == 12) {
                                        sstnamt_final = ("             ") + sstnamt;
                                    } else if (l1 == 13) {
                                        sstnamt_final = ("              ") + sstnamt;
                                    }
                                }
                                canvas.drawText(sstnamt_final, (labelwidth*3) - 10, k * 20 + 200, p);

                            }
                            if (gst.equals("2")) {
                                k = k + 1;
                                canvas.drawText("GST", 30, k * 20 + 200, p);
                                canvas.drawText("", labelwidth_val, k * 20 + 200, p);
                                // The loop leaves 14 spaces, so the GST line shows the label with
                                // a blank amount.
                                String sstnamt_final = "";
                                for (int l2 = 0; l2 < 14; l2++) {
                                    if (l2 == 0) {
                                        sstnamt_final = (" ") + "";
                                    } else if (l2 == 1) {
                                        sstnamt_final = ("  ") + "";
                                    } else if (l2 == 2) {
                                        sstnamt_final = ("   ") + "";
                                    } else if (l2 == 3) {
                                        sstnamt_final = ("    ") + "";
                                    } else if (l2 == 4) {
                                        sstnamt_final = ("     ") + "";
                                    } else if (l2 == 5) {
                                        sstnamt_final = ("      ") + "";
                                    } else if (l2 == 6) {
                                        sstnamt_final = ("       ") + "";
                                    } else if (l2 == 7) {
                                        sstnamt_final = ("        ") + "";
                                    } else if (l2 == 8) {
                                        sstnamt_final = ("         ") + "";
                                    } else if (l2 == 9) {
                                        sstnamt_final = ("          ") + "";
                                    } else if (l2 == 10) {
                                        sstnamt_final = ("           ") + "";
                                    } else if (l2 == 11) {
                                        sstnamt_final = ("            ") + "";
                                    } else if (l2 == 12) {
                                        sstnamt_final = ("             ") + "";
                                    } else if (l2 == 13) {
                                        sstnamt_final = ("              ") + "";
                                    }
                                }
                                canvas.drawText(sstnamt_final, (labelwidth*3) - 10, k * 20 + 200, p);

                            }

                            break;
                        // detail1 to detail3 draw a label and the var2 value, and are skipped when
                        // the value is "0.00" or "0.000"; they have no amount column.
                        case "detail1":

                            String salemrp_a = "";
                            if (var21.contains(",")) {
                                String item_salemrp[] = var21.split(",");
                                for (int k1 = 0; k1 < item_salemrp.length; k1++) {
                                    String itemsalemrp = item_salemrp[k1];
                                    if (salemrp_a.isEmpty()) {
                                        salemrp_a = jsonArray.getJSONObject(i).getString(itemsalemrp);
                                    } else {
                                        salemrp_a = salemrp_a + " " + jsonArray.getJSONObject(i).getString(itemsalemrp);
                                    }
                                }
                            } else {
                                salemrp_a = jsonArray.getJSONObject(i).getString(var21);
                            }

                            if (!salemrp_a.trim().equals("0.00") && !salemrp_a.trim().equals("0.000")) {
                                k = k + 1;
                                canvas.drawText(prefix1, 30, k * 20 + 200, p);
                                canvas.drawText(salemrp_a, labelwidth_val, k * 20 + 200, p);
                            }

                            break;

                        case "detail2":
                            String salemrp_cs = "";
                            if (var21.contains(",")) {
                                String item_salemrp[] = var21.split(",");
                                for (int k1 = 0; k1 < item_salemrp.length; k1++) {
                                    String itemsalemrp = item_salemrp[k1];
                                    if (salemrp_cs.isEmpty()) {
                                        salemrp_cs = jsonArray.getJSONObject(i).getString(itemsalemrp);
                                    } else {
                                        salemrp_cs = salemrp_cs + " " + jsonArray.getJSONObject(i).getString(itemsalemrp);
                                    }
                                }
                            } else {
                                salemrp_cs = jsonArray.getJSONObject(i).getString(var21);
                            }

                            if (!salemrp_cs.trim().equals("0.00") && !salemrp_cs.trim().equals("0.000")) {
                                k = k + 1;
                                canvas.drawText(prefix1, 30, k * 20 + 200, p);
                                canvas.drawText(salemrp_cs, labelwidth_val, k * 20 + 200, p);
                            }

                            break;

                        case "detail3":
                            String salemrp_c = "";
                            if (var21.contains(",")) {
                                String item_salemrp[] = var21.split(",");
                                for (int k1 = 0; k1 < item_salemrp.length; k1++) {
                                    String itemsalemrp = item_salemrp[k1];
                                    if (salemrp_c.isEmpty()) {
                                        salemrp_c = jsonArray.getJSONObject(i).getString(itemsalemrp);
                                    } else {
                                        salemrp_c = salemrp_c + " " + jsonArray.getJSONObject(i).getString(itemsalemrp);
                                    }
                                }
                            } else {
                                salemrp_c = jsonArray.getJSONObject(i).getString(var21);
                            }

                            if (!salemrp_c.trim().equals("0.00") && !salemrp_c.trim().equals("0.000")) {
                                k = k + 1;
                                canvas.drawText(prefix1, 30, k * 20 + 200, p);
                                canvas.drawText(salemrp_c, labelwidth_val, k * 20 + 200, p);
                            }

                            break;

                        // Weight line: var2 keys give the weight, var4 keys give the amount.
                        case "detail4":

                            String itemwt = "";
                            if (var21.contains(",")) {
                                String item_itemwt[] = var21.split(",");
                                for (int k1 = 0; k1 < item_itemwt.length; k1++) {
                                    String itemitemwt = item_itemwt[k1];
                                    if (itemwt.isEmpty()) {
                                        // "tnwt" is computed rather than read: for example, itemwt
                                        // "5.125" and spolishwt "0.250" give "5.375".
                                        if(itemitemwt.equals("tnwt")){
                                            // total net weight = item weight + polish weight
                                            String itemtnwt = String.format("%.3f", Float.parseFloat(jsonArray.getJSONObject(i).getString("itemwt")) + Float.parseFloat(jsonArray.getJSONObject(i).getString("spolishwt")));
                                            itemwt = itemtnwt;
                                        }else{
                                            itemwt = jsonArray.getJSONObject(i).getString(itemitemwt);
                                        }
                                    } else {
                                        if(itemitemwt.equals("tnwt")){
                                            String itemitemwt1 = String.format("%.3f", Float.parseFloat(jsonArray.getJSONObject(i).getString("itemwt")) + Float.parseFloat(jsonArray.getJSONObject(i).getString("spolishwt")));
                                            itemwt = itemwt + " " + itemitemwt1;
                                        }else{
                                            itemwt = itemwt + " " + jsonArray.getJSONObject(i).getString(itemitemwt);
                                        }
                                    }
                                }
                            } else {
                                itemwt = jsonArray.getJSONObject(i).getString(var21);
                            }

                            String itemamt = "";
                            if (var41.contains(",")) {
                                String item_itemamt[] = var41.split(",");
                                for (int k1 = 0; k1 < item_itemamt.length; k1++) {
                                    String itemitemamt = item_itemamt[k1];
                                    if (itemamt.isEmpty()) {
                                        itemamt = jsonArray.getJSONObject(i).getString(itemitemamt);
                                    } else {
                                        itemamt = itemamt + " " + jsonArray.getJSONObject(i).getString(itemitemamt);
                                    }
                                }
                            } else {
                                itemamt = jsonArray.getJSONObject(i).getString(var41);
                            }

                            // Skipped only when the weight is "0.00" or "0.000" and the amount is
                            // "0.00" at the same time.
                            if ((!itemwt.trim().equals("0.00") && !itemwt.trim().equals("0.000")) || !itemamt.trim().equals("0.00")) {
                                k = k + 1;
                                canvas.drawText(prefix1, 30, k * 20 + 200, p);
                                canvas.drawText(itemwt, labelwidth_val, k * 20 + 200, p);
                                int itemamt_len = 14 - itemamt.length();
                                String itemamt_final = itemamt;
                                for (int l1 = 0; l1 < itemamt_len; l1++) {
                                    if (l1 == 0) {
                                        itemamt_final = (" ") + itemamt;
                                    } else if (l1 == 1) {
                                        itemamt_final = ("  ") + itemamt;
                                    } else if (l1 == 2) {
                                        itemamt_final = ("   ") + itemamt;
                                    } else if (l1 == 3) {
                                        itemamt_final = ("    ") + itemamt;
                                    } else if (l1 == 4) {
                                        itemamt_final = ("     ") + itemamt;
                                    } else if (l1 == 5) {
                                        itemamt_final = ("      ") + itemamt;
                                    } else if (l1 == 6) {
                                        itemamt_final = ("       ") + itemamt;
                                    } else if (l1 == 7) {
                                        itemamt_final = ("        ") + itemamt;
                                    } else if (l1 == 8) {
                                        itemamt_final = ("         ") + itemamt;
                                    } else if (l1 == 9) {
                                        itemamt_final = ("          ") + itemamt;
                                    } else if (l1 == 10) {
                                        itemamt_final = ("           ") + itemamt;
                                    } else if (l1 == 11) {
                                        itemamt_final = ("            ") + itemamt;
                                    } else if (l1 == 12) {
                                        itemamt_final = ("             ") + itemamt;
                                    } else if (l1 == 13) {
                                        itemamt_final = ("              ") + itemamt;
                                    }
                                }
                                canvas.drawText(itemamt_final, (labelwidth*3) - 10, k * 20 + 200, p);
                            }


                            break;


                        // Labour line: skipped only when both the var2 value and the var4 value
                        // are "0.00"; otherwise the var4 value is the padded amount.
                        case "detail5":

                            String labournetAmt = "";
                            if (var21.contains(",")) {
                                String item_var21[] = var21.split(",");
                                for (int k1 = 0; k1 < item_var21.length; k1++) {
                                    String itemlb = item_var21[k1];
                                    if (labournetAmt.isEmpty()) {
                                        labournetAmt = jsonArray.getJSONObject(i).getString(itemlb);
                                    } else {
                                        labournetAmt = labournetAmt + " " + jsonArray.getJSONObject(i).getString(itemlb);
                                    }
                                }
                            } else {
                                labournetAmt = jsonArray.getJSONObject(i).getString(var21);
                            }

                            String remarks1 = "";
                            if (var41.contains(",")) {
                                String item_var41[] = var41.split(",");
                                for (int k1 = 0; k1 < item_var41.length; k1++) {
                                    String itemremarks1 = item_var41[k1];
                                    if (remarks1.isEmpty()) {
                                        remarks1 = jsonArray.getJSONObject(i).getString(itemremarks1);
                                    } else {
                                        remarks1 = remarks1 + " " + jsonArray.getJSONObject(i).getString(itemremarks1);
                                    }
                                }
                            } else {
                                remarks1 = jsonArray.getJSONObject(i).getString(var41);
                            }

                            // Both conditions must hold to skip, so a zero amount alone still
                            // prints the line.
                            if (!(labournetAmt.trim().equals("0.00") && remarks1.trim().equals("0.00"))) {
                                k = k + 1;
                                canvas.drawText(prefix1, 30, k * 20 + 200, p);
                                canvas.drawText(labournetAmt, labelwidth_val, k * 20 + 200, p);
                                int remarks_len = 14 - remarks1.length();
                                String remarks_final = remarks1;
                                for (int l1 = 0; l1 < remarks_len; l1++) {
                                    if (l1 == 0) {
                                        remarks_final = (" ") + remarks1;
                                    } else if (l1 == 1) {
                                        remarks_final = ("  ") + remarks1;
                                    } else if (l1 == 2) {
                                        remarks_final = ("   ") + remarks1;
                                    } else if (l1 == 3) {
                                        remarks_final = ("    ") + remarks1;
                                    } else if (l1 == 4) {
                                        remarks_final = ("     ") + remarks1;
                                    } else if (l1 == 5) {
                                        remarks_final = ("      ") + remarks1;
                                    } else if (l1 == 6) {
                                        remarks_final = ("       ") + remarks1;
                                    } else if (l1 == 7) {
                                        remarks_final = ("        ") + remarks1;
                                    } else if (l1 == 8) {
                                        remarks_final = ("         ") + remarks1;
                                    } else if (l1 == 9) {
                                        remarks_final = ("          ") + remarks1;
                                    } else if (l1 == 10) {
                                        remarks_final = ("           ") + remarks1;
                                    } else if (l1 == 11) {
                                        remarks_final = ("            ") + remarks1;
                                    } else if (l1 == 12) {
                                        remarks_final = ("             ") + remarks1;
                                    } else if (l1 == 13) {
                                        remarks_final = ("              ") + remarks1;
                                    }
                                }
                                canvas.drawText(remarks_final, (labelwidth*3) - 10, k * 20 + 200, p);
                            }


                            break;

                        // Rate line: when joining var2 keys, once the text so far is "0.000",
                        // later keys are not appended. For example, keys "a,b" with a = "0.000"
                        // leave "0.000".
                        case "detail6":
                            String vrrate = "";
                            if (var21.contains(",")) {
                                String item_vrrate[] = var21.split(",");
                                for (int k1 = 0; k1 < item_vrrate.length; k1++) {
                                    String itemvrrate = item_vrrate[k1];
                                    if (vrrate.isEmpty()) {
                                        vrrate = jsonArray.getJSONObject(i).getString(itemvrrate);
                                    } else {
                                        // This guard applies only to the joined text, so a single
                                        // key is read as it is.
                                        if(!vrrate.trim().equals("0.000")) {
                                            vrrate = vrrate + " " + jsonArray.getJSONObject(i).getString(itemvrrate);
                                        }
                                    }
                                }
                            } else {
                                vrrate = jsonArray.getJSONObject(i).getString(var21);
                            }

                            String vrrateamt = "";
                            if (var41.contains(",")) {
                                String item_vrrate[] = var41.split(",");
                                for (int k1 = 0; k1 < item_vrrate.length; k1++) {
                                    String itemvrrate = item_vrrate[k1];
                                    if (vrrateamt.isEmpty()) {
                                        vrrateamt = jsonArray.getJSONObject(i).getString(itemvrrate);
                                    } else {
                                        vrrateamt = vrrateamt + " " + jsonArray.getJSONObject(i).getString(itemvrrate);
                                    }
                                }
                            } else {
                                vrrateamt = jsonArray.getJSONObject(i).getString(var41);
                            }

                            if ((!vrrate.trim().equals("0.00") && !vrrate.trim().equals("0.000")) || !vrrateamt.trim().equals("0.00")) {
                                k = k + 1;
                                canvas.drawText(prefix1, 30, k * 20 + 200, p);
                                canvas.drawText(vrrate, labelwidth_val, k * 20 + 200, p);
                                int vrrateamt_len = 14 - vrrateamt.length();
                                String vrrateamt_final = vrrateamt;
                                for (int l1 = 0; l1 < vrrateamt_len; l1++) {
                                    if (l1 == 0) {
                                        vrrateamt_final = (" ") + vrrateamt;
                                    } else if (l1 == 1) {
                                        vrrateamt_final = ("  ") + vrrateamt;
                                    } else if (l1 == 2) {
                                        vrrateamt_final = ("   ") + vrrateamt;
                                    } else if (l1 == 3) {
                                        vrrateamt_final = ("    ") + vrrateamt;
                                    } else if (l1 == 4) {
                                        vrrateamt_final = ("     ") + vrrateamt;
                                    } else if (l1 == 5) {
                                        vrrateamt_final = ("      ") + vrrateamt;
                                    } else if (l1 == 6) {
                                        vrrateamt_final = ("       ") + vrrateamt;
                                    } else if (l1 == 7) {
                                        vrrateamt_final = ("        ") + vrrateamt;
                                    } else if (l1 == 8) {
                                        vrrateamt_final = ("         ") + vrrateamt;
                                    } else if (l1 == 9) {
                                        vrrateamt_final = ("          ") + vrrateamt;
                                    } else if (l1 == 10) {
                                        vrrateamt_final = ("           ") + vrrateamt;
                                    } else if (l1 == 11) {
                                        vrrateamt_final = ("            ") + vrrateamt;
                                    } else if (l1 == 12) {
                                        vrrateamt_final = ("             ") + vrrateamt;
                                    } else if (l1 == 13) {
                                        vrrateamt_final = ("              ") + vrrateamt;
                                    }
                                }
                                canvas.drawText(vrrateamt_final, (labelwidth*3) - 10, k * 20 + 200, p);
                            }

                            break;

                        // Same layout as the rate line; the weight also counts as zero when it
                        // reads "0.000 Carat".
                        case "detail7":
                            String gbrate = "";
                            if (var21.contains(",")) {
                                String item_gbrate[] = var21.split(",");
                                for (int k1 = 0; k1 < item_gbrate.length; k1++) {
                                    String itemgbrate = item_gbrate[k1];
                                    if (gbrate.isEmpty()) {
                                        gbrate = jsonArray.getJSONObject(i).getString(itemgbrate);
                                    } else {
                                        gbrate = gbrate + " " + jsonArray.getJSONObject(i).getString(itemgbrate);
                                    }
                                }
                            } else {
                                gbrate = jsonArray.getJSONObject(i).getString(var21);
                            }

                            String gbrateamt_a = "";
                            if (var41.contains(",")) {
                                String item_gbrateamt[] = var41.split(",");
                                for (int k1 = 0; k1 < item_gbrateamt.length; k1++) {
                                    String itemgbrateamt = item_gbrateamt[k1];
                                    if (gbrateamt_a.isEmpty()) {
                                        gbrateamt_a = jsonArray.getJSONObject(i).getString(itemgbrateamt);
                                    } else {
                                        gbrateamt_a = gbrateamt_a + " " + jsonArray.getJSONObject(i).getString(itemgbrateamt);
                                    }
                                }
                            } else {
                                gbrateamt_a = jsonArray.getJSONObject(i).getString(var41);
                            }

                            // Drawn unless the weight is "0.00" or "0.000 Carat" and the amount is
                            // "0.00".
                            if ((!gbrate.trim().equals("0.00") && !gbrate.trim().equals("0.000 Carat")) || !gbrateamt_a.trim().equals("0.00")) {
                                k = k + 1;
                                canvas.drawText(prefix1, 30, k * 20 + 200, p);
                                canvas.drawText(gbrate, labelwidth_val, k * 20 + 200, p);
                                int gbrateamt_len = 14 - gbrateamt_a.length();
                                String gbrateamt_final = gbrateamt_a;
                                for (int l1 = 0; l1 < gbrateamt_len; l1++) {
                                    if (l1 == 0) {
                                        gbrateamt_final = (" ") + gbrateamt_a;
                                    } else if (l1 == 1) {
                                        gbrateamt_final = ("  ") + gbrateamt_a;
                                    } else if (l1 == 2) {
                                        gbrateamt_final = ("   ") + gbrateamt_a;
                                    } else if (l1 == 3) {
                                        gbrateamt_final = ("    ") + gbrateamt_a;
                                    } else if (l1 == 4) {
                                        gbrateamt_final = ("     ") + gbrateamt_a;
                                    } else if (l1 == 5) {
                                        gbrateamt_final = ("      ") + gbrateamt_a;
                                    } else if (l1 == 6) {
                                        gbrateamt_final = ("       ") + gbrateamt_a;
                                    } else if (l1 == 7) {
                                        gbrateamt_final = ("        ") + gbrateamt_a;
                                    } else if (l1 == 8) {
                                        gbrateamt_final = ("         ") + gbrateamt_a;
                                    } else if (l1 == 9) {
                                        gbrateamt_final = ("          ") + gbrateamt_a;
                                    } else if (l1 == 10) {
                                        gbrateamt_final = ("           ") + gbrateamt_a;
                                    } else if (l1 == 11) {
                                        gbrateamt_final = ("            ") + gbrateamt_a;
                                    } else if (l1 == 12) {
                                        gbrateamt_final = ("             ") + gbrateamt_a;
                                    } else if (l1 == 13) {
                                        gbrateamt_final = ("              ") + gbrateamt_a;
                                    }
                                }
                                canvas.drawText(gbrateamt_final, (labelwidth*3) - 10, k * 20 + 200, p);
                            }

                            break;

                        // Total line: an empty var2 leaves the middle column blank.
                        case "detail8":
                            String totalamt = "";
                            if (var21.contains(",")) {
                                String item_totalamt[] = var21.split(",");
                                for (int k1 = 0; k1 < item_totalamt.length; k1++) {
                                    String ittotalamt = item_totalamt[k1];
                                    if (totalamt.isEmpty()) {
                                        totalamt = jsonArray.getJSONObject(i).getString(ittotalamt);
                                    } else {
                                        totalamt = totalamt + " " + jsonArray.getJSONObject(i).getString(ittotalamt);
                                    }
                                }
                            } else if (!var21.isEmpty()) {
                                    totalamt = jsonArray.getJSONObject(i).getString(var21);
                            } else {
                                    totalamt = "";
                            }

                            String totalamt_a = "";
                            if (var41.contains(",")) {
                                String item_totalamt_a[] = var41.split(",");
                                for (int k1 = 0; k1 < item_totalamt_a.length; k1++) {
                                    String ittotalamt_a = item_totalamt_a[k1];
                                    if (totalamt_a.isEmpty()) {
                                        totalamt_a = jsonArray.getJSONObject(i).getString(ittotalamt_a);
                                    } else {
                                        totalamt_a = totalamt_a + " " + jsonArray.getJSONObject(i).getString(ittotalamt_a);
                                    }
                                }
                            } else {
                                totalamt_a = jsonArray.getJSONObject(i).getString(var41);
                            }

                            // Drawn whenever the var4 amount is not "0.00", whatever the middle
                            // value is.
                            if (!totalamt_a.trim().equals("0.00")) {
                                k = k + 1;
                                canvas.drawText(prefix1, 30, k * 20 + 200, p);
                                canvas.drawText(totalamt, labelwidth_val, k * 20 + 200, p);
                                int totalamt_a_len = 14 - totalamt_a.length();
                                String totalamt_a_final = totalamt_a;
                                for (int l1 = 0; l1 < totalamt_a_len; l1++) {
                                    if (l1 == 0) {
                                        totalamt_a_final = (" ") + totalamt_a;
                                    } else if (l1 == 1) {
                                        totalamt_a_final = ("  ") + totalamt_a;
                                    } else if (l1 == 2) {
                                        totalamt_a_final = ("   ") + totalamt_a;
                                    } else if (l1 == 3) {
                                        totalamt_a_final = ("    ") + totalamt_a;
                                    } else if (l1 == 4) {
                                        totalamt_a_final = ("     ") + totalamt_a;
                                    } else if (l1 == 5) {
                                        totalamt_a_final = ("      ") + totalamt_a;
                                    } else if (l1 == 6) {
                                        totalamt_a_final = ("       ") + totalamt_a;
                                    } else if (l1 == 7) {
                                        totalamt_a_final = ("        ") + totalamt_a;
                                    } else if (l1 == 8) {
                                        totalamt_a_final = ("         ") + totalamt_a;
                                    } else if (l1 == 9) {
                                        totalamt_a_final = ("          ") + totalamt_a;
                                    } else if (l1 == 10) {
                                        totalamt_a_final = ("           ") + totalamt_a;
                                    } else if (l1 == 11) {
                                        totalamt_a_final = ("            ") + totalamt_a;
                                    } else if (l1 == 12) {
                                        totalamt_a_final = ("             ") + totalamt_a;
                                    } else if (l1 == 13) {
                                        totalamt_a_final = ("              ") + totalamt_a;
                                    }
                                }
                                canvas.drawText(totalamt_a_final, (labelwidth*3) - 10, k * 20 + 200, p);
                            }



                            break;

                        // Other-charges line: skipped only when both values are "0.00".
                        case "detail9":
                            String otheramt = "";
                            if (var21.contains(",")) {
                                String item_otheramt[] = var21.split(",");
                                for (int k1 = 0; k1 < item_otheramt.length; k1++) {
                                    String itemotheramt = item_otheramt[k1];
                                    if (otheramt.isEmpty()) {
                                        otheramt = jsonArray.getJSONObject(i).getString(itemotheramt);
                                    } else {
                                        otheramt = otheramt + " " + jsonArray.getJSONObject(i).getString(itemotheramt);
                                    }
                                }
                            } else {
                                otheramt = jsonArray.getJSONObject(i).getString(var21);
                            }

                            String otheramt_a = "";
                            if (var41.contains(",")) {
                                String item_otheramt_a[] = var41.split(",");
                                for (int k1 = 0; k1 < item_otheramt_a.length; k1++) {
                                    String itemotheramt_a = item_otheramt_a[k1];
                                    if (otheramt_a.isEmpty()) {
                                        otheramt_a = jsonArray.getJSONObject(i).getString(itemotheramt_a);
                                    } else {
                                        otheramt_a = otheramt_a + " " + jsonArray.getJSONObject(i).getString(itemotheramt_a);
                                    }
                                }
                            } else {
                                otheramt_a = jsonArray.getJSONObject(i).getString(var41);
                            }

                            // Both values must be "0.00" to skip, as with the labour line.
                            if (!(otheramt.trim().equals("0.00") && otheramt_a.trim().equals("0.00"))) {
                                k = k + 1;
                                canvas.drawText(prefix1, 30, k * 20 + 200, p);
                                canvas.drawText(otheramt, labelwidth_val, k * 20 + 200, p);
                                int otheramt_a_len = 14 - otheramt_a.length();
                                String otheramt_a_final = otheramt_a;
                                for (int l1 = 0; l1 < otheramt_a_len; l1++) {
                                    if (l1 == 0) {
                                        otheramt_a_final = (" ") + otheramt_a;
                                    } else if (l1 == 1) {
                                        otheramt_a_final = ("  ") + otheramt_a;
                                    } else if (l1 == 2) {
                                        otheramt_a_final = ("   ") + otheramt_a;
                                    } else if (l1 == 3) {
                                        otheramt_a_final = ("    ") + otheramt_a;
                                    } else if (l1 == 4) {
                                        otheramt_a_final = ("     ") + otheramt_a;
                                    } else if (l1 == 5) {
                                        otheramt_a_final = ("      ") + otheramt_a;
                                    } else if (l1 == 6) {
                                        otheramt_a_final = ("       ") + otheramt_a;
                                    } else if (l1 == 7) {
                                        otheramt_a_final = ("        ") + otheramt_a;
                                    } else if (l1 == 8) {
                                        otheramt_a_final = ("         ") + otheramt_a;
                                    } else if (l1 == 9) {
                                        otheramt_a_final = ("          ") + otheramt_a;
                                    } else if (l1 == 10) {
                                        otheramt_a_final = ("           ") + otheramt_a;
                                    } else if (l1 == 11) {
                                        otheramt_a_final = ("            ") + otheramt_a;
                                    } else if (l1 == 12) {
                                        otheramt_a_final = ("             ") + otheramt_a;
                                    } else if (l1 == 13) {
                                        otheramt_a_final = ("              ") + otheramt_a;
                                    }
                                }
                                canvas.drawText(otheramt_a_final, (labelwidth*3) - 10, k * 20 + 200, p);
                            }

                            break;
                    }
                    // footerpage keeps the y of the last line after each layout row, so the
                    // separator below lands at the final position for this print row.
                    footerpage = 200 + (k * 20);
                }
                // Dashed separator between print rows, drawn at the last line's y.
                canvas.drawText("-----------------------------------------------------------------------------------", 30, footerpage, p);

            }
        }
    }

    /**
     * Shows the system dialog asking the user to turn Bluetooth on; the result comes back with
     * request code requestEnableBt, which is 1.
     */
    public void BluetoothEnable() {
        bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(bluetoothIntent, requestEnableBt);
    }

    /**
     * Switches the stored adapter off directly, without asking the user.
     */
    public void BluetoothDisable() {
        bluetoothadapter.disable();
    }

    /**
     * Creates the queue once, on the application context, so the queue does not hold this
     * activity; every request in this class goes through it.
     */
    private RequestQueue getRequestQueue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return sharedQueue;
    }

    @Override
    protected void onDestroy() {
        // stop() halts the queue's dispatchers. The queue is not recreated afterwards, so this
        // instance cannot send further requests.
        if (sharedQueue != null) {
            sharedQueue.stop();
        }
        // Clears the static view only if it still belongs to this instance, so a newer cart
        // screen's view is kept.
        if (tvresult == findViewById(R.id.ledgerdetails)) {
            tvresult = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly, and the key event is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

}

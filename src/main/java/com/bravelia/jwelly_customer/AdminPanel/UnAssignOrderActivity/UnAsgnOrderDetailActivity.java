/*
 * Shows the details of one order taken from Intent extras, and lets the user act on it according
 * to the "activity" extra: raise a query in the Karigar view, or assign a karigar and change the
 * order's status in the other views. Each action posts form fields to a WebServices endpoint
 * through Volley, using one queue that this activity creates when it first needs one. Each handler
 * reads the reply's "success" field. Dialogs and requests share state through fields: the picked
 * karigar id, the chosen status label, the input views of the open popup and one date picker. A
 * value must be set before the request that reads it is built: a karigar is picked before
 * assigning, and a status before confirming.
 */
package com.bravelia.jwelly_customer.AdminPanel.UnAssignOrderActivity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.jwelly_customer.KarigarActivity.QueryOrderActivity.QueryListActivity;
import com.bravelia.jwelly_customer.KarigarActivity.QueryOrderActivity.QueryOrderActivity;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.TraderPanel.Register_cityAdapter;
import com.bravelia.jwelly_customer.TraderPanel.Register_cityObject;
import com.bravelia.jwelly_customer.WebServices;
import com.bravelia.jwelly_customer.ZoomImageActivity.ImagezoomActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnAsgnOrderDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set by showStatusDialog to the views of its newest popup each time it opens; UpdateStatusApi
     * reads them when it builds the request body.
     */
    TextView txt_msg, txt_deliverdate;
    /**
     * Set by AlertView_assign to the views of the newest assign popup; AssignKarigarApi reads
     * their text when it posts.
     */
    EditText txt_remark, txt_completedate;

    /**
     * Both date pickers write through this pattern, so the completion date and the delivery date
     * go to the server in the same day-month-year form. With Locale.US the digits are ASCII
     * whatever the device locale is.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Only one picker exists at a time. setDateTimeField and setdatedeliver each replace it, and
     * onClick shows whichever one was built last.
     */
    private DatePickerDialog datePickerDialog;

    ListView statusList;
    /**
     * Status labels in display order. UpdateStatusApi maps each label to a category code, 1 to 4
     * in this order.
     */
    private ArrayList<String> array_category;
    /**
     * Holds the chosen status label itself, such as "Delivered", and not an index. UpdateStatusApi
     * reads it when the request is built.
     */
    String category_position;
    SharedPreferences.Editor editor;
    Register_cityAdapter adapter_city;
    /**
     * Each request method creates a new dialog in pdialog and its callbacks dismiss whatever the
     * field holds when they run; the status update uses pdialog_photo instead.
     */
    ProgressDialog pdialog, pdialog_photo;
    /**
     * str_karigarid stays null until a suggestion is picked; AssignKarigarApi refuses to post
     * while it is null. mobile comes from preferences and is sent as kmobile; cart_id identifies
     * the order in every request.
     */
    String str_karigarid, addyourdemand, mobile, cart_id, status;
    AutoCompleteTextView autoComplete_karigar;
    JSONArray jsonArray;
    JSONObject jsonObject;
    LinearLayout linearLayout_chat;
    Button txt_assign;
    /**
     * Created on first use by getRequestQueue and stopped in onDestroy.
     */
    RequestQueue mRequestQueue;

    /**
     * Karigar suggestions. Each entry stores a loginid as its id and a username as its name; the
     * item click handler replaces the list with the adapter's filtered list.
     */
    private List<Register_cityObject> citylist = new ArrayList<Register_cityObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_asgn_order_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        final TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);

        TextView txt_tagno = (TextView) findViewById(R.id.txt_tagno);
        TextView txt_itemname = (TextView) findViewById(R.id.txt_itemname);
        TextView txt_qty = (TextView) findViewById(R.id.txt_qty);
        TextView txt_date = (TextView) findViewById(R.id.txt_date);
        TextView txt_duedate = (TextView) findViewById(R.id.txt_duedate);
        TextView txt_customername = (TextView) findViewById(R.id.txt_customername);
        TextView txt_mobile = (TextView) findViewById(R.id.txt_mobile);
        TextView txt_gwt = (TextView) findViewById(R.id.txt_gwt);
        TextView txt_size = (TextView) findViewById(R.id.txt_size);
        TextView txt_stones = (TextView) findViewById(R.id.txt_stones);
        TextView txt_mina = (TextView) findViewById(R.id.txt_mina);
        TextView txt_color = (TextView) findViewById(R.id.txt_color);
        TextView txt_remarks = (TextView) findViewById(R.id.txt_remarks);
        Button txt_status = (Button) findViewById(R.id.txt_status);
        txt_assign = (Button) findViewById(R.id.txt_assign);
        LinearLayout linearLayout_chat = (LinearLayout) findViewById(R.id.linearLayout_chat);
        LinearLayout linearLayout6 = (LinearLayout) findViewById(R.id.linearLayout6);
        LinearLayout linearLayout7 = (LinearLayout) findViewById(R.id.linearLayout7);
        // For example, a pick with dayOfMonth 5 and monthOfYear 2 prints as "05-03-" followed by
        // the four-digit year, because the month index is zero-based.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        // Same preferences file the rest of the app reads, so screenshot, mobile and addyourdemand
        // reflect values stored elsewhere.
        final SharedPreferences shared = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = shared.edit();

        // Block screenshots unless explicitly allowed
        String str_screenshot = shared.getString("screenshot", "0");
        // A missing key reads as "0", so the window is secured by default. FLAG_SECURE also blanks
        // the app's preview in the recent-apps screen.
        if (str_screenshot.equals("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        mobile = shared.getString("mobile", "");
        addyourdemand = shared.getString("addyourdemand", "");
        // The designno extra is used as an image path: Picasso loads it here and the zoom screen
        // receives it.
        final String image = getIntent().getStringExtra("designno");
        cart_id = getIntent().getStringExtra("cart_id");
        final String activity = getIntent().getStringExtra("activity");
        final String item_tgno = getIntent().getStringExtra("item_tgno");

        String karigarname = getIntent().getStringExtra("karigarname");
        String orderno = getIntent().getStringExtra("orderno");
        String tagno = getIntent().getStringExtra("tagno");

        toolbar_title.setText("Order No " + orderno);
        txt_tagno.setText("Tag No " + tagno);

        // A non-empty karigarname replaces the assign button's label with the karigar already on
        // the order.
        if (karigarname.length() != 0) {
            txt_assign.setText(karigarname);
        }
        // The "activity" extra picks the layout mode: "Karigar" hides customer data and the status
        // and assign buttons and shows the query area; "Reject" hides all actions; any other value
        // keeps the status button and shows assign only for orders in progress.
        if (activity.equals("Karigar")) {
            txt_status.setVisibility(View.GONE);
            txt_assign.setVisibility(View.GONE);
            txt_mobile.setVisibility(View.GONE);
            txt_customername.setVisibility(View.GONE);
            linearLayout_chat.setVisibility(View.VISIBLE);

            Button txt_query = (Button) findViewById(R.id.txt_query);
            txt_query.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showQueryDialog();
                }

                // Builds the query popup. Apply asks for confirmation before posting, and cancel
                // just closes the popup.
                private void showQueryDialog() {
                    AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(UnAsgnOrderDetailActivity.this);
                    LayoutInflater li = getLayoutInflater();
                    View promptsView = li.inflate(R.layout.popup_query, null);
                    alertDialogBuilderUserInput.setView(promptsView);

                    AlertDialog alertDialog = alertDialogBuilderUserInput.show();
                    Button btn_apply = (Button) promptsView.findViewById(R.id.btn_apply);
                    final EditText txt_query = (EditText) promptsView.findViewById(R.id.txt_query);

                    alertDialog.show();

                    btn_apply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(UnAsgnOrderDetailActivity.this);
                            builder.setTitle("Do you want save query");
                            builder.setMessage("");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Save_QueryApi();
                                }

                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                        }

                        // Posts the query text together with order and item identifiers. The popup
                        // closes once a reply has been parsed as JSON; a transport error closes
                        // only the progress dialog.
                        private void Save_QueryApi() {
                            pdialog = new ProgressDialog(UnAsgnOrderDetailActivity.this);
                            pdialog.setCancelable(true);
                            pdialog.setMessage("Loading...");
                            pdialog.setIndeterminate(false);
                            pdialog.show();
                            StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.INSERT_QUERY,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                JSONObject jsonObj = new JSONObject(response);
                                                pdialog.dismiss();
                                                alertDialog.dismiss();
                                                String success = jsonObj.getString("success");
                                                // "1" means the query was stored, so the query list
                                                // opens. Any other value is shown as a duplicate
                                                // query, and that order's query screen opens with
                                                // cart_id. This screen finishes in both cases.
                                                if (success.equals("1")) {
                                                    Intent i = new Intent(UnAsgnOrderDetailActivity.this, QueryListActivity.class);
                                                    startActivity(i);
                                                    finish();
                                                } else {
                                                    Toast.makeText(UnAsgnOrderDetailActivity.this, "Already have query", Toast.LENGTH_SHORT).show();
                                                    Intent i = new Intent(UnAsgnOrderDetailActivity.this, QueryOrderActivity.class);
                                                    i.putExtra("orderid", cart_id);
                                                    startActivity(i);
                                                    finish();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(UnAsgnOrderDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    pdialog.dismiss();

                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UnAsgnOrderDetailActivity.this);

                                    alertDialogBuilder.setMessage(error.getMessage()).setCancelable(true);

                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.setTitle("Error!!!");
                                    alertDialog.show();
                                }
                            }) {

                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    // Volley calls getParams when the request is sent, so the
                                    // texts are read at that moment. txt_mobile is hidden in this
                                    // mode, but onCreate filled its text before any click could
                                    // happen.
                                    Map params = new HashMap();
                                    params.put("query", txt_query.getText().toString());
                                    params.put("cmobile", txt_mobile.getText().toString());
                                    params.put("kmobile", mobile);
                                    params.put("orderid", cart_id);
                                    params.put("itemname", txt_itemname.getText().toString());
                                    params.put("item_tgno", item_tgno);
                                    return params;
                                }
                            };
                            // Each request waits 10 seconds per attempt, with Volley's default
                            // retry count and backoff multiplier.
                            RequestQueue requestQueue = getRequestQueue();
                            int socketTimeout = 10000;
                            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                            stringRequest.setRetryPolicy(policy);
                            requestQueue.add(stringRequest);
                        }
                    });
                    Button btncancel = (Button) promptsView.findViewById(R.id.btncancel);

                    btncancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                }
            });
        } else if (activity.equals("Reject")) {
            txt_status.setVisibility(View.GONE);
            txt_assign.setVisibility(View.GONE);
            linearLayout_chat.setVisibility(View.GONE);
        } else {
            // The match is exact and case-sensitive: only the string "in Progress" shows the
            // assign button.
            if (getIntent().getStringExtra("status").equals("in Progress")) {
                txt_assign.setVisibility(View.VISIBLE);
            } else {
                txt_assign.setVisibility(View.GONE);
            }
        }

        final ImageView img_design = (ImageView) findViewById(R.id.profile);

        // onPrepareLoad shows the app icon while loading. A failed load leaves that icon in place,
        // because onBitmapFailed does nothing.
        Target mTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                img_design.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                img_design.setImageResource(R.drawable.appicon49);
            }
        };
        // Picasso holds targets only weakly. Tagging the view keeps this anonymous Target
        // reachable until the bitmap arrives.
        img_design.setTag(mTarget);
        // An empty path is passed as null instead of as an empty string.
        Picasso.with(getApplicationContext()).load(image.isEmpty() ? null : image).into(mTarget);
        img_design.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no image path there is nothing to enlarge, so the tap is ignored.
                if (!image.isEmpty()) {
                    Intent intent = new Intent(UnAsgnOrderDetailActivity.this, ImagezoomActivity.class);
                    intent.putExtra("designno", image);
                    startActivity(intent);

                }
            }
        });

        String date = getIntent().getStringExtra("date");
        String duedate = getIntent().getStringExtra("duedate");

        txt_itemname.setText(getIntent().getStringExtra("idesc"));
        txt_qty.setText("Quantity : " + getIntent().getStringExtra("qty"));
        txt_date.setText("Or. Date : " + date);
        txt_status.setText("Status : " + getIntent().getStringExtra("status"));
        // An empty due date hides its row instead of showing a bare label.
        if (duedate.equals("")) {
            txt_duedate.setVisibility(View.GONE);
        } else {
            txt_duedate.setText("Due Date : " + duedate);
            txt_duedate.setVisibility(View.VISIBLE);
        }

        txt_customername.setText(getIntent().getStringExtra("customername"));
        txt_mobile.setText(getIntent().getStringExtra("customermobile"));
        txt_gwt.setText("Gross Wt. : " + getIntent().getStringExtra("gwt"));
        txt_size.setText(" Size :" + getIntent().getStringExtra("size"));
        // Stones, mina and color all use the same rule: "0" shows NO, and any other value, such as
        // "1" or "2", shows YES.
        if (getIntent().getStringExtra("stones").equals("0")) {
            txt_stones.setText("Stones : NO");
        } else {
            txt_stones.setText("Stones : YES");
        }
        if (getIntent().getStringExtra("mina").equals("0")) {
            txt_mina.setText("Mina : NO");
        } else {
            txt_mina.setText("Mina : YES");
        }

        if (getIntent().getStringExtra("color").equals("0")) {
            txt_color.setText("Color : No");
        } else {
            txt_color.setText("Color : Yes");
        }
        txt_remarks.setText(getIntent().getStringExtra("remarks"));

        array_category = new ArrayList<String>();
        array_category.add("Approved");
        array_category.add("Completed");
        array_category.add("Delivered");
        array_category.add("Reject");

        String Demanddata;

        // Only a one-character value counts. For example, "1" gives "1" and shows the extra rows
        // and size, while "" or "10" give "0" and hide them.
        if (addyourdemand.length() == 1) {
            Demanddata = addyourdemand.substring(0, 1);
        } else {
            Demanddata = "0";
        }
        if (Demanddata.equals("0")) {
            linearLayout6.setVisibility(View.GONE);
            linearLayout7.setVisibility(View.GONE);
            txt_size.setVisibility(View.GONE);
        } else {
            linearLayout6.setVisibility(View.VISIBLE);
            linearLayout7.setVisibility(View.VISIBLE);
            txt_size.setVisibility(View.VISIBLE);
        }
        // Kept in a field for later use; the visibility choices above read the extra directly.
        status = getIntent().getStringExtra("status");
        txt_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStatusDialog();
            }
        });
        txt_assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertView_assign();
            }
        });
    }

    /**
     * Builds the assign popup, starts loading karigar suggestions for its text field, and wires
     * the completion-date picker. Saving asks for confirmation first.
     */
    private void AlertView_assign() {
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(UnAsgnOrderDetailActivity.this);
        LayoutInflater li = getLayoutInflater();
        View promptsView = li.inflate(R.layout.popup_assignto, null);
        alertDialogBuilderUserInput.setView(promptsView);

        AlertDialog alertDialog = alertDialogBuilderUserInput.show();
        Button btn_apply = (Button) promptsView.findViewById(R.id.btn_apply);
        // These fields are pointed at the new popup's views on every opening, so the picker and
        // the request read the latest popup.
        autoComplete_karigar = (AutoCompleteTextView) promptsView.findViewById(R.id.autoComplete_area);
        txt_completedate = (EditText) promptsView.findViewById(R.id.txt_completedate);
        txt_remark = (EditText) promptsView.findViewById(R.id.txt_remark);

        // With TYPE_NULL the soft keyboard does not open, so the date can be entered only through
        // the picker that onClick shows.
        txt_completedate.setInputType(InputType.TYPE_NULL);
        txt_completedate.requestFocus();

        // The picker must be rebuilt here because a status dialog may have replaced it with the
        // delivery picker. The karigar list loads asynchronously, so suggestions appear only after
        // its reply arrives.
        setDateTimeField();
        Get_KarigarApi();
        alertDialog.show();

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(UnAsgnOrderDetailActivity.this);
                builder.setTitle("Do you want save?");
                builder.setMessage("");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AssignKarigarApi();
                    }

                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }

            // Posts the picked karigar, remarks and completion date for this cart. An unpicked
            // completion date goes as an empty string.
            private void AssignKarigarApi() {
                if (str_karigarid == null) {
                    Toast.makeText(UnAsgnOrderDetailActivity.this, "Please select a karigar from the list", Toast.LENGTH_SHORT).show();
                    return;
                }
                pdialog = new ProgressDialog(UnAsgnOrderDetailActivity.this);
                pdialog.setCancelable(true);
                pdialog.setMessage("Loading...");
                pdialog.setIndeterminate(false);
                pdialog.show();
                StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.INSERT_ASSIGN,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObj = new JSONObject(response);
                                    pdialog.dismiss();
                                    alertDialog.dismiss();
                                    String success = jsonObj.getString("success");
                                    // On "1" the unassigned-orders list opens and this screen
                                    // finishes. Otherwise the server's "message" is shown and the
                                    // popup stays closed.
                                    if (success.equals("1")) {
                                        Intent i = new Intent(UnAsgnOrderDetailActivity.this, UnAssignOrderActivity.class);
                                        startActivity(i);
                                        finish();
                                        txt_assign.setVisibility(View.VISIBLE);
                                    } else {
                                        Toast.makeText(UnAsgnOrderDetailActivity.this, jsonObj.getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(UnAsgnOrderDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog.dismiss();

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UnAsgnOrderDetailActivity.this);

                        alertDialogBuilder.setMessage(error.getMessage()).setCancelable(true);

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.setTitle("Error!!!");
                        alertDialog.show();
                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map params = new HashMap();
                        params.put("karigarname", autoComplete_karigar.getText().toString());
                        // str_karigarid is set only when a suggestion is picked. Typing a name
                        // without picking one sends the previously picked id. Saving does not
                        // start until one has been picked in this activity.
                        params.put("karigarid", str_karigarid);
                        params.put("cart_id", cart_id);
                        params.put("oremarks", txt_remark.getText().toString());
                        params.put("codate", txt_completedate.getText().toString());
                        return params;
                    }
                };
                RequestQueue requestQueue = getRequestQueue();
                int socketTimeout = 10000;
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                stringRequest.setRetryPolicy(policy);
                requestQueue.add(stringRequest);
            }
        });
        Button btncancel = (Button) promptsView.findViewById(R.id.btncancel);

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Fetches every karigar and fills the assign popup's suggestions. It posts an empty state_id,
     * and the reply must hold a "karigarlist" array.
     */
    private void Get_KarigarApi() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // Clearing first means opening the assign popup again does not duplicate entries.
        citylist.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_KARIGAR,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss();
                        try {
                            JSONObject jsonmainObject = new JSONObject(response);
                            // A reply without "karigarlist", or an entry without loginid or
                            // username, throws JSONException; the catch shows its message and
                            // keeps any entries already added.
                            jsonArray = jsonmainObject.getJSONArray("karigarlist");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                Register_cityObject citylistobj = new Register_cityObject();
                                jsonObject = jsonArray.getJSONObject(i);
                                citylistobj.setCityid(jsonObject.getString("loginid"));
                                citylistobj.setCityname(jsonObject.getString("username"));

                                citylist.add(citylistobj);
                                // The adapter and click listener are set again after each entry,
                                // so after the loop they cover the whole list; an empty array
                                // leaves the previous adapter in place.
                                adapter_city = new Register_cityAdapter(UnAsgnOrderDetailActivity.this, android.R.layout.select_dialog_item, citylist);
                                // Suggestions start after one typed character.
                                autoComplete_karigar.setThreshold(1);
                                autoComplete_karigar.setAdapter(adapter_city);
                                autoComplete_karigar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {

                                        // The adapter's filtered list holds the entries as shown
                                        citylist = adapter_city.getModifyList();
                                        Register_cityObject karigar = citylist.get(pos);
                                        // The picked entry's id becomes str_karigarid, which
                                        // AssignKarigarApi requires. Writing its name back into
                                        // the field makes the displayed name match that id.
                                        str_karigarid = karigar.getCityid();
                                        String str_karigarname = karigar.getCityname();

                                        autoComplete_karigar.setText(str_karigarname);
                                    }

                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pdialog.dismiss();
                            Toast.makeText(UnAsgnOrderDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                Toast.makeText(UnAsgnOrderDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("state_id", "");
                return params;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Shows the four statuses. Approved and Completed go straight to confirmation; Reject first
     * reveals a message field and Delivered a delivery-date field, each then confirmed through
     * Apply.
     */
    private void showStatusDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_status);
        dialog.setTitle("Change Status");

        Button btncancel = (Button) dialog.findViewById(R.id.btncancel);
        Button btn_apply = (Button) dialog.findViewById(R.id.btn_apply);

        final LinearLayout linearMsg = (LinearLayout) dialog.findViewById(R.id.linearMsg);
        final LinearLayout lineardeliverdate = (LinearLayout) dialog.findViewById(R.id.lineardeliverdate);

        txt_msg = (EditText) dialog.findViewById(R.id.txt_msg);
        txt_deliverdate = (EditText) dialog.findViewById(R.id.txt_deliverdate);

        // TYPE_NULL here too, so the delivery date comes only from the picker.
        txt_deliverdate.setInputType(InputType.TYPE_NULL);
        txt_deliverdate.requestFocus();

        // Nothing extra shows until a status is tapped, so Apply cannot confirm before
        // category_position is set.
        linearMsg.setVisibility(View.GONE);
        btn_apply.setVisibility(View.GONE);
        lineardeliverdate.setVisibility(View.GONE);

        // Apply is used only for Reject and Delivered, after their extra field has been filled.
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertView();
                dialog.cancel();
            }
        });

        statusList = (ListView) dialog.findViewById(R.id.List);
        ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(this, R.layout.spinner_center_item, array_category);
        statusList.setAdapter(myAdapter);
        statusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                category_position = array_category.get(position);

                if (category_position.equals("Reject")) {
                    linearMsg.setVisibility(View.VISIBLE);
                    btn_apply.setVisibility(View.VISIBLE);
                    lineardeliverdate.setVisibility(View.GONE);
                } else if (category_position.equals("Delivered")) {
                    linearMsg.setVisibility(View.GONE);
                    lineardeliverdate.setVisibility(View.VISIBLE);
                    btn_apply.setVisibility(View.VISIBLE);
                    // Builds the delivery picker now, so tapping the date field shows a picker
                    // that writes to txt_deliverdate.
                    setdatedeliver();
                } else {
                    lineardeliverdate.setVisibility(View.GONE);
                    linearMsg.setVisibility(View.GONE);
                    btn_apply.setVisibility(View.VISIBLE);
                    // Approved and Completed need no extra input, so the confirmation opens at
                    // once and the list dialog closes.
                    AlertView();
                    dialog.cancel();
                }
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Confirms the status in category_position and, on Yes, posts it. The request reads
     * category_position and the dialog fields when it is sent, not when this dialog is built.
     */
    private void AlertView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(UnAsgnOrderDetailActivity.this);
        builder.setTitle("Do you want update status");
        builder.setMessage("");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(UnAsgnOrderDetailActivity.this, "You have selected -: " + category_position, Toast.LENGTH_SHORT).show();
                UpdateStatusApi();
            }

            private void UpdateStatusApi() {
                // Uses its own progress dialog, so it does not overwrite pdialog used by the other
                // requests.
                pdialog_photo = new ProgressDialog(UnAsgnOrderDetailActivity.this);
                pdialog_photo.setCancelable(true);
                pdialog_photo.setMessage("Loading...");
                pdialog_photo.setIndeterminate(false);
                pdialog_photo.show();
                StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.UPDATE_UNASSIGN_ORDER, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            String message = jsonObject.getString("message");
                            // On "1" this screen closes back to the previous one. Any other value
                            // shows the server's message and keeps the screen.
                            if (success.equals("1")) {
                                onBackPressed();
                            } else {
                                Toast.makeText(UnAsgnOrderDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                            pdialog_photo.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(UnAsgnOrderDetailActivity.this, "Status update failed", Toast.LENGTH_SHORT).show();
                        }
                        pdialog_photo.dismiss();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog_photo.dismiss();
                        Toast.makeText(UnAsgnOrderDetailActivity.this, "Status update failed", Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Hashtable does not accept null keys or values, so every value put here
                        // must be non-null.
                        Map<String, String> params = new Hashtable<String, String>();

                        params.put("cart_id", cart_id);
                        // Category codes follow array_category's order: Approved 1, Completed 2,
                        // Delivered 3, Reject 4. Only Delivered sends a real date; the others send
                        // the fixed "00-00-0000". Only Reject sends the typed message.
                        if (category_position.equals("Approved")) {
                            params.put("category", "1");
                            params.put("rejectmsg", "");
                            params.put("deliverdate", "00-00-0000");
                        } else if (category_position.equals("Completed")) {
                            params.put("category", "2");
                            params.put("rejectmsg", "");
                            params.put("deliverdate", "00-00-0000");
                        } else if (category_position.equals("Delivered")) {
                            params.put("category", "3");
                            params.put("rejectmsg", "");
                            params.put("deliverdate", txt_deliverdate.getText().toString());
                        } else if (category_position.equals("Reject")) {
                            params.put("category", "4");
                            params.put("rejectmsg", txt_msg.getText().toString());
                            params.put("deliverdate", "00-00-0000");
                        } else {
                            params.put("category", "0");
                            params.put("rejectmsg", txt_msg.getText().toString());
                            params.put("deliverdate", "00-00-0000");
                        }
                        return params;
                    }
                };
                RequestQueue requestQueue = getRequestQueue();
                int socketTimeout = 10000;
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                stringRequest.setRetryPolicy(policy);
                requestQueue.add(stringRequest);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Points the shared picker at the completion-date field, opening on today. It must run after
     * txt_completedate is set, because onClick compares against that field.
     */
    private void setDateTimeField() {
        txt_completedate.setOnClickListener(this);
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker months are zero-based, as Calendar.set expects, so no adjustment is
                // needed before formatting.
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_completedate.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The picker lives in the shared datePickerDialog field and replaces any picker built by
     * setDateTimeField. onClick shows whichever one was built last, so this must run before the
     * delivery date field is tapped. Selecting Delivered is what builds it.
     */
    private void setdatedeliver() {
        // Registers the activity as click handler, so onClick receives taps on this field.
        txt_deliverdate.setOnClickListener(this);
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_deliverdate.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Creates the queue once, using the application context, and returns the same queue to every
     * request of this activity.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads, so requests still queued are not sent
        // after the activity is gone.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Both date fields open the single datePickerDialog. The picker that appears writes to the
     * field whose setter built it most recently.
     */
    @Override
    public void onClick(View v) {
        if (v == txt_completedate) {
            datePickerDialog.show();
        }
        if (v == txt_deliverdate) {
            datePickerDialog.show();
        }
    }
}

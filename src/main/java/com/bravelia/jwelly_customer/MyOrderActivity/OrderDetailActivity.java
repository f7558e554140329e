/*
 * Shows one order item's details, read from the launching intent, and lets an "Admin" caller
 * change the item's status. A tap on the status button opens a popup list. The picked label goes
 * into selected_status, and for some labels a date or message field appears. A Yes/No confirmation
 * then posts the status with Volley and rewrites the button text on success. The popup must be
 * shown before any update is posted, because it binds txt_msg and txt_deliverdate, which the
 * request's parameters read later. setdatedeliver must run before onClick can show
 * datePickerDialog.
 */
package com.bravelia.jwelly_customer.MyOrderActivity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;
import com.bravelia.jwelly_customer.ZoomImageActivity.ImagezoomActivity;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * showStatusPopup rebinds these to the views of the newest popup each time it opens, so
     * getParams always reads the last popup's inputs.
     */
    EditText txt_msg, txt_completedate;
    TextView txt_deliverdate;
    Button txt_status;

    ListView myNames;
    /**
     * Holds one label from array_status, set on each list tap; the confirmation toast, the request
     * parameters and the success text all read it.
     */
    String selected_status;
    String cartid;


    /**
     * The list order is the popup's display order, and each label must match the switch cases in
     * showStatusPopup and getParams.
     */
    private ArrayList<String> array_status;
    ProgressDialog pdialog_photo;
    ImageView profile;
    String image;

    private SimpleDateFormat dateFormatter;
    /**
     * Built by setdatedeliver and shown by onClick; it stays null until Delivered has been picked
     * at least once.
     */
    private DatePickerDialog datePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Item Details");
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        TextView txt_itemname = findViewById(R.id.txt_itemname);
        TextView txt_qty = findViewById(R.id.txt_qty);
        TextView txt_date = findViewById(R.id.txt_date);
        txt_status = findViewById(R.id.txt_status);
        TextView txtgwt = findViewById(R.id.txt_txtgwt);
        TextView txt_orderno = findViewById(R.id.txt_orderno);
        TextView txt_rejectmsg = findViewById(R.id.txt_rejectmsg);

        // Locale.US keeps Western digits whatever the device locale, so day 5 of month index 2
        // formats as "05-03-" followed by the four-digit year.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);



        // The launching intent must supply "activity" and "designno", since equals and isEmpty
        // below throw NullPointerException when either is absent.
        String activity = getIntent().getStringExtra("activity");
        image = getIntent().getStringExtra("designno");
        cartid = getIntent().getStringExtra("cartid");

        txt_orderno.setText("Order No : " + getIntent().getStringExtra("orderno"));

        profile = findViewById(R.id.profile);
        // An empty value is passed as null rather than as an empty path, which Picasso rejects
        // with IllegalArgumentException.
        Picasso.with(this).load(image.isEmpty() ? null : image).into(profile);


        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zoom screen opens only when there is a design value to show.
                if (!image.isEmpty()) {
                    Intent i = new Intent(OrderDetailActivity.this, ImagezoomActivity.class);
                    i.putExtra("designno", image);
                    startActivity(i);
                }
            }
        });


        String strorderdate = getIntent().getStringExtra("date");
        String strdue_date = getIntent().getStringExtra("duedate");

        txt_itemname.setText(getIntent().getStringExtra("idesc"));
        txt_qty.setText("Quantity : " + getIntent().getStringExtra("qty"));
        txt_date.setText("Order Date : " + strorderdate + "\nDue Date : " + strdue_date);
        txt_status.setText("Status : " + getIntent().getStringExtra("status"));
        txtgwt.setText("Gross Wt. : " + getIntent().getStringExtra("gwt"));


        array_status = new ArrayList<>();
        array_status.add("Approved");
        array_status.add("Completed");
        array_status.add("Delivered");
        array_status.add("Dispatch");
        array_status.add("Reject");


        // Only the exact value "Admin" makes the status tappable; any other caller gets a disabled
        // button that just shows the status.
        if (activity.equals("Admin")) {
            // A tap opens the status popup
            txt_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStatusPopup();
                }
            });
        } else {
            txt_status.setEnabled(false);
        }
    }




    /**
     * Picking Approved or Completed goes straight to confirmation. Delivered reveals the date
     * field, and Dispatch and Reject reveal the message field, each with Apply, which confirms.
     * Either way the popup is cancelled as the confirmation opens.
     */
    private void showStatusPopup() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_status);
        dialog.setTitle("Change Status");
        Button btncancel = (Button) dialog.findViewById(R.id.btncancel);
        final Button btn_apply = dialog.findViewById(R.id.btn_apply);
        final LinearLayout linear_msg = dialog.findViewById(R.id.linearMsg);
        final LinearLayout lineardeliverdate = dialog.findViewById(R.id.lineardeliverdate);
        txt_msg = dialog.findViewById(R.id.txt_msg);


        txt_deliverdate = (EditText) dialog.findViewById(R.id.txt_deliverdate);

        // TYPE_NULL keeps the soft keyboard closed, so the delivery date can only be filled in
        // from the date picker.
        txt_deliverdate.setInputType(InputType.TYPE_NULL);
        txt_deliverdate.requestFocus();


        // All optional sections start hidden, and each list tap sets all three again, so switching
        // labels never leaves a stale section showing.
        linear_msg.setVisibility(View.GONE);
        btn_apply.setVisibility(View.GONE);
        lineardeliverdate.setVisibility(View.GONE);

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation is built on the activity's context, so cancelling the popup
                // right after does not close it, and the field references stay readable for
                // getParams.
                AlertView();
                dialog.cancel();
            }
        });


        myNames = dialog.findViewById(R.id.List);
        myNames.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_center_item, array_status));
        myNames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The adapter was built from array_status, so the list position indexes it
                // directly.
                selected_status = array_status.get(position);
                switch (selected_status) {
                    case "Delivered":
                        linear_msg.setVisibility(View.GONE);
                        lineardeliverdate.setVisibility(View.VISIBLE);
                        btn_apply.setVisibility(View.VISIBLE);
                        setdatedeliver();
                        break;
                    case "Dispatch":
                        linear_msg.setVisibility(View.VISIBLE);
                        lineardeliverdate.setVisibility(View.GONE);
                        btn_apply.setVisibility(View.VISIBLE);
                        break;
                    case "Reject":
                        linear_msg.setVisibility(View.VISIBLE);
                        btn_apply.setVisibility(View.VISIBLE);
                        lineardeliverdate.setVisibility(View.GONE);
                        break;

                    // Approved and Completed reach here: they need no extra input, so the
                    // confirmation opens at once.
                    default:
                        lineardeliverdate.setVisibility(View.GONE);
                        linear_msg.setVisibility(View.GONE);
                        btn_apply.setVisibility(View.VISIBLE);
                        AlertView();
                        dialog.cancel();
                        break;
                }

            }
        });


        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }


    /**
     * This asks for confirmation, then posts the status held in selected_status. On success the
     * status button text is updated.
     */
    private void AlertView() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Do you want update status");
        builder.setMessage("");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(OrderDetailActivity.this,
                        "You have selected -: " + selected_status,
                        Toast.LENGTH_SHORT).show();
                UpdateStatusApi();

            }

            private void UpdateStatusApi() {
                pdialog_photo = new ProgressDialog(OrderDetailActivity.this);
                // Back can dismiss the spinner, but the request keeps running and its callbacks
                // still dismiss it later.
                pdialog_photo.setCancelable(true);
                pdialog_photo.setMessage("Loading...");
                pdialog_photo.setIndeterminate(false);
                pdialog_photo.show();

                //Creating a string request
                StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.UPDATE_UNASSIGN_ORDER,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    // getString throws JSONException when a key is missing, so a
                                    // reply without "message" lands in the catch and leaves the
                                    // status text unchanged even if success is "1". Android's
                                    // JSONObject.getString turns a numeric 1 into "1", so either
                                    // form matches.
                                    String success = obj.getString("success");
                                    String message = obj.getString("message");

                                    if (success.equals("1")) {
                                        // Only this label changes; the intent extras and other
                                        // views keep their old values.
                                        txt_status.setText("Status : " + selected_status);
                                    } else {
                                        Toast.makeText(OrderDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                    pdialog_photo.dismiss();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(OrderDetailActivity.this, "Unable to update status", Toast.LENGTH_SHORT).show();
                                }
                                pdialog_photo.dismiss();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                pdialog_photo.dismiss();
                                Toast.makeText(OrderDetailActivity.this, "Unable to update status", Toast.LENGTH_SHORT).show();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {


                        Map<String, String> params = new Hashtable<String, String>();

                        params.put("cart_id", cartid);
                        // The labels here must match the entries in array_status exactly. The
                        // server codes are Approved 1, Completed 2, Delivered 3, Reject 4 and
                        // Dispatch 6, and any other label falls to the default and sends category
                        // 0.
                        switch (selected_status) {
                            case "Completed":
                                params.put("category", "2");
                                params.put("rejectmsg", "");
                                // Statuses with no delivery date send this fixed date string.
                                params.put("deliverdate", "00-00-0000");
                                break;

                            case "Delivered":
                                params.put("category", "3");
                                params.put("rejectmsg", "");
                                // If no date was picked, the field's empty text is sent as it is.
                                params.put("deliverdate", txt_deliverdate.getText().toString());
                                break;

                            case "Dispatch":
                                params.put("category", "6");
                                params.put("rejectmsg", txt_msg.getText().toString());
                                params.put("deliverdate", "00-00-0000");
                                break;

                            case "Reject":
                                params.put("category", "4");
                                params.put("rejectmsg", txt_msg.getText().toString());
                                params.put("deliverdate", "00-00-0000");
                                break;

                            case "Approved":
                                params.put("category", "1");
                                params.put("rejectmsg", "");
                                params.put("deliverdate", "00-00-0000");
                                break;

                            default:

                                params.put("category", "0");
                                params.put("rejectmsg", txt_msg.getText().toString());
                                params.put("deliverdate", "00-00-0000");
                                break;


                        }


                        return params;
                    }
                };
                // All status updates share one request queue.
                RequestQueue requestQueue = CustomVolleyRequest.getInstance(OrderDetailActivity.this).getRequestQueue();
                // Timeout is 10000 ms with one retry, and the retry timeout grows by itself times
                // 1.0, giving 10000 + 10000 = 20000 ms. So about 30 s can pass before the error
                // listener runs.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                //Adding the string request to the queue
                requestQueue.add(stringRequest);
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }



    private void setdatedeliver() {
        // The listener is attached only here, so the date field ignores taps until Delivered has
        // been picked. Each call replaces the picker with a new one.
        txt_deliverdate.setOnClickListener(this);
        // The picker opens on today's date.
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // onDateSet's monthOfYear is zero-based like Calendar's, so it passes through
                // unchanged.
                newDate.set(year, monthOfYear, dayOfMonth);

                txt_deliverdate.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }


    @Override
    public void onClick(View view) {

        if (view == txt_completedate) {
            datePickerDialog.show();
        }
        if (view == txt_deliverdate) {
            datePickerDialog.show();
        }
    }


}

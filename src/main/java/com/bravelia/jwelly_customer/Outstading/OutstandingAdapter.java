/*
 * Shows a list of customers with outstanding balances, lets staff call or text each one, record
 * the outcome of a call, and view that customer's call history. Each row binds one
 * Outstanding_Value and hangs three click handlers on it: the call handler drives a two-step cycle
 * through one POST request (start a call, then close it with a due date, time, reason and remark),
 * the SMS handler builds a reminder text, and the history handler loads past calls into a popup
 * list. The popup views, date and time pickers, progress dialog and call-log list live in adapter
 * fields, so only one popup of each kind is meant to be open at a time. The reason list for the
 * popup's spinner is fetched once, asynchronously, when the adapter is built. Every server address
 * and credential is read from the "MyPref" shared preferences, and the "ECAT_TYPE" value there
 * picks the endpoint and the parameters sent.
 */
package com.bravelia.jwelly_customer.Outstading;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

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
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.WebServices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The row model is mutated in place by the network callbacks (done flag, transaction id, remarks,
 * dates, status), so a row's button label and text follow those changes after
 * notifyDataSetChanged.
 */
public class OutstandingAdapter extends RecyclerView.Adapter<OutstandingAdapter.MyViewHolder> {
    /**
     * Rows currently shown; replaced, not mutated, by setFilter, so getItemCount and
     * onBindViewHolder always read the latest filtered list.
     */
    ArrayList<Get_Outstanding.Outstanding_Value> myList;

    ProgressDialog pdialog;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Call-log rows for the open history popup; reset when the popup opens and replaced by the
     * server's item list when it arrives.
     */
    ArrayList<ModelCallLog.Outstanding_Value> myList1;
    AdapterCalllog reAdapter;
    /**
     * Points at the list inside the most recently opened history popup; the Retrofit callback
     * attaches its adapter to whatever this holds when the response lands.
     */
    RecyclerView recyclerView;
    private Activity activity;
    /**
     * These three popup views are assigned each time the call-outcome popup opens, and the date
     * and time picker callbacks write into whichever popup assigned them last.
     */
    EditText txt_remark;
    Spinner spinner_status;
    TextView txt_duedate,txt_time;
    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat dateFormatter;
    /**
     * Raw reason array from the last successful status response; reasonList holds the strings the
     * spinner actually shows.
     */
    JSONArray reasonArray;
    TimePickerDialog mTimePicker;
    /**
     * Created empty in GET_STATUS before the request goes out, so the spinner adapter can be built
     * from it even if the response has not arrived; in that case the spinner is empty and no
     * reason is sent.
     */
    private ArrayList<String> reasonList;
    private APiInterface aPiInterface;
    /**
     * Preferences must be loaded before GET_STATUS, because the status request reads the app type
     * and server details from them.
     */
    public OutstandingAdapter(ArrayList<Get_Outstanding.Outstanding_Value> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
        this.pref = this.activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        this.editor = pref.edit();
        GET_STATUS();
    }

    @Override
    public OutstandingAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView itself adds the row to the parent.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.single_outstanding,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder mainHolder, final int position) {

        // The model is captured by the click handlers below, so their network callbacks update
        // this object even if the row is later rebound to another position.
        final Get_Outstanding.Outstanding_Value model = myList.get( position );

        mainHolder.cname.setText(model.getCname());
        mainHolder.amount.setText(model.getAmount());
        mainHolder.fine1.setText(model.getFine1());
        mainHolder.fine2.setText(model.getFine2());
        mainHolder.grwt.setText(model.getGrwt());
        mainHolder.grwt_dr.setText(model.getDr_grwt());
        mainHolder.grwt_cr.setText(model.getCr_grwt());
        mainHolder.fine_dr.setText(model.getDr_fine1());
        mainHolder.fine_cr.setText(model.getCr_fine1());
        mainHolder.fine2_dr.setText(model.getDr_fine2());
        mainHolder.fine2_cr.setText(model.getCr_fine2());
        mainHolder.amount_dr.setText(model.getDr_amount());
        mainHolder.amount_cr.setText(model.getCr_amount());
        mainHolder.paydate.setText(model.getPaydate());
        mainHolder.ldate.setText(model.getDtime());
        mainHolder.remark.setText(model.getRemarks());
        mainHolder.status.setText(model.getStatus());

        // Exact string match: only "0.000" hides the gross weight row, so a value such as "0" or
        // "0.00" would still show it.
        if(model.getGrwt().equals("0.000")){
            mainHolder.linear_grwt.setVisibility(View.GONE);
        }else{
            mainHolder.linear_grwt.setVisibility(View.VISIBLE);
        }



        // A done value of "00000" or "1" means no call is open for this customer, so the button
        // offers a new call; any other value, such as the "0" set after a call starts, means a
        // call is open and must be closed.
        if(model.getDone().equals("00000")){
            mainHolder.call.setText("Call");
        }else if(model.getDone().equals("1")){
            mainHolder.call.setText("Call");
        }else{
            mainHolder.call.setText("End Call");
        }

        // Without a phone number neither dialling nor texting can work, so both buttons are
        // hidden; they are shown again explicitly because recycled holders may carry the hidden
        // state from an earlier row.
        if(model.getMobile().length()==0){
            mainHolder.call.setVisibility(View.GONE);
            mainHolder.sms.setVisibility(View.GONE);
        }else{
            mainHolder.call.setVisibility(View.VISIBLE);
            mainHolder.sms.setVisibility(View.VISIBLE);
        }

        mainHolder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starting a call sends calltype "0" with empty fields; the server returns a
                // transaction id that the closing step later sends back.
                if(model.getDone().equals("00000")){
                    InsertTodolist("0", "", "", "","","");
                }else if(model.getDone().equals("1")){
                    InsertTodolist("0", "", "", "","","");
                }else{
                    // An open call is closed through the popup, which sends calltype "1" with the
                    // transaction id stored on the model.
                    mainHolder.call.setText("End Call");
                    alert_popoutstand();
                }

            }

            // Builds the call-outcome dialog; builder.show() already displays it and returns the
            // dialog used to dismiss it from the apply and cancel buttons.
            private void alert_popoutstand() {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View view = activity.getLayoutInflater().inflate(R.layout.popup_outstand, null);
                builder.setView(view);
                final android.app.AlertDialog show = builder.show();
                Button btn_apply = (Button) view.findViewById(R.id.btn_apply);
                txt_duedate = (TextView) view.findViewById(R.id.txt_duedate);
                txt_time = (TextView) view.findViewById(R.id.txt_time);
                spinner_status = (Spinner) view.findViewById(R.id.spinner_status);
                txt_remark = (EditText) view.findViewById(R.id.txt_remark);
                // Due dates are shown as two-digit day, two-digit month and four-digit year
                // separated by hyphens; setDateTimeField's callback relies on this formatter being
                // set first.
                dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                // TYPE_NULL keeps the soft keyboard away, so the date can only be filled through
                // the picker opened on click.
                txt_duedate.setInputType( InputType.TYPE_NULL );
                txt_duedate.requestFocus();

                // Shares reasonList with GET_STATUS; its first entry is the "Select" placeholder
                // once the reason list has loaded.
                ArrayAdapter arrayAdapter = new ArrayAdapter(activity, R.layout.spinner_center_item, reasonList);
                spinner_status.setAdapter(arrayAdapter);

                // Both pickers must exist before the click listeners below can show them, and they
                // are rebuilt for each popup so they open on the current date and time.
                setDateTimeField();
                GetTime();

                txt_duedate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        datePickerDialog.show();
                    }
                });
                txt_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTimePicker.show();
                    }
                });

                show.show();
                btn_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String duedate = txt_duedate.getText().toString();
                        String remarks = txt_remark.getText().toString();
                        String rtime = txt_time.getText().toString();
                        String trnid = model.getTrnid();
                        // getSelectedItem is null when the reason list is still empty, for example
                        // before GET_STATUS has answered; that case and the "Select" placeholder
                        // both send an empty reason.
                        String narr = spinner_status.getSelectedItem() == null ? "" : spinner_status.getSelectedItem().toString();
                        if(narr.equals("Select")){
                            narr = "";
                        }
                        InsertTodolist("1", duedate, remarks, rtime,trnid,narr);
                        show.dismiss();
                    }
                });

                Button btncancel = (Button) view.findViewById(R.id.btncancel);
                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        show.dismiss();
                    }
                });
            }

            // Sends one call record to the server and, on success, updates the row model: calltype
            // "0" stores the returned transaction id, marks the call open and opens the dialler;
            // calltype "1" stores the outcome, stamps the current time and marks the call closed.
            private void InsertTodolist(final String calltype, final String duedate, final String remarks, final String rtime, final String trnid, final String narr) {

                pdialog = new ProgressDialog(activity);
                // The progress dialog is cancelable, so the user can dismiss it; the response is
                // still processed when it arrives.
                pdialog.setCancelable(true);
                pdialog.setMessage("Loading...");
                pdialog.setIndeterminate(false);
                pdialog.show();

                String requrl = "";
                // App type "2" talks to a server at the stored IP under /jwelly_customer/; every
                // other value uses the fixed WebServices address.
                String apptype = pref.getString("ECAT_TYPE","");
                if(apptype.equals("2")) {
                    requrl = "http://" + pref.getString("ip", "")+"/jwelly_customer/insert_todolist.php";
                }else{
                    requrl = WebServices.INSERT_TODOLIST;
                }
                StringRequest sr = new StringRequest( Request.Method.POST, requrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss();
                        // response
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any success value other than "1" leaves the model unchanged and
                            // shows nothing; a missing key or non-JSON body throws and shows the
                            // "Unable to save" toast.
                            if (jsonObject.getString("success").equals("1")) {
                                if(calltype.equals("0")){
                                    String trnids = jsonObject.getString("trnid");
                                    mainHolder.call.setText("End Call");
                                    // Setting done to "0" makes the next click on this row take
                                    // the closing branch instead of starting another call.
                                    model.setDone("0");
                                    model.setTrnid(trnids);
                                    String mobile = model.getMobile();
                                    // ACTION_DIAL opens the dialler with the number filled in and
                                    // needs the user to press call, so no call permission is
                                    // needed here.
                                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                    callIntent.setData(Uri.parse("tel:"+mobile));
                                    activity.startActivity(callIntent);
                                }else{
                                    Calendar cal = Calendar.getInstance();
                                    // The last-contact time is stamped on the device clock, not
                                    // taken from the server response, e.g. day-month-year followed
                                    // by hours, minutes and seconds in 24-hour form.
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                                    String currentDateandTime = sdf1.format(cal.getTime());
                                    model.setRemarks(remarks);
                                    model.setPaydate(duedate);
                                    model.setDtime(currentDateandTime);
                                    model.setStatus(narr);
                                    mainHolder.call.setText("Call");
                                    // Done "1" returns the row to the "Call" state, so the next
                                    // click starts a new call.
                                    model.setDone("1");
                                }
                                // Rebinds every row so the label and text fields pick up the model
                                // changes made above.
                                notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "Unable to save", Toast.LENGTH_SHORT).show();
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog.dismiss();
                        Toast.makeText(activity, "Network Issues", Toast.LENGTH_SHORT).show();
                    }
                })
                {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String>  params = new HashMap<String, String>();
                        String apptype = pref.getString("ECAT_TYPE","");
                        params.put("apptype",apptype);
                        params.put("smacno", pref.getString("smacno",""));
                        params.put("acno",model.getAcno());
                        params.put("calltype",calltype);
                        params.put("duedate",duedate);
                        params.put("remarks",remarks);
                        params.put("rtime",rtime);
                        params.put("trnid",trnid);
                        params.put("narr",narr);
                        // App types "1" and "2" both add the stored server address, user,
                        // password, database name and FTP path; any other app type sends only the
                        // call fields.
                        if (apptype.equals("1")) {
                            String ip = pref.getString("ip", "");
                            String dbName = pref.getString("db", "");
                            String ipusername = pref.getString("ipusername", "");
                            String pswd = pref.getString("pswd", "");
                            String ftppath = pref.getString("ftppath", "");
                            params.put("ip", ip);
                            params.put("ipusername", ipusername);
                            params.put("password", pswd);
                            params.put("dbname", dbName);
                            params.put("ftppath", ftppath);
                        }else if(apptype.equals("2")){
                            String ip = pref.getString("ip", "");
                            String dbName = pref.getString("db", "");
                            String ipusername = pref.getString("ipusername", "");
                            String pswd = pref.getString("pswd", "");
                            String ftppath = pref.getString("ftppath", "");
                            params.put("ip", ip);
                            params.put("ipusername", ipusername);
                            params.put("password", pswd);
                            params.put("dbname", dbName);
                            params.put("ftppath", ftppath);
                        }
                        return params;

                    }

                };

                RequestQueue rq = CustomVolleyRequest.getInstance(activity).getRequestQueue();
                // Timeout of 10000 ms with one retry and multiplier 1.0: Volley grows the timeout
                // by timeout times multiplier, so the retry waits 20000 ms, about 30 seconds
                // before the error listener runs.
                sr.setRetryPolicy(new DefaultRetryPolicy(10000,
                        1,
                        1.0f));
                rq.add(sr);
            }
        });
        mainHolder.sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are stripped from the number so it can be passed as one token in the
                // smsto URI.
                String mobile = myList.get(position).getMobile().replace(" ","");
                String cname = myList.get(position).getCname();
                String fine1 = myList.get(position).getFine1();
                String fine2 = myList.get(position).getFine2();
                String amount = myList.get(position).getAmount();
                String weight1,weight2;
                // A fine weight of exactly "0.000" is left out of the message; e.g. cname "A",
                // fine1 "1.250", fine2 "0.000", amount "500" gives "Dear A, Reminder for balance
                // amount", a newline, "Please pay balance of Gold 1.250, Amount Rs. 500", a
                // newline and "PLEASE CHECK & CONFIRM ".
                if(fine1.equals("0.000")){
                    weight1 = "";
                }else{
                    weight1 = "Gold "+fine1+", ";
                }
                if(fine2.equals("0.000")){
                    weight2 = "";
                }else{
                    weight2 = "Silver "+fine2+", ";
                }
                String messageToSend = "Dear "+cname+", Reminder for balance amount \nPlease pay balance of "+weight1+weight2+"Amount Rs. "+amount+"\nPLEASE CHECK & CONFIRM ";
                try {
                    // ACTION_SENDTO with an smsto URI targets messaging apps, and the sms_body
                    // extra pre-fills the text; the message is only sent if the user sends it.
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
                    smsIntent.setData(Uri.parse("smsto:" + Uri.encode(mobile)));
                    smsIntent.putExtra("sms_body", messageToSend);
                    activity.startActivity(smsIntent);
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        });
        mainHolder.history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String acno = model.getAcno();
                AlertView_filter(acno);

            }

            // Opens the history popup, points the shared recyclerView field at its list, then
            // starts loading; the list stays empty until GetCallLogApi's response sets an adapter
            // on it.
            private void AlertView_filter(final String acno) {

                final AlertDialog.Builder builder = new AlertDialog.Builder( activity );
                View view = activity.getLayoutInflater().inflate(R.layout.popup_calllog, null);
                builder.setView( view );
                final AlertDialog show = builder.show();
                Button btncancel = (Button) view.findViewById(R.id.btncancel);
                TextView txt_balcode = (TextView) view.findViewById(R.id.txt_balcode);

                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show.dismiss();
                    }
                });
                txt_balcode.setText(model.getBalcode());
                recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setHasFixedSize(true);
                // Cleared so a popup opened for another customer does not briefly keep the
                // previous customer's entries in this field.
                myList1 = new ArrayList<>();

                GetCallLogApi(acno);
                show.show();
            }

            // Fetches the call log for one account through Retrofit, sending the stored server
            // details and app type alongside the account number.
            private void GetCallLogApi(final String acno) {

                pdialog = new ProgressDialog( activity);
                pdialog.setCancelable(true);
                pdialog.setMessage("Loading...");
                pdialog.setIndeterminate(false);
                pdialog.show();

                String ip = pref.getString("ip","");
                String db = pref.getString("db","");
                String ipusername = pref.getString( "ipusername","" );
                String pswd = pref.getString("pswd","");
                String ftppath = pref.getString("ftppath","");
                String apptype = pref.getString("ECAT_TYPE","");

                // App type "2" needs a Retrofit instance built for the stored IP on each call;
                // other types reuse the shared client from APIClient.
                if (apptype.equals("2")) {
                    String BASE_URL = "http://" + pref.getString("ip", "")+"/jwelly_customer/";
                    Retrofit currentRetro = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
                    aPiInterface = currentRetro.create(APiInterface.class);
                } else {
                    aPiInterface = APIClient.getApiClient().create(APiInterface.class);
                }
                Call<ModelCallLog> call = aPiInterface.GET_CALLLOG(acno, ip ,ipusername , pswd, db, ftppath,apptype);

                call.enqueue(new Callback<ModelCallLog>() {
                    @Override
                    public void onResponse(Call<ModelCallLog> call, retrofit2.Response<ModelCallLog> response) {
                        // A null body covers both an empty successful response and an HTTP error
                        // status, since Retrofit leaves body null for non-2xx codes.
                        ModelCallLog rsp = response.body();
                        pdialog.dismiss();
                        if (rsp == null) {
                            Toast.makeText(activity, "Network Issues", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        myList1 = rsp.item;
                        // A fresh AdapterCalllog is created for each response and attached to the
                        // popup's list.
                        reAdapter = new AdapterCalllog(myList1, activity);
                        recyclerView.setAdapter(reAdapter);
                        reAdapter.notifyDataSetChanged();

                    }
                    @Override
                    public void onFailure(Call<ModelCallLog> call, Throwable t) {
                        // Called for transport failures or a body Gson cannot convert; the popup
                        // stays open with an empty list.
                        Toast.makeText(activity, "Network Issues", Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                    }
                });

            }
        });

    }

    /**
     * Builds the due-date picker opened on today's date; the chosen date is written to txt_duedate
     * through dateFormatter, both of which alert_popoutstand must have set.
     */
    private void setDateTimeField() {
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker months are zero-based, the same as Calendar's, so monthOfYear is
                // passed through unchanged.
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_duedate.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }
    /**
     * Builds a 24-hour time picker opened on the current time; the choice is written to txt_time
     * of the current popup.
     */
    private void GetTime() {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        mTimePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                // Numbers are joined without zero padding, so 9 hours and 5 minutes becomes "9:5",
                // which is what is sent as rtime.
                txt_time.setText(hour + ":" + minute);
            }
        }, hour, minute, true);//24 hour time
        mTimePicker.setTitle("Select Time");
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }
    /**
     * Loads the reasons for the outcome spinner; on success reasonList becomes "Select" followed
     * by each reason in server order.
     */
    private void GET_STATUS() {
        reasonList = new ArrayList<String>();
        String url = "";
        String apptype = pref.getString("ECAT_TYPE","");
        // Same endpoint choice as for saving a call: app type "2" uses the stored IP, any other
        // type the fixed WebServices address.
        if (apptype.equals("2")) {
            url = "http://" + pref.getString("ip", "")+"/jwelly_customer/get_reason.php";
        } else {
            url = WebServices.GET_REASON;
        }

        StringRequest sr = new StringRequest( Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject( response );
                    reasonArray = jsonObject.getJSONArray("reasonlist");
                    // The placeholder is added only after the reason array has been read, so a
                    // response without "reasonlist" leaves the list empty instead of holding
                    // "Select" alone.
                    reasonList.add("Select");
                    for (int i = 0; i < reasonArray.length(); i++) {
                        // A bad entry is skipped on its own, so one malformed reason does not drop
                        // the rest of the list.
                        try {
                            JSONObject json = reasonArray.getJSONObject(i);
                            reasonList.add(json.getString("reason"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Unable to read the status list", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(activity, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Hashtable throws on null values; every value here comes from getString with a
                // non-null default or a literal.
                Map<String, String> params = new Hashtable<String, String>();
                String apptype = pref.getString("ECAT_TYPE","");
                params.put("apptype",apptype);
                params.put("ftype","3");
                // App type "1" sends the full server details, app type "2" only the FTP path,
                // since its server is already addressed by the stored IP in the URL.
                if(apptype.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String dbName = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip",ip);
                    params.put("ipusername",ipusername);
                    params.put("password",pswd);
                    params.put("dbname",dbName);
                    params.put("ftppath",ftppath);
                }else if(apptype.equals("2")){
                    params.put("ftppath", pref.getString("ftppath",""));
                }
                return params;
            }
        };

        RequestQueue rq = CustomVolleyRequest.getInstance(activity).getRequestQueue();
        // Same policy as for saving a call: a 10-second timeout, one retry with a 20-second
        // timeout.
        sr.setRetryPolicy(new DefaultRetryPolicy(10000,
                1,
                1.0f));
        rq.add(sr);
    }
    //-- adding search
    public void setFilter(ArrayList<Get_Outstanding.Outstanding_Value> newList){
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views so binding does not search the layout again; linear_grwt wraps the
     * gross weight row that binding hides for a zero value.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        /**
         * The call, sms and history entries are TextViews used as buttons; call's text switches
         * between "Call" and "End Call" with the model's done flag.
         */
        TextView cname, fine1, fine2, amount, call, sms, remark, status, grwt, ldate, paydate, history,grwt_dr,grwt_cr,fine_dr,fine2_dr,
                fine_cr,fine2_cr,amount_dr,amount_cr;
        LinearLayout linear_grwt;

        public MyViewHolder(View itemView) {
            super(itemView);
            cname = (TextView) itemView.findViewById(R.id.cname);
            fine1 = (TextView) itemView.findViewById(R.id.fine1);
            fine2 = (TextView) itemView.findViewById(R.id.fine2);
            amount = (TextView) itemView.findViewById(R.id.amount);
            call = (TextView) itemView.findViewById(R.id.call);
            sms = (TextView) itemView.findViewById(R.id.sms);
            remark = (TextView) itemView.findViewById(R.id.remark);
            status = (TextView) itemView.findViewById(R.id.status);
            grwt = (TextView) itemView.findViewById(R.id.grwt);
            ldate = (TextView) itemView.findViewById(R.id.ldate);
            paydate = (TextView) itemView.findViewById(R.id.paydate);
            history = (TextView) itemView.findViewById(R.id.history);

            grwt_dr = (TextView) itemView.findViewById(R.id.grwt_dr);
            grwt_cr = (TextView) itemView.findViewById(R.id.grwt_cr);
            fine_dr = (TextView) itemView.findViewById(R.id.fine_dr);
            fine_cr = (TextView) itemView.findViewById(R.id.fine_cr);
            fine2_dr = (TextView) itemView.findViewById(R.id.fine2_dr);
            fine2_cr = (TextView) itemView.findViewById(R.id.fine2_cr);
            amount_dr = (TextView) itemView.findViewById(R.id.amount_dr);
            amount_cr = (TextView) itemView.findViewById(R.id.amount_cr);

            linear_grwt = (LinearLayout) itemView.findViewById(R.id.linear_grwt);

        }
    }
}

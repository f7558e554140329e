/*
 * Shows a list of category records in a RecyclerView and lets the user change each record's
 * status, delete it, or open it for editing. onCreateViewHolder reads the app type values from the
 * "MyPref" shared preferences into fields. The view holder constructor and onBindViewHolder both
 * use those fields to decide whether the status and delete buttons appear. Each status or delete
 * button first asks for confirmation, then posts a form request through the shared Volley queue;
 * types "1" and "2" also send connection settings from the same preferences. A successful reply
 * updates the row's model or removes it from the list, then redraws all rows; tapping the row body
 * starts Add_Category with the row's fields as extras.
 */
package com.bravelia.jwelly_customer.Add_Category;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.bravelia.jwelly_customer.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter whose rows come from myList. The activity passed in is the context for dialogs, toasts,
 * preferences, the request queue and the edit screen.
 */
public class AdapterCategory extends RecyclerView.Adapter<AdapterCategory.MyViewHolder> {
    /**
     * Rows shown, in order. The constructor keeps the caller's list itself, so a delete before any
     * setFilter call removes the item from that list too; after setFilter the field points to a
     * separate copy.
     */
    ArrayList<ModelCategory.Ledger_Value> myList;

    private Activity activity;
    /**
     * Progress dialog of the most recent confirmed action. Each action replaces it, and every
     * response or error callback dismisses whichever dialog the field holds when the reply
     * arrives.
     */
    ProgressDialog pdialog;
    /**
     * Loaded from preferences in onCreateViewHolder, with "" when unset. When ECAT_TYPE is "3" or
     * ECAT_TYPE_NEW is "4", rows show the delete and status buttons; any other values hide them.
     */
    String ECAT_TYPE,ECAT_TYPE_NEW;
    String mobile;



    /**
     * Set in onCreateViewHolder, and read again by getParams when a request is sent. A click can
     * only come from a bound row, which needs a created holder, so the field is set by then.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;


    /**
     * No preference is read here, so the app type fields stay null until the first
     * onCreateViewHolder call.
     */
    public AdapterCategory( ArrayList<ModelCategory.Ledger_Value> myList,Activity activity) {

        this.myList = myList;

        this.activity = activity;

    }

    @NonNull
    @Override
    public AdapterCategory.MyViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_addcategory,parent,false);

        // Must run before the MyViewHolder constructor below, which reads ECAT_TYPE and
        // ECAT_TYPE_NEW; while those fields are still null, the equals calls there would throw
        // NullPointerException.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        mobile = pref.getString("mobile","");
        // Re-read for every new holder, so later holders and later binds use the values stored at
        // that moment.
        ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        ECAT_TYPE_NEW = pref.getString("ECAT_TYPE_NEW", "");

        // The returned holder has already set its button visibility from the values just read.
        return new MyViewHolder(view);

    }

    /**
     * Binds the row at position: it sets the name, picks which status button shows, and attaches
     * click listeners that capture this holder and this model for the requests below.
     */
    @Override
    public void onBindViewHolder(@NonNull AdapterCategory.MyViewHolder holder, int position) {

        // Every listener below captures model, so a later reply updates or removes this exact
        // object even if the row has since been rebound to another position.
        final ModelCategory.Ledger_Value model = myList.get(position);


        holder.txtgroupname.setText(model.getIdesc());

        // Same test as in MyViewHolder; when it fails, the holder has already hidden all three
        // buttons and nothing changes here. Example: ECAT_TYPE "1" with ECAT_TYPE_NEW "4" passes
        // because of the second value.
        if (ECAT_TYPE.equals("3")||ECAT_TYPE_NEW.equals("4")) {
            String status = model.getStatus();
            // Status "1" shows only the active button, and any other value, "" included, shows
            // only the inactive button. The success handlers below write "1" or "0", so a redraw
            // keeps the same button.
            if (status.equals("1")) {

                holder.active.setVisibility(View.VISIBLE);
                holder.inactive.setVisibility(View.GONE);

            } else {
                holder.active.setVisibility(View.GONE);
                holder.inactive.setVisibility(View.VISIBLE);

            }
        }


        // Shown only when status is not "1". After confirmation it sends flag INACTIVE and, on
        // success, sets status "1".
        holder.inactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Confirmation only: nothing is sent until Yes is pressed.
                builder.setTitle("Do you want Inactive " + model.getIdesc()+"?");
                builder.setMessage("");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        InactiveApi();

                    }

                    // Sends one POST to ACTIVE_DESIGN for this row's idesc. The active button's
                    // handler below posts to the same address and differs only in the flag value
                    // and in the status it writes.
                    private void InactiveApi() {

                        pdialog = new ProgressDialog(activity);
                        // Cancelable, so Back can close it before the reply comes; the request
                        // still runs, and its callback still calls dismiss.
                        pdialog.setCancelable(true);
                        pdialog.setMessage("Loading...");
                        pdialog.setIndeterminate(false);
                        pdialog.show();

                            // Volley calls getParams when it builds the body, so the preference
                            // values sent are the ones stored at send time.
                            final StringRequest postRequest = new StringRequest(Request.Method.POST, WebServices.ACTIVE_DESIGN,

                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            // Dismissed before parsing, so the dialog closes on
                                            // every reply, including one that fails to parse.
                                            pdialog.dismiss();
                                            try {


                                                // Parses the whole reply as one JSON object; a body
                                                // that is not JSON throws JSONException and goes to
                                                // the catch below.
                                                JSONObject j = new JSONObject(response);

                                                // getString throws JSONException if "success" or
                                                // "message" is absent. That case shows a short
                                                // error toast.
                                                String success = j.getString("success");
                                                String message = j.getString("message");
                                                // Only "1" counts as success. Any other value leaves
                                                // the row unchanged and shows nothing, because the
                                                // dialog was already dismissed.
                                                if (success.equals("1")) {

                                                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

                                                    // These direct visibility changes are followed by
                                                    // notifyDataSetChanged, which rebinds all rows from
                                                    // model status, so the setStatus call is what makes
                                                    // the change last.
                                                    holder.active.setVisibility(View.VISIBLE);
                                                    holder.inactive.setVisibility(View.GONE);

                                                    // Status "1" makes onBindViewHolder show the active
                                                    // button, matching the two lines above.
                                                    model.setStatus("1");

                                                    // Redraws every row, so no position has to be looked
                                                    // up for the model.
                                                    notifyDataSetChanged();
                                                }

                                            }catch (JSONException e){

                                                e.printStackTrace();
                                                Toast.makeText(activity, "Invalid server response", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    },

                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // A network or server error closes the progress
                                            // dialog and shows a short error toast. The row keeps
                                            // its current state.
                                            pdialog.dismiss();
                                            Toast.makeText(activity, "Request failed. Please try again.", Toast.LENGTH_SHORT).show();

                                        }
                                    }) {


                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {

                                    // Form fields: idesc and flag are always sent, plus apptype
                                    // from the stored ECAT_TYPE, even when that value is empty.
                                    Map<String, String> params = new HashMap<>();

                                    params.put("idesc",model.getIdesc());

                                    params.put("flag", "INACTIVE");

                                    // Local copy read at send time. It shadows the field of the
                                    // same name, which was read when the holder was created.
                                    String ECAT_TYPE = pref.getString("ECAT_TYPE","");

                                    params.put("apptype",ECAT_TYPE);

                                    // Types "1" and "2" add the same five connection fields from
                                    // the same preference keys: stored "pswd" is sent as password
                                    // and "db" as dbname. Any other type, "3" for example, sends
                                    // only idesc, flag and apptype.
                                    if (ECAT_TYPE.equals("1")) {

                                        String ftp = pref.getString("ip","");
                                        String proj = pref.getString("db","");
                                        String fuser = pref.getString("ipusername","");
                                        String pass = pref.getString("pswd","");
                                        String ftppath = pref.getString("ftppath","");
                                        params.put("ip",ftp);
                                        params.put("ipusername",fuser);
                                        params.put("password",pass);
                                        params.put("dbname",proj);
                                        params.put("ftppath",ftppath);
                                    } else if (ECAT_TYPE.equals("2")) {

                                        String url = pref.getString("ip","");
                                        String db = pref.getString("db","");
                                        String pass = pref.getString("pswd","");
                                        String user = pref.getString("ipusername","");
                                        String ftppath = pref.getString("ftppath","");
                                        params.put("ip",url);
                                        params.put("ipusername",user);
                                        params.put("password",pass);
                                        params.put("dbname",db);
                                        params.put("ftppath",ftppath);
                                    }

                                    return params;

                                }
                            };

                        // Every confirmed action uses one shared request queue.
                        RequestQueue rQueue = CustomVolleyRequest.getInstance(activity).getRequestQueue();
                        // 10-second timeout with Volley's default of one retry and a backoff
                        // multiplier of 1. A timed-out POST is therefore sent once more with a
                        // 20-second timeout before the error listener runs.
                        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        rQueue.add(postRequest);
                    }
                });
                // No closes the dialog without sending any request.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();

                    }
                });


                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });


        // Shown only when status is "1". After confirmation it posts flag "IN STOCK" to the same
        // address and, on success, sets status "0" so the inactive button shows.
        holder.active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Do you want active " + model.getIdesc()+"?");
                builder.setMessage("");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        ActiveApi();

                    }

                    // Same steps as InactiveApi above: progress dialog, POST, a check of "success"
                    // in the JSON reply, then a local status update.
                    private void ActiveApi() {

                        pdialog = new ProgressDialog(activity);
                        pdialog.setCancelable(true);
                        pdialog.setMessage("Loading...");
                        pdialog.setIndeterminate(false);
                        pdialog.show();

                        final StringRequest postRequest = new StringRequest(Request.Method.POST, WebServices.ACTIVE_DESIGN,

                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        pdialog.dismiss();
                                        try {


                                            JSONObject j = new JSONObject(response);

                                            // A missing "success" or "message" throws
                                            // JSONException and shows the invalid-response toast.
                                            String success = j.getString("success");
                                            String message = j.getString("message");
                                            if (success.equals("1")) {

                                                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

                                                holder.inactive.setVisibility(View.VISIBLE);
                                                holder.active.setVisibility(View.GONE);

                                                // "0" is not "1", so a rebind shows the inactive
                                                // button, matching the two lines above.
                                                model.setStatus("0");

                                                notifyDataSetChanged();
                                            }

                                        }catch (JSONException e){

                                            e.printStackTrace();
                                            Toast.makeText(activity, "Invalid server response", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                },

                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        pdialog.dismiss();
                                        Toast.makeText(activity, "Request failed. Please try again.", Toast.LENGTH_SHORT).show();

                                    }
                                }) {


                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {

                                Map<String, String> params = new HashMap<>();

                                params.put("idesc",model.getIdesc());

                                // The only request field that differs from the inactive request.
                                params.put("flag", "IN STOCK");

                                String ECAT_TYPE = pref.getString("ECAT_TYPE","");

                                params.put("apptype",ECAT_TYPE);

                                // Same connection fields as in the inactive request, added only
                                // for types "1" and "2".
                                if (ECAT_TYPE.equals("1")) {

                                    String ftp = pref.getString("ip","");
                                    String proj = pref.getString("db","");
                                    String fuser = pref.getString("ipusername","");
                                    String pass = pref.getString("pswd","");
                                    String ftppath = pref.getString("ftppath","");
                                    params.put("ip",ftp);
                                    params.put("ipusername",fuser);
                                    params.put("password",pass);
                                    params.put("dbname",proj);
                                    params.put("ftppath",ftppath);
                                } else if (ECAT_TYPE.equals("2")) {

                                    String url = pref.getString("ip","");
                                    String db = pref.getString("db","");
                                    String pass = pref.getString("pswd","");
                                    String user = pref.getString("ipusername","");
                                    String ftppath = pref.getString("ftppath","");
                                    params.put("ip",url);
                                    params.put("ipusername",user);
                                    params.put("password",pass);
                                    params.put("dbname",db);
                                    params.put("ftppath",ftppath);
                                }

                                return params;

                            }
                        };

                        RequestQueue rQueue = CustomVolleyRequest.getInstance(activity).getRequestQueue();
                        // Same timeout and retry settings as the inactive request.
                        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        rQueue.add(postRequest);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();

                    }
                });


                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });


        // Visible only under the same app type test as the status buttons. After confirmation it
        // posts to DELETE_DESIGN and removes the row locally on success.
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Do you want Delete " + model.getIdesc()+"?");
                builder.setMessage("");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        DeleteApi();

                    }

                    // Posts to DELETE_DESIGN with apptype and idesc but no flag field. Connection
                    // fields are added for types "1" and "2", as in the status requests.
                    private void DeleteApi() {

                        pdialog = new ProgressDialog(activity);
                        pdialog.setCancelable(true);
                        pdialog.setMessage("Loading...");
                        pdialog.setIndeterminate(false);
                        pdialog.show();

                            final StringRequest postRequest = new StringRequest(Request.Method.POST, WebServices.DELETE_DESIGN,

                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            pdialog.dismiss();
                                            try {


                                                JSONObject j = new JSONObject(response);

                                                String success = j.getString("success");
                                                String message = j.getString("message");
                                                // On success the row is removed without a toast; any
                                                // other value turns the server's message into the
                                                // title of an alert.
                                                if (success.equals("1")) {

                                                    // The item removed is the model captured when the
                                                    // row was bound. The whole list is then redrawn.
                                                    myList.remove(model);
                                                    notifyDataSetChanged();
                                                } else {
                                                    // Local builder inside the reply handler; it shadows
                                                    // the confirmation builder of the click listener.
                                                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                    builder.setTitle(message);
                                                    builder.setMessage("");
                                                    // The OK handler is empty, so pressing it only
                                                    // closes the alert.
                                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });

                                                    final AlertDialog alertDialog = builder.create();
                                                    alertDialog.show();
                                                }

                                            }catch (JSONException e){

                                                e.printStackTrace();
                                                Toast.makeText(activity, "Invalid server response", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    },

                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            pdialog.dismiss();
                                            Toast.makeText(activity, "Request failed. Please try again.", Toast.LENGTH_SHORT).show();

                                        }
                                    }) {


                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {

                                    Map<String, String> params = new HashMap<>();

                                    // Read at send time, as in the status requests.
                                    String ECAT_TYPE = pref.getString("ECAT_TYPE", "");

                                    params.put("apptype",ECAT_TYPE);
                                    params.put("idesc",model.getIdesc());

                                    // Example: with ECAT_TYPE "2" the body carries apptype, idesc,
                                    // ip, ipusername, password, dbname and ftppath, seven fields
                                    // in all; with "3" it carries only apptype and idesc.
                                    if (ECAT_TYPE.equals("1")) {

                                        String ftp = pref.getString("ip","");
                                        String proj = pref.getString("db","");
                                        String fuser = pref.getString("ipusername","");
                                        String pass = pref.getString("pswd","");
                                        String ftppath = pref.getString("ftppath","");
                                        params.put("ip",ftp);
                                        params.put("ipusername",fuser);
                                        params.put("password",pass);
                                        params.put("dbname",proj);
                                        params.put("ftppath",ftppath);
                                    } else if (ECAT_TYPE.equals("2")) {

                                        String url = pref.getString("ip","");
                                        String db = pref.getString("db","");
                                        String pass = pref.getString("pswd","");
                                        String user = pref.getString("ipusername","");
                                        String ftppath = pref.getString("ftppath","");
                                        params.put("ip",url);
                                        params.put("ipusername",user);
                                        params.put("password",pass);
                                        params.put("dbname",db);
                                        params.put("ftppath",ftppath);
                                    }


                                    return params;

                                }
                            };

                            RequestQueue rQueue = CustomVolleyRequest.getInstance(activity).getRequestQueue();
                            // Same timeout and retry as above, so a timed-out delete may be posted
                            // a second time.
                            postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            rQueue.add(postRequest);


                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();

                    }
                });


                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });


        // Tapping the row body opens Add_Category for this record under any app type, since the
        // app type test never hides ll.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extras carry the row's own values, and "activity" is set to the fixed string
                // "list".
                Intent i = new Intent(activity,Add_Category.class);
                i.putExtra("idesc",model.getIdesc());
                i.putExtra("imgurl",model.getImgurl());
                i.putExtra("tpre",model.getTpre());
                i.putExtra("category",model.getCategory());
                i.putExtra("igroup",model.getIgroup());
                i.putExtra("rfid",model.getRfid());
                i.putExtra("activity","list");
                activity.startActivity(i);

            }
        });

    }


    @Override
    public int getItemCount() {
        // Counts the current list, which after setFilter is the filtered copy.
        return myList.size();
    }

    /**
     * Replaces the shown rows with a copy of newList, so later changes to newList do not reach the
     * adapter; an empty newList leaves no rows.
     */
    public void setFilter(ArrayList<ModelCategory.Ledger_Value> newList) {
        // A new list instead of clearing the old one, so the list given to the constructor keeps
        // its items.
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }
    /**
     * Inner, not static, so its constructor can read the adapter's ECAT_TYPE and ECAT_TYPE_NEW
     * fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView  txtgroupname;
        ImageButton active,inactive,btn_delete;

        RelativeLayout ll;







        /**
         * Finds the row's views once and sets the buttons' starting visibility from the app type
         * values current at creation.
         */
        public MyViewHolder( View itemView) {
            super(itemView);

            txtgroupname = itemView.findViewById(R.id.groupname);
            active = itemView.findViewById(R.id.active);
            inactive = itemView.findViewById(R.id.inactive);
            btn_delete = itemView.findViewById(R.id.btn_delete);

            // When true, all three buttons start visible and onBindViewHolder then hides either
            // active or inactive based on status. Otherwise all three stay hidden, and
            // onBindViewHolder leaves them hidden while the same values hold.
            if(ECAT_TYPE.equals("3") || ECAT_TYPE_NEW.equals("4")){
                btn_delete.setVisibility(View.VISIBLE);
                active.setVisibility(View.VISIBLE);
                inactive.setVisibility(View.VISIBLE);
            }else {
                btn_delete.setVisibility(View.GONE);
                active.setVisibility(View.GONE);
                inactive.setVisibility(View.GONE);
            }

            // Row container whose click opens the edit screen; the app type test above does not
            // change its visibility.
            ll=itemView.findViewById(R.id.ll);

        }
    }

}

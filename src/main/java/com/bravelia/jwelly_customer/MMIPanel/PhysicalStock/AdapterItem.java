/*
 * Shows a checkbox list of item descriptions and keeps each item's selected flag in step with a
 * server. Binding a row sets its checkbox from the model. A listener then posts to an insert
 * endpoint when the box is checked, or to a delete endpoint when it is unchecked. Each request
 * carries the mobile number and connection settings from the "MyPref" shared preferences. The
 * server reply settles the state: a success flag of "1" confirms it and shows the message, a
 * network error reverts it, and either outcome redraws the whole list.
 */
package com.bravelia.jwelly_customer.MMIPanel.PhysicalStock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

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

public class AdapterItem extends RecyclerView.Adapter<AdapterItem.MyViewHolder> {

    /**
     * Backing list for the rows; setFilter replaces it with a new list rather than editing it.
     */
    ArrayList<ModelItemP.Ledger_Value> myList;
    private Activity activity;
    /**
     * Shared by all rows and overwritten by each request, so a callback dismisses whichever dialog
     * the field holds when it runs.
     */
    ProgressDialog pdialog;
    /**
     * Assigned in onCreateViewHolder, so it is set before any row's listener can fire.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Sent as the "mobile" parameter; null when the key is absent from preferences.
     */
    String mobile;


    /**
     * Holds the description label and the checkbox that mirrors the item's selected flag.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_itemname;
        CheckBox active;

        public MyViewHolder(View view) {
            super(view);

            txt_itemname = view.findViewById(R.id.txt_itemname);
            active = view.findViewById(R.id.active);
        }

    }

    /**
     * Keeps the caller's list by reference, so the caller's later changes show after a notify.
     */
    public AdapterItem(ArrayList<ModelItemP.Ledger_Value> itemList, Activity activity) {
        this.myList = itemList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_physicalitem, parent, false);
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE); // 0 - for private mode
        editor = pref.edit();
        // Re-read for every new holder; the latest read applies to all rows, because the field is
        // shared.
        mobile = pref.getString("mobile", null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ModelItemP.Ledger_Value model = myList.get(position);
        holder.txt_itemname.setText(model.getIdesc());

        // Clearing the listener before setChecked stops a recycled holder's old listener from
        // firing for this item and sending a request.
        holder.active.setOnCheckedChangeListener(null);
        holder.active.setChecked(model.getSelected());
        // The new listener captures this position's model, so requests and rollbacks act on the
        // item that was tapped.
        holder.active.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is set before the server answers; the response handlers then confirm it
                // or roll it back.
                model.setSelected(isChecked);

                if (isChecked) {
                    ActiveApi();
                } else {
                    InActiveApi();
                }

            }

            // Posts the item description to the insert endpoint, with a progress dialog shown
            // until a reply or error arrives.
            private void ActiveApi() {
                pdialog = new ProgressDialog(activity);
                pdialog.setCancelable(true);
                pdialog.setMessage("Loading...");
                pdialog.setIndeterminate(false);
                pdialog.show();

                String ECAT_TYPE = pref.getString("ECAT_TYPE", null);
                String url = "";
                // An ECAT_TYPE of "2" builds the URL from the host stored under "ip". Any other
                // value uses WebServices.INSERT_PSTOCK.
                if (ECAT_TYPE.equals("2")) {
                    url = "http://" + pref.getString("ip", null) + "/jwelly_customer/insert_pstock.php";
                } else {
                    url = WebServices.INSERT_PSTOCK;
                }
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Dismissed before parsing, so the dialog closes even if the body
                                // is not valid JSON.
                                pdialog.dismiss();

                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String status = jsonObject.getString("success");
                                    String result = jsonObject.getString("message");

                                    // Only "1" confirms. Any other value leaves the flag as the
                                    // user set it, with no message. A missing "success" or
                                    // "message" key makes getString throw, and the exception is
                                    // only logged.
                                    if (status.equals("1")) {
                                        Toast.makeText(activity, "" + result, Toast.LENGTH_SHORT).show();
                                        model.setSelected(true);
                                        // Redraws every row. On rebind the listener is detached
                                        // before setChecked, so the redraw does not send another
                                        // request.
                                        notifyDataSetChanged();

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network error or timeout the check is undone: the flag goes
                                // back to false, and the redraw unchecks the box without a new
                                // request.
                                pdialog.dismiss();
                                model.setSelected(false);
                                notifyDataSetChanged();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("idesc", model.getIdesc());
                        params.put("mobile", mobile);
                        String ECAT_TYPE = pref.getString("ECAT_TYPE", null);
                        params.put("apptype", ECAT_TYPE);
                        if (ECAT_TYPE.equals("1")) {
                            String ip = pref.getString("ip", null);
                            String db = pref.getString("db", null);
                            String ipusername = pref.getString("ipusername", null);
                            String pswd = pref.getString("pswd", null);
                            String ftppath = pref.getString("ftppath", null);
                            params.put("ip", ip);
                            params.put("ipusername", ipusername);
                            params.put("password", pswd);
                            params.put("dbname", db);
                            params.put("ftppath", ftppath);
                        } else if (ECAT_TYPE.equals("2")) {
                            String ip = pref.getString("ip", null);
                            String db = pref.getString("db", null);
                            String ipusername = pref.getString("ipusername", null);
                            String pswd = pref.getString("pswd", null);
                            String ftppath = pref.getString("ftppath", null);
                            params.put("ip", ip);
                            params.put("ipusername", ipusername);
                            params.put("password", pswd);
                            params.put("dbname", db);
                            params.put("ftppath", ftppath);
                        }
                        return params;
                    }
                };
                RequestQueue requestQueue = CustomVolleyRequest.getInstance(activity).getRequestQueue();
                // The first attempt waits 10000 ms. One retry is made with the timeout grown by
                // 10000 × 1.0 to 20000 ms, so the error listener can run about 30 s after sending.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                        1, 1.0f));
                // add it to the RequestQueue
                requestQueue.add(stringRequest);
            }

            // Uncheck counterpart of ActiveApi: it posts to the delete endpoint, a success clears
            // the flag, and an error restores it to true.
            private void InActiveApi() {
                pdialog = new ProgressDialog(activity);
                pdialog.setCancelable(true);
                pdialog.setMessage("Loading...");
                pdialog.setIndeterminate(false);
                pdialog.show();

                String ECAT_TYPE = pref.getString("ECAT_TYPE", null);
                String url = "";
                // Same URL rule as the insert request: "2" uses the stored host, anything else
                // uses WebServices.DELETE_PSTOCK.
                if (ECAT_TYPE.equals("2")) {
                    url = "http://" + pref.getString("ip", null) + "/jwelly_customer/delete_pstock.php";
                } else {
                    url = WebServices.DELETE_PSTOCK;
                }
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                pdialog.dismiss();

                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String status = jsonObject.getString("success");
                                    String result = jsonObject.getString("message");

                                    // As with the insert request, only "1" confirms and shows the
                                    // server's message.
                                    if (status.equals("1")) {
                                        Toast.makeText(activity, "" + result, Toast.LENGTH_SHORT).show();
                                        model.setSelected(false);
                                        notifyDataSetChanged();

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                pdialog.dismiss();
                                // Rollback to checked, because the delete was not confirmed.
                                model.setSelected(true);
                                notifyDataSetChanged();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("idesc", model.getIdesc());
                        params.put("mobile", mobile);
                        String ECAT_TYPE = pref.getString("ECAT_TYPE", null);
                        params.put("apptype", ECAT_TYPE);
                        if (ECAT_TYPE.equals("1")) {
                            String ip = pref.getString("ip", null);
                            String db = pref.getString("db", null);
                            String ipusername = pref.getString("ipusername", null);
                            String pswd = pref.getString("pswd", null);
                            String ftppath = pref.getString("ftppath", null);
                            params.put("ip", ip);
                            params.put("ipusername", ipusername);
                            params.put("password", pswd);
                            params.put("dbname", db);
                            params.put("ftppath", ftppath);
                        } else if (ECAT_TYPE.equals("2")) {
                            String ip = pref.getString("ip", null);
                            String db = pref.getString("db", null);
                            String ipusername = pref.getString("ipusername", null);
                            String pswd = pref.getString("pswd", null);
                            String ftppath = pref.getString("ftppath", null);
                            params.put("ip", ip);
                            params.put("ipusername", ipusername);
                            params.put("password", pswd);
                            params.put("dbname", db);
                            params.put("ftppath", ftppath);
                        }
                        return params;
                    }
                };
                RequestQueue requestQueue = CustomVolleyRequest.getInstance(activity).getRequestQueue();
                // Same timing as the insert request: 10 s, then one retry at 20 s.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                        1, 1.0f));
                // add it to the RequestQueue
                requestQueue.add(stringRequest);
            }
        });

    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies listitem into a new list, so the constructor's list is no longer touched. The copy
     * holds the same model objects, so selected flags stay shared with the source.
     */
    public void setFilter(ArrayList<ModelItemP.Ledger_Value> listitem) {
        myList = new ArrayList<>();
        myList.addAll(listitem);
        notifyDataSetChanged();
    }
}

/*
 * Lists the tag numbers of physical stock entries. A tap opens TagCalculator for that tag, and a
 * long press asks whether to remove it. Confirming posts the tag number to a delete endpoint. On a
 * success flag of "1" the entry is removed from the list locally. Otherwise the server's message
 * is shown, and closing it finishes the hosting activity. The mobile number is read from "MyPref"
 * in onCreateViewHolder and sent with each delete request.
 */
package com.bravelia.jwelly_customer.MMIPanel.PhysicalStock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.bravelia.jwelly_customer.TagCalculator.TagCalculator;
import com.bravelia.jwelly_customer.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterPStock extends RecyclerView.Adapter<AdapterPStock.MyViewHolder> {

    /**
     * Backing list; the delete handler removes entries from it directly.
     */
    ArrayList<ModelPStock.Ledger_Value> myList;
    private Activity activity;
    /**
     * Not assigned in this adapter; delete requests run without a progress dialog.
     */
    ProgressDialog pdialog;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * The mobile number is cached once per holder creation and sent with every delete request.
     */
    String mobile,ECAT_TYPE;


    /**
     * The label shows the tag number; the row layout carries both the tap and long-press
     * listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_itemname;
        RelativeLayout ll;

        public MyViewHolder(View view) {
            super(view);

            txt_itemname = view.findViewById(R.id.txt_itemname);
            ll = view.findViewById(R.id.ll);
        }

    }

    public AdapterPStock(ArrayList<ModelPStock.Ledger_Value> itemList, Activity activity) {
        this.myList = itemList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_pstock, parent, false);
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE); // 0 - for private mode
        editor = pref.edit();
        mobile = pref.getString("mobile", null);
        ECAT_TYPE = pref.getString("ECAT_TYPE", null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ModelPStock.Ledger_Value model = myList.get(position);
        holder.txt_itemname.setText(model.getTgno());

        // A long press on the row opens the removal confirmation for this row's model.
        holder.ll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertView();
                // Returning true consumes the long press, so the tap listener on the same view
                // does not also open TagCalculator.
                return true;
            }

            private void AlertView() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Do you want remove " + model.getTgno() + "?");
                builder.setMessage("");
                builder.setIcon(R.drawable.appicon);
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty tag number skips the request; the dialog just closes.
                        if (model.getTgno().length()!=0) {
                            Delete_phystApi();
                        }
                    }

                    private void Delete_phystApi() {
                        // This local shadows the field, so the URL choice and getParams below both
                        // use the value read at this moment.
                        String ECAT_TYPE = pref.getString("ECAT_TYPE", null);
                        String url = "";
                        // "2" targets the delete script on the stored host; any other value uses
                        // WebServices.DELETE_PHYST_TAG.
                        if (ECAT_TYPE.equals("2")) {
                            url = "http://" + pref.getString("ip", null) + "/jwelly_customer/delete_physttag.php";
                        } else {
                            url = WebServices.DELETE_PHYST_TAG;
                        }


                        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {

                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String status = jsonObject.getString("success");
                                            String result = jsonObject.getString("message");

                                            // A status of "1" means the tag was deleted on the
                                            // server, so only the local row needs to go.
                                            if (status.equals("1")) {

                                                // Ledger_Value does not override equals, so this
                                                // removes this exact object. If setFilter has since
                                                // swapped in a list without it, nothing is removed.
                                                myList.remove(model);
                                                notifyDataSetChanged();

                                            } else {

                                                // Any status other than "1" shows the server's
                                                // message, and pressing OK finishes the whole
                                                // activity, not just the dialog.
                                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                                                builder.setTitle("");
                                                builder.setMessage(result);
                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();
                                                        activity.finish();
                                                    }
                                                });
                                                android.app.AlertDialog alertDialog = builder.create();
                                                alertDialog.show();

                                            }
                                        } catch (JSONException e) {
                                            // A body that is not valid JSON is only logged; the
                                            // row stays and no message appears.
                                            e.printStackTrace();
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // A network error shows the error's text in a toast and
                                        // leaves the list unchanged.
                                        Toast.makeText(activity, "" + error, Toast.LENGTH_SHORT).show();
                                    }
                                }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<>();

                                params.put("apptype", ECAT_TYPE);
                                params.put("mobile", mobile);
                                params.put("tgno", model.getTgno());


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
                                }
                                return params;
                            }
                        };
                        RequestQueue requestQueue = CustomVolleyRequest.getInstance(activity).getRequestQueue();
                        // The first attempt waits 10 s, and one retry waits 20 s.
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                                1, 1.0f));
                        requestQueue.add(stringRequest);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });

        // A tap opens TagCalculator, marked as coming from "PStock" and carrying this row's tag
        // number.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TagCalculator.class);
                intent.putExtra("activity","PStock");
                intent.putExtra("tgno",model.getTgno());
                activity.startActivity(intent);
            }
        });

    }
    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Rows are replaced by a copy of listitem; later deletions change only that copy.
     */
    public void setFilter(ArrayList<ModelPStock.Ledger_Value> listitem) {
        myList = new ArrayList<>();
        myList.addAll(listitem);
        notifyDataSetChanged();
    }
}

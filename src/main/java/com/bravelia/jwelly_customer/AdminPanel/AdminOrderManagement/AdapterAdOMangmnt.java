/*
 * Lists orders for an admin screen in a RecyclerView and lets the admin dial a customer, open an
 * order's items, or mark an order complete. Each bound row reads one ModelOrderno from the list
 * given to the constructor. Tapping the row starts OrdernoItemsActivity with the order's fields as
 * extras. The complete button asks for confirmation, then POSTs the order number to
 * WebServices.COMPLETE_ORDER through a Volley queue created on first use. When the reply's success
 * code is "1", the order is removed from that same list and the rows are redrawn.
 */
package com.bravelia.jwelly_customer.AdminPanel.AdminOrderManagement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.jwelly_customer.MyOrderActivity.ModelOrderno;
import com.bravelia.jwelly_customer.MyOrderActivity.OrdernoItemsActivity;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterAdOMangmnt extends RecyclerView.Adapter<AdapterAdOMangmnt.ViewHolder> {

    /**
     * Holds the progress dialog of the latest completion request, which replaces any earlier one.
     * Both response callbacks dismiss whatever this field holds when they run.
     */
    ProgressDialog pdialog;
    private Activity activity;
    private List<ModelOrderno> DataList;
    /**
     * Created lazily on the first completion request and then reused for every later request from
     * this adapter, so rows do not each build their own queue.
     */
    private RequestQueue requestQueue;

    /**
     * Keeps the caller's list reference rather than a copy, so removals made after a completed
     * order are visible to the caller too.
     */
    public AdapterAdOMangmnt(Activity activity, List<ModelOrderno> DataList) {
        this.activity = activity;
        this.DataList = DataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while still
        // applying the parent's layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_ordermngmnt, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The order is captured as final so that the click listeners and the request built later
        // all refer to this row's order, not to a position that may shift.
        final ModelOrderno order = DataList.get(position);
        holder.txt_orderno.setText(order.getOrderno());
        holder.txt_date.setText(order.getDate());
        holder.txt_wt.setText(order.getTotalwt());
        holder.txt_ord_remark.setText(order.getOrd_remark());
        // An empty user id shows just the name, for example "Asha". Otherwise the id is appended,
        // giving "Asha (User ID : 42)".
        if (order.getUserid().length() == 0) {
            holder.txt_cname.setText(order.getUsername());
        } else {
            holder.txt_cname.setText(order.getUsername() + " (User ID : " + order.getUserid() + ")");
        }
        holder.txt_mobile.setText(order.getMobile());

        // Both remark fields are cleared explicitly when empty. Recycled views would otherwise
        // still show text from a previously bound order.
        if (order.getRemarksize().isEmpty()) {
            holder.txt_remark_size.setText("");
        } else {
            holder.txt_remark_size.setText("Remark Size " + order.getRemarksize());
        }

        if (order.getRemarks1().isEmpty()) {
            holder.txt_remarks.setText("");
        } else {
            holder.txt_remarks.setText("Remarks " + order.getRemarks1());
        }
        holder.txt_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile = order.getMobile();
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed and the user still has to press call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + mobile));
                activity.startActivity(callIntent);
            }
        });
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(activity, OrdernoItemsActivity.class);
                in.putExtra("orderno", order.getOrderno());
                in.putExtra("odate", order.getDate());
                in.putExtra("owt", order.getTotalwt());
                in.putExtra("oqty", order.getQty());
                // The "Admin" value tells the items screen which kind of caller opened it,
                // alongside the order details passed as extras.
                in.putExtra("activity", "Admin");
                in.putExtra("mobile", order.getMobile());
                in.putExtra("username", order.getUsername());
                in.putExtra("stamp", order.getStamp());
                in.putExtra("filter", order.getActivity());
                in.putExtra("pname", order.getMobile());

                activity.startActivity(in);
            }
        });

        // The complete button shows only for flag "0". INVISIBLE, unlike GONE, keeps the button's
        // space, so row layouts stay aligned whether or not it shows.
        if (order.getFlag().equals("0")) {
            holder.txt_delivered.setVisibility(View.VISIBLE);
        } else {
            holder.txt_delivered.setVisibility(View.INVISIBLE);
        }

        holder.txt_delivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(
                        activity);
                builder.setTitle("Do you want Complete " + order.getOrderno() + "?");
                builder.setMessage("");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Complete_API();
                    }

                    // Shows a cancelable spinner, then sends the POST. Because the dialog is
                    // cancelable, the user can dismiss it while the request keeps running.
                    private void Complete_API() {
                        pdialog = new ProgressDialog(activity);
                        pdialog.setCancelable(true);
                        pdialog.setMessage("Loading...");
                        pdialog.setIndeterminate(false);
                        pdialog.show();

                        StringRequest request = new StringRequest(
                                Request.Method.POST,
                                WebServices.COMPLETE_ORDER,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        // The dialog is dismissed before parsing, so it closes
                                        // even when the body is not valid JSON and parsing throws.
                                        pdialog.dismiss();

                                        try {
                                            JSONObject obj = new JSONObject(response);
                                            // Both keys are required. If either is missing,
                                            // getString throws JSONException and the row stays in
                                            // the list.
                                            String code = obj.getString("success");
                                            String message = obj.getString("message");
                                            // Any code other than "1" is ignored silently: no
                                            // toast is shown and the list is left unchanged.
                                            if (code.equals("1")) {
                                                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                                // Removes this row's order from the list, then
                                                // notifyDataSetChanged rebinds every visible row
                                                // so the remaining listeners capture fresh
                                                // positions.
                                                DataList.remove(order);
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
                                        // Network failures and timeouts only close the dialog. The
                                        // button stays visible so the admin can try again.
                                        pdialog.dismiss();
                                    }
                                }
                        ) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> param = new HashMap<String, String>();
                                param.put("orderno", order.getOrderno());
                                return param;
                            }
                        };
                        if (requestQueue == null) {
                            requestQueue = Volley.newRequestQueue(activity);
                        }
                        // Each attempt waits 10000 ms. With Volley's default retry count and
                        // backoff multiplier, a slow server can be tried again before the error
                        // listener runs.
                        int socketTimeout = 10000;// 10 seconds
                        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                        request.setRetryPolicy(policy);
                        requestQueue.add(request);
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling only closes the confirmation dialog. No request is sent and
                        // the row is left unchanged.
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the shared list, so a removal there followed by
        // notifyDataSetChanged shrinks the visible rows.
        return DataList.size();
    }

    /**
     * Looks up every row view once per inflated layout, so binding does not repeat the
     * findViewById calls on each recycle.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_orderno, txt_date, txt_wt, txt_mobile, txt_cname, txt_remark_size, txt_ord_remark, txt_remarks;
        Button txt_delivered;

        LinearLayout ll;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_orderno = (TextView) itemView.findViewById(R.id.txt_orderno);
            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            txt_wt = (TextView) itemView.findViewById(R.id.txt_wt);
            txt_mobile = (TextView) itemView.findViewById(R.id.txt_mobile);
            txt_cname = (TextView) itemView.findViewById(R.id.txt_cname);
            txt_ord_remark = (TextView) itemView.findViewById(R.id.txt_ord_remark);
            // The complete button is held under a txt_ name but typed as Button, to match its
            // declared view id.
            txt_delivered = (Button) itemView.findViewById(R.id.txt_delivered);
            txt_remark_size = (TextView) itemView.findViewById(R.id.txt_remark_size);
            txt_remarks = (TextView) itemView.findViewById(R.id.txt_remarks);

            ll = (LinearLayout) itemView.findViewById(R.id.ll);
        }
    }
}

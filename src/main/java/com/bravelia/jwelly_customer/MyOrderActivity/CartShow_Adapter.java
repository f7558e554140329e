/*
 * Lists cart entries as RecyclerView rows, filling each row's text views from a CartShowObject,
 * hiding empty optional fields and loading its image with Picasso. A row opens OrderDetailActivity
 * when tapped; rows whose status is exactly "Pending" also show a delete control that asks for
 * confirmation and then posts the cart id and the stored mobile to a delete endpoint through the
 * shared Volley queue. Connection settings come from the "MyPref" preferences, read in the
 * constructor, on each bind and again when the request is built. A successful delete restarts
 * CartShowActivity and finishes the hosting activity instead of updating the list in place.
 */
package com.bravelia.jwelly_customer.MyOrderActivity;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CartShow_Adapter extends RecyclerView.Adapter<CartShow_Adapter.ViewHolder> {
    private final Activity activity;
    private List<CartShowObject> DataList;
    /**
     * Progress dialog shown during a delete; one field serves all rows, so the callbacks dismiss
     * whichever dialog was created last.
     */
    ProgressDialog pdialog;
    /**
     * mobilenew is read once in the constructor and sent with every delete; str_admin is reloaded
     * on each bind.
     */
    String mobilenew,str_admin=null;
    SharedPreferences pref;
    SharedPreferences.Editor editor;



    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_idesc,txt_design, txt_gwt,txt_stamp,txt_quantity,txt_itemwt,txt_status,txt_duedate,
                txt_remarks,txt_remark_size,txt_remarks1;
        ImageView logo;
        LinearLayout linear_delete,ll;

        public ViewHolder(View view) {
            super(view);
            txt_idesc = view.findViewById(R.id.txt_idesc);
            txt_design = view.findViewById(R.id.txt_design);
            txt_gwt = view.findViewById(R.id.txt_gwt);
            txt_stamp = view.findViewById(R.id.txt_stamp);
            txt_quantity = view.findViewById(R.id.txt_quantity);
            txt_itemwt = view.findViewById(R.id.txt_itemwt);
            txt_status = view.findViewById(R.id.txt_status);
            txt_duedate = view.findViewById(R.id.txt_duedate);
            txt_remarks = view.findViewById(R.id.txt_remarks);
            txt_remark_size = view.findViewById(R.id.txt_remark_size);
            txt_remarks1 = view.findViewById(R.id.txt_remarks1);
            logo = view.findViewById(R.id.logo);
            linear_delete = view.findViewById(R.id.linear_delete);
            ll = view.findViewById(R.id.ll);

        }
    }

    public CartShow_Adapter(Activity activity, List<CartShowObject> DataList) {
        this.activity = activity;
        this.DataList = DataList;
        // The private "MyPref" file is the preference store read throughout; a missing "mobile"
        // key yields an empty string, which is still posted as the mobile parameter.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobilenew=pref.getString("mobile","");
    }

    @Override
    public CartShow_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cartshow_singlelist, parent, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartShow_Adapter.ViewHolder holder, int position) {
        // Captured as final so the click listeners and the delete request below use the data of
        // this position as it was at bind time.
        final CartShowObject datalist = DataList.get(position);

        // Preferences are re-read on every bind so a later change to "admin" is picked up; the
        // pref and editor fields are replaced each time.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        str_admin = pref.getString("admin", "");
        // binding the data with the viewholder views
        holder.txt_idesc.setText(datalist.getIdesc());

        // The getters used in this method must not return null, since isEmpty, length and equals
        // are called on them directly. Each empty optional field is both blanked and hidden, so a
        // recycled row never keeps text or visibility from an earlier item.
        if (datalist.getDuedate().isEmpty()){
            holder.txt_duedate.setText("");
            holder.txt_duedate.setVisibility(View.GONE);
        }
        else {
            holder.txt_duedate.setText("Due Date - "+datalist.getDuedate());
            holder.txt_duedate.setVisibility(View.VISIBLE);
        }
        holder.txt_quantity.setText("Quantity - "+datalist.getQty());
        holder.txt_design.setText("Tag No - "+datalist.getTgno());
        holder.txt_status.setText("Status - "+datalist.getStatus());
        holder.txt_gwt.setText("Gross wt. "+datalist.getGwt());
        if (datalist.getRemarks().isEmpty()){
            holder.txt_remarks.setText("");
            holder.txt_remarks.setVisibility(View.GONE);
        }
        else {
            holder.txt_remarks.setText("Remarks - "+datalist.getRemarks());
            holder.txt_remarks.setVisibility(View.VISIBLE);
        }

        if (datalist.getRemarksize().isEmpty()) {
            holder.txt_remark_size.setText("");
            holder.txt_remark_size.setVisibility(View.GONE);
        }
        else {
            holder.txt_remark_size.setText("Remark Size - "+datalist.getRemarksize());
            holder.txt_remark_size.setVisibility(View.VISIBLE);
        }

        if (datalist.getRemarks1().isEmpty()) {
            holder.txt_remarks1.setText("");
            holder.txt_remarks1.setVisibility(View.GONE);
        }
        else {
            holder.txt_remarks1.setText("Remarks - "+datalist.getRemarks1());
            holder.txt_remarks1.setVisibility(View.VISIBLE);
        }

        // Unlike the other optional fields, an empty stamp only clears the text; the view stays
        // visible and keeps its layout space.
        if (datalist.getStamp().isEmpty()) {
            holder.txt_stamp.setText(datalist.getStamp());
        }
        else {
            holder.txt_stamp.setText("Stamp - "+datalist.getStamp());
        }

        // Weight is shown as the "Wt. - " prefix followed by the value, so "2.5" gives "Wt. -
        // 2.5"; an empty value hides the view.
        if (datalist.getItemwt().length() != 0) {
            holder.txt_itemwt.setText("Wt. - "+datalist.getItemwt());
            holder.txt_itemwt.setVisibility(View.VISIBLE);
        }
        else {
            holder.txt_itemwt.setVisibility(View.GONE);
        }
        // The match is exact and case sensitive, so "pending" shows no delete control. The
        // listener is only attached here, but hiding the control in the else branch keeps a
        // listener left from a recycled row out of reach.
        if (datalist.getStatus().equals("Pending")){
            holder.linear_delete.setVisibility(View.VISIBLE);
            holder.linear_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirmation dialog: only "Yes" sends the delete request; "No" cancels the
                    // dialog without any request.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Do you want delete?");
                    builder.setMessage(null);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DeleteAPI();
                        }

                        // Builds and queues the delete request; the progress dialog is shown first
                        // and dismissed in both the success and the error callbacks.
                        private void DeleteAPI() {
                            pdialog = new ProgressDialog(activity);
                            pdialog.setCancelable(true);
                            pdialog.setMessage("Loading...");
                            pdialog.setIndeterminate(false);
                            pdialog.show();
                            String url = null;
                            // Requires ECAT_TYPE to be stored, as equals is called on it. Type "2"
                            // builds a plain HTTP URL from the stored "ip" value plus the
                            // delete_order.php path; any other type uses the fixed
                            // WebServices.DELETE_ORDER address.
                            if (pref.getString("ECAT_TYPE", null).equals("2")) {
                                url =  "http://" + pref.getString("ip", null) + "/jwelly_customer/delete_order.php";
                            } else {
                                url = WebServices.DELETE_ORDER;
                            }

                            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                // Dismissed before parsing so the dialog closes even
                                                // when the body is not valid JSON.
                                                pdialog.dismiss();
                                                JSONObject jsonObject = new JSONObject(response);
                                                // Only a "success" value of exactly "1" counts: the
                                                // cart screen is reopened with an empty activity
                                                // extra and karigarid "0", and the current activity
                                                // is finished so the list is rebuilt. Any other
                                                // value leaves the list as it is and shows a toast.
                                                if (jsonObject.getString("success").equals("1")) {

                                                    Intent intent = new Intent(activity, CartShowActivity.class);
                                                    intent.putExtra("activity","");
                                                    intent.putExtra("karigarid","0");
                                                    activity.startActivity(intent);
                                                    activity.finish();
                                                }else {

                                                    Toast.makeText(activity, "please again Saved", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // Network failures and timeouts show the Volley error
                                            // message in a dialog titled "Error!!!" before the
                                            // progress dialog is dismissed.
                                            androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(activity);
                                            builder1.setMessage(error.getMessage()).setCancelable(true);
                                            androidx.appcompat.app.AlertDialog alert11 = builder1.create();
                                            alert11.setTitle("Error!!!");
                                            alert11.show();
                                            pdialog.dismiss();
                                        }
                                    }) {
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    Map<String, String> params = new HashMap<String, String>();
                                    String appType=null;
                                    appType=pref.getString("ECAT_TYPE",null);
                                    params.put("apptype", appType);
                                    if (appType.equals("1")) {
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
                                    } else if (appType.equals("2")) {
                                        String ftppath = pref.getString("ftppath", null);
                                        params.put("ftppath", ftppath);
                                    }
                                    // mobilenew is the value read in the constructor, so a later
                                    // change to "mobile" in preferences is not seen by this
                                    // adapter.
                                    params.put("mobile", mobilenew);
                                    params.put("cart_id", datalist.getCart_id());


                                    return params;
                                }
                            };

                            RequestQueue requestQueue = CustomVolleyRequest.getInstance(activity).getRequestQueue();
                            // 10000 ms timeout, one retry, backoff multiplier 1.0: Volley adds the
                            // timeout times the multiplier on retry, so the second attempt waits
                            // up to 20000 ms before the error listener runs.
                            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));

                            // request add
                            requestQueue.add(stringRequest);
                        }
                    });
                    // Closing the dialog this way sends nothing and leaves the row unchanged.
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();


                }
            });
        }else {
            holder.linear_delete.setVisibility(View.GONE);
        }

        // A row tap opens OrderDetailActivity for any status; the "designno" extra carries the
        // profile image value, the same one Picasso loads below.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, OrderDetailActivity.class);
                intent.putExtra("idesc", datalist.getIdesc());
                intent.putExtra("designno", datalist.getProfile_img());
                intent.putExtra("qty", datalist.getQty());
                intent.putExtra("date", datalist.getDate());
                intent.putExtra("duedate", datalist.getDuedate());
                intent.putExtra("status", datalist.getStatus());
                intent.putExtra("gwt", datalist.getGwt());
                intent.putExtra("cartid", datalist.getCart_id());
                intent.putExtra("orderno", datalist.getOrderno());
                intent.putExtra("activity", datalist.getActivity());
                activity.startActivity(intent);
            }
        });

        // Picasso loads the image asynchronously into the logo view, using the profile image value
        // exactly as stored in the object.
        Picasso.with(activity)

                .load(datalist.getProfile_img())
                .into(holder.logo);

    }

    @Override
    public int getItemCount() {

            // The row count follows the list passed in; the adapter never removes entries itself,
            // since a successful delete reopens the screen instead.
            return DataList.size();
    }
}

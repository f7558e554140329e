/*
 * Binds reference rows (name, mobile, interest, who referred them) into a RecyclerView and lets
 * the admin change a row's status. For any row not marked Delivered, the button opens a dialog
 * where two radio buttons set the shared status field to "1" or "2", and Apply posts that status
 * with the row's refid through a Volley request. On success the row is dropped from myList, or the
 * whole ReferencesActivity is restarted when it was the first row, and on failure an error dialog
 * is shown. setFilter swaps in a copy of a filtered list, which later removals then act on.
 */
package com.bravelia.jwelly_customer.AdminPanel.ReferencesActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterReferences extends RecyclerView.Adapter<AdapterReferences.MyViewHolder> {
    /**
     * Holds the rows currently shown, which setFilter replaces and successful status updates
     * shrink.
     */
    ArrayList<ObjectReferences.Ledger_Value> myList;
    private Activity activity;
    SharedPreferences.Editor editor;
    /**
     * status is one field shared by all rows, and each dialog resets it to "1", so a value chosen
     * in an earlier dialog never carries over.
     */
    String mobile,status;
    ProgressDialog pdialog;
    /**
     * Created lazily on the first Apply and shared by every later request from this adapter.
     */
    private RequestQueue queue;
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_references, parent, false);
        // Re-reads the stored mobile each time a view holder is created, and a missing key gives
        // null.
        SharedPreferences sp =  activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();
        mobile = sp.getString("mobile", null);

        return new MyViewHolder(itemView);
    }

    public AdapterReferences(ArrayList<ObjectReferences.Ledger_Value> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        final ObjectReferences.Ledger_Value model = myList.get(position);
        holder.txt_username.setText(model.getName());
        holder.txt_mobile.setText(model.getMobile());
        holder.txt_category.setText(model.getInterested());

        // An empty username shows only byuser, and otherwise the username is appended in brackets,
        // so byuser "admin" with username "u1" shows "admin (u1)".
        if (model.getUsername().length() == 0){
            holder.txt_interested.setText(model.getByuser());
        }else {
            holder.txt_interested.setText(model.getByuser()+ " ("+ model.getUsername()+ ")");
        }

        //HIDE THE STATUS BUTTON ONCE DELIVERED
        String str_status = model.getStatus();
        // The match is exact and case-sensitive, so any other status, such as "delivered", keeps
        // the button. Both branches set visibility because a recycled holder keeps the state of
        // the row it showed before.
        if (str_status.equals("Delivered")){
            holder.btn_changestatus.setVisibility(View.GONE);
        }else {
            holder.btn_changestatus.setVisibility(View.VISIBLE);

            holder.btn_changestatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertChange();
                }

                private void AlertChange() {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    View view = activity.getLayoutInflater().inflate(R.layout.popup_changestatus, null);
                    builder.setView(view);
                    final AlertDialog show = builder.show();

                    Button btn_apply = view.findViewById(R.id.btn_apply);

                    SegmentedGroup segmented2 = view.findViewById(R.id.segmented2);
                    segmented2.setTintColor(view.getResources().getColor(R.color.radio_button_selected_color));

                    final RadioButton button22 =  view.findViewById(R.id.button22);
                    button22.setChecked(true);

                    // Matches button22 being checked by default, so pressing Apply without
                    // touching the radios sends "1".
                    status = "1";
                    button22.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            status = "1";
                        }
                    });

                    RadioButton button33 =  view.findViewById(R.id.button33);
                    button33.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            status = "2";

                        }
                    });

                    show.show();

                    btn_apply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UpdateStatusAPI();
                        }

                        private void UpdateStatusAPI() {

                            // Each Apply makes a new progress dialog and overwrites the field, and
                            // the callbacks dismiss whichever dialog is stored there when they
                            // run.
                            pdialog =  new ProgressDialog(activity);
                            pdialog.setCancelable(true);
                            pdialog.setMessage("Loading...");
                            pdialog.setIndeterminate(false);
                            pdialog.show();

                            StringRequest sr = new StringRequest(Request.Method.POST, WebServices.UPDATE_STATUS, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                    try{

                                        pdialog.dismiss();
                                        show.dismiss();
                                        // The popup is closed before parsing, so a malformed reply
                                        // still closes it and shows the parse message as a toast.
                                        JSONObject response1 = new JSONObject(response);

                                        // success arrives as a string, and only exactly "1"
                                        // counts, while anything else shows the server's message.
                                        boolean success = response1.getString("success").equals("1");
                                        if (success){

                                            // current is this row's position in the list now.
                                            // For 0 the whole screen is restarted and
                                            // reloads; for any other position only that row is
                                            // removed from the local list.
                                            int current = myList.indexOf(model);
                                            if (current == 0){
                                                Intent i = new Intent(activity, ReferencesActivity.class);
                                                activity.startActivity(i);
                                                activity.finish();
                                            }else if (current > 0) {
                                                myList.remove(current);
                                                notifyDataSetChanged();
                                            }

                                        } else {
                                            Toast.makeText(activity, response1.getString("message"), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }

                                }
                            },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // The status popup stays open here, so Apply can be
                                            // pressed again and sends a new request through the
                                            // same queue.
                                            pdialog.dismiss();

                                            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                            builder.setMessage(error.getMessage())
                                                    .setCancelable(true);
                                            AlertDialog alert = builder.create();
                                            alert.setTitle("Error!!!");
                                            alert.show();
                                        }
                                    }) {

                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    Map<String, String> parmas = new HashMap<>();
                                    // Volley builds the form body from this map when the request
                                    // is sent, so status holds whichever radio was last clicked in
                                    // the open dialog.
                                    parmas.put("status", status);
                                    parmas.put("refid", model.getRefid());
                                    return parmas;
                                }
                            };

                            // One request queue is created on the first apply and reused. The timeout is 10
                            // seconds, with Volley's default retry count and backoff multiplier. A
                            // retry posts the same status and refid again.
                            if (queue == null) {
                                queue = Volley.newRequestQueue(activity);
                            }
                            sr.setRetryPolicy(new DefaultRetryPolicy(
                                    10000,
                                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            queue.add(sr);
                        }
                    });

                    Button btncancel = view.findViewById(R.id.btncancel);
                    btncancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            show.dismiss();
                        }
                    });

                }
            });
        }

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Looks up the row views once per holder, and also keeps its own copy of the stored mobile,
     * read when the holder is built.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        String strurl,str_mobile, image;
        TextView txt_username , txt_mobile , txt_category, txt_interested;
        ImageView thumbnail;
        Button btn_changestatus;
        CardView card_view1;
        RelativeLayout ll;
        public MyViewHolder(View view) {
            super(view);
            txt_username = view.findViewById(R.id.txt_username);
            txt_mobile = view.findViewById(R.id.txt_mobile);
            txt_category = view.findViewById(R.id.txt_category);
            txt_interested = view.findViewById(R.id.txt_interested);
            card_view1 = (CardView)view.findViewById(R.id.card_view1);
            btn_changestatus= view.findViewById(R.id.btn_changestatus);
            ll = view.findViewById(R.id.ll);

            SharedPreferences sp =  activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = sp.edit();
            str_mobile = sp.getString("mobile", null);
        }
    }

    /**
     * Copies the given rows into a new list, so later removals by status updates never touch the
     * caller's list.
     */
    public void setFilter(ArrayList<ObjectReferences.Ledger_Value> filteredModelList) {
            myList = new ArrayList<>();
            myList.addAll(filteredModelList);
            notifyDataSetChanged();

    }

}

/*
 * Shows each customer feedback entry as a card and lets an admin delete it or post a reply to the
 * server. The activity hands in a list, and onBindViewHolder fills each card's text views and
 * wires two buttons, each behind a Yes/No confirmation. Delete posts the entry's fbid and, when
 * the response's success flag is "1", drops the entry locally and redraws. Reply posts the fbid
 * with the edited text and, on success, restarts the feedback screen so the list is fetched again.
 * Both requests share one lazily built Volley queue, and setFilter swaps in a copied list for
 * search results.
 */
package com.bravelia.jwelly_customer.AdminPanel.CustomerFeedbackActivity;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterFeedback extends RecyclerView.Adapter<AdapterFeedback.MyViewHolder> {
    private Context context;
    String mobile;
    ProgressDialog pdialog;
    /**
     * The list currently shown: at first the caller's own list object, and after any setFilter
     * call a private copy.
     */
    ArrayList<Objectfeedback.Ledger_Value> myList;
    SharedPreferences.Editor editor;
    private RequestQueue requestQueue;

    public AdapterFeedback(ArrayList<Objectfeedback.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    /**
     * Builds the Volley queue on first use and reuses it for every later delete and reply from
     * this adapter. It uses the application context, so the queue does not keep the activity
     * alive.
     */
    private RequestQueue queue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_feedback, parent, false);
        // Reads the saved mobile number from the shared "MyPref" store each time a row view is
        // created, defaulting to an empty string.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();
        mobile = sp.getString("mobile", "");
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // The callbacks below keep this model object rather than the position. A delete that
        // finishes after the list has shifted still removes the right entry.
        final Objectfeedback.Ledger_Value model = myList.get(position);

        holder.txt_narr.setText(model.getNarr());
        holder.txt_mobile.setText(model.getMobile());
        holder.txt_date.setText(model.getFdate());
        holder.txt_reply.setText(model.getReply());


        holder.btn_deletef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                // set title
                alertDialogBuilder.setTitle("Do you want Remove it?");

                // set dialog message
                alertDialogBuilder
                        .setMessage("")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            // Runs only after the user confirms with Yes; No just cancels the
                            // dialog.
                            public void onClick(DialogInterface dialog, int id) {
                                DeleteApi();
                            }

                            private void DeleteApi() {

                                StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.DELETE_FEEDBACK, new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject obj = new JSONObject(response);
                                            // getString throws JSONException when "success" or
                                            // "message" is missing. The catch below then only logs
                                            // it, and the list stays as it was.
                                            String sucess = obj.getString("success");
                                            String messege = obj.getString("message");
                                            // The flag is compared as the string "1", so a
                                            // response of {"success":"1","message":"Deleted"}
                                            // shows "Deleted" and removes the row.
                                            if (sucess.equals("1")) {
                                                Toast.makeText(context, messege, Toast.LENGTH_SHORT).show();
                                                // Removes the row's own entry, then redraws the
                                                // whole list.
                                                myList.remove(model);
                                                notifyDataSetChanged();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                    }
                                }) {
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {
                                        // The server identifies the entry to delete only by its
                                        // fbid, sent as a form parameter.
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("fbid", model.getFbid());


                                        return params;
                                    }
                                };

                                // Gives the request a 10-second initial timeout and keeps Volley's
                                // default retry count and backoff multiplier.
                                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                                queue().add(stringRequest);
                            }
                        })

                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();

            }
        });

        holder.btn_replymsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showReplyDialog();
            }

            // Builds a popup with the entry's text and the current reply in an editable field.
            // Apply asks for confirmation and then posts the reply; Cancel just closes the popup.
            private void showReplyDialog() {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                // This cast needs the adapter to have been created with an Activity as its
                // context. CustomerFeedbackActivity passes itself.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.popup_feedback, null);
                dialogBuilder.setView(dialogView);

                final android.app.AlertDialog popup = dialogBuilder.show();
                TextView dt_title = (TextView) dialogView.findViewById(R.id.dialogTitle);
                // The title shows the feedback text on one line and the sender's mobile number on
                // the next.
                dt_title.setText(model.getNarr() + "\n" + model.getMobile());

                Button btn_apply = dialogView.findViewById(R.id.btn_apply);
                final EditText txt_query = dialogView.findViewById(R.id.txt_query);

                // Pre-fills the field with the reply shown on the card, so an admin edits an
                // existing reply instead of retyping it.
                txt_query.setText(holder.txt_reply.getText().toString());

                popup.show();
                btn_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        // set title
                        alertDialogBuilder.setTitle("Do you want reply?");

                        // set dialog message
                        alertDialogBuilder
                                .setMessage("")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ReplyAPI();
                                    }
                                })

                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();


                    }

                    // Posts the edited reply for this entry and reacts to the outcome. Success
                    // reloads the whole screen, a flag other than "1" shows a retry toast, bad
                    // JSON shows the parser message, and a network error shows an alert.
                    private void ReplyAPI() {

                        // Each request gets its own progress dialog. It is
                        // cancelable, so the user can hide it while the request is still running.
                        final ProgressDialog pdialog = new ProgressDialog(context);
                        pdialog.setCancelable(true);
                        pdialog.setMessage("Loading...");
                        pdialog.setIndeterminate(false);
                        pdialog.show();
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.REPLY_FEEDBACK, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject obj = new JSONObject(response);

                                    // Dismissed before the flag is read, so the dialog closes on
                                    // every parsed response. The catch and error branches close it
                                    // on the other paths.
                                    pdialog.dismiss();
                                    String Sucess = obj.getString("success");
                                    if (Sucess.equals("1")) {
                                        // Starts a fresh feedback screen and finishes this one.
                                        // The new instance fetches the list again, so the card
                                        // shows the saved reply. The cast requires an Activity
                                        // context.
                                        Intent go_back = new Intent(context, CustomerFeedbackActivity.class);
                                        context.startActivity(go_back);
                                        ((Activity) context).finish();
                                    } else {

                                        Toast.makeText(context, "please again Saved", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    pdialog.dismiss();
                                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context);
                                alertDialog.setMessage(error.getMessage())
                                        .setCancelable(true);

                                android.app.AlertDialog malertDialog = alertDialog.create();

                                malertDialog.setTitle("Error!!!");
                                malertDialog.show();
                                pdialog.dismiss();
                            }
                        }) {

                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<String, String>();
                                // The reply text is taken from the field when Volley asks for the
                                // parameters, together with the entry's fbid.
                                params.put("reply", txt_query.getText().toString());
                                params.put("fbid", model.getFbid());

                                return params;
                            }
                        };

                        // Same timeout and retry settings as the delete request.
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                        queue().add(stringRequest);
                    }
                });

                Button btncancel = dialogView.findViewById(R.id.btncancel);
                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes only the reply popup; no request is sent.
                        popup.dismiss();

                    }
                });
            }
        });


    }

    @Override
    public int getItemCount() {
        // Counts the list in use, so while a search is active this is the number of filtered
        // entries.
        return myList.size();
    }

    /**
     * Replaces the adapter's list with a new copy of newList. From then on, deletions no
     * longer touch the caller's list.
     */
    public void setFilter(ArrayList<Objectfeedback.Ledger_Value> newList) {
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * An inner (non-static) class, so it can reach the adapter's context and editor field. The
     * view lookups happen once per recycled row instead of on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView txt_narr, txt_mobile, txt_date, txt_reply;
        ImageButton btn_deletef, btn_replymsg;
        ImageView thumbnail;
        CardView card_view1;
        RelativeLayout ll;
        SharedPreferences sp;
        String str_mobile;

        public MyViewHolder(View view) {
            super(view);
            txt_date = view.findViewById(R.id.txt_date);
            txt_mobile = view.findViewById(R.id.txt_mobile);
            txt_narr = view.findViewById(R.id.txt_narr);
            txt_reply = view.findViewById(R.id.txt_reply);
            card_view1 = view.findViewById(R.id.card_view1);
            btn_deletef = view.findViewById(R.id.btn_deletef);
            btn_replymsg = view.findViewById(R.id.btn_replymsg);
            ll = view.findViewById(R.id.ll);

            // Each holder also reads the saved mobile number and replaces the adapter's shared
            // editor with a new one from the same preference file.
            sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = sp.edit();

            str_mobile = sp.getString("mobile", "");


        }


    }


}

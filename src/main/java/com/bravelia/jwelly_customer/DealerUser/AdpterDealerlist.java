/*
 * Lists dealer agent accounts in a RecyclerView and lets each row open the agent's app log, delete
 * the agent or change its password. The app-log button starts AppLogActivity with the user id.
 * Deleting and saving send Volley POST requests through one request queue, which the adapter
 * creates on first use and then reuses. Either action changes the local list only after the
 * server's JSON reply has success "1", and each ends with a full notifyDataSetChanged. The context
 * passed to the constructor must be an Activity, because the edit dialog casts it to get a
 * LayoutInflater.
 */
package com.bravelia.jwelly_customer.DealerUser;

import android.annotation.SuppressLint;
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
import com.android.volley.RetryPolicy;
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

public class AdpterDealerlist extends RecyclerView.Adapter<AdpterDealerlist.MyViewHolder> {
 ArrayList<ModelDealerList.Ledger_Value> myList;

 Context context;
 String mobile;
 ProgressDialog pdialog;
 SharedPreferences.Editor editor;
 /**
  * Created on first use by getRequestQueue and shared by every delete and save request from this
  * adapter.
  */
 RequestQueue requestQueue;
 public AdpterDealerlist(ArrayList<ModelDealerList.Ledger_Value> myList, Context context) {
  this.myList = myList;
  this.context=context;
 }
 public class MyViewHolder extends RecyclerView.ViewHolder {
  TextView  txt_username,txt_mobile,txt_category,txt_interested;
  ImageView thumbnail;
  CardView card_view1;
  ImageButton remove,applog;
  RelativeLayout ll;
  public MyViewHolder(View view) {
   super(view);
   txt_username=  view.findViewById(R.id.txt_username);
   txt_mobile=  view.findViewById(R.id.txt_mobile);
   txt_category=  view.findViewById(R.id.txt_category);
   txt_interested=  view.findViewById(R.id.txt_interested);
   remove= view.findViewById(R.id.remove);
   applog= view.findViewById(R.id.applog);
   thumbnail= view.findViewById(R.id.thumbnail);
   card_view1= view.findViewById(R.id.card_view1);
   // Uses the same row layout as the app-log list. Here the app-log button is shown, while the
   // picture, mobile text and interested text are hidden.
   thumbnail.setVisibility(View.GONE);
   txt_mobile.setVisibility(View.GONE);
   txt_interested.setVisibility(View.GONE);
   applog.setVisibility(View.VISIBLE);
   ll= view.findViewById(R.id.ll);
  }
 }
 @Override
 public AdpterDealerlist.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
  View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.single_userlist, parent, false);

  return new AdpterDealerlist.MyViewHolder(itemView);
 }

 @Override
 public void onBindViewHolder(AdpterDealerlist.MyViewHolder holder, final int position) {
  final ModelDealerList.Ledger_Value model = myList.get(position);
  // The user id goes in the name slot and the password in the category slot.
  holder.txt_username.setText(model.getUserid());
  holder.txt_category.setText(model.getPassword());



  holder.applog.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    Intent intent = new Intent(context, AppLogActivity.class);
    // AppLogActivity reads this "userid" extra and sends it to the app-log API.
    intent.putExtra("userid",model.getUserid());
    context.startActivity(intent);
   }
  });

  holder.remove.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    AlertDialog.Builder alert = new AlertDialog.Builder(context);
    alert.setTitle("Do you want Remove it?");
    alert.setMessage("");
    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
     public void onClick(DialogInterface dialog, int whichButton) {
      // Nothing changes locally until the server answers. The confirmation dialog closes by itself
      // once Yes is tapped.
      DeleteApi();

     }

     private void DeleteApi() {
      StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.DELETE_AGENT_API,
              new Response.Listener<String>() {
               @Override
               public void onResponse(String ServerResponse) {

                try {
                 JSONObject jobj = new JSONObject(ServerResponse);
                 // The reply must hold both a "success" and a "message" string, or a JSONException
                 // is thrown and its message shown as a toast. Only "1" removes the row; any other
                 // value leaves the list as it is and shows no message.
                 String status=jobj.getString("success");
                 String msg=jobj.getString("message");
                 if(status.equals("1")){
                  Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
                  // model is the item bound to this row when the listener was set, so the object
                  // itself is removed. This does not depend on the row's position, which may have
                  // shifted since binding.
                  myList.remove(model);
                  notifyDataSetChanged();

                 }

                } catch (JSONException e) {
                 e.printStackTrace();
                 Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
               }
              },
              new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, "Unable to remove, please try again", Toast.LENGTH_SHORT).show();


               }
              }) {
       @Override
       protected Map<String, String> getParams() throws AuthFailureError {

        //here we pass params
        Map<String, String> params = new HashMap<>();
        // The server identifies the agent to delete by refid, not by user id.
        params.put("refid",model.getRefid());
        return params;
       }
      };

      // Each attempt waits 10000 ms. With Volley's default of one retry and a backoff multiplier
      // of 1, the retry gets 10000 + 10000 × 1 = 20000 ms, so about 30 s can pass before the error
      // listener runs.
      int socketTimeout = 10000;
      RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
              DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
              DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

      stringRequest.setRetryPolicy(policy);

      getRequestQueue().add(stringRequest);

     }
    });


    alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
     public void onClick(DialogInterface dialog, int whichButton) {
      dialog.cancel();
     }
    });
    alert.show();
   }
  });

  holder.ll.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    AlertViewUpdate();  }
   private void AlertViewUpdate() {

    android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(context);
    // Throws ClassCastException if the adapter was given a context that is not an Activity.
    LayoutInflater inflater = ((Activity) context).getLayoutInflater();
    @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.popup_addagent, null);
    dialogBuilder.setView(dialogView);

    final Button btn_apply = dialogView.findViewById(R.id.btn_apply);
    final EditText txt_userid = dialogView.findViewById(R.id.txt_userid);
    final EditText txt_password = dialogView.findViewById(R.id.txt_password);
    txt_userid.setText(model.getUserid());
    // The user id is shown but locked, so only the password can be edited. The id sent on save
    // comes from the model, not from this field.
    txt_userid.setEnabled(false);
    txt_password.setText(model.getPassword());
    final android.app.AlertDialog alert1 = dialogBuilder.show();

    alert1.show();

    btn_apply.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View view) {
      Save_agentAPI();

     }
     private void Save_agentAPI() {
      pdialog = new ProgressDialog(context);
      pdialog.setCancelable(true);
      pdialog.setMessage("Loading...");
      pdialog.setIndeterminate(false);
      pdialog.show();

      StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.SAVE_AGENT,
              new Response.Listener<String>() {
               @Override
               public void onResponse(String ServerResponse) {
                try {
                 // Both the progress dialog and the edit dialog close before parsing, so they
                 // close even when the reply is not valid JSON.
                 pdialog.dismiss();
                 alert1.dismiss();
                 JSONObject jobj = new JSONObject(ServerResponse);
                 if (jobj.getString("success").equals("1")) {
                  // The new password is copied into the model only after success, so the list
                  // keeps the old one if the server refuses the change.
                  model.setPassword(txt_password.getText().toString());
                  notifyDataSetChanged();

                 } else {
                  String message = jobj.getString("message");
                  Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                 }
                } catch (JSONException e) {
                 e.printStackTrace();

                 Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

                }
               }
              },
              new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError volleyError) {
                // Only the progress dialog closes here, so the edit dialog stays open with the
                // typed password. The alert1 declared below is a new error dialog whose name hides
                // the edit dialog's inside this method.
                pdialog.dismiss();
                android.app.AlertDialog.Builder builders = new android.app.AlertDialog.Builder(context);
                builders.setMessage(volleyError.getMessage()).setCancelable(true);
                android.app.AlertDialog alert1 = builders.create();
                alert1.setTitle("Error!!!");
                alert1.show();
               }
              }) {
       @Override
       protected Map<String, String> getParams() throws AuthFailureError {
        //here we pass params
        Map<String, String> params = new HashMap<>();
        // getParams runs when Volley sends the request, so the password is read from the field at
        // that moment.
        params.put("userpswd", txt_password.getText().toString());
        params.put("refid", model.getRefid());
        params.put("userid", model.getUserid());
        return params;
       }
      };

      // Uses the same timeout and retry policy as the delete request.
      int socketTimeout = 10000;
      RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
              DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
              DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

      stringRequest.setRetryPolicy(policy);

      getRequestQueue().add(stringRequest);
     }

    });

    ((Button) dialogView.findViewById(R.id.btncancel)).setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v1) {
      // Closes the edit dialog without sending anything.
      alert1.dismiss(); }
    });

   }

  });

 }
 @Override
 public int getItemCount() {
  return myList.size();
 }

 private RequestQueue getRequestQueue() {
  // Built from the application context, so the queue is not tied to the Activity given to the
  // adapter.
  if (requestQueue == null) {
   requestQueue = Volley.newRequestQueue(context.getApplicationContext());
  }
  return requestQueue;
 }

 public void setFilter(ArrayList<ModelDealerList.Ledger_Value> newList) {
  // Copies newList into a fresh list so the caller's later changes do not reach the adapter, then
  // redraws every row.
  myList=new ArrayList<>();
  myList.addAll(newList);
  notifyDataSetChanged();
 }
}

/*
 * Shows a list of users, one row each, with the user's mobile number, a permissions button and a
 * remove button. The permissions button opens a dialog of eleven checkboxes filled from the user's
 * rights string. Apply rebuilds that string from the boxes and posts it, with the mobile and
 * softid, to the permission endpoint, then stores it in the model when the server reports success.
 * Remove posts the mobile and softid to the delete endpoint and drops the user from the list when
 * the server reports success. Both requests go through the queue from CustomVolleyRequest and show
 * a progress dialog while pending. Server "message" text appears in a toast and Volley errors in
 * an alert.
 */
package com.bravelia.jwelly_customer.MMIPanel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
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
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over a caller-supplied list that is held by reference, so a successful delete also
 * shrinks the caller's ArrayList.
 */
public class AdapterUser extends RecyclerView.Adapter<AdapterUser.ViewHolder>{



    private Activity activity;
    /**
     * The same list object passed to the constructor; getItemCount reads its size and the delete
     * success handler removes from it.
     */
    private List<ModelUser> DataList;
    private LayoutInflater mInflater;
    customButtonListener customListner;

    /**
     * Holds the progress dialog of the latest request started from any row; the response and error
     * handlers dismiss whatever it refers to when they run.
     */
    ProgressDialog pdialog;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * rights is assembled by the Apply handler and read later by getParams and the success
     * handler, so it carries the value from the most recent Apply click. softid is filled once, in
     * the constructor.
     */
    String rights,softid;


    /**
     * Callback type taking a list of strings and a type string; setCustomButtonListner stores the
     * instance in customListner.
     */
    public interface customButtonListener {
        public void onButtonClickListner(ArrayList<String> selectedSize,String type);
    }

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    /**
     * softid is read from the private "MyPref" preferences once here, so a value stored later is
     * not seen by an adapter already built.
     */
    public AdapterUser(Activity activity, ArrayList<ModelUser> userdata) {
        this.activity = activity;
        this.DataList = userdata;

        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        softid=pref.getString("softid","");

    }


    /**
     * Inflates single_user against the parent without attaching it, because RecyclerView attaches
     * row views itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.single_user,parent,false);


        return new ViewHolder(view);
    }

    /**
     * Caches the row's views once per holder so each bind does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView groupname;
        ImageButton remove, permissions;
        String str_rights;

        public ViewHolder(View itemView) {
            super(itemView);

            groupname =  itemView.findViewById(R.id.groupname);
            remove = itemView.findViewById(R.id.remove);
            permissions = itemView.findViewById(R.id.permissions);

        }
    }

    /**
     * Each listener captures this position's ModelUser as the final user, not the position number,
     * so a later click acts on the user that was bound here. Any exception thrown while binding is
     * swallowed by the catch at the end, leaving the row partly bound.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ModelUser user = DataList.get(position);
        try {

            // The row's only text is the user's mobile number, which is also the key both requests
            // send.
            holder.groupname.setText(user.getMobile());

            holder.permissions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertPermission();
                }

                // setCancelable(false) stops back presses and outside taps from closing the
                // dialog, so it closes only through Cancel or a parsed Apply response.
                private void AlertPermission() {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                    LayoutInflater inflaterr =activity.getLayoutInflater();
                    View dialogView = inflaterr.inflate(R.layout.popup_userpermission, null);
                    dialogBuilder.setView(dialogView);
                    dialogBuilder.setCancelable(false);



                    String catalogueright,tagcalright,qutationright,myorderright,physicalright,cvisitright,outstanright,feedbackright,demandright,centryright,undeliverright;

                    // show() creates, displays and returns the dialog, so alertdial can be
                    // dismissed later from the Apply and Cancel handlers.
                    final AlertDialog alertdial = dialogBuilder.show();

                    Button btn_apply = (Button) dialogView.findViewById(R.id.btn_apply);

                    // Each character of the rights string is one permission; "0" means granted
                    String userRights = user.getRights();

                      // Positions 0 to 10 map in order to catalogue, tag calculator, quotation, my
                      // order, physical, cvisit, outstand, feedback, demand, centry and undeliver.
                      // The string needs at least eleven characters or substring throws
                      // StringIndexOutOfBoundsException. For example, "01000000001" gives
                      // catalogue "0", tag calculator "1" and undeliver "1".
                      catalogueright = userRights.substring(0,1);
                      tagcalright = userRights.substring(1,2);
                      qutationright = userRights.substring(2,3);
                      myorderright= userRights.substring(3,4);
                      physicalright = userRights.substring(4,5);
                      cvisitright = userRights.substring(5,6);
                      outstanright= userRights.substring(6,7);
                      feedbackright= userRights.substring(7,8);
                      demandright = userRights.substring(8,9);
                      centryright  = userRights.substring(9,10);
                      undeliverright= userRights.substring(10,11);


                    final CheckBox check_catalogue = (CheckBox) dialogView.findViewById(R.id.check_catalogue);
                    final CheckBox check_tagcalculator = (CheckBox) dialogView.findViewById(R.id.check_tagcalculator);
                    final CheckBox check_qutation = (CheckBox) dialogView.findViewById(R.id.check_qutation);
                    final CheckBox check_myorder = (CheckBox) dialogView.findViewById(R.id.check_myorder);
                    final CheckBox check_physical = (CheckBox) dialogView.findViewById(R.id.check_physical);
                    final CheckBox check_cvisit = (CheckBox) dialogView.findViewById(R.id.check_cvisit);
                    final CheckBox check_outstand = (CheckBox) dialogView.findViewById(R.id.check_outstand);
                    final CheckBox check_feedback = (CheckBox) dialogView.findViewById(R.id.check_feedback);
                    final CheckBox check_addyourdemand = (CheckBox) dialogView.findViewById(R.id.check_addyourdemand);
                    final CheckBox check_centry = (CheckBox) dialogView.findViewById(R.id.check_centry);
                    final CheckBox check_undeliver = (CheckBox) dialogView.findViewById(R.id.check_undeliver);


                    // A box is checked only when its character is exactly "0"; any other character
                    // leaves it unchecked. With "01000000001", tag calculator and undeliver start
                    // unchecked and the other nine boxes start checked.
                    if(cvisitright.equals("0")){
                        check_cvisit.setChecked(true);
                    }else {
                        check_cvisit.setChecked(false);
                    }

                    if(outstanright.equals("0")){
                        check_outstand.setChecked(true);
                    }else {
                        check_outstand.setChecked(false);
                    }
                    if(catalogueright.equals("0")){
                        check_catalogue.setChecked(true);
                    }else {
                        check_catalogue.setChecked(false);
                    }

                    if(tagcalright.equals("0")){
                        check_tagcalculator.setChecked(true);
                    }else {
                        check_tagcalculator.setChecked(false);
                    }

                    if(qutationright.equals("0")){
                        check_qutation.setChecked(true);
                    }else {
                        check_qutation.setChecked(false);
                    }

                    if(myorderright.equals("0")){
                        check_myorder.setChecked(true);
                    }else {
                        check_myorder.setChecked(false);
                    }

                    if(physicalright.equals("0")){
                        check_physical.setChecked(true);
                    }else {
                        check_physical.setChecked(false);
                    }


                    if(feedbackright.equals("0")){
                        check_feedback.setChecked(true);
                    }else {
                        check_feedback.setChecked(false);
                    }

                    if(demandright.equals("0")){
                        check_addyourdemand.setChecked(true);
                    }else {
                        check_addyourdemand.setChecked(false);
                    }

                    if(centryright.equals("0")){
                        check_centry.setChecked(true);
                    }else {
                        check_centry.setChecked(false);
                    }


                    if(undeliverright.equals("0")){
                        check_undeliver.setChecked(true);
                    }else {
                        check_undeliver.setChecked(false);
                    }

                              alertdial.show();


                    // Apply writes the characters in the same eleven positions used when reading.
                    // The first check assigns rights afresh, discarding any earlier value, and
                    // each later check appends one character: "0" for checked, "1" for unchecked.
                    // Leaving only tag calculator and undeliver unchecked yields "01000000001",
                    // the string read above.
                    btn_apply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if(check_catalogue.isChecked()){
                              rights=  "0";

                            }else {
                                rights=  "1";
                            }

                            if(check_tagcalculator.isChecked()){
                                rights=  rights+"0";
                            }else {
                                rights=  rights+"1";
                            }

                            if(check_qutation.isChecked()){
                                rights=  rights+"0";
                            }else {
                                rights=  rights+"1";
                            }

                            if(check_myorder.isChecked()){
                                rights=  rights+"0";
                            }else {
                                rights=  rights+"1";
                            }

                            if(check_physical.isChecked()){
                                rights=  rights+"0";
                            }else {
                                rights=  rights+"1";
                            }

                            if(check_cvisit.isChecked()){
                                rights=  rights+"0";
                            }else {
                                rights=  rights+"1";
                            }


                            if(check_outstand.isChecked()){
                                rights=  rights+"0";
                            }else {
                                rights=  rights+"1";
                            }
                            if(check_feedback.isChecked()){
                                rights=  rights+"0";
                            }else {
                                rights=  rights+"1";
                            }

                            if(check_addyourdemand.isChecked()){
                                rights=  rights+"0";
                            }else {
                                rights=  rights+"1";
                            }

                            if(check_centry.isChecked()){
                                rights=  rights+"0";
                            }else {
                                rights=  rights+"1";
                            }

                            if(check_undeliver.isChecked()){
                                rights=  rights+"0";
                            }else {
                                rights=  rights+"1";
                            }



                            // The save starts only after all eleven characters are in place,
                            // because getParams reads the rights field when Volley sends the
                            // request.
                            Save_RightsAPI();
                        }

                        // Shows a cancelable progress dialog, then posts mobile, softid and the
                        // rebuilt rights to USER_PERMISSION.
                        private void Save_RightsAPI() {
                            pdialog = new ProgressDialog(activity);
                            pdialog.setCancelable(true);
                            pdialog.setMessage("Loading...");
                            pdialog.setIndeterminate(false);
                            pdialog.show();

                            StringRequest postRequest = new StringRequest(Request.Method.POST, WebServices.USER_PERMISSION,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                // The body must be a JSON object with a "success"
                                                // field. "1" means saved; any other value shows the
                                                // server's "message" in a toast. A non-JSON body or
                                                // a missing field lands in the JSONException catch,
                                                // and its message is toasted.
                                                JSONObject result = new JSONObject(response);

                                                pdialog.dismiss();
                                                // The permission dialog closes on any body that
                                                // parses as JSON, whether or not the save succeeded.
                                                // On a network error only the progress dialog
                                                // closes, so the boxes stay open for another Apply.
                                                alertdial.dismiss();

                                                String success = result.getString("success");
                                                if (success.equals("1")) {

                                                    // The model is updated, so reopening this user's
                                                    // dialog shows the saved boxes.
                                                    user.setRights(rights);
                                                    notifyDataSetChanged();

                                                } else {
                                                    String message = result.getString("message");
                                                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();

                                                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                // Network and HTTP failures close the progress dialog and show the
                                // Volley error's message in a cancelable alert titled "Error!!!".
                                // The model keeps its old rights.
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    pdialog.dismiss();


                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setMessage(error.getMessage())
                                            .setCancelable(true);

                                    AlertDialog alert = builder.create();
                                    alert.setTitle("Error!!!");
                                    alert.show();

                                }
                            }) {
                                // Form fields sent in the POST body; Volley calls this when it
                                // sends the request, so rights holds the string from the latest
                                // Apply.
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {

                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("mobile", user.getMobile());
                                    params.put("softid",softid);
                                    params.put("rights",rights);

                                    return params;
                                }

                            };

                            // All requests share one queue created from the application context.
                            RequestQueue queue = CustomVolleyRequest.getInstance(activity).getRequestQueue();
                            // 10000 ms initial timeout, one retry and a multiplier of 1.0. Volley
                            // raises the timeout by timeout times multiplier before retrying, so
                            // the second attempt waits 20000 ms, and the error listener runs if
                            // both attempts fail.
                            postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                            queue.add(postRequest);
                        }
                    });

                    // Cancel only dismisses the dialog and sends nothing, so the user's stored
                    // rights and the next dialog's boxes stay as they were.
                    Button btncancel = (Button) dialogView.findViewById(R.id.btncancel);

                    btncancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            alertdial.dismiss();
                        }
                    });
                }


            });



            // Remove sends the request as soon as the button is pressed, with no confirmation
            // step; the row leaves the list only after the server reports success.
            holder.remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteAPI();
                }

                // Same pattern as the permission save: a cancelable progress dialog, then a POST
                // to DELETE_USER through the shared queue.
                private void DeleteAPI() {

                    pdialog = new ProgressDialog(activity);
                    pdialog.setCancelable(true);
                    pdialog.setMessage("Loading...");
                    pdialog.setIndeterminate(false);
                    pdialog.show();

                    StringRequest postRequest = new StringRequest(Request.Method.POST, WebServices.DELETE_USER,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONObject result = new JSONObject(response);

                                        // The progress dialog closes before "success" is read. "1"
                                        // drops the user from the list; any other value toasts the
                                        // server's "message". A non-JSON body throws before this
                                        // dismiss, which leaves the progress dialog showing.
                                        pdialog.dismiss();
                                        String success = result.getString("success");
                                        if (success.equals("1")) {
                                            // Removes this row's user by identity, so earlier
                                            // removals do not shift it. notifyDataSetChanged then
                                            // rebinds every row, so later rows get their new positions.
                                            DataList.remove(user);
                                            notifyDataSetChanged();
                                        } else {
                                            String message = result.getString("message");
                                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        // On failure the list is left unchanged, so the row stays and Remove can
                        // be pressed again. The alert is shown first and the progress dialog
                        // closed after it.
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                            builder.setMessage(error.getMessage())
                                    .setCancelable(true);

                            androidx.appcompat.app.AlertDialog alert = builder.create();
                            alert.setTitle("Error!!!");
                            alert.show();
                            pdialog.dismiss();

                        }
                    }) {
                        // Only mobile and softid are sent; they are the whole key the delete
                        // request gives the server.
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {

                            Map<String, String> params = new HashMap<String, String>();
                            params.put("mobile", user.getMobile());
                            params.put("softid", softid);


                            return params;
                        }

                    };

                    // Uses the same retry policy as the permission save: a 10000 ms first attempt,
                    // then one retry waiting 20000 ms.
                    RequestQueue queue = CustomVolleyRequest.getInstance(activity).getRequestQueue();
                    postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                    queue.add(postRequest);
                }
            });



        } catch (Exception ignored) {}


    }


    /**
     * The count is the live size of the shared list, so after a successful delete and
     * notifyDataSetChanged the list shows one row fewer.
     */
    @Override
    public int getItemCount() {
        return DataList.size();
    }








}

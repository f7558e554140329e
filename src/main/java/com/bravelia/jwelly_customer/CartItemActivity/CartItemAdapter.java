/*
 * Shows cart entries as rows in a RecyclerView and lets each row be opened, edited or deleted
 * through server calls. Each bind appends the fields of every entry up to the bound position to
 * fifteen parallel string lists, and get_item flattens those lists into one list for other code to
 * read. The edit button opens a dialog whose quantity and weight steppers use step sizes read from
 * SharedPreferences in the constructor; Apply posts the changes with Volley, and delete posts the
 * entry's cart id. After a success response, both paths restart CartitemActivity with extras
 * chosen from the entry's rlid. The two request paths share one lazily created RequestQueue and
 * the pdialog field.
 */
package com.bravelia.jwelly_customer.CartItemActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.android.volley.toolbox.Volley;
import com.bravelia.jwelly_customer.Item_Activity.ItemDetActivity;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over CartItemObject entries; it also keeps its own copy of each entry's string fields in
 * parallel lists, separate from DataList.
 */
public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Holds the list passed to the constructor, not a copy, so the delete path's remove changes
     * the caller's list too.
     */
    private List<CartItemObject> DataList;
    /**
     * Replaced by a fresh list on every get_item call, so a list returned earlier is not changed
     * by later calls.
     */
    ArrayList<String> list_itemarray;
    /**
     * Parallel lists: index i in each holds one field of DataList entry i. They are only appended
     * to, in onBindViewHolder, and never shrink when an entry is deleted.
     */
    ArrayList<String> array_itemidesc,array_itemtpre,array_itemtgno,array_itemqty,
            array_itemgwt,array_itemdesign,array_itemremarks,array_itemsalemrp,array_itemwt,array_tsno,array_stamp,array_branchid,
            array_rlid,array_lbr,array_lbron;
    private LayoutInflater mInflater;
    customButtonListener customListner;
    /**
     * The first three, plus wt and str_gwt, are set by the Apply click just before the request is
     * built, and getParams reads them when Volley asks for the body. The rest are loaded once from
     * preferences in the constructor.
     */
    String str_tgno_pop,strqty_pop,str_remarks,name,firmname,wt,str_gwt,saveqty, savergap,savechqty,savesorder,wtgap,mobilenew,
            URL_ip ;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Shared by the save and delete paths; each request overwrites it with a new dialog, which its
     * own listener later dismisses.
     */
    ProgressDialog pdialog;
    /**
     * Created on the first save or delete and reused after that, so all requests go through one
     * queue.
     */
    private RequestQueue requestQueue;

    /**
     * Callback that receives the quantity, MRP and item-weight lists. It fires each time a row's
     * edit button is pressed.
     */
    public interface customButtonListener {
        public void onButtonClickListner(ArrayList<String> array_qty, ArrayList<String> array_mrp,ArrayList<String> array_itemwt, String value);}

    /**
     * Without this call customListner stays null and the edit button skips the callback.
     */
    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener; }

    /**
     * Creates the empty parallel lists and reads the user and step-size settings once. Later
     * changes to these preference keys are not seen by this adapter, but ECAT_TYPE is read again
     * each time it is used.
     */
    public CartItemAdapter(Activity activity, ArrayList<CartItemObject> dataList) {
        this.activity = activity;
        this.DataList = dataList;
        list_itemarray= new ArrayList();
        array_itemidesc = new ArrayList<String>();
        array_itemtpre = new ArrayList<String>();
        array_itemtgno = new ArrayList<String>();
        array_itemqty = new ArrayList<String>();
        array_itemgwt = new ArrayList<String>();
        array_itemdesign = new ArrayList<String>();
        array_itemremarks = new ArrayList<String>();
        array_itemsalemrp = new ArrayList<String>();
        array_itemwt= new ArrayList<String>();
        array_tsno= new ArrayList<String>();
        array_stamp = new ArrayList<String>();
        array_branchid = new ArrayList<String>();
        array_rlid = new ArrayList<String>();
        array_lbr = new ArrayList<String>();
        array_lbron = new ArrayList<String>();

        // Private preferences file "MyPref"; every key read here falls back to an empty string
        // when it is absent.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        name = pref.getString("name", "");
        firmname=pref.getString("username","");
        mobilenew = pref.getString("mobile", "");
        URL_ip = pref.getString("ip", "");
        saveqty=  pref.getString("saveqty", "");
        savergap=  pref.getString("savergap", "");
        savechqty =  pref.getString("savechqty", "");
        savesorder = pref.getString("savesorder", "");
        wtgap= pref.getString("wtgap", "");
    }
    @Override
    public CartItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes parent so the row gets the right layout params, and false because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.single_orderlist,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartItemAdapter.ViewHolder holder, final int position) {
        final CartItemObject cartItem = DataList.get(position);

        try {
            // The loop starts at the current list size, so each entry is appended only once. For
            // example, binding position 3 with empty lists appends entries 0 to 3; a later bind of
            // position 2 appends nothing. Entries past the highest bound position are missing
            // until they are scrolled into view.
            for (int i = array_itemqty.size(); i <= position; i++) {
                CartItemObject item = DataList.get(i);
                array_itemqty.add(item.getQty());
                array_itemidesc.add(item.getIdesc());
                array_itemtgno.add(item.getTgno());
                array_itemtpre.add(item.getTpre());
                array_itemgwt.add(item.getGwt());
                array_itemdesign.add(item.getDesign());
                array_itemremarks.add(item.getRemarks());
                array_itemsalemrp.add(item.getSalemrp());
                array_itemwt.add(item.getItemwt());
                array_tsno.add(item.getTsno());
                array_stamp.add(item.getStamp());
                array_branchid.add(item.getBranchid());
                array_rlid.add(item.getRlid());;
                array_lbr.add(item.getLbr());
                array_lbron.add(item.getLbron());
            }

            // Picasso loads the image URL in the background and sets it on the thumbnail when
            // ready.
            Picasso.with(activity).load(cartItem.getItemimage()).into(holder.thumbnail);
            holder.txt_idesc.setText(cartItem.getIdesc());
            holder.txt_tgno.setText("Tag No. - " +cartItem.getTgno());
            holder.txt_qty.setText("Quantity - " + cartItem.getQty());
            holder.txt_gwt.setText("Gross Wt. - "+cartItem.getGwt());
            // Text is set in both branches because holders are reused; if the empty case left the
            // view alone, a recycled row would keep the previous row's remark.
            if(cartItem.getRemarks().isEmpty()){
                holder.txt_remark.setText("");
            }
            else {
                holder.txt_remark.setText("Remarks - " + cartItem.getRemarks());
            }
            // An MRP of exactly "0" is shown as blank rather than "MRP - 0".
            if(cartItem.getSalemrp().equals("0")){
                holder.txt_mrp.setText("");
            }
            else {
                holder.txt_mrp.setText("MRP - " +cartItem.getSalemrp());
            }
            // Visibility is set both ways for the same reuse reason: an item with an empty weight
            // hides the row a previous item may have shown.
            if (cartItem.getItemwt().length()!=0){
                holder.txt_itemwt.setText("Item Wt. - " +cartItem.getItemwt());
                holder.txt_itemwt.setVisibility(View.VISIBLE);
            }
            else {
                holder.txt_itemwt.setVisibility(View.GONE);
            }

            // Stamp follows the same rule: shown with its prefix when non-empty, hidden otherwise.
            if (cartItem.getStamp().length()!=0){
                holder.txt_stamp.setText("Stamp - " +cartItem.getStamp());
                holder.txt_stamp.setVisibility(View.VISIBLE);
            }
            else {
                holder.txt_stamp.setVisibility(View.GONE);
            }

            // A non-"0" rlid always hides edit. With rlid "0", edit is shown only when ECAT_TYPE
            // is neither "1" nor "2". For those two types nothing is set here, so the button stays
            // hidden from the ViewHolder constructor.
            if (!cartItem.getRlid().equals("0"))
                holder.btn_edit.setVisibility(View.GONE);
            else if (!pref.getString("ECAT_TYPE", "").equals("1") && !pref.getString("ECAT_TYPE", "").equals("2"))
                holder.btn_edit.setVisibility(View.VISIBLE);

            // Tapping the row opens ItemDetActivity with this entry's fields. The extra image
            // slots and tgimage are sent empty, and the key "actvity" carries "CART" as written.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent=new Intent(activity, ItemDetActivity.class);
                    intent.putExtra("idesc",cartItem.getIdesc());
                    intent.putExtra("image",cartItem.getItemimage());
                    intent.putExtra("image2","");
                    intent.putExtra("image3","");
                    intent.putExtra("image4","");
                    intent.putExtra("image5","");
                    intent.putExtra("tagno",cartItem.getTgno());
                    intent.putExtra("gwt",cartItem.getGwt());
                    intent.putExtra("qty",cartItem.getQty());
                    intent.putExtra("tpre",cartItem.getTpre());
                    intent.putExtra("design",cartItem.getDesign());
                    intent.putExtra("salemrp",cartItem.getSalemrp());
                    intent.putExtra("tsno",cartItem.getTsno());
                    intent.putExtra("item1",cartItem.getItem1());
                    intent.putExtra("item2",cartItem.getItem2());
                    intent.putExtra("item3",cartItem.getItem3());
                    intent.putExtra("item4",cartItem.getItem4());
                    intent.putExtra("tgimage","");
                    intent.putExtra("actvity","CART");
                    intent.putExtra("rlid",cartItem.getRlid());
                    intent.putExtra("stamp",cartItem.getStamp());
                    intent.putExtra("remarks",cartItem.getRemarks());
                    activity.startActivity(intent);
                }
            });
            // Builds the edit dialog. Which sections are visible depends on savechqty, saveqty and
            // wtgap.
            holder.btn_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    // Inflated with a null root because the dialog supplies the parent when
                    // setView is applied.
                    View dialogView = inflater.inflate(R.layout.popup_addtocart, null);
                    builder.setView(dialogView);
                    final AlertDialog alert = builder.create();

                    Button btncancel= (Button) dialogView.findViewById(R.id.btncancel);
                    Button btn_apply = (Button) dialogView.findViewById(R.id.btn_apply);
                    final TextView txt_qty_pop = (TextView) dialogView.findViewById(R.id.txt_qty_pop);
                    final TextView txt_remark=(TextView)dialogView.findViewById(R.id.txt_remarks);
                    final EditText txt_remark1=(EditText)dialogView.findViewById(R.id.txt_remarks1);
                    final EditText txt_remark2=(EditText)dialogView.findViewById(R.id.txt_remarks2);
                    final EditText txt_wt=(EditText)dialogView.findViewById(R.id.txt_wt);
                    Spinner sp_stamp= (Spinner)dialogView.findViewById(R.id.sp_stamp);

                    LinearLayout linear_wt = dialogView.findViewById(R.id.linear_wt);
                    LinearLayout linear_or = dialogView.findViewById(R.id.linear_or);
                    LinearLayout linear_stamp = dialogView.findViewById(R.id.linear_stamp);


                    Button btn_minus = (Button) dialogView.findViewById(R.id.btn_minus);
                    Button btn_plus = (Button) dialogView.findViewById(R.id.btn_plus);
                    Button btn_minus_wt = (Button) dialogView.findViewById(R.id.btn_minus_wt);
                    Button btn_plus_wt = (Button) dialogView.findViewById(R.id.btn_plus_wt);
                    final TextView txt_qty_pop_wt=  (TextView)dialogView.findViewById(R.id.txt_qty_pop_wt);

                    LinearLayout lly_wt = dialogView.findViewById(R.id.lly_wt);
                    LinearLayout linear_r = dialogView.findViewById(R.id.linear_remark);

                    LinearLayout linear_remark1 = dialogView.findViewById(R.id.linear_remark1);
                    LinearLayout linear_remark2 = dialogView.findViewById(R.id.linear_remark2);

                    // savechqty "1" or "2" hides stamp, all remark rows and every weight control.
                    // Otherwise saveqty "1" shows the weight section, and any other value hides
                    // it.
                    if(savechqty.equals("1") || savechqty.equals("2")){
                        linear_stamp.setVisibility(View.GONE);
                        linear_r.setVisibility(View.GONE);
                        linear_remark1.setVisibility(View.GONE);
                        linear_remark2.setVisibility(View.GONE);

                        lly_wt.setVisibility(View.GONE);
                        txt_wt.setVisibility(View.GONE);
                        linear_or.setVisibility(View.GONE);
                    }
                    else if (saveqty.equals("1")){
                       // A wtgap of "0" gives no step size, so weight is typed into txt_wt. Any
                       // other value shows the stepper row instead.
                       if(wtgap.equals("0")){
                          lly_wt.setVisibility(View.GONE);
                          txt_wt.setVisibility(View.VISIBLE);
                      }
                      else
                      {
                          lly_wt.setVisibility(View.VISIBLE);
                          txt_wt.setVisibility(View.GONE);
                      }

                        linear_wt.setVisibility(View.VISIBLE);
                        linear_or.setVisibility(View.VISIBLE);

                    }else {
                        linear_wt.setVisibility(View.GONE);
                        linear_or.setVisibility(View.GONE);

                    }


                    // The weight stepper starts at the step size itself, not at the item's current
                    // weight. For example, a wtgap of "5" shows 5.
                    txt_qty_pop_wt.setText(wtgap);



                    btn_plus_wt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Adds one step: with a shown value of 5 and a wtgap of 5, the result
                            // is 10. Both strings must parse as integers.
                            txt_qty_pop_wt.setText(Integer. toString ( Integer.parseInt(txt_qty_pop_wt.getText().toString())+Integer.parseInt(wtgap)));
                        }
                    });

                    btn_minus_wt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Subtracts one step only while the shown value is above 1. With 10
                            // and a step of 5 the result is 5; at 1 the value stays unchanged.
                            int value = Integer.parseInt(txt_qty_pop_wt.getText().toString());
                            if(value>1){
                                txt_qty_pop_wt.setText(Integer. toString ( value-Integer.parseInt(wtgap)));
                            }

                        }
                    });


                    // Pre-fills the dialog from the entry. The first extra remark field gets
                    // getRemarks1 and the second gets getRemarksize.
                    txt_qty_pop.setText(cartItem.getQty());
                    txt_remark.setText(cartItem.getRemarks());
                    txt_remark1.setText(cartItem.getRemarks1());
                    txt_remark2.setText(cartItem.getRemarksize());
                    txt_wt.setText((cartItem.getItemwt()));

                    btn_plus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Raises the quantity by savergap: a quantity of 2 with a savergap of
                            // 2 becomes 4. Both must parse as integers.
                            txt_qty_pop.setText(Integer. toString ( Integer.parseInt(txt_qty_pop.getText().toString())+Integer.parseInt(savergap)));
                        }
                    });


                    btn_minus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The result must stay above zero: a quantity of 2 with a step of 2
                            // gives 0, which is rejected, so 2 stays.
                            int q = Integer.parseInt(txt_qty_pop.getText().toString())-Integer.parseInt(savergap);
                            if (q > 0)
                                txt_qty_pop.setText(Integer.toString(q));
                        }
                    });


                    // The dialog is shown before the two buttons get listeners; this works because
                    // taps are handled later on the same main thread.
                    alert.show();

                    btncancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alert.dismiss();

                        }
                    });
                    // Apply closes the dialog, copies the values getParams will send into fields,
                    // then posts. The weight sent is the text of txt_wt, whichever weight control
                    // is visible.
                    btn_apply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert.dismiss();
                            strqty_pop=txt_qty_pop.getText().toString();
                            str_tgno_pop=cartItem.getTgno();
                            str_remarks=txt_remark.getText().toString();
                            wt = txt_wt.getText().toString();
                            str_gwt = cartItem.getGwt();
                            if (wt.length()==0)
                                wt ="";

                            Save_itemAPI();

                        }

                        // Sends the edited entry. ECAT_TYPE "2" posts to a script on the host
                        // saved under "ip"; every other type uses WebServices.INSERT_ITEM.
                        private void Save_itemAPI() {

                            String baseURL, url = "";
                            final String apptype = pref.getString("ECAT_TYPE", null);

                            if (apptype.equals("2")) {
                                baseURL = "http://" + URL_ip + "/jwelly_customer";
                                url = baseURL + "/insert_singleitem_android.php";
                            } else {
                                url = WebServices.INSERT_ITEM;
                            }

                            // The user can cancel this dialog; the response and error listeners
                            // both dismiss it.
                            pdialog = new ProgressDialog(activity);
                            pdialog.setCancelable(true);
                            pdialog.setMessage("Loading...");
                            pdialog.setIndeterminate(false);
                            pdialog.show();


                            StringRequest putreq = new StringRequest(Request.Method.POST, url,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                pdialog.dismiss();

                                                // The body must be a JSON object with a "success"
                                                // key, and only the value "1" counts as saved. A
                                                // missing key or non-JSON body throws JSONException,
                                                // whose message is shown as a toast.
                                                JSONObject jObj = new JSONObject(response);
                                                String msg = jObj.getString("success");

                                                if (msg.equals("1")) {

                                                    // An rlid of "0" reopens the cart as "product"; any
                                                    // other value reopens it as "reorder" and passes the
                                                    // rlid on. The current screen is finished and
                                                    // restarted with transitions set to 0, so the reload
                                                    // shows no animation.
                                                    String str_rlid = cartItem.getRlid();
                                                    Intent intent= new Intent(activity,CartitemActivity.class);
                                                    if (str_rlid.equals("0")) {
                                                        intent.putExtra("activity", "product");
                                                        intent.putExtra("rlid", "0");
                                                    }else{
                                                        intent.putExtra("activity", "reorder");
                                                        intent.putExtra("rlid", str_rlid);
                                                    }

                                                    activity.finish();
                                                    activity.overridePendingTransition( 0,0);
                                                    activity.startActivity(intent);
                                                    activity.overridePendingTransition( 0,0);

                                                   }
                                                else {
                                                    Toast.makeText(activity, "please again Saved", Toast.LENGTH_SHORT).show();
                                                    }
                                            } catch (JSONException e) {

                                                e.printStackTrace();
                                                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Shows Volley's error message in a framework AlertDialog,
                                    // then dismisses the progress dialog.
                                    final android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(activity);
                                    adb.setMessage(error.getMessage()).setCancelable(true);
                                    android.app.AlertDialog ad = adb.create();
                                    ad.setTitle("Error!!!");
                                    ad.show();
                                    pdialog.dismiss();
                                }
                            }) {
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    Map<String, String> params = new HashMap<String, String>();
                                    String apptype = pref.getString("ECAT_TYPE", "");
                                    params.put("userid", pref.getString("userid", ""));
                                    params.put("apptype", apptype);
                                    if (apptype.equals("1")) {
                                        String ip = pref.getString("ip", "");
                                        String dbname = pref.getString("db", "");
                                        String username = pref.getString("ipusername", "");
                                        String pswd = pref.getString("pswd", "");
                                        String ftppath = pref.getString("ftppath", "");
                                        params.put("ip", ip);
                                        params.put("ipusername", username);
                                        params.put("password", pswd);
                                        params.put("dbname", dbname);
                                        params.put("ftppath", ftppath);
                                    }
                                    params.put("str_qty", strqty_pop);
                                    params.put("str_tgno", str_tgno_pop);
                                    params.put("remarks", str_remarks);
                                    params.put("mobile", mobilenew);
                                    params.put("wt", wt);
                                    params.put("str_gwt", str_gwt);
                                    // The two extra remarks are read straight from the dialog's
                                    // EditTexts when the body is built, not copied into fields on
                                    // Apply.
                                    params.put("remarks1",txt_remark1.getText().toString());
                                    params.put("remarks2",txt_remark2.getText().toString());

                                    return params;
                                }
                            };
                            if (requestQueue == null)
                                requestQueue = Volley.newRequestQueue(activity);
                            // 20-second timeout with Volley's default retry count and backoff; the
                            // delete path uses 10 seconds.
                            putreq.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            requestQueue.add(putreq);
                        }
                    });

                    // Fires when the edit button is pressed, right after the dialog opens, not
                    // after a successful save. It passes the lists as gathered so far and the
                    // literal "valeu".
                    if (customListner != null) {
                        customListner.onButtonClickListner(array_itemqty,array_itemsalemrp,array_itemwt,"valeu");
                    }

                }
            });

            // Delete posts immediately with no confirmation step.
            holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DeleteAPI();
                }

                // ECAT_TYPE is read on each click. Type "2" builds the URL from the saved "ip"
                // host; every other type uses WebServices.DELETE_SINGLE.
                private void DeleteAPI() {
                    pdialog = new ProgressDialog(activity);
                    pdialog.setCancelable(true);
                    pdialog.setMessage("Loading...");
                    pdialog.setIndeterminate(false);
                    pdialog.show();

                    final String apptype =  pref.getString("ECAT_TYPE", "");
                    String url="";

                    if (apptype.equals("2")) {
                        String ip = pref.getString("ip", "");
                        url = "http://" + ip + "/jwelly_customer/delete_single_item.php";
                    } else {
                        url = WebServices.DELETE_SINGLE;
                    }

                    StringRequest putreq = new StringRequest(Request.Method.POST, url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        pdialog.dismiss();

                                        JSONObject jObj = new JSONObject(response);
                                        String msg = jObj.getString("success");

                                        if (msg.equals("1")) {

                                            // Removes by the position captured when this row was
                                            // bound. The parallel lists are not trimmed to match.
                                            DataList.remove(position);

                                            String str_rlid = cartItem.getRlid();
                                            Intent intent= new Intent(activity,CartitemActivity.class);
                                            // With rlid "0", type "3" reopens as "product" and
                                            // every other type as "MMI HOME"; a non-"0" rlid
                                            // reopens as "reorder" with the rlid. Both branches
                                            // send idesc "MMI".
                                            if (str_rlid.equals("0")) {
                                                if (apptype.equals("3")){
                                                    intent.putExtra("activity", "product");
                                                }
                                                else {
                                                    intent.putExtra("activity", "MMI HOME");
                                                }
                                                intent.putExtra("rlid", "0");
                                                intent.putExtra("idesc", "MMI");
                                            }else{
                                                intent.putExtra("activity", "reorder");
                                                intent.putExtra("rlid", str_rlid);
                                                intent.putExtra("idesc", "MMI");
                                            }

                                            // Unlike the save path, this starts the new screen
                                            // before finishing the current one, with no transition
                                            // in either case.
                                            activity.overridePendingTransition( 0,0);
                                            activity.startActivity(intent);
                                            activity.overridePendingTransition( 0,0);
                                            activity.finish();

                                            // Asks the adapter to rebind all rows from DataList,
                                            // which no longer contains the removed entry.
                                            notifyDataSetChanged();

                                        }
                                        else {
                                            Toast.makeText(activity, "please again Saved", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {

                                        e.printStackTrace();
                                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Uses the appcompat AlertDialog here, where the save path uses the
                            // framework one; both show Volley's message.
                            final AlertDialog.Builder adb = new AlertDialog.Builder(activity);
                            adb.setMessage(error.getMessage()).setCancelable(true);
                            AlertDialog ad = adb.create();
                            ad.setTitle("Error!!!");
                            ad.show();
                            pdialog.dismiss();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            // Sends the app type, connection settings for type "1", the saved
                            // mobile number, and the cart id of the entry to delete.
                            params.put("apptype", apptype);
                            if (apptype.equals("1")) {
                                String ip = pref.getString("ip", "");
                                String dbname = pref.getString("db", "");
                                String username = pref.getString("ipusername", "");
                                String pswd = pref.getString("pswd", "");
                                String ftppath = pref.getString("ftppath", "");
                                params.put("ip", ip);
                                params.put("ipusername", username);
                                params.put("password", pswd);
                                params.put("dbname", dbname);
                                params.put("ftppath", ftppath);
                            }
                            params.put("mobile", mobilenew);
                            params.put("cart_id", cartItem.getCart_id());
                            return params;
                        }
                    };
                    if (requestQueue == null)
                        requestQueue = Volley.newRequestQueue(activity);
                    // Shorter 10-second timeout, with default retries and backoff.
                    putreq.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(putreq);
                }
            });

        }catch (Exception e){

        }
    }



    @Override
    public int getItemCount() {

        // The row count comes from DataList, so a delete changes it even though the parallel lists
        // keep their old length.
        return DataList.size();

    }
    /**
     * Caches the row's views so each bind skips the findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll;
        TextView txt_idesc,txt_tgno,txt_gwt,txt_qty,txt_remark,txt_mrp,txt_itemwt,txt_stamp;
        ImageView thumbnail;
        Button btn_delete,btn_edit;

        public ViewHolder(View itemView) {
            super(itemView);

            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            txt_idesc =  (TextView)itemView.findViewById(R.id.txt_idesc);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            txt_tgno = (TextView)itemView.findViewById(R.id.txt_tgno);
            txt_gwt = (TextView)itemView.findViewById(R.id.txt_gwt);
            txt_qty = (TextView)itemView.findViewById(R.id.txt_qty);
            txt_remark = (TextView) itemView.findViewById(R.id.txt_remark);
            txt_mrp = (TextView)itemView.findViewById(R.id.txt_mrp);
            // The item-weight text lives in the view with id txt_wt in the row layout.
            txt_itemwt= (TextView)itemView.findViewById(R.id.txt_wt);
            txt_stamp = (TextView)itemView.findViewById(R.id.txt_stamp);
            btn_delete =(Button) itemView.findViewById(R.id.btn_delete);
            btn_edit =(Button) itemView.findViewById(R.id.btn_edit);

            // Hides edit once, when the holder is created, for types "1" and "2". onBindViewHolder
            // never shows it again for those types, so it stays hidden.
            final String apptype = pref.getString("ECAT_TYPE", "");
            if (apptype.equals("1") || apptype.equals("2")) {
                btn_edit.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Flattens the parallel lists into one list: 15 fields per entry, then "" and ":", so 17
     * strings per entry. For example, two bound entries give 34 strings.
     */
    public List<String> get_item() {

        list_itemarray= new ArrayList();

        // Runs over array_itemtgno, so only entries whose positions have been bound are included.
        for (int i=0; i<array_itemtgno.size();i++){

            // All gets run before any add, so if a lookup throws, that entry is skipped whole
            // rather than added in part.
            try {
                String str_itemtgno = array_itemtgno.get(i);
                String str_itemidesc = array_itemidesc.get(i);
                String str_itemtpre = array_itemtpre.get(i);
                String str_itemqty = array_itemqty.get(i);
                String str_itemgwt = array_itemgwt.get(i);
                String str_itemdesign = array_itemdesign.get(i);
                String str_itemremarks = array_itemremarks.get(i);
                String str_itemsalemrp = array_itemsalemrp.get(i);
                String str_itemwt = array_itemwt.get(i);
                String str_tsno = array_tsno.get(i);
                String str_stamp = array_stamp.get(i);
                String str_branchid = array_branchid.get(i);
                String str_rlid = array_rlid.get(i);
                String str_lbr = array_lbr.get(i);
                String str_lbron = array_lbron.get(i);

                list_itemarray.add(str_itemtgno);
                list_itemarray.add(str_itemidesc);
                list_itemarray.add(str_itemtpre);
                list_itemarray.add(str_itemqty);
                list_itemarray.add(str_itemgwt);
                list_itemarray.add(str_itemdesign);
                list_itemarray.add(str_itemremarks);
                list_itemarray.add(str_itemsalemrp);
                list_itemarray.add(str_itemwt);
                list_itemarray.add(str_tsno);
                list_itemarray.add(str_stamp);
                list_itemarray.add(str_branchid);
                list_itemarray.add(str_rlid);
                list_itemarray.add(str_lbr);
                list_itemarray.add(str_lbron);
                list_itemarray.add("");
                list_itemarray.add(":");


            }
            catch (Exception e){}}
        return list_itemarray;
    }




}

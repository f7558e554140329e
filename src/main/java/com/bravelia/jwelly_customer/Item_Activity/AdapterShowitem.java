/*
 * Shows catalogue items as RecyclerView rows and lets the user open an item's detail screen or add
 * it to the cart. Field labels and behaviour flags are read once from the "MyPref" shared
 * preferences when the adapter is built. A plus click takes one of two paths. When savechqty is
 * "1" it adds one and posts at once; otherwise it opens a popup that steps by savergap and can
 * take a weight. Both paths copy the item's fields into adapter-wide fields and then call
 * Save_itemAPI, which snapshots them and POSTs them with Volley behind a progress dialog.
 */
package com.bravelia.jwelly_customer.Item_Activity;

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
import com.bravelia.jwelly_customer.WebServices;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterShowitem extends RecyclerView.Adapter<AdapterShowitem.ViewHolder>{

    SharedPreferences sp;
    /**
     * Callback fired after each plus click with the adapter's quantity list and a fixed string as
     * the second argument.
     */
    public interface customButtonListener {
        public void onButtonClickListner(ArrayList<String> list_array,String value);
    }
    /**
     * Rebuilt from scratch on every get_item call, so earlier returned lists are not modified by
     * later calls.
     */
    ArrayList<String> list_array;
    /**
     * Parallel lists read index by index in get_item; only array_qty is filled here, during
     * binding.
     */
    ArrayList<String> array_idesc = new ArrayList<String>();
    ArrayList<String> array_tpre = new ArrayList<String>();
    ArrayList<String> array_tgno = new ArrayList<String>();
    ArrayList<String> array_qty = new ArrayList<String>();
    ArrayList<String> array_gwt = new ArrayList<String>();
    ArrayList<String> array_design = new ArrayList<String>();
    ArrayList<String> array_tsno = new ArrayList<String>();

    /**
     * Optional; the plus handler checks it for null before calling it.
     */
    customButtonListener customListner;

    /**
     * Held by reference, so its size always gives getItemCount and positions index into it
     * directly.
     */
    private List<Object_showitem> DataList;
    private Activity activity;
    /**
     * Static, so it is shared by every adapter instance and the most recent constructor's inflater
     * is the one used for popups.
     */
    private static LayoutInflater inflater = null;

    /**
     * Values from "MyPref" are read once in the constructor; later preference changes are not
     * seen, except ECAT_TYPE, which Save_itemAPI reads again.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String name;
    String firmname;
    String mobilenew;
    String ECAT_TYPE;
    String URL_ip;
    String item1;
    String item2;
    String item3;
    String item4;
    String saveqty;
    String savergap;
    String savechqty;
    String savesorder;
    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    /**
     * Staging fields written by the plus handlers just before Save_itemAPI; all rows share them,
     * so each request carries whichever item was staged last.
     */
    ProgressDialog pdialog;
    String strqty_pop;
    String str_idesc_pop;
    String str_tgno_pop;
    String str_tpre_pop;
    String str_gwt_popup;
    String str_design_popup;
    String salemrp;
    String wt;
    String tsno;

    /**
     * Loads every preference-backed field up front, so the preferences must be populated before
     * the adapter is created.
     */
    public AdapterShowitem(Activity activity, ArrayList<Object_showitem> datalist) {
        this.activity = activity;
        this.DataList = datalist;
        inflater = LayoutInflater.from(activity);

        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE); // 0 - for private mode
        editor = pref.edit();
        name=pref.getString("username", null);
        firmname=pref.getString("username", null);
        mobilenew=pref.getString("mobile", null);
        ECAT_TYPE=pref.getString("ECAT_TYPE", null);
        URL_ip=pref.getString("ip", null);
        item1=pref.getString("item1",null);
        item2=pref.getString("item2",null);
        item3=pref.getString("item3",null);
        item4=pref.getString("item4",null);
        // saveqty "1" shows the weight field in the popup, savergap is the integer step for the
        // popup buttons, and savechqty "1" selects the direct one-click save path.
        saveqty=pref.getString("saveqty",null);
        savergap=pref.getString("savergap",null);
        savechqty=pref.getString("savechqty",null);
        savesorder=pref.getString("savesorder",null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives correct layout params while leaving
        // attachment to RecyclerView.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.single_showitem, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The handlers below capture both m and this bind-time position, so they act on the item
        // that was bound here.
        final Object_showitem m = DataList.get(position);
        try{
            // A quantity of "0" is shown as blank; any other value also rebuilds array_qty from
            // every item, e.g. quantities "0","2","3" give ["2","3"].
            if(m.getQty().equals("0")){
                holder.txt_qty.setText("");
            }else{
                holder.txt_qty.setText(m.getQty());
                array_qty.clear();
                for (Object_showitem o : DataList) {
                    if (!"0".equals(o.getQty())) array_qty.add(o.getQty());
                }
            }
            holder.txt_idesc.setText(m.getItem1());
            holder.txt_gwt.setText(item2+" - "+m.getItem2());
            holder.txt_tgno.setText(item3+" - "+m.getItem3());
            holder.txt_salemrp.setText(item4+" - "+m.getItem4());
            // Loads the main image asynchronously into the thumbnail; the other image URLs go only
            // to the detail screen.
            Picasso.with(activity).load(m.getItemimage()).into(holder.thumbnail);

            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes every field of the item as string extras, so the keys here must match
                    // the ones the detail screen reads.
                    Intent i = new Intent(activity,ItemDetActivity.class);
                    i.putExtra("idesc", m.getIdesc());
                    i.putExtra("image", m.getItemimage());
                    i.putExtra("image2", m.getItemimage2());
                    i.putExtra("image3", m.getItemimage3());
                    i.putExtra("image4", m.getItemimage4());
                    i.putExtra("image5", m.getItemimage5());
                    i.putExtra("tagno", m.getTgno());
                    i.putExtra("gwt", m.getGwt());
                    i.putExtra("qty", m.getQty());
                    i.putExtra("tpre", m.getTpre());
                    i.putExtra("design", m.getDesign());
                    i.putExtra("salemrp", m.getSalemrp());
                    i.putExtra("tsno", m.getTsno());
                    i.putExtra("item1", m.getItem1());
                    i.putExtra("item2", m.getItem2());
                    i.putExtra("item3", m.getItem3());
                    i.putExtra("item4", m.getItem4());
                    i.putExtra("actvity", "");
                    i.putExtra("rlid", m.getRlid());
                    i.putExtra("stamp", m.getStamp());
                    i.putExtra("remarks", m.getRemarks());
                    activity.startActivity(i);
                }
            });

            holder.btn_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Direct path: it skips the popup and saves a quantity one higher than the row
                    // currently shows.
                    if(savechqty.equals("1")){

                        String curqty = holder.txt_qty.getText().toString();
                        // A blank row counts as zero, so "" becomes 1 and "4" becomes 5.
                        int increaseValue = (curqty.length()==0 ? 0 : Integer.parseInt(curqty))+1;
                        strqty_pop=Integer.toString(increaseValue);
                        str_idesc_pop=DataList.get(position).getIdesc();
                        str_tgno_pop=DataList.get(position).getTgno();
                        str_tpre_pop=DataList.get(position).getTpre();

                        str_gwt_popup=DataList.get(position).getGwt();
                        str_design_popup=DataList.get(position).getDesign();
                        salemrp=DataList.get(position).getSalemrp();
                        tsno=DataList.get(position).getTsno();

                        // The row text is updated before the request, so the next click builds on
                        // the new value even if the save fails.
                        holder.txt_qty.setText(strqty_pop);

                        // No weight is collected on this path, so the weight parameter is sent
                        // empty.
                        wt="";
                        Save_itemAPI();
                    }else{
                        // Popup path: the user picks a quantity and an optional weight before
                        // anything is sent.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                        View mView = inflater.inflate(R.layout.popup_addtocart, null);
                        alertDialogBuilder.setView(mView);
                        final AlertDialog alert = alertDialogBuilder.create();
                        final Button btn_cancel = (Button) mView.findViewById(R.id.btncancel);
                        final Button btn_apply = (Button) mView.findViewById(R.id.btn_apply);
                        final TextView txt_qty_pop=(TextView) mView.findViewById(R.id.txt_qty_pop);
                        final TextView txt_remarks=(TextView) mView.findViewById(R.id.txt_remarks);
                        final EditText txt_wt=(EditText) mView.findViewById(R.id.txt_wt);
                        LinearLayout layout=(LinearLayout) mView.findViewById(R.id.linear_remark);
                        LinearLayout linear_wt=(LinearLayout) mView.findViewById(R.id.linear_wt);
                        // The remarks section is always hidden here; the weight section follows
                        // saveqty.
                        layout.setVisibility(View.GONE);
                        if(saveqty.equals("1")){
                            linear_wt.setVisibility(View.VISIBLE);
                        }else{
                            linear_wt.setVisibility(View.GONE);
                        }
                        final Button btn_minus=(Button) mView.findViewById(R.id.btn_minus);
                        final Button btn_plus=(Button) mView.findViewById(R.id.btn_plus);
                        // A stored quantity of "0" opens the popup at 1; otherwise it starts from
                        // the item's current quantity.
                        String strqty= m.getQty();
                        if (strqty.equals("0")) {
                            txt_qty_pop.setText("1");
                        } else {
                            txt_qty_pop.setText(strqty);
                        }
                        btn_plus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // Steps up by savergap, e.g. 1 with a gap of 2 becomes 3.
                                int increaseValue = Integer.parseInt(txt_qty_pop.getText().toString()) + Integer.parseInt(savergap);
                                String quantity = Integer.toString(increaseValue);
                                txt_qty_pop.setText(quantity);
                            }
                        });
                        btn_minus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int decreaseValue = Integer.parseInt(txt_qty_pop.getText().toString());
                                // It only steps down while the value is above the gap, so with a
                                // gap of 2 a value of 3 becomes 1 but a value of 2 stays at 2.
                                if(decreaseValue>Integer.parseInt(savergap)) {
                                    decreaseValue = Integer.parseInt(txt_qty_pop.getText().toString()) - Integer.parseInt(savergap);
                                    String quantity = Integer.toString(decreaseValue);
                                    txt_qty_pop.setText(quantity);
                                }
                            }
                        });

                        alert.show();
                        btn_cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alert.dismiss();
                            }
                        });
                        btn_apply.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Refuses to save when the quantity is "0" and no weight was
                                // typed, showing a warning and leaving the popup open.
                                if(txt_qty_pop.getText().toString().equals("0") && txt_wt.getText().toString().length()==0){
                                    new android.app.AlertDialog.Builder(activity)
                                            .setTitle(null)
                                            .setMessage("please add item qty or Wt.")
                                            .setNegativeButton(android.R.string.ok, null)
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .show();
                                }else {
                                    alert.dismiss();

                                    strqty_pop=txt_qty_pop.getText().toString();
                                    // A weight-only entry is still sent with a quantity of 1.
                                    if(strqty_pop.equals("0")){
                                        strqty_pop="1";
                                    }
                                    str_idesc_pop=DataList.get(position).getIdesc();
                                    str_tgno_pop=DataList.get(position).getTgno();
                                    str_tpre_pop=DataList.get(position).getTpre();
                                    str_gwt_popup=DataList.get(position).getGwt();
                                    str_design_popup=DataList.get(position).getDesign();
                                    salemrp=DataList.get(position).getSalemrp();
                                    tsno=DataList.get(position).getTsno();
                                    wt=txt_wt.getText().toString();
                                    if(wt.length()==0){
                                        wt="";
                                    }
                                    // Shows the chosen quantity on the row before the request
                                    // completes.
                                    holder.txt_qty.setText(strqty_pop);
                                    Save_itemAPI();
                                }
                            }
                        });


                    }
                    // Runs as soon as plus is clicked; the popup does not block, so on that path
                    // the listener fires before Apply and receives the quantities gathered at the
                    // last bind, not the new one.
                    if (customListner != null) {
                        customListner.onButtonClickListner(array_qty,"valeu");
                    }
                }
            });

        }catch(Exception e) {
            // Any exception while binding is only printed, which can leave the row partly filled
            // or without click handlers.
            e.printStackTrace();
        }
    }


    /**
     * Sends the staged item to the server and reports only failures; callers must set the staging
     * fields first.
     */
    private void Save_itemAPI() {
        // Copies the shared fields into finals because Volley calls getParams later, when another
        // click may already have overwritten the fields.
        final String p_qty = strqty_pop;
        final String p_idesc = str_idesc_pop;
        final String p_tgno = str_tgno_pop;
        final String p_tpre = str_tpre_pop;
        final String p_gwt = str_gwt_popup;
        final String p_design = str_design_popup;
        final String p_salemrp = salemrp;
        final String p_wt = wt;
        final String p_tsno = tsno;
        // The dialog can be cancelled by the user, but that does not cancel the request; both
        // callbacks dismiss it.
        pdialog = new ProgressDialog(activity);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String web_URL="";

        // ECAT_TYPE is read again from preferences here, and this local copy shadows the field.
        String ECAT_TYPE=pref.getString("ECAT_TYPE",null);
        // Type "2" posts to a script on the stored ip address; every other type uses the fixed
        // INSERT_ITEM endpoint.
        if(ECAT_TYPE.equals("2")){
            web_URL="http://"+URL_ip+"/jwelly_customer/insert_singleitem_android.php";
        }else{
            web_URL= WebServices.INSERT_ITEM;
        }
        StringRequest sr = new StringRequest(Request.Method.POST,web_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    pdialog.dismiss();
                    JSONObject object = new JSONObject(response);
                    // A "success" value of "1" is silent, any other value shows a toast, and a
                    // reply that is not JSON or lacks the key goes to the catch and shows the
                    // parser message.
                    String status=object.getString("success");
                    if(status.equals("1")){

                    }else{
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
                // Network errors and timeouts, after retries, show an alert with Volley's message,
                // which may be null.
                android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(activity);
                alertDialogBuilder.setMessage(error.getMessage()).setCancelable(true);

                android.app.AlertDialog alert = alertDialogBuilder.create();
                alert.setTitle("Error!!!");
                alert.show();
                pdialog.dismiss();
            }
        }) {

            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                // Volley form-encodes this map as the POST body when it builds the request.
                Map<String,String> params = new HashMap<String, String>();
                String ECAT_TYPE=pref.getString("ECAT_TYPE",null);
                String userid=pref.getString("userid",null);
                params.put("userid", userid);
                params.put("apptype", ECAT_TYPE);
                // Type "1" also sends the stored database address, name, login and ftp path, and
                // type "2" sends only the ftp path; other types send neither.
                if(ECAT_TYPE.equals("1")){
                    String ip=pref.getString("ip",null);
                    String dbname=pref.getString("db",null);
                    String ipusername=pref.getString("ipusername",null);
                    String passsword=pref.getString("pswd",null);
                    String ftppath=pref.getString("ftppath",null);
                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", passsword);
                    params.put("dbname", dbname);
                    params.put("ftppath", ftppath);
                }else if(ECAT_TYPE.equals("2")){
                    String ftppath=pref.getString("ftppath",null);
                    params.put("ftppath", ftppath);
                }
                // Item fields come from the snapshot taken at call time, while the user fields
                // come from values loaded in the constructor.
                params.put("str_qty", p_qty);
                params.put("str_idesc", p_idesc);
                params.put("str_tgno", p_tgno);
                params.put("str_tpre", p_tpre);
                params.put("str_gwt", p_gwt);
                params.put("str_design", p_design);
                params.put("mobile", mobilenew);
                params.put("firmname", firmname);
                params.put("name", name);
                params.put("salemrp", p_salemrp);
                params.put("wt", p_wt);
                params.put("tsno", p_tsno);
                return params;
            }

        };

        RequestQueue queue = CustomVolleyRequest.getInstance(activity).getRequestQueue();
        // Sets a 10000 ms timeout per attempt and keeps Volley's default retry count and backoff
        // multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);
    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }

    /**
     * Caches the row's views once so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_idesc,txt_tgno,txt_gwt,txt_qty,txt_salemrp;
        ImageView thumbnail;
        Button btn_plus;
        public ViewHolder(View itemView) {
            super(itemView);
            txt_idesc=itemView.findViewById(R.id.txt_idesc);
            thumbnail=itemView.findViewById(R.id.thumbnail);
            txt_tgno=itemView.findViewById(R.id.txt_tgno);
            txt_gwt=itemView.findViewById(R.id.txt_gwt);
            txt_qty=itemView.findViewById(R.id.txt_qty);
            txt_salemrp=itemView.findViewById(R.id.txt_salemrp);
            btn_plus=itemView.findViewById(R.id.btn_plus);
        }

    }
    /**
     * Flattens the parallel lists into eight entries per index: tag number, description, tpre,
     * quantity, weight, design, an empty string and ":", so two indexes give sixteen entries. The
     * loop length comes from array_tgno, and an index missing from any other list throws inside
     * the try, so that index is skipped without adding a partial record.
     */
    public List<String> get_item(){
        list_array = new ArrayList<String>();
        for (int it = 0; it < array_tgno.size(); it++) {
            try {
                String tgno = array_tgno.get(it);
                String idesc = array_idesc.get(it);
                String tpre = array_tpre.get(it);
                String qty = array_qty.get(it);
                String gwt = array_gwt.get(it);
                String design = array_design.get(it);
                list_array.add(tgno);
                list_array.add(idesc);
                list_array.add(tpre);
                list_array.add(qty);
                list_array.add(gwt);
                list_array.add(design);
                list_array.add("");
                list_array.add(":");
            }catch (Exception e){
            }
        }
        return list_array;
    }
}

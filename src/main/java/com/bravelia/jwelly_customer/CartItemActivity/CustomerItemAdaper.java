/*
 * Shows cart items in a RecyclerView list. Each row shows the item's image or its type, its
 * weights and its price. A checkbox adds the row's cart id and description to shared comma-joined
 * lists and passes both lists to an optional listener. Tapping the row opens ItemDetActivity.
 * Tapping the labour view opens a dialog where labour and two discounts are edited. GET_VALUE
 * recalculates the dialog's figures after every edit, and Apply posts them with Volley; on success
 * the row and its CartItemObject are updated. The dialog's widgets are kept in adapter fields that
 * each opened dialog overwrites, so the recalculation always works on the most recently opened
 * dialog.
 */
package com.bravelia.jwelly_customer.CartItemActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.bravelia.jwelly_customer.Item_Activity.ItemDetActivity;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter holds the dialog's widgets and working values as fields, not per row, so every row's
 * labour dialog shares them. Only one dialog's values are meaningful at any moment.
 */
@SuppressWarnings("all")
public class CustomerItemAdaper extends RecyclerView.Adapter<CustomerItemAdaper.ViewHolder> {
    /**
     * Used as the context for inflating layouts, Picasso loads, dialogs, toasts, the Volley queue
     * and starting the detail screen.
     */
    private Activity activity;
    /**
     * Backing list, kept by reference from the constructor. Positions index it directly, and the
     * item count is its size.
     */
    private List<CartItemObject> DataList;
    /**
     * Read for the visit flags, the app type, the server address and the connection details sent
     * with each save.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Created anew on every save. It is dismissed on a parsed response, on a JSON error or on a
     * network error.
     */
    ProgressDialog pdialog;
    /**
     * str_cartid and str_idesc are comma-joined lists built up across all rows by the checkboxes.
     * visitdis is a string of digit flags, one per character, each controlling a part of the
     * labour dialog.
     */
    String str_cartid = "", str_idesc = "",visitdis = "";
    /**
     * Dialog widgets are reassigned each time AlertLBR runs. GET_VALUE and the Apply handler read
     * them from these fields rather than from locals.
     */
    Spinner spinner_on0, spinner_on1, spinner_on2;
    EditText txt_rate, txt_percent0, txt_percent1, txt_percent2, txt_value0, txt_value1, txt_value2;
    TextView txt_total, txt_saletotal, txt_csmamt;
    /**
     * fl_lbr is the labour value stepped by the plus and minus buttons. fl_lbr1 is the value
     * loaded when the dialog opened, and it acts as the lower limit when the second flag is "3".
     */
    float fl_lbr = 0, fl_lbr1 = 0;
    /**
     * Both are copied from the item when the dialog opens. When str_lbr24k is "1", a percent
     * labour charge is worked out from the 24k rate instead of the item's metal amount.
     */
    String str_24krate, str_lbr24k;
    /**
     * Created lazily on the first save and reused for later saves from any row.
     */
    private RequestQueue requestQueue;

    /**
     * visitdis is read only here, so a preference change made later is not seen by this adapter
     * instance. When the key is absent it defaults to "0000", which disables the labour view on
     * every row.
     */
    public CustomerItemAdaper(Activity activity, ArrayList<CartItemObject> dataList) {
        this.activity = activity;
        this.DataList = dataList;
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        visitdis = pref.getString("visitdis","0000");
    }

    /**
     * May stay null; both checkbox paths check it before calling.
     */
    customButtonListener1 customListner1;

    /**
     * Receives the current comma-joined cart id list, the description list and a fixed third
     * string. It is called after every check and every uncheck.
     */
    public interface customButtonListener1 {
        public void onButtonClickListner1(String val, String idesc, String val2);
    }

    /**
     * Can be called at any time; later checkbox changes use whichever listener is set last.
     */
    public void setCustomButtonListner1(customButtonListener1 listener) {
        this.customListner1 = listener;
    }

    /**
     * Inflates the row layout without attaching it, because RecyclerView attaches the view itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.single_cvisitorder, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Runs each time a row is bound or rebound. It recreates every listener, so each listener
     * captures this position's cartItem and holder.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CartItemObject cartItem = DataList.get(position);
        // The image is loaded even for rows where the image view is then hidden.
        Picasso.with(activity).load(cartItem.getItemimage()).into(holder.item_img);
        // Rows whose tsno is "0" show the type and the description in place of the image and tag
        // number, and hide the labour, discount and changed-value views. Both branches set every
        // visibility explicitly, because a recycled holder would otherwise keep the previous row's
        // state.
        if (cartItem.getTsno().equals("0")) {
            holder.item_img.setVisibility(View.GONE);
            holder.txt_type.setVisibility(View.VISIBLE);
            holder.txt_tgno.setText(cartItem.getIdesc());
            holder.txt_lbr.setVisibility(View.GONE);
            holder.txt_tdis1.setVisibility(View.GONE);
            holder.txt_chval1.setVisibility(View.GONE);
        } else {
            holder.txt_type.setVisibility(View.GONE);
            holder.item_img.setVisibility(View.VISIBLE);
            holder.txt_tgno.setText(cartItem.getTgno());
            holder.txt_lbr.setVisibility(View.VISIBLE);
            holder.txt_tdis1.setVisibility(View.VISIBLE);
            holder.txt_chval1.setVisibility(View.VISIBLE);
        }
        holder.txt_type.setText(cartItem.getType());
        holder.txt_mrp.setText(cartItem.getSalemrp());
        holder.txt_wt.setText(cartItem.getGwt());
        holder.txt_nwt.setText(cartItem.getItemwt());
        // No branch re-enables the view. This holds only because visitdis does not change for the
        // adapter's lifetime.
        if (visitdis.equals("0000"))
            holder.txt_lbr.setEnabled(false);

        // AlertLBR and GET_VALUE are declared inside this anonymous listener so that they can
        // reach this row's holder and cartItem directly.
        holder.txt_lbr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertLBR();
            }

            // Builds and shows the labour and discount dialog. It stores the widgets in adapter
            // fields, applies the visit flags, loads the item's values, attaches the recalculation
            // listeners, and wires Apply to the server update and Cancel to dismiss.
            private void AlertLBR() {
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                LayoutInflater inflater = activity.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.popup_lbr, null);
                dialogBuilder.setView(dialogView);
                // show() both creates and displays the dialog. The returned reference is later
                // used to dismiss it after a successful response or on Cancel.
                AlertDialog alertshow = dialogBuilder.show();
                Button btn_apply = (Button) dialogView.findViewById(R.id.btn_apply);
                txt_percent0 = (EditText) dialogView.findViewById(R.id.txt_percent0);
                txt_percent1 = (EditText) dialogView.findViewById(R.id.txt_percent1);
                txt_percent2 = (EditText) dialogView.findViewById(R.id.txt_percent2);
                txt_value0 = (EditText) dialogView.findViewById(R.id.txt_value0);
                txt_value1 = (EditText) dialogView.findViewById(R.id.txt_value1);
                txt_value2 = (EditText) dialogView.findViewById(R.id.txt_value2);
                spinner_on0 = (Spinner) dialogView.findViewById(R.id.spinner_on0);
                spinner_on1 = (Spinner) dialogView.findViewById(R.id.spinner_on1);
                spinner_on2 = (Spinner) dialogView.findViewById(R.id.spinner_on2);
                txt_rate = (EditText) dialogView.findViewById(R.id.txt_rate);
                TextView txt_stamp = (TextView) dialogView.findViewById(R.id.txt_stamp);
                txt_csmamt = (TextView) dialogView.findViewById(R.id.txt_csmamt);
                txt_total = (TextView) dialogView.findViewById(R.id.txt_total);
                txt_saletotal = (TextView) dialogView.findViewById(R.id.txt_saletotal);

                //For Enabled Visbility
                LinearLayout linearLayout1 = (LinearLayout) dialogView.findViewById(R.id.linearLayout1);
                LinearLayout linearLayout2 = (LinearLayout) dialogView.findViewById(R.id.linearLayout2);
                LinearLayout linearLayout3 = (LinearLayout) dialogView.findViewById(R.id.linearLayout3);
                LinearLayout linearLayout4 = (LinearLayout) dialogView.findViewById(R.id.linearLayout4);
                LinearLayout linearLayout5 = (LinearLayout) dialogView.findViewById(R.id.linearLayout5);
                LinearLayout linearLayout6 = (LinearLayout) dialogView.findViewById(R.id.linearLayout6);
                LinearLayout linearLayout7 = (LinearLayout) dialogView.findViewById(R.id.linearLayout7);

                TextView txt_plus = (TextView) dialogView.findViewById(R.id.txt_plus);
                TextView txt_minus = (TextView) dialogView.findViewById(R.id.txt_minus);

                // Splits visitdis into single-character flags, so it needs at least four
                // characters. For example, "1230" gives flags 1, 2, 3 and 0, and the fifth flag
                // defaults to "0".
                final String visitDIs1 = visitdis.substring(0, 1);
                final String str_visitdis2 = visitdis.substring(1, 2);
                final String visitDis3 = visitdis.substring(2, 3);
                final String visitDis4 = visitdis.substring(3, 4);
                String visitDis5 = "";
                if (visitdis.length() == 5) {
                    visitDis5 = visitdis.substring(4, 5);
                } else {
                    visitDis5 = "0";
                }
                // linearLayout3 is shown only when flags one and two are both non-zero;
                // linearLayout6 is shown only when flags three and four are both non-zero.
                if (visitDIs1.equals("0") || str_visitdis2.equals("0"))
                    linearLayout3.setVisibility(View.GONE);
                if (visitDis3.equals("0") || visitDis4.equals("0"))
                    linearLayout6.setVisibility(View.GONE);

                if (visitDIs1.equals("0")) {
                    linearLayout1.setVisibility(View.GONE);
                }

                // The second flag picks the labour entry mode. "0" hides linearLayout2 and the
                // steppers and leaves the field editable. "2" or "3" shows the steppers and locks
                // the field, so labour changes only by steps of 1. Any other value shows
                // linearLayout2 without steppers.
                if (str_visitdis2.equals("0")) {
                    linearLayout2.setVisibility(View.GONE);
                    txt_plus.setVisibility(View.GONE);
                    txt_minus.setVisibility(View.GONE);
                    txt_percent0.setEnabled(true);
                } else if (str_visitdis2.equals("2") || (str_visitdis2.equals("3"))) {
                    txt_plus.setVisibility(View.VISIBLE);
                    txt_minus.setVisibility(View.VISIBLE);

                    txt_percent0.setEnabled(false);
                } else {
                    linearLayout2.setVisibility(View.VISIBLE);
                    txt_plus.setVisibility(View.GONE);
                    txt_minus.setVisibility(View.GONE);
                    txt_percent0.setEnabled(true);
                }

                if (visitDis3.equals("0")) {
                    linearLayout4.setVisibility(View.GONE);

                }

                if (visitDis4.equals("0")) {
                    linearLayout5.setVisibility(View.GONE);
                }

                // A fifth flag of "0", including the default for four-character flags, lets the
                // user change the labour basis. Any other value locks the spinner to the item's
                // stored basis.
                if (visitDis5.equals("0")) {
                    spinner_on0.setEnabled(true);
                } else {
                    spinner_on0.setEnabled(false);
                }
                // Both discounts start from the item's saved percents and amounts, so reopening
                // the dialog shows the last saved state.
                txt_percent1.setText(cartItem.getPdis1());
                txt_percent2.setText(cartItem.getPdis2());

                txt_value1.setText(cartItem.getDis1());
                txt_value2.setText(cartItem.getDis2());

                // Rate per unit weight is metal amount divided by net weight, scaled by bhav when
                // bhav is not "0". For example, 50000 / 10 gives 5000, and with bhav 2 it gives
                // 10000. These three fields must parse as numbers here, unlike in GET_VALUE.
                String str_csmamt = cartItem.getCsmamt();
                str_24krate = cartItem.getStr24krate();
                str_lbr24k = cartItem.getLbr24k();
                float float_csmamt = Float.parseFloat(str_csmamt);
                float float_nwt = Float.parseFloat(cartItem.getItemwt());
                float float_bhav = Float.parseFloat(cartItem.getBhav());
                float float_rate = 0;
                if (cartItem.getBhav().equals("0")) {
                    float_rate = float_csmamt / float_nwt;
                } else {
                    float_rate = (float_csmamt / float_nwt) * float_bhav;
                }
                //On type
                switch (cartItem.getLbron()) {
                    case "Rs":
                        spinner_on0.setSelection(0);
                        break;
                    case "%":
                        spinner_on0.setSelection(1);
                        break;
                    case "Pc":
                        spinner_on0.setSelection(2);
                        break;
                    case "Wt":
                        spinner_on0.setSelection(3);
                        break;
                }

                // Maps the first discount's basis to positions 0 to 6 in the order NV, MV, LBR,
                // MV+LBR, DV, SV, DV+SV. The Apply handler sends the selected entry's text back,
                // so the spinner's text must match these strings.
                switch (cartItem.getDis1on()) {
                    case "NV":
                        spinner_on1.setSelection(0);
                        break;
                    case "MV":
                        spinner_on1.setSelection(1);
                        break;
                    case "LBR":
                        spinner_on1.setSelection(2);
                        break;
                    case "MV+LBR":
                        spinner_on1.setSelection(3);
                        break;
                    case "DV":
                        spinner_on1.setSelection(4);
                        break;
                    case "SV":
                        spinner_on1.setSelection(5);
                        break;
                    case "DV+SV":
                        spinner_on1.setSelection(6);
                        break;
                }

                // Same mapping for the second discount's basis spinner.
                switch (cartItem.getDis2on()) {
                    case "NV":
                        spinner_on2.setSelection(0);
                        break;
                    case "MV":
                        spinner_on2.setSelection(1);
                        break;
                    case "LBR":
                        spinner_on2.setSelection(2);
                        break;
                    case "MV+LBR":
                        spinner_on2.setSelection(3);
                        break;
                    case "DV":
                        spinner_on2.setSelection(4);
                        break;
                    case "SV":
                        spinner_on2.setSelection(5);
                        break;
                    case "DV+SV":
                        spinner_on2.setSelection(6);
                        break;
                }

                // Recalculates when the labour basis changes, but only once some labour value is
                // entered. The tag "spinner_on0" matches no case in GET_VALUE's field switch, so
                // only the shared recalculation runs.
                spinner_on0.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        holder.str_on0 = spinner_on0.getSelectedItem().toString();
                        String value = txt_percent0.getText().toString();
                        if (value.length() != 0) {
                            GET_VALUE(value, "spinner_on0");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Recalculates on a change of the first discount's basis under the same non-empty
                // labour condition. Its tag also matches no case, so the shared section recomputes
                // both discount values.
                spinner_on1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        holder.str_on0 = spinner_on0.getSelectedItem().toString();
                        String value = txt_percent0.getText().toString();
                        if (value.length() != 0) {
                            GET_VALUE(value, "spinner_on1");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Same as the other two spinners; the shared section of GET_VALUE recomputes both
                // discounts with the new basis.
                spinner_on2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        holder.str_on0 = spinner_on0.getSelectedItem().toString();
                        String value = txt_percent0.getText().toString();
                        if (value.length() != 0) {
                            GET_VALUE(value, "spinner_on2");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // The rate is shown rounded to a whole number, and GET_VALUE reads the metal
                // amount back from this text. For example, 50000 / 3 shows as 16667, which
                // recomputes to 50001. These setText calls come before the watchers below are
                // attached, so loading them does not trigger a recalculation.
                txt_rate.setText(String.format("%.0f", float_rate));
                txt_csmamt.setText(String.format("%.0f", Float.parseFloat(str_csmamt)));
                txt_stamp.setText(cartItem.getStamp());
                txt_percent0.setText(cartItem.getLbr());
                // fl_lbr1 keeps the loaded labour as a fixed lower limit, while fl_lbr is the
                // working value the steppers change. An empty stored labour counts as 0 for both.
                fl_lbr1 = cartItem.getLbr().isEmpty() ? 0 : Float.parseFloat(cartItem.getLbr());
                if (cartItem.getLbr().isEmpty()) {
                    fl_lbr = 0;
                } else {
                    fl_lbr = Float.parseFloat(cartItem.getLbr());
                }

                // Adds 1 and writes the result, which fires txt_percent0's watcher and so
                // recalculates as "lbr". String.valueOf on a float writes, for example, 12 + 1 as
                // "13.0".
                txt_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fl_lbr = fl_lbr + 1;
                        txt_percent0.setText(String.valueOf(fl_lbr));
                    }
                });

                // With flag "3", labour never drops below the loaded value: starting at 12, a
                // value of 13 steps down to 12, and 12 stays at 12. Otherwise each tap subtracts 1
                // with no lower limit.
                txt_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (str_visitdis2.equals("3")) {
                            if (fl_lbr1 < fl_lbr) {
                                fl_lbr = fl_lbr - 1;
                                txt_percent0.setText(String.valueOf(fl_lbr));
                            }
                        } else {
                            fl_lbr = fl_lbr - 1;
                            txt_percent0.setText(String.valueOf(fl_lbr));
                        }
                    }
                });


                // Any rate edit recomputes the metal amount and every figure derived from it.
                // Empty text is passed as "0".
                txt_rate.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String value2 = s.toString();
                        if (value2.length() == 0) {
                            value2 = "0";
                        }
                        GET_VALUE(value2, "rate");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Labour edits, typed or made by the steppers, recalculate under the "lbr" tag.
                txt_percent0.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String value2 = s.toString();
                        if (value2.length() == 0) {
                            value2 = "0";
                        }
                        GET_VALUE(value2, "lbr");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Edits to the first discount percent recalculate under the "dis1" tag.
                txt_percent1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String value2 = s.toString();
                        if (value2.length() == 0) {
                            value2 = "0";
                        }
                        GET_VALUE(value2, "dis1");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Edits to the second discount percent recalculate under the "dis2" tag.
                txt_percent2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String value2 = s.toString();
                        if (value2.length() == 0) {
                            value2 = "0";
                        }
                        GET_VALUE(value2, "dis2");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                alertshow.show();

                // Collects the dialog's current inputs and computed amounts and sends them to the
                // server. The dialog stays open until a successful parse of the reply.
                btn_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String dis1 = txt_percent1.getText().toString();
                        String dis2 = txt_percent2.getText().toString();
                        String value1 = txt_value1.getText().toString();
                        String value2 = txt_value2.getText().toString();
                        String on1 = spinner_on1.getSelectedItem().toString();
                        String on2 = spinner_on2.getSelectedItem().toString();
                        String lbron = spinner_on0.getSelectedItem().toString();
                        String slamt = txt_value0.getText().toString();
                        String csamt = txt_csmamt.getText().toString();
                        // The labour figure sent is the entered value from txt_percent0; slamt is
                        // the computed labour amount from txt_value0.
                        Save_itemAPI(dis1, dis2, value1, value2, on1, on2, txt_percent0.getText().toString(), lbron, slamt, csamt);
                    }

                    // Shows a cancellable progress dialog and picks the endpoint. ECAT_TYPE "2"
                    // posts to the stored ip over plain HTTP; any other value uses
                    // WebServices.UPDATE_CARTLBR. ECAT_TYPE must be present here, since its value
                    // is compared directly.
                    private void Save_itemAPI(String dis1, String dis2, String value1, String value2, String on1, String on2, String lbr, String lbron, String slamt, String csamt) {
                        String url;
                        pdialog = new ProgressDialog(activity);
                        pdialog.setCancelable(true);
                        pdialog.setMessage("Loading...");
                        pdialog.setIndeterminate(false);
                        pdialog.show();
                        String str_ecat = pref.getString("ECAT_TYPE", null);
                        if (str_ecat.equals("2")) {
                            String str_ip = pref.getString("ip", null);
                            url = "http://" + str_ip + "/jwelly_customer/update_cartitemlbr.php";
                        } else {
                            url = WebServices.UPDATE_CARTLBR;
                        }
                        // The same captured values feed both the request parameters and the
                        // success handler, so what is stored on the item matches what was sent.
                        final String finalDis = dis1;
                        final String finalDis1 = dis2;
                        final String finalValue = value1;
                        final String finalValue1 = value2;
                        final String finalOn = on1;
                        final String finalOn1 = on2;
                        final String finalLbr = lbr;
                        final String finalLbron = lbron;
                        final String finalSlamt = slamt;
                        final String finalCsamt = csamt;
                        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Both the progress dialog and the labour dialog close only after
                                // the reply parses as JSON. On a JSON error only the progress
                                // dialog closes, so the user can retry.
                                try {
                                    JSONObject jobj = new JSONObject(response);
                                    pdialog.dismiss();
                                    alertshow.dismiss();
                                    String str_success = jobj.getString("success");
                                    // The row's discount view takes txt_total. The charge is ssamt
                                    // + sdamt + othamt + labour amount + metal amount, and the net
                                    // is the charge minus the total discount. For example, 0 + 500
                                    // + 100 + 2000 + 50000 = 52600, and with 600 off the net is
                                    // 52000.
                                    if (str_success.equals("1")) {
                                        holder.txt_tdis1.setText(txt_total.getText());
                                        float tdis1 = Float.parseFloat(txt_total.getText().toString());
                                        float float_mrp = Float.parseFloat(cartItem.getSalemrp());
                                        float fl_chval1 = (Float.parseFloat(cartItem.getSsamt()) + Float.parseFloat(cartItem.getSdamt()) + Float.parseFloat(cartItem.getOthamt())) + Float.parseFloat(finalSlamt) + Float.parseFloat(finalCsamt);
                                        float_mrp = fl_chval1 - tdis1;
                                        String str_mrp = String.format("%.0f", float_mrp);
                                        // When the discount rounds away and the net equals the
                                        // charge, the changed-value view is cleared instead of
                                        // repeating the price.
                                        if (String.format("%.0f", fl_chval1).equals(str_mrp)) {
                                            holder.txt_chval1.setText("");
                                        } else {
                                            holder.txt_chval1.setText(String.format("%.0f", float_mrp));
                                        }
                                        // The row's price shows the full charge before discount.
                                        holder.txt_mrp.setText(String.format("%.0f", fl_chval1));

                                        // Writes the saved inputs back to the item, so reopening
                                        // the dialog or rebinding the row uses them. salemrp is
                                        // set to the net figure, so a later rebind shows the net
                                        // value in txt_mrp.
                                        cartItem.setDis1(finalValue);
                                        cartItem.setDis2(finalValue1);
                                        cartItem.setPdis1(finalDis);
                                        cartItem.setPdis2(finalDis1);

                                        cartItem.setDis1on(finalOn);
                                        cartItem.setDis2on(finalOn1);
                                        cartItem.setLbr(finalLbr);
                                        cartItem.setLbron(finalLbron);

                                        cartItem.setSlamt(finalSlamt);
                                        cartItem.setSalemrp(str_mrp);
                                        cartItem.setCsmamt(finalCsamt);

                                    } else {
                                        // On any success value other than "1", the server's
                                        // message is shown and the labour dialog is already
                                        // closed.
                                        Toast.makeText(activity, jobj.getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    pdialog.dismiss();
                                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }, new Response.ErrorListener() {
                            // Network or timeout failures show Volley's message in an alert and
                            // leave the labour dialog open.
                            public void onErrorResponse(VolleyError error) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setMessage(error.getMessage()).setCancelable(true);
                                AlertDialog alert = builder.create();
                                alert.setTitle("Error!!!");
                                alert.show();
                                pdialog.dismiss();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<String, String>();
                                String str_appTYpe = pref.getString("ECAT_TYPE", "");
                                String str_ecat = pref.getString("ECAT_TYPE_NEW", "");
                                params.put("apptype", str_appTYpe);
                                if (str_appTYpe.equals("1")) {
                                    String str_ip = pref.getString("ip",
                                            "");
                                    String str_db = pref.getString("db", "");
                                    String str_username = pref.getString("ipusername",
                                            "");
                                    String str_pwd = pref.getString("pswd", "");
                                    String str_path = pref.getString("ftppath", "");
                                    params.put("ip", str_ip);
                                    params.put("ipusername", str_username);
                                    params.put("password", str_pwd);
                                    params.put("dbname", str_db);
                                    params.put("ftppath", str_path);
                                }
                                params.put("cartid", cartItem.getCart_id());
                                params.put("dis1", finalValue);
                                params.put("dis2", finalValue1);
                                params.put("pdis1", finalDis);
                                params.put("pdis2", finalDis1);
                                params.put("dis1on", finalOn);
                                params.put("dis2on", finalOn1);
                                // An empty labour field is sent as "0".
                                if (finalLbr.isEmpty()) {
                                    params.put("lbr", "0");
                                } else {
                                    params.put("lbr", finalLbr);
                                }
                                params.put("lbron", finalLbron);
                                params.put("slamt", finalSlamt);
                                params.put("csmamt", finalCsamt);

                                return params;
                            }
                        };
                        // The queue is built on the first save only and reused for every later
                        // save from this adapter.
                        if (requestQueue == null)
                            requestQueue = Volley.newRequestQueue(activity);
                        // Allows 10 seconds per attempt with Volley's default retry count and
                        // backoff. A retried POST can send the same update again.
                        int socketTimeout = 10000;
                        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                        volleyRequest.setRetryPolicy(policy);
                        requestQueue.add(volleyRequest);
                    }
                });

                Button btncancel = (Button) dialogView.findViewById(R.id.btncancel);
                // Closes without saving. The values stored in the adapter fields stay until the
                // next dialog reloads them.
                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertshow.dismiss();
                    }
                });
            }

            // Rebuilds every derived figure in the open dialog. It works out the metal amount from
            // the rate, the labour amount from its basis, and then the sale total, both discount
            // amounts and the total discount. Item values that are empty count as 0. The
            // field-specific switch runs first; the shared section after it then recomputes the
            // sale total and both discounts.
            private void GET_VALUE(String value, String changed_field) {
                float rate = 0;
                String txt_lbron = spinner_on0.getSelectedItem().toString();
                float dsamt = 0, ssamt = 0, othamt = 0, float_dis2 = 0;
                String str_csmamt = cartItem.getCsmamt();
                String str_mrp = cartItem.getSalemrp();
                String str_itemwt = cartItem.getItemwt();
                String str_bHav = cartItem.getBhav();
                String str_pc = cartItem.getPc();
                String str_sdamt = cartItem.getSdamt();
                String str_ssamt = cartItem.getSsamt();
                String str_othamt = cartItem.getOthamt();
                if (!str_sdamt.isEmpty())
                    dsamt = Float.parseFloat(str_sdamt);
                if (!str_ssamt.isEmpty())
                    ssamt = Float.parseFloat(str_ssamt);
                if (!str_othamt.isEmpty())
                    othamt = Float.parseFloat(str_othamt);
                float float_mrp = 0, float_csmamt = 0, float_nwt = 0, float_bhav = 0, float_rate = 0, float_pc = 0, float_lbr = 0;
                if (!str_mrp.isEmpty())
                    float_mrp = Float.parseFloat(str_mrp);
                if (!str_csmamt.isEmpty())
                    float_csmamt = Float.parseFloat(str_csmamt);
                if (!str_itemwt.isEmpty())
                    float_nwt = Float.parseFloat(str_itemwt);
                if (!str_bHav.isEmpty())
                    float_bhav = Float.parseFloat(str_bHav);
                String str_rate = txt_rate.getText().toString();
                if (!str_rate.isEmpty())
                    float_rate = Float.parseFloat(str_rate);
                if (!str_pc.isEmpty())
                    float_pc = Float.parseFloat(str_pc);
                String str_lbr = txt_percent0.getText().toString();
                if (!str_lbr.isEmpty())
                    float_lbr = Float.parseFloat(str_lbr);

                String str_dis1 = txt_percent1.getText().toString();
                String str_dis2 = txt_percent2.getText().toString();
                float float_dis1 = 0;
                if (!str_dis1.isEmpty())
                    float_dis1 = Float.parseFloat(str_dis1);
                if (!str_dis2.isEmpty())
                    float_dis2 = Float.parseFloat(str_dis2);
                // Reverses the rate derivation from AlertLBR. For example, rate 10000, bhav 2 and
                // weight 10 give (10000 / 2) * 10 = 50000.
                if (str_bHav.equals("0")) {
                    rate = float_rate * float_nwt;
                } else
                    rate = (float_rate / float_bhav) * float_nwt;


                // The metal amount is written rounded and later parsed back from this text. The
                // labour and discount bases therefore use the displayed whole number.
                txt_csmamt.setText(String.format("%.0f", rate));

                // Works out the labour amount from its basis. Rs takes the entered value as is. %
                // takes that percent of the item's stored metal amount, or of the 24k rate times
                // weight (divided by bhav when set) when str_lbr24k is "1". Pc multiplies by
                // pieces and Wt by net weight. For example, 4% of 50000 is 2000, and 2 pieces at
                // 150 is 300.
                switch (spinner_on0.getSelectedItem().toString()) {
                    case "Rs":
                        txt_value0.setText(String.format("%.0f", float_lbr));
                        break;
                    case "%":
                        if (str_lbr24k.equals("1")) {
                            float float_4k = Float.parseFloat(cartItem.getStr24krate());
                            if (cartItem.getBhav().equals("0")) {
                                txt_value0.setText(String.format("%.0f", ((float_4k * float_nwt) * float_lbr / 100)));
                            } else {
                                txt_value0.setText(String.format("%.0f", ((float_4k / float_bhav) * float_nwt) * float_lbr / 100));
                            }
                        } else
                            txt_value0.setText(String.format("%.0f", (float_csmamt * float_lbr / 100)));
                        break;
                    case "Pc":
                        txt_value0.setText(String.format("%.0f", (float_pc * float_lbr)));
                        break;
                    case "Wt":
                        txt_value0.setText(String.format("%.0f", (float_nwt * float_lbr)));
                        break;
                }
                String on1 = spinner_on1.getSelectedItem().toString();
                String on2 = spinner_on2.getSelectedItem().toString();
                String lbron = spinner_on0.getSelectedItem().toString();
                String lbr_per = txt_percent0.getText().toString();
                float float_lbr_per = 0;
                if (!lbr_per.isEmpty())
                    float_lbr_per = Float.parseFloat(lbr_per);

                // Recalculate the value belonging to the field that changed
                switch (changed_field) {
                    case "lbr":
                        switch (txt_lbron) {
                            case "%":
                                if (str_lbr24k.equals("1")) {
                                    float float_4krt = Float.parseFloat(cartItem.getStr24krate());
                                    if (cartItem.getBhav().equals("0")) {
                                        txt_value0.setText(String.format("%.0f", ((float_nwt * float_4krt) * float_lbr / 100)));
                                    } else {
                                        txt_value0.setText(String.format("%.0f", ((float_nwt * (float_4krt / float_bhav)) * float_lbr / 100)));
                                    }
                                } else
                                    txt_value0.setText(String.format("%.0f", (float_csmamt * float_lbr / 100)));
                                break;
                            case "Pc":
                                txt_value0.setText(String.format("%.0f", (float_pc * float_lbr)));
                                break;
                            case "Rs":
                                txt_value0.setText(String.format("%.0f", float_lbr));
                                break;
                            case "Wt":
                                txt_value0.setText(String.format("%.0f", (float_nwt * float_lbr)));
                                break;
                        }
                        break;
                    // Reads the sale total, metal and labour amounts back from their text views,
                    // so each must hold a number at this point.
                    case "dis1": {
                        float nv_total = Float.parseFloat(txt_saletotal.getText().toString());
                        float nv_csmamt = Float.parseFloat(txt_csmamt.getText().toString());
                        float nv_lbr = Float.parseFloat(txt_value0.getText().toString());
                        switch (on1) {
                            case "NV":
                                txt_value1.setText(String.format("%.0f", float_dis1 / 100 * nv_total));
                                break;
                            case "MV":
                                txt_value1.setText(String.format("%.0f", float_dis1 / 100 * nv_csmamt));
                                break;
                            case "LBR":
                                txt_value1.setText(String.format("%.0f", float_dis1 / 100 * nv_lbr));
                                break;
                            case "MV+LBR":
                                txt_value1.setText(String.format("%.0f", float_dis1 / 100 * (nv_lbr + nv_csmamt)));
                                break;
                            case "DV":
                                txt_value1.setText(String.format("%.0f", float_dis1 / 100 * dsamt));
                                break;
                            case "SV":
                                txt_value1.setText(String.format("%.0f", float_dis1 / 100 * ssamt));
                                break;
                            case "DV+SV":
                                txt_value1.setText(String.format("%.0f", float_dis1 / 100 * (dsamt + ssamt)));
                                break;
                        }
                        break;
                    }
                    // Mirror of the "dis1" case for the second discount, using its own basis
                    // spinner and percent.
                    case "dis2": {
                        float nv_total = Float.parseFloat(txt_saletotal.getText().toString());
                        float nv_csmamt = Float.parseFloat(txt_csmamt.getText().toString());
                        float nv_lbr = Float.parseFloat(txt_value0.getText().toString());
                        switch (on2) {
                            case "NV":
                                txt_value2.setText(String.format("%.0f", float_dis2 / 100 * nv_total));
                                break;
                            case "MV":
                                txt_value2.setText(String.format("%.0f", float_dis2 / 100 * nv_csmamt));
                                break;
                            case "LBR":
                                txt_value2.setText(String.format("%.0f", float_dis2 / 100 * nv_lbr));
                                break;
                            case "MV+LBR":
                                txt_value2.setText(String.format("%.0f", float_dis2 / 100 * (nv_lbr + nv_csmamt)));
                                break;
                            case "DV":
                                txt_value2.setText(String.format("%.0f", float_dis2 / 100 * dsamt));
                                break;
                            case "SV":
                                txt_value2.setText(String.format("%.0f", float_dis2 / 100 * ssamt));
                                break;
                            case "DV+SV":
                                txt_value2.setText(String.format("%.0f", float_dis2 / 100 * (dsamt + ssamt)));
                                break;
                        }
                        break;
                    }
                    // Unlike the earlier % branch, this uses the metal amount rebuilt from the
                    // edited rate. For example, 10000 / 2 * 10 = 50000 at 4% gives 2000. In 24k
                    // mode the labour is left as already computed.
                    case "rate": {
                        float float_mv = (!str_bHav.equals("0") ? float_rate / float_bhav : float_rate) * float_nwt;
                        if (lbron.equals("%") && !str_lbr24k.equals("1")) {
                            txt_value0.setText(String.format("%.0f", float_mv * float_lbr_per / 100));
                        }
                        break;
                    }
                }

                // Sale total is metal + labour + sdamt + ssamt + othamt. For example, 50000 + 2000
                // + 500 + 0 + 100 = 52600.
                float float_total = Float.parseFloat(txt_csmamt.getText().toString()) + Float.parseFloat(txt_value0.getText().toString()) + (dsamt) + (ssamt) + (othamt);
                txt_saletotal.setText(String.format("%.0f", float_total));

                // The bases are reparsed from the rounded text just written, so the discounts use
                // the same whole numbers the user sees.
                float nv_total = Float.parseFloat(txt_saletotal.getText().toString());
                float nv_csmamt = Float.parseFloat(txt_csmamt.getText().toString());
                float nv_lbr = Float.parseFloat(txt_value0.getText().toString());

                float dv_total = dsamt;
                float sv_total = ssamt;
                float sv_dv_total = dsamt + ssamt;
                // First discount amount = percent / 100 times the base picked by on1. NV uses the
                // sale total, MV the metal amount, LBR the labour amount, DV sdamt and SV ssamt,
                // and the combined entries add their two parts. For example, 1% on NV of 52600
                // gives 526.
                switch (on1) {
                    case "NV":
                        txt_value1.setText(String.format("%.0f", float_dis1 / 100 * nv_total));
                        break;
                    case "MV":
                        txt_value1.setText(String.format("%.0f", float_dis1 / 100 * nv_csmamt));
                        break;
                    case "LBR":
                        txt_value1.setText(String.format("%.0f", float_dis1 / 100 * nv_lbr));
                        break;
                    case "MV+LBR":
                        txt_value1.setText(String.format("%.0f", float_dis1 / 100 * (nv_lbr + nv_csmamt)));
                        break;
                    case "DV":
                        txt_value1.setText(String.format("%.0f", float_dis1 / 100 * dv_total));
                        break;
                    case "SV":
                        txt_value1.setText(String.format("%.0f", float_dis1 / 100 * sv_total));
                        break;
                    case "DV+SV":
                        txt_value1.setText(String.format("%.0f", float_dis1 / 100 * (sv_dv_total)));
                        break;
                }

                // Second discount amount, computed the same way from its own percent and basis.
                switch (on2) {
                    case "NV":
                        txt_value2.setText(String.format("%.0f", float_dis2 / 100 * nv_total));
                        break;
                    case "MV":
                        txt_value2.setText(String.format("%.0f", float_dis2 / 100 * nv_csmamt));
                        break;
                    case "LBR":
                        txt_value2.setText(String.format("%.0f", float_dis2 / 100 * nv_lbr));
                        break;
                    case "MV+LBR":
                        txt_value2.setText(String.format("%.0f", float_dis2 / 100 * (nv_lbr + nv_csmamt)));
                        break;
                    case "DV":
                        txt_value2.setText(String.format("%.0f", float_dis2 / 100 * (dv_total)));
                        break;
                    case "SV":
                        txt_value2.setText(String.format("%.0f", float_dis2 / 100 * (sv_total)));
                        break;
                    case "DV+SV":
                        txt_value2.setText(String.format("%.0f", float_dis2 / 100 * (sv_dv_total)));
                        break;
                }


                // Empty amounts count as 0. The total discount is written by String.valueOf, for
                // example 526 + 100 as "626.0", and the Apply success handler parses it back.
                String nv1 = txt_value1.getText().toString();
                String nv2 = txt_value2.getText().toString();
                if (nv1.length() == 0) {
                    nv1 = "0";
                }
                if (nv2.length() == 0) {
                    nv2 = "0";
                }
                float value1 = Float.parseFloat(nv1);
                float value2 = Float.parseFloat(nv2);
                float total = value2 + value1;
                txt_total.setText(String.valueOf(total));
            }
        });


        // The old listener is cleared before restoring the recycled checkbox's state. Otherwise
        // setChecked would fire the previous row's listener and change the selection lists.
        holder.check_item.setOnCheckedChangeListener(null);
        holder.check_item.setChecked(cartItem.getSelected());
        holder.check_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking appends the cart id and description to the shared lists, adding a comma
                // only when a list is not empty. For example, "" then "5" then "5,8". The listener
                // then receives both lists and the fixed third string.
                cartItem.setSelected(isChecked);
                if (isChecked) {
                    cartItem.setSelected(true);
                    String cartid = cartItem.getCart_id();
                    if (str_cartid.isEmpty()) {
                        str_cartid = str_cartid + cartid;
                    } else {
                        str_cartid = str_cartid + "," + cartid;
                    }
                    //For Data Items//
                    String idesc = cartItem.getIdesc();
                    if (str_idesc.isEmpty()) {
                        str_idesc = str_idesc + idesc;
                    } else {
                        str_idesc = str_idesc + "," + idesc;
                    }
                    if (customListner1 != null)
                        customListner1.onButtonClickListner1(str_cartid, str_idesc, "valeu");
                } else {
                    // Unchecking removes this item's cart id and description from the lists and
                    // reports the shortened lists through the same listener call.
                    cartItem.setSelected(false);

                    //For cartid
                    str_cartid = removeToken(str_cartid, cartItem.getCart_id());

                    //For Data
                    str_idesc = removeToken(str_idesc, cartItem.getIdesc());

                    if (customListner1 != null)
                        customListner1.onButtonClickListner1(str_cartid, str_idesc, "valeu");
                }
            }
        });

        // Opens the detail screen with this item's fields as extras. shpc, tgimage, wt1 and
        // actvity are always sent empty from here.
        holder.linear_visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, ItemDetActivity.class);
                i.putExtra("idesc", cartItem.getIdesc());
                i.putExtra("image", cartItem.getItemimage());
                i.putExtra("image2", cartItem.getItemimage2());
                i.putExtra("image3", cartItem.getItemimage3());
                i.putExtra("image4", cartItem.getItemimage4());
                i.putExtra("image5", cartItem.getItemimage5());
                i.putExtra("tagno", cartItem.getTgno());
                i.putExtra("gwt", cartItem.getGwt());
                i.putExtra("qty", cartItem.getQty());
                i.putExtra("tpre", cartItem.getTpre());
                i.putExtra("design", cartItem.getDesign());
                i.putExtra("salemrp", cartItem.getSalemrp());
                i.putExtra("tsno", cartItem.getTsno());
                i.putExtra("item1", cartItem.getItem1());
                i.putExtra("item2", cartItem.getItem2());
                i.putExtra("item3", cartItem.getItem3());
                i.putExtra("item4", cartItem.getItem4());
                i.putExtra("rlid", cartItem.getRlid());
                i.putExtra("remarks", cartItem.getRemarks());
                i.putExtra("shpc", "");
                i.putExtra("stamp", cartItem.getStamp());
                i.putExtra("tgimage", "");
                i.putExtra("wt1", "");
                i.putExtra("actvity", "");
                activity.startActivity(i);
            }
        });
    }

    /**
     * Implements every TextWatcher callback as a no-op.
     */
    private class textWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Splits on commas, removes the first entry equal to token and rejoins. For example, "5,8,9"
     * minus "8" gives "5,9". A token that contains a comma is split apart and never matches. An
     * empty list stays empty, and a missing token leaves the list unchanged.
     */
    private String removeToken(String list, String token) {
        List<String> parts = new ArrayList<String>(Arrays.asList(list.split(",")));
        parts.remove(token);
        return TextUtils.join(",", parts);
    }

    /**
     * Always equals the current size of the shared list, so changes made to that list must be
     * followed by the matching notify call.
     */
    @Override
    public int getItemCount() {
        return DataList.size();
    }

    /**
     * Caches the row's views, looked up once per inflated layout and reused on every rebind.
     * str_on0 receives the labour basis text from the dialog's spinner listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        String str_on0, str_on1, str_on2;
        ImageView item_img;
        TextView txt_wt,txt_nwt;
        TextView txt_type;
        TextView txt_lbr, txt_tdis1, txt_chval1,txt_tgno;
        CheckBox check_item;
        LinearLayout linear_visit;
        TextView txt_mrp;

        /**
         * Looks up every view by id in single_cvisitorder; each id must exist in that layout for
         * binding to work.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            txt_tgno = (TextView) itemView.findViewById(R.id.txt_tgno);
            item_img = (ImageView) itemView.findViewById(R.id.item_img);
            txt_wt = (TextView) itemView.findViewById(R.id.txt_wt);
            txt_mrp = (TextView) itemView.findViewById(R.id.txt_mrp);
            txt_type = (TextView) itemView.findViewById(R.id.txt_type);
            check_item = (CheckBox) itemView.findViewById(R.id.check_item);
            linear_visit = (LinearLayout) itemView.findViewById(R.id.linear_visit);
            txt_nwt = (TextView) itemView.findViewById(R.id.txt_nwt);
            txt_lbr = (TextView) itemView.findViewById(R.id.txt_lbr);
            txt_tdis1 = (TextView) itemView.findViewById(R.id.txt_tdis1);
            txt_chval1 = (TextView) itemView.findViewById(R.id.txt_chval1);

        }
    }
}

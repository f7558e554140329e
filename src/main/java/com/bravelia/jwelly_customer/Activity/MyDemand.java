/*
 * Lets a customer see their saved demands and add new ones. On creation, the stored mobile number
 * is sent to the demand endpoint, and the returned stock list replaces the recycler's adapter. The
 * plus button opens a form dialog. In it, two range sliders fill the weight and amount fields, and
 * getItem fills the item spinner through a separate Volley request. Saving copies the form into
 * the string fields, which URL_SAVE_API then posts. After the user confirms the server's reply,
 * the form closes and the demand list is fetched again.
 */
package com.bravelia.jwelly_customer.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.jwelly_customer.Adapter.AdapterMyDemand;
import com.bravelia.jwelly_customer.Model.Model;
import com.bravelia.jwelly_customer.Model.ModelMyDemand;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.WebServices;

import io.apptik.widget.MultiSlider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyDemand extends AppCompatActivity {


    Button btnplus;
    RecyclerView recycler;
    /**
     * The adapter created in onCreate wraps an empty list. Each successful demand response assigns
     * a new list and a new adapter instead of changing this one.
     */
    ArrayList<ModelMyDemand.StockValue> stockList;
    AdapterMyDemand adapter;

    APiInterface apiInterface;
    ProgressDialog pdialog;

    /**
     * range_slider1 drives the weight fields and range_slider2 the amount fields. Both are bound
     * to new views each time pop_dialog runs.
     */
    MultiSlider range_slider1, range_slider2;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    AlertDialog dialog1;
    EditText et_amtFrom, et_weightFrom, et_weightTo, et_amtTo;
    Button btnSave, btn_save;

    /**
     * Snapshot of the form taken when Save is tapped. URL_SAVE_API reads these fields rather than
     * the views, so they must be set before it is called.
     */
    String wtfrom;
    String wtto;
    String amtfrom;
    String amtto;

    Spinner spinner_item;
    String idesc;

    /**
     * Shared by every spinner adapter that getItem creates. getItem clears it before each fetch,
     * so items are not added twice when the form is reopened.
     */
    ArrayList<String> item_list=new ArrayList<>();
    ArrayAdapter<String> spinner_adapter;
    /**
     * Created lazily in getItem and reused each time the form opens; released in onDestroy.
     */
    private RequestQueue requestQueue;

    int flag=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_demand);

        // The value stored under "mobile" identifies the customer in both the demand fetch and the
        // save call. If it is absent, an empty string is sent.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        btnplus=findViewById(R.id.btnplus);
        recycler=findViewById(R.id.recycler);
        stockList=new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterMyDemand(stockList, this);
        recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        URL_DEMAND_API();

        btnplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               pop_dialog();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stopping and nulling the queue shuts down this screen's Volley dispatchers. A later
        // getItem call would build a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    private void URL_DEMAND_API() {

        // Each call stores a new progress dialog in the shared field, so later dismiss calls reach
        // only the newest one.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String mobile = pref.getString("mobile","");

        try {
            apiInterface = APIClient.getApiClient().create(APiInterface.class);
            Call<ModelMyDemand> call = apiInterface.GET_DEMAND(mobile);
            call.enqueue(new Callback<ModelMyDemand>() {
                @Override
                public void onResponse(Call<ModelMyDemand> call, Response<ModelMyDemand> response) {

                    // Retrofit gives a null body for unsuccessful status codes or an empty reply.
                    // That case returns early and keeps the current list on screen.
                    ModelMyDemand model = response.body();
                    pdialog.dismiss();
                    if (model == null) {
                        return;
                    }
                    // The whole adapter is swapped rather than updated, so the empty list from
                    // onCreate is dropped.
                    stockList = model.getStockList();
                    adapter = new AdapterMyDemand(stockList, MyDemand.this);
                    recycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    pdialog.dismiss();

                }

                @Override
                public void onFailure(Call<ModelMyDemand> call, Throwable t) {
                    // On a network or conversion failure, the throwable's message is shown and the
                    // list is left as it was.
                    Toast.makeText(MyDemand.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Builds a fresh form view and dialog on every tap, so views, listeners and the spinner are
     * never shared between openings. getItem is started first, but Volley delivers its reply on
     * the main thread after this method returns. By then spinner_item points at this form's
     * spinner.
     */
    public void pop_dialog(){
        LayoutInflater inflater = LayoutInflater.from(MyDemand.this);
        getItem();
        View demand_form = inflater.inflate(R.layout.demand_form, null);

        et_amtFrom = demand_form.findViewById(R.id.et_weightAmtFrom);
        et_weightFrom = demand_form.findViewById(R.id.et_weightFrom);
        et_weightTo = demand_form.findViewById(R.id.et_weightTo);
        et_amtTo = demand_form.findViewById(R.id.et_weightAmtTo);
        btn_save=demand_form.findViewById(R.id.btn_save);
        spinner_item=demand_form.findViewById(R.id.spinner_item);

        range_slider1 = demand_form.findViewById(R.id.range_slider1);
        range_slider2 = demand_form.findViewById(R.id.range_slider2);

        // The weight slider runs from 0 to 5000, and each step counts as a tenth, so the weight
        // fields show 0.0 to 500.0.
        range_slider1.setMin(0);
        range_slider1.setMax(5000);

        // The amount slider runs from 0 to 5,000,000 and is also divided by ten, so the amount
        // fields span 0.0 to 500000.0.
        range_slider2.setMax(5000000);
        range_slider2.setMin(0);

        // Only the lower fields start with "0". The upper fields stay empty until their thumb
        // moves.
        et_weightFrom.setText("0");
        et_amtFrom.setText("0");
        et_weightFrom.requestFocus();

        range_slider2.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int i, int value) {

                // Dividing by 10.0 before the float cast keeps the tenth. For example, value
                // 1234567 gives the text "123456.7", and cutting it to seven characters shows
                // "123456.".
                float val = (float) (value / 10.0);

                // Thumb index 0 is the lower thumb and fills the from field. Any other index fills
                // the to field.
                if (i == 0) {

                    try {
                        // Texts shorter than seven characters make substring throw and fall
                        // through to the full text. For example, value 25000 gives "2500.0", which
                        // is shown whole.
                        et_amtFrom.setText(String.valueOf(val).substring(0, 7));
                    } catch (Exception e) {
                        et_amtFrom.setText(String.valueOf(val));
                    }


                } else {
                    try {
                        et_amtTo.setText(String.valueOf(val).substring(0, 7));
                    } catch (Exception e) {
                        et_amtTo.setText(String.valueOf(val));
                    }
                }

            }
        });

        range_slider1.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int i, int value) {
                // Same scaling as the amount slider; the top value 5000 becomes 500.0.
                float val = (float) (value / 10.0);

                if (i == 0) {

                    try {
                        // The weight "from" text is cut to seven characters. Shorter values such as
                        // "7.5" throw here and are shown in full.
                        et_weightFrom.setText(String.valueOf(val).substring(0, 7));
                    } catch (Exception e) {
                        et_weightFrom.setText(String.valueOf(val));
                    }

                } else {
                    try {
                        // The largest weight text, "500.0", is five characters long, so weight
                        // values reach the fields through the catch branch.
                        et_weightTo.setText(String.valueOf(val).substring(0, 7));
                    } catch (Exception e) {
                        et_weightTo.setText(String.valueOf(val));
                    }
                }

            }
        });


        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The trimmed text is stored as is, with no numeric parsing and no check that from
                // is below to.
                wtfrom=et_weightFrom.getText().toString().trim();
                wtto=et_weightTo.getText().toString().trim();
                amtfrom=et_amtFrom.getText().toString().trim();
                amtto=et_amtTo.getText().toString().trim();
                // the item list may not be loaded yet
                Object selectedItem = spinner_item.getSelectedItem();
                idesc = selectedItem == null ? "" : selectedItem.toString().trim();

                // This check fails only when all four fields are empty. Because the from fields
                // start at "0", it fires only after the user clears them, and a "0" value is not
                // rejected.
                if (TextUtils.isEmpty(et_amtFrom.getText().toString().trim()) && TextUtils.isEmpty(et_amtTo.getText().toString().trim()) && TextUtils.isEmpty(et_weightTo.getText().toString().trim())
                        && TextUtils.isEmpty(et_weightFrom.getText().toString().trim())) {
                    Toast.makeText(MyDemand.this, "All feild can not be zero", Toast.LENGTH_SHORT).show();
                }
                else if(idesc.length() ==0){
                    Toast.makeText(MyDemand.this, "Please select item", Toast.LENGTH_SHORT).show();
                }

                else {

                    // Disabling the button blocks a second submission while the save is in flight.
                    // The failure paths in URL_SAVE_API re-enable it, and a successful reply
                    // closes this dialog instead.
                    btn_save.setEnabled(false);
                    URL_SAVE_API();
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(MyDemand.this);
        builder.setView(demand_form);
        // The dialog is cancelable, so back or an outside tap discards the form without saving.
        builder.setCancelable(true);
        dialog1 = builder.create();
        dialog1.show();

    }

    /**
     * Posts the snapshot fields, a fixed "0" as the sixth argument, and the stored mobile number.
     * The reply message is shown in a dialog whose OK button closes the form and reloads the
     * demand list. If the body is missing, getStatus throws, and the catch block shows a toast and
     * re-enables Save.
     */
    public void URL_SAVE_API() {

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String mobile = pref.getString("mobile","");

        apiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<Model> call = apiInterface.save_demand(idesc,wtfrom,wtto,amtfrom,amtto,"0",mobile);
        call.enqueue(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                Model model = response.body();
                try {

                    String status = model.getStatus();
                    String message = model.getMessage();

                    AlertDialog.Builder builder = new AlertDialog.Builder(MyDemand.this);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    flag=1;
                                    dialog.cancel();

                                    // Both branches clear the fields and close the progress and
                                    // form dialogs, so the status does not change what happens
                                    // here.
                                    if (status.equals("ok")) {
                                        et_amtFrom.setText("");
                                        et_amtTo.setText("");
                                        et_weightFrom.setText("");
                                        et_weightTo.setText("");
                                        pdialog.dismiss();
                                        dialog1.dismiss();
                                        dialog1.cancel();
                                    } else {
                                        et_amtFrom.setText("");
                                        et_amtTo.setText("");
                                        et_weightFrom.setText("");
                                        et_weightTo.setText("");
                                        pdialog.dismiss();
                                        dialog1.dismiss();
                                        dialog1.cancel();
                                    }

                                    // Fetching again after the form closes brings the new demand
                                    // into the list.
                                    URL_DEMAND_API();

                                }
                            });





                    AlertDialog alert = builder.create();
                    alert.show();
                    flag=1;

                    // Outside taps are ignored on the reply dialog, but back can still cancel it.
                    // In that case the form stays open and Save stays disabled.
                    alert.setCanceledOnTouchOutside(false);
                    pdialog.dismiss();
                } catch (Exception ex) {
                    pdialog.dismiss();
                    Toast.makeText(MyDemand.this, "Unable to save demand", Toast.LENGTH_SHORT).show();
                    btn_save.setEnabled(true);
                }

            }


            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                pdialog.dismiss();
                Toast.makeText(MyDemand.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                btn_save.setEnabled(true);
            }
        });

    }




    /**
     * Fetches item names with a GET to get_ditem.php and expects an object whose "idesc" array
     * holds objects with an "idesc" name. Each name is appended to item_list, and a new spinner
     * adapter is set on the current form's spinner. Malformed JSON or a request error is only
     * logged, and no adapter is set.
     */
    public void getItem() {
        item_list.clear();
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        String url = WebServices.SERVER_URL  + "/get_ditem.php";
        StringRequest sr = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("idesc");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String item_name = object.getString("idesc");
                        item_list.add(item_name);
                    }

                    spinner_adapter = new ArrayAdapter<String>(MyDemand.this, android.R.layout.simple_spinner_item, item_list);
                    spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_item.setAdapter(spinner_adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<String, String>();
            }
        };
        // Each attempt gets a ten-second timeout, with Volley's default retry count and backoff
        // multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(sr);




    }


}

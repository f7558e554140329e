package com.bravelia.jwelly_customer.Item_Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.jwelly_customer.CartItemActivity.CartitemActivity;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.RegisterActivity.RegisterActivity;
import com.bravelia.jwelly_customer.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One item's detail from the extras: a slider of up to five images (tap to zoom), the four column
 * values and quantity, and add to cart. Opened from the cart ("actvity" CART) it only shows.
 */
public class ItemDetActivity extends AppCompatActivity {
    ViewPager viewPager;
    List<SliderUtils> sliderImg = new ArrayList<>();
    TextView txt_idesc, txt_tgno, txt_gwt, txt_salemrp, txt_qty, txt_remarks;
    Button btn_cart;
    ProgressDialog pdialog;
    SharedPreferences pref;
    int mCartItemCount;
    MenuItem cartItem;
    String str_idesc, str_tagno, str_gwt, str_tpre, str_design, str_salemrp, str_tsno, str_rlid, str_stamp,
            str_remarks, actvity, strqty_pop, wt = "", remarks1 = "", remarks2 = "";
    String name, mobilenew, display, savergap, saveqty, wtgap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_det);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Item Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pref = getApplicationContext().getSharedPreferences("MyPref", 0);
        if (pref.getString("screenshot", "0").equals("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        name = pref.getString("username", "");
        mobilenew = pref.getString("mobile", "");
        display = pref.getString("display", "0");
        saveqty = pref.getString("saveqty", "0");
        savergap = pref.getString("savergap", "1");
        wtgap = pref.getString("wtgap", "0");

        Intent intent = getIntent();
        str_idesc = extra("idesc");
        str_tagno = extra("tagno");
        str_gwt = extra("gwt");
        str_tpre = extra("tpre");
        str_design = extra("design");
        str_salemrp = extra("salemrp");
        str_tsno = extra("tsno");
        str_rlid = intent.getStringExtra("rlid") == null ? "0" : intent.getStringExtra("rlid");
        str_stamp = extra("stamp");
        str_remarks = extra("remarks");
        actvity = extra("actvity");

        viewPager = findViewById(R.id.viewPager);
        for (String key : new String[]{"image", "image2", "image3", "image4", "image5"}) {
            String url = extra(key);
            if (!url.isEmpty()) {
                SliderUtils sliderUtils = new SliderUtils();
                sliderUtils.setSliderImageUrl(url);
                sliderImg.add(sliderUtils);
            }
        }
        viewPager.setAdapter(new ViewPagerAdapter(sliderImg, this));

        txt_idesc = findViewById(R.id.txt_idesc);
        txt_tgno = findViewById(R.id.txt_tgno);
        txt_gwt = findViewById(R.id.txt_gwt);
        txt_salemrp = findViewById(R.id.txt_salemrp);
        txt_qty = findViewById(R.id.txt_qty);
        txt_remarks = findViewById(R.id.txt_remarks);
        btn_cart = findViewById(R.id.btn_cart);

        txt_idesc.setText(extra("item1"));
        txt_tgno.setText(pref.getString("item2", "") + " - " + extra("item2"));
        txt_gwt.setText(pref.getString("item3", "") + " - " + extra("item3"));
        txt_salemrp.setText(pref.getString("item4", "") + " - " + extra("item4"));
        txt_qty.setText(extra("qty"));
        txt_remarks.setText(str_remarks);

        if (actvity.equals("CART")) {
            btn_cart.setVisibility(View.GONE);
        }
        btn_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (display.equals("1")) {
                    AlertView_pop();
                } else {
                    AlertView();
                }
            }
        });

        CounterAPI();
    }

    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    private int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private void AlertView() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.popup_addtocart, null);
        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.show();

        final TextView txt_qty_pop = mView.findViewById(R.id.txt_qty_pop);
        final EditText txt_wt = mView.findViewById(R.id.txt_wt);
        final EditText txt_remarks1 = mView.findViewById(R.id.txt_remarks1);
        final EditText txt_remarks2 = mView.findViewById(R.id.txt_remarks2);
        LinearLayout linear_wt = mView.findViewById(R.id.linear_wt);
        txt_wt.setVisibility(saveqty.equals("1") ? View.VISIBLE : View.GONE);
        linear_wt.setVisibility(saveqty.equals("1") ? View.VISIBLE : View.GONE);
        mView.findViewById(R.id.lly_wt).setVisibility(View.GONE);
        mView.findViewById(R.id.btn_minus_wt).setVisibility(View.GONE);
        mView.findViewById(R.id.btn_plus_wt).setVisibility(View.GONE);
        mView.findViewById(R.id.txt_qty_pop_wt).setVisibility(View.GONE);
        mView.findViewById(R.id.sp_stamp).setVisibility(View.GONE);

        int start = toInt(txt_qty.getText().toString(), 0);
        txt_qty_pop.setText(String.valueOf(start > 0 ? start : Math.max(toInt(savergap, 1), 1)));

        mView.findViewById(R.id.btn_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int q = toInt(txt_qty_pop.getText().toString(), 0) + Math.max(toInt(savergap, 1), 1);
                txt_qty_pop.setText(String.valueOf(q));
            }
        });
        mView.findViewById(R.id.btn_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int q = toInt(txt_qty_pop.getText().toString(), 0) - Math.max(toInt(savergap, 1), 1);
                if (q > 0) {
                    txt_qty_pop.setText(String.valueOf(q));
                }
            }
        });
        mView.findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strqty_pop = txt_qty_pop.getText().toString();
                wt = txt_wt.getText().toString().trim();
                remarks1 = txt_remarks1.getText().toString().trim();
                remarks2 = txt_remarks2.getText().toString().trim();
                txt_qty.setText(strqty_pop);
                Save_itemAPI();
                dialog.dismiss();
            }
        });
        mView.findViewById(R.id.btncancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void Save_itemAPI() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String INSERT_ITEM;
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            INSERT_ITEM = "http://" + pref.getString("ip", "") + "/jwelly_customer/insert_singleitem_android.php";
        } else {
            INSERT_ITEM = WebServices.INSERT_ITEM;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, INSERT_ITEM,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss();
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            if (jsonResponse.getString("success").equals("1")) {
                                Toast.makeText(ItemDetActivity.this, "Added to cart", Toast.LENGTH_SHORT).show();
                                CounterAPI();
                            } else {
                                Toast.makeText(ItemDetActivity.this, jsonResponse.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pdialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(ItemDetActivity.this);
                        builder.setMessage(volleyError.getMessage()).setCancelable(true);
                        AlertDialog alert = builder.create();
                        alert.setTitle("Error!!!");
                        alert.show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String appcat = pref.getString("ECAT_TYPE", "");
                params.put("userid", pref.getString("userid", ""));
                params.put("apptype", appcat);
                if (appcat.equals("1")) {
                    params.put("ip", pref.getString("ip", ""));
                    params.put("ipusername", pref.getString("ipusername", ""));
                    params.put("password", pref.getString("pswd", ""));
                    params.put("dbname", pref.getString("db", ""));
                    params.put("ftppath", pref.getString("ftppath", ""));
                } else if (appcat.equals("2")) {
                    params.put("ftppath", pref.getString("ftppath", ""));
                }
                params.put("category", pref.getString("category", ""));
                params.put("str_qty", strqty_pop);
                params.put("str_idesc", str_idesc);
                params.put("str_tgno", str_tagno);
                params.put("str_tpre", str_tpre);
                params.put("str_gwt", str_gwt);
                params.put("str_design", str_design);
                params.put("mobile", mobilenew);
                params.put("firmname", name);
                params.put("name", name);
                params.put("salemrp", str_salemrp);
                params.put("wt", wt);
                params.put("tsno", str_tsno);
                params.put("stamp", str_stamp);
                params.put("branchid", pref.getString("branchid", ""));
                params.put("rlid", str_rlid);
                params.put("remarks", str_remarks);
                params.put("remarks1", remarks1);
                params.put("remarks2", remarks2);
                params.put("wtgap", wtgap);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    private void CounterAPI() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.CART_COUNTER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            mCartItemCount = Integer.parseInt(new JSONObject(response).getString("counter"));
                            setupBadge();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobilenew);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    private void setupBadge() {
        if (cartItem != null) {
            cartItem.setTitle(mCartItemCount == 0 ? "Cart" : "Cart (" + Math.min(mCartItemCount, 99) + ")");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_showitem, menu);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_filter).setVisible(false);
        cartItem = menu.findItem(R.id.action_cart);
        cartItem.setVisible(!actvity.equals("CART"));
        setupBadge();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.action_cart) {
            if (display.equals("1")) {
                AlertView_pop();
            } else {
                Intent myIntent = new Intent(ItemDetActivity.this, CartitemActivity.class);
                myIntent.putExtra("activity", "product");
                myIntent.putExtra("rlid", str_rlid);
                startActivity(myIntent);
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void AlertView_pop() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Please Register for save items");
        alertDialogBuilder.setMessage("");
        alertDialogBuilder.setPositiveButton("Yes", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface arg0, int arg1) {
                Intent myIntent = new Intent(ItemDetActivity.this, RegisterActivity.class);
                myIntent.putExtra("mobile", "");
                startActivity(myIntent);
            }
        });
        alertDialogBuilder.setNegativeButton("No", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }
}

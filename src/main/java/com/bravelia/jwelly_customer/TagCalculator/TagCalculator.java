/*
 * Prices one tag per lookup. A lookup starts from the Check button or, when the screen is opened
 * from PStock with a tgno extra, straight from onCreate. Both paths set str_tagno and call
 * server_gettgdetdata. That method blanks the result fields, picks the endpoint and form fields
 * from ECAT_TYPE in MyPref, and posts the tag number with Volley. The first row of the reply's
 * data array fills the text views. Numeric fields are read through value, which treats an empty
 * string as 0. Labour is chosen by lbron, and the total adds the diamond, stone and other amounts
 * to metal and labour, with rounding to whole rupees only for display.
 */
package com.bravelia.jwelly_customer.TagCalculator;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up a tag (get_tag_calculator.php, as QuotationActivity asks it) and works its price out the
 * way the cart does (CustomerItemAdaper.GET_VALUE): metal value = rate (per bhav grams) x net weight,
 * labour on Rs / % of the metal value / Pc / Wt, plus diamond, stone and other amounts. A tag without
 * a rate sells at its MRP. A stock row passes its tag in the extra tgno, which is looked up at once.
 */
public class TagCalculator extends AppCompatActivity {

    SharedPreferences pref;
    EditText edt_tgno;
    Button btn_check;
    TextView txt_idesc, txt_tgno, txt_gwt, txt_nwt, txt_rate, txt_metal, txt_lbr, txt_mrp;
    /**
     * getParams reads str_tagno when the request is built, so it must be set before
     * server_gettgdetdata is called.
     */
    String activity, str_tagno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_calculator);
        activity = getIntent().getStringExtra("activity");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Tag Calculator");

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        edt_tgno = (EditText) findViewById(R.id.edt_tgno);
        btn_check = (Button) findViewById(R.id.btn_check);
        txt_idesc = (TextView) findViewById(R.id.txt_idesc);
        txt_tgno = (TextView) findViewById(R.id.txt_tgno);
        txt_gwt = (TextView) findViewById(R.id.txt_gwt);
        txt_nwt = (TextView) findViewById(R.id.txt_nwt);
        txt_rate = (TextView) findViewById(R.id.txt_rate);
        txt_metal = (TextView) findViewById(R.id.txt_metal);
        txt_lbr = (TextView) findViewById(R.id.txt_lbr);
        txt_mrp = (TextView) findViewById(R.id.txt_mrp);
        btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asterisks are removed before the empty check, e.g. "*A123*" becomes "A123", and
                // input of only "**" is refused.
                str_tagno = edt_tgno.getText().toString().trim().replace("*", "");
                if (str_tagno.isEmpty()) {
                    Toast.makeText(TagCalculator.this, "Please enter Tag No", Toast.LENGTH_SHORT).show();
                } else {
                    server_gettgdetdata();
                }
            }
        });

        String tgno = getIntent().getStringExtra("tgno");
        // Only the PStock caller starts a lookup automatically. Its tag is used as given, without
        // the asterisk stripping that typed input gets, and it is copied into the field so a later
        // Check repeats it.
        if ("PStock".equals(activity) && tgno != null && !tgno.isEmpty()) {
            edt_tgno.setText(tgno);
            str_tagno = tgno;
            server_gettgdetdata();
        }
    }

    public void server_gettgdetdata() {
        final ProgressDialog progressDialog = new ProgressDialog(TagCalculator.this);
        progressDialog.setMessage("please wait");
        progressDialog.show();
        // Clearing first means a failed or empty reply leaves a blank result rather than the
        // previous tag's figures.
        txt_idesc.setText("");
        txt_tgno.setText("");
        txt_gwt.setText("");
        txt_nwt.setText("");
        txt_rate.setText("");
        txt_metal.setText("");
        txt_lbr.setText("");
        txt_mrp.setText("");

        // ECAT_TYPE "2" posts to the host saved as ip; any other value, including a missing one,
        // uses the shared GET_TAG_CALCULATOR URL.
        final String type = pref.getString("ECAT_TYPE", "");
        String webUrl;
        if (type.equals("2")) {
            webUrl = "http://" + pref.getString("ip", "") + "/jwelly_customer/get_tag_calculator.php";
        } else {
            webUrl = WebServices.GET_TAG_CALCULATOR;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, webUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    // Only the first row is used, even if several rows come back.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                    if (jsonArray.length() == 0) {
                        Toast.makeText(TagCalculator.this, "No Record Found", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject object = jsonArray.getJSONObject(0);
                    txt_idesc.setText("Item : " + object.getString("idesc"));
                    txt_tgno.setText("Tag No : " + object.getString("tgno"));
                    txt_gwt.setText("Gross Wt : " + object.getString("gwt"));
                    // A missing key makes value throw JSONException, which ends in the catch below
                    // with the item, tag and gross weight lines already filled.
                    float nwt = value(object, "wt"), rate = value(object, "rate"), bhav = value(object, "bhav"), lbr = value(object, "lbr");
                    // A zero or empty rate skips the calculation: only the MRP is shown, and net
                    // weight, rate, metal and labour stay blank.
                    if (rate == 0) {
                        txt_mrp.setText("Price : \u20b9 " + object.getString("mrp"));
                        return;
                    }
                    // The rate is quoted per bhav grams. For example, rate 60000 per bhav 10 with
                    // net weight 5 gives 6000 x 5 = 30000; a zero bhav takes the rate as per gram.
                    float metal = (bhav == 0 ? rate : rate / bhav) * nwt;
                    float labour;
                    // lbron is matched exactly, so "Rs", an empty value or any other spelling
                    // falls to the default and counts lbr as a flat amount.
                    switch (object.getString("lbron")) {
                        case "%":
                            // Percent of the metal value: 12 % of 30000 is 3600.
                            labour = metal * lbr / 100;
                            break;
                        case "Pc":
                            // Per piece: pc x lbr, e.g. 2 pieces x 500 = 1000.
                            labour = value(object, "pc") * lbr;
                            break;
                        case "Wt":
                            // Per weight: net weight x lbr, e.g. 5 x 400 = 2000.
                            labour = nwt * lbr;
                            break;
                        default:
                            labour = lbr;
                    }
                    // Continuing the example with labour 3600, sdamt 1000, ssamt 0 and othamt 200:
                    // 30000 + 3600 + 1000 + 0 + 200 = 34800.
                    float price = metal + labour + value(object, "sdamt") + value(object, "ssamt") + value(object, "othamt");
                    txt_nwt.setText("Net Wt : " + object.getString("wt"));
                    txt_rate.setText("Rate : \u20b9 " + object.getString("rate") + (bhav == 0 ? "" : " / " + object.getString("bhav") + " g"));
                    // %.0f rounds half up to whole rupees, e.g. 30000.6 shows as 30001. The price
                    // is summed from unrounded values, so the shown parts can differ from the
                    // shown price by a rupee.
                    txt_metal.setText("Metal Value : \u20b9 " + String.format("%.0f", metal));
                    txt_lbr.setText("Labour : \u20b9 " + String.format("%.0f", labour) + " (" + object.getString("lbr") + " " + object.getString("lbron") + ")");
                    txt_mrp.setText("Price : \u20b9 " + String.format("%.0f", price));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    // Also reached when the reply is not JSON or has no data array.
                    Toast.makeText(TagCalculator.this, "ve1" + e1.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(TagCalculator.this, "ve1" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<String, String>();
                // apptype tells the server the mode. Type "1" also sends the stored database
                // connection fields and ftp path, type "2" only the ftp path, and any other type
                // only the type and tag.
                parameters.put("apptype", type);
                parameters.put("tgno", str_tagno);
                if (type.equals("1")) {
                    parameters.put("ip", pref.getString("ip", ""));
                    parameters.put("ipusername", pref.getString("ipusername", ""));
                    parameters.put("password", pref.getString("pswd", ""));
                    parameters.put("dbname", pref.getString("db", ""));
                    parameters.put("ftppath", pref.getString("ftppath", ""));
                } else if (type.equals("2")) {
                    parameters.put("ftppath", pref.getString("ftppath", ""));
                }
                return parameters;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        // The first attempt waits up to 10,000 ms, and Volley's default retry count and backoff
        // apply after that.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Reads the field as text before parsing, so values sent as JSON strings and as JSON numbers
     * both work. Empty text gives 0, e.g. "" gives 0 and "5.250" gives 5.25; a missing key throws
     * JSONException.
     */
    private static float value(JSONObject object, String key) throws JSONException {
        String s = object.getString(key);
        return s.isEmpty() ? 0 : Float.parseFloat(s);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

/*
 * Loads and lists the member's loyalty point entries together with their sum. onCreate sets up the
 * toolbar and views, then GET_POINTS posts the stored mobile number to get_memberpoint.php. When
 * success is "1", each pointlist entry becomes a text row and its points are added to a running
 * total; any other success value shows the server's message in a dialog. The total label and a
 * fresh ArrayAdapter are set after either branch, so a failure response leaves an empty list with
 * a total of 0.
 */
package com.bravelia.jwelly_customer.MemberPoint;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's loyalty points: one line per entry (date, narration, points) and their total.
 */
public class Member_pointActivity extends AppCompatActivity {

    /**
     * The endpoint is built once from WebServices.BASE_URL when the class loads.
     */
    public static final String GET_MEMBERPOINT = WebServices.BASE_URL + "get_memberpoint.php";

    ProgressDialog pdialog;
    SharedPreferences pref;
    TextView txt_total;
    ListView listView;
    /**
     * Holds the formatted row strings. It lives as long as the activity and is cleared at the
     * start of each parsed response.
     */
    ArrayList<String> point_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_point);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Member Points");

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        txt_total = (TextView) findViewById(R.id.txt_total);
        listView = (ListView) findViewById(R.id.listView);
        GET_POINTS();
    }

    private void GET_POINTS() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest sr = new StringRequest(Request.Method.POST, GET_MEMBERPOINT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    JSONObject res = new JSONObject(response);
                    // The list and the total are reset before the branch, so a failure response
                    // shows no rows and "Total Points : 0".
                    point_list.clear();
                    double total = 0;
                    // The value is compared as text, so a numeric 1 also matches because getString
                    // renders it as "1"; any other value takes the message branch.
                    if (res.getString("success").equals("1")) {
                        JSONArray jsonArray = res.getJSONArray("pointlist");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String points = object.getString("points");
                            // Each row joins date, narration and points with three spaces. The raw
                            // points text is shown even when it is not numeric.
                            point_list.add(object.getString("tdate") + "   " + object.getString("narration") + "   " + points);
                            // A non-numeric points value is still listed but left out of the sum.
                            // For example, "10", "abc" and "5.5" give three rows and a total of
                            // 15.5.
                            try {
                                total = total + Double.parseDouble(points);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Member_pointActivity.this);
                        builder.setTitle(null);
                        // If "message" is missing, getString throws and the outer catch shows the
                        // toast instead; in that case neither the total nor the list is updated.
                        builder.setMessage(res.getString("message"));
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    }
                    // Whole totals print without a decimal part (25.0 becomes "25"), while
                    // fractional totals such as 15.5 keep it.
                    txt_total.setText("Total Points : " + (total == Math.floor(total) ? String.valueOf((long) total) : String.valueOf(total)));
                    // A new ArrayAdapter over the same point_list is attached on each response
                    // rather than notifying an existing one.
                    listView.setAdapter(new ArrayAdapter<String>(Member_pointActivity.this, android.R.layout.simple_list_item_1, point_list));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Member_pointActivity.this, "Could not load member points", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pdialog.dismiss();
                // The empty-string prefix turns the VolleyError into its toString text for the
                // toast.
                Toast.makeText(Member_pointActivity.this, "" + volleyError, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Only the stored mobile number is posted; it is an empty string if the preference
                // was never saved.
                params.put("mobile", pref.getString("mobile", ""));
                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        // The default backoff multiplier doubles the 10 s timeout for the single default retry, in
        // the same way as SubMenu's explicit 1f.
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow simply acts as back.
        onBackPressed();
        return true;
    }
}

/*
 * Loads a section of info from the server and renders it as a vertical list of views built in
 * code. For each infolist row it adds an image first if imgurl is non-empty, then a text with
 * links if content is non-empty. The endpoint comes from url(), so a subclass can point the same
 * screen at another section. The title comes from the idesc intent extra. A success value other
 * than "1" shows the server's message in a dialog instead of content.
 */
package com.bravelia.jwelly_customer.ContactusActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.android.volley.toolbox.Volley;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the contact-us section as the server sends it: each infolist row is a text (content)
 * and/or an image (imgurl), in order. AddContactus edits the text.
 */
public class ContactusActivity extends AppCompatActivity {

    /**
     * AddContactus also reads this address to load the current text.
     */
    public static final String GET_CONTACTUS = WebServices.BASE_URL + "get_contactus.php";

    ProgressDialog pdialog;
    LinearLayout linear_content;
    SharedPreferences pref;
    /**
     * Title taken from the starting intent; it is null when the extra is absent.
     */
    String idesc;
    RequestQueue requestQueue;

    /** The section's address; the other info screens show theirs the same way. */
    protected String url() {
        // Called each time GET_CONTENT builds its request; override it to load a different
        // section.
        return GET_CONTACTUS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        idesc = getIntent().getStringExtra("idesc");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(idesc);

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // A missing screenshot key counts as "0", so by default the window gets FLAG_SECURE, which
        // keeps it out of screenshots and screen recordings.
        if (pref.getString("screenshot", "0").equals("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        linear_content = (LinearLayout) findViewById(R.id.linear_content);
        GET_CONTENT();
    }

    private void GET_CONTENT() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest sr = new StringRequest(Request.Method.POST, url(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    JSONObject res = new JSONObject(response);
                    String success = res.getString("success");
                    if (success.equals("1")) {
                        // Cleared before rebuilding so that a repeated load does not add the rows
                        // twice.
                        linear_content.removeAllViews();
                        JSONArray jsonArray = res.getJSONArray("infolist");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // getString throws when a row lacks content or imgurl; control then
                            // jumps to the catch, and the rows added so far stay on screen.
                            String content = object.getString("content");
                            String imgurl = object.getString("imgurl");
                            if (!imgurl.isEmpty()) {
                                ImageView img = new ImageView(ContactusActivity.this);
                                // With adjustViewBounds and a wrap-content height, the image keeps
                                // its aspect ratio at full width.
                                img.setAdjustViewBounds(true);
                                linear_content.addView(img, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                // Picasso loads asynchronously, so the image can appear after the
                                // text rows below it are already shown.
                                Picasso.with(ContactusActivity.this).load(imgurl).into(img);
                            }
                            if (!content.isEmpty()) {
                                TextView txt = new TextView(ContactusActivity.this);
                                // These padding values are pixels, not dp.
                                txt.setPadding(8, 8, 8, 8);
                                txt.setText(content);
                                // Linkify.ALL turns the addresses and phone numbers it recognizes
                                // in the text into tappable links.
                                txt.setAutoLinkMask(Linkify.ALL);
                                linear_content.addView(txt);
                            }
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ContactusActivity.this);
                        builder.setTitle(null);
                        builder.setMessage(res.getString("message"));
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged; the progress dialog is already gone, and
                    // nothing else is shown.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pdialog.dismiss();
                Toast.makeText(ContactusActivity.this, "" + volleyError, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The stored mobile number is the only parameter; it is an empty string when not
                // saved.
                params.put("mobile", pref.getString("mobile", ""));
                return params;
            }
        };
        // The queue is made once per activity and stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

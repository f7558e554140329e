/*
 * Activity that shows offers in a grid and opens a tapped offer's image full size. onCreate reads
 * the saved category, using "0" when none is usable, and may load a background image. It then
 * calls checkConnection, which builds the grid and adapter only when a network is up and then
 * calls getOffers. getOffers posts the category and refills the shared list from the "offers"
 * array; a tap passes the offer's image URL to ImagezoomActivity. AlertView shows a separate
 * dialog that can start RegisterActivity.
 */
package com.bravelia.jwelly_customer.OffersActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.RegisterActivity.RegisterActivity;
import com.bravelia.jwelly_customer.WebServices;
import com.bravelia.jwelly_customer.ZoomImageActivity.ImagezoomActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffersActivity extends AppCompatActivity {
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<ModelOffer> list = new ArrayList<>();
    private AdapterOffers adapter;
    private GridView listView;

    /**
     * str_alert is "alert" while the AlertView dialog is open and goes back to empty when either
     * of its buttons is pressed.
     */
    String mobilenew,strcategory,category,str_alert="";
    AlertDialog.Builder builder;
    AlertDialog show;
    SharedPreferences.Editor editor;

    ProgressDialog pdialog;



    TextView textCartItemCount;
    int mCartItemCount;

    JSONArray jsonArray;
    JSONObject jsonObject;

    private JSONArray result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Offers");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = preferences.edit();
        // get mobile
        mobilenew = preferences.getString("mobile","");
        String loginid = preferences.getString("loginid","");
        strcategory = preferences.getString("category","");
        String strgrade = preferences.getString("grade","");
        String strstar = preferences.getString("rating","");
        String karigar = preferences.getString("karigar","");
        String staffcode = preferences.getString("staffcode","");
        String username = preferences.getString("username","");


        // A saved category that is missing, empty or the literal text "null" becomes "0". For
        // example, "null" gives "0", while "3" is kept as "3".
        if (strcategory!=null && !strcategory.isEmpty() && !strcategory.equals("null")){
            category = strcategory;
        }else {
            category = "0";
        }

        String bg_logo = preferences.getString("bg_logo","");

        // The background is loaded only when a bg_logo value is saved; otherwise the layout's own
        // image stays.
        if (!bg_logo.isEmpty()){

            ImageView bg_im = findViewById(R.id.img_bg);
            Picasso.with(this)
                    .load(bg_logo)
                    .into(bg_im);

        }

        checkConnection();

    }


    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline
        // here.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as online, so the request may still fail and
        // end up in the error listener.
        return ((ni!=null) && ni.isConnectedOrConnecting());
    }

    /**
     * When offline, listView and adapter are never assigned. getOffers must only run after this
     * setup, because its callbacks use both.
     */
    public void checkConnection(){
        if (isOnline()){
            listView = findViewById(R.id.list);
            //create an adapter for passing values from List to listview
            adapter = new AdapterOffers(this, list);

            //Adding adapter to listview Using "setAdapter" method
            listView.setAdapter(adapter);
            // Clearing first means a repeated call starts from an empty grid until the reply
            // arrives.
            list.clear();
            adapter.notifyDataSetChanged();
            getOffers();

        }else {
            Toast.makeText(this, "You are not connected to Internet", Toast.LENGTH_SHORT).show();
        }

    }


    private void AlertView(){


        // The flag is set before the dialog is shown and stays set until one of the buttons clears
        // it.
        str_alert = "alert";

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.alertview_update, null);
        alertDialog.setView(dialogView);
        show = alertDialog.show();
        Button btn_ok = dialogView.findViewById(R.id.btn_ok);
        Button btn_cancel = dialogView.findViewById(R.id.btncancel);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The registration screen gets an empty "mobile" extra.
                Intent intent = new Intent(OffersActivity.this, RegisterActivity.class);
                intent.putExtra("mobile","");
                startActivity(intent);
                // show holds the dialog returned by the builder, which is the one these buttons
                // close.
                show.dismiss();
                str_alert = "";

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
                str_alert = "";

            }
        });
    }





    private void getOffers() {
        pdialog = new ProgressDialog(OffersActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        final StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                WebServices.GET_OFFERS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Unlike the demand screen, the progress dialog is not closed before
                        // parsing; it closes in the empty branch, on each row, or in the catch
                        // block.
                        try {
                            jsonArray = new JSONObject(response).getJSONArray("offers");



                            // An empty array keeps any offers already shown, because the list is
                            // cleared only when rows arrive.
                            if (jsonArray.length()==0){
                                Toast.makeText(OffersActivity.this,"No Record Found",Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }else {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }

                            // For example, {"offerid":"7","offersname":"Gold 10%","imgurl":"…"}
                            // adds one offer whose cell shows "Gold 10%"; the offer id is stored
                            // but the adapter does not display it.
                            for (int i=0;i<jsonArray.length();i++){
                                ModelOffer offer = new ModelOffer();
                                jsonObject = jsonArray.getJSONObject(i);

                                offer.setItemid(jsonObject.getString("offerid"));
                                offer.setItemname(jsonObject.getString("offersname"));

                                offer.setImgurl(jsonObject.getString("imgurl"));


                                list.add(offer);
                                pdialog.dismiss();
                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                            pdialog.dismiss();
                            Toast.makeText(OffersActivity.this, "Unable to load offers", Toast.LENGTH_SHORT).show();
                        }

                        // This runs after both a full parse and a parse failure, so any offers
                        // added before an exception are shown.
                        adapter.notifyDataSetChanged();


                        // click on an offer to zoom its image
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //get object
                                ModelOffer object = list.get(position);

                                // An offer with an empty image URL ignores taps; otherwise the URL
                                // is passed to the zoom screen under the "designno" key.
                                if (!object.getImgurl().isEmpty()){
                                    Intent intent = new Intent(getApplicationContext(), ImagezoomActivity.class);
                                    intent.putExtra("designno",object.getImgurl());
                                    startActivity(intent);
                                }




                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog.dismiss();
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OffersActivity.this);
                        // When the Volley error carries no message, the dialog shows only its
                        // title.
                        alertDialogBuilder.setMessage(error.getMessage()).setCancelable(true);
                        AlertDialog alertdialog = alertDialogBuilder.create();
                        alertdialog.setTitle("Error!!!");
                        alertdialog.show();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
              // category is always set in onCreate before getOffers can run, either to the saved
              // value or to "0".
              params.put("category",category);

                return params;
            }
        };



        RequestQueue requestQueue = CustomVolleyRequest.getInstance(OffersActivity.this).getRequestQueue();
        // The first attempt waits 10000 ms, and each retry allowed by Volley's defaults lengthens
        // the timeout by the default backoff multiplier.
        int socketTimeout = 10000; // 10 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);



    }

}

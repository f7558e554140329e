/*
 * Shows one catalogue item passed in through Intent extras, loads its picture with Picasso, and
 * adds the item to a server-side cart with Volley POST requests. onCreate reads settings from the
 * "MyPref" shared preferences and the extras, fills the text views and wires the cart button. That
 * button either adds one unit at once or opens the quantity pop-up (AlertView); both paths end in
 * Save_itemAPI. A successful save calls CounterAPI, whose reply sets mCartItemCount and refreshes
 * the toolbar badge through setupBadge, and onCreateOptionsMenu supplies that badge view. Both
 * requests share one lazily created RequestQueue, which onDestroy stops.
 */
package com.bravelia.jwelly_customer.Item_Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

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
import com.bravelia.jwelly_customer.ZoomImageActivity.ImagezoomActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemDetailsActivity extends AppCompatActivity{
    static int mNotifCount;
    static Button notifCount;
    /**
     * Last cart count parsed from the counter reply and read by setupBadge; it starts at 0, so the
     * badge stays hidden until a reply arrives.
     */
    int mCartItemCount;
    SharedPreferences sp;
    ListView list;
    ProgressDialog pdialog;
    RequestQueue requestQueue;
    Target imageTarget; // held so the image target stays reachable while loading
    /**
     * Badge view taken from the cart menu's action view; it is null until onCreateOptionsMenu
     * runs, which is why setupBadge checks it.
     */
    TextView textCartItemCount;
    String to_email, display, name, mobilenew, firmname,image;
    TextView  txt_salemrp, txt_idesc,txt_tgno, txt_gwt, txt_qty;
     /**
      * Only wt is initialised ("") here; the str_ fields are filled from extras in onCreate and
      * sent by Save_itemAPI, and strqty_pop holds the quantity to send.
      */
     String strqty_pop,str_tpre,str_design,str_idesc,str_tagno,str_gwt,str_salemrp,str_tsno,wt = "";
    ImageView thumbNail;
    /**
     * item1-4 are the item's values from the extras, while save_item1-4 are the column titles from
     * preferences that are put in front of values 2-4.
     */
    String item1,item2,item3,item4,save_item1,save_item2,save_item3,save_item4;//Table item 1,2,3,4
    boolean isImageFitToScreen;

    //---------------POP up begin---------------------
    TextView cell1,cell2,cell3,cell4,cell5,cell6,cell7,cell8,cell9,cell10,cell11,cell12,cell13,cell14,cell15,cell16,cell17,cell18,cell19,cell20;//pop up cell
    // variables for shared preferences
    SharedPreferences.Editor editor;
    /**
     * saveqty, savergap, savechqty and wtgap are called with equals or parseInt in the click
     * handlers, so those preference keys must be present; savergap and wtgap must be integer text.
     */
    String saveqty,savergap,savechqty,savesorder, wtgap; // For shared preferences variables

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Item Details");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        SharedPreferences prf = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = prf.edit();
        // block screenshots unless they are allowed
        if(prf.getString("screenshot","0").equals("0")){
            // The default "0" means that a missing "screenshot" key also blocks screenshots and
            // screen capture of this window.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
       // Runs before the menu exists. If the reply arrives before onCreateOptionsMenu sets
       // textCartItemCount, the count is kept and shown when the menu is created.
       CounterAPI();
        //-------------read saved values from shared preferences---------------

        name = prf.getString("username", null);//sharedpreferences username save to name variable
        // firmname reads the same "username" key as name, so the "firmname" and "name" parameters
        // carry the same value.
        firmname = prf.getString("username", null);
        mobilenew = prf.getString("mobile", null);//sharedpreferences mobile no save to mobile variable
        // With the default "0", the cart menu opens the cart; only "1" shows the register prompt.
        display = prf.getString("display","0");//sharedpreferences display save to display variable
        save_item1 = prf.getString("item1", null);//get title of column
        save_item2 = prf.getString("item2", null);
        save_item3 = prf.getString("item3", null);
        save_item4 = prf.getString("item4", null);
        saveqty = prf.getString("saveqty", null);//1 = show weight view in the pop up, else hide
        savergap = prf.getString("savergap", null);///for no of gap qty
        savechqty=prf.getString("savechqty", null);//1 = add one directly, else show qty pop up
        savesorder=prf.getString("savesorder", null);
        // wtgap is both the switch for the weight stepper ("0" hides it) and its step size, for
        // example "5" steps through 5, 10, 15.
        wtgap=prf.getString("wtgap", null);
//-------------get Intent of all field ---------------

        txt_salemrp = (TextView) findViewById(R.id.txt_salemrp);
        txt_idesc = (TextView) findViewById(R.id.txt_idesc);
        txt_tgno = (TextView) findViewById(R.id.txt_tgno);
        txt_gwt = (TextView) findViewById(R.id.txt_gwt);
        txt_qty = (TextView) findViewById(R.id.txt_qty);
        Button btn_cart=(Button) findViewById(R.id.btn_cart);

        Intent intent_image=getIntent();
        image=intent_image.getStringExtra("image");
        item1=intent_image.getStringExtra("item1");
        item2=intent_image.getStringExtra("item2");
        item3=intent_image.getStringExtra("item3");
        item4=intent_image.getStringExtra("item4");
        thumbNail = (ImageView) findViewById(R.id.thumbnail_new);
        // Shows the app icon while the image loads and replaces it with the bitmap on success; a
        // failure leaves the icon in place.
        imageTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                thumbNail.setImageBitmap(bitmap);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                thumbNail.setImageResource(R.drawable.appicon);
            }
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }
        };
        // The load is asynchronous, and its result reaches the view only through the imageTarget
        // callbacks.
        Picasso.with(getApplicationContext()).load(image).into(imageTarget);
        thumbNail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image must not be null here; an empty string skips the zoom screen, and any
                // other value is passed on as the "designno" extra.
                if (!image.isEmpty()) {
                    Intent i = new Intent(ItemDetailsActivity.this, ImagezoomActivity.class);
                    i.putExtra("designno", image);
                    startActivity(i);
                }
            }
        });
        // Only item1 is shown bare; the others show as "title - value", so a title "Tag" with
        // value "A12" displays "Tag - A12".
        txt_idesc.setText(getIntent().getStringExtra("item1"));
        txt_tgno.setText(save_item2+" - "+getIntent().getStringExtra("item2"));
        txt_gwt.setText(save_item3+" - "+getIntent().getStringExtra("item3"));
        // txt_qty starts from the "qty" extra. The direct +1 path and the pop-up both read it, and
        // pop-up apply writes the new quantity back.
        txt_qty.setText(getIntent().getStringExtra("qty"));
        txt_salemrp.setText(save_item4+" - "+getIntent().getStringExtra("item4"));

        // These extras are not displayed; they only become parameters of the save request.
        str_tpre= getIntent().getStringExtra("tpre");
        str_design=getIntent().getStringExtra("design");
        str_idesc=getIntent().getStringExtra("idesc");
        str_tagno=getIntent().getStringExtra("tagno");
        str_gwt=getIntent().getStringExtra("gwt");
        str_salemrp=getIntent().getStringExtra("salemrp");
        str_tsno=getIntent().getStringExtra("tsno");

        btn_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // savechqty "1" adds one without the pop-up: a shown quantity of "2" is sent as
                // "3". txt_qty must hold an integer, or Integer.parseInt throws. Here wt keeps its
                // last value, which is "" unless the pop-up was applied before.
                if(savechqty.equals("1")) {
                    int old_qty = Integer.parseInt(txt_qty.getText().toString());
                    int new_qty = old_qty + 1;
                    strqty_pop = Integer.toString(new_qty);
                    Save_itemAPI();
                }
                else
                {
                    // The pop-up sets strqty_pop and wt itself before it calls Save_itemAPI.
                    AlertView();
                }
            }
        });

    }

    //====================POP UP qty page for qty selection======================

    private void AlertView() {
        // show() creates and displays the dialog at once; the returned reference is kept so that
        // apply and cancel can dismiss it.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(ItemDetailsActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.popup_addtocart, null);
        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.show();

        Button btn_apply=(Button) mView.findViewById(R.id.btn_apply);
        final TextView txt_qty_pop=(TextView) mView.findViewById(R.id.txt_qty_pop);
        final Button btn_minus=(Button) mView.findViewById(R.id.btn_minus);
        final Button btn_plus=(Button) mView.findViewById(R.id.btn_plus);

        //----------------card box pop up view start--------------------
        EditText txt_wt = (EditText) mView.findViewById(R.id.txt_wt);
        LinearLayout linear_remark=(LinearLayout) mView.findViewById(R.id.linear_remark);
        LinearLayout linear_wt=(LinearLayout) mView.findViewById(R.id.linear_wt);

            // The remark row is hidden whatever the settings.
            linear_remark.setVisibility(View.GONE);//hide remark texbox
        final Button btn_minus_wt=(Button) mView.findViewById(R.id.btn_minus_wt);
        Button btn_plus_wt=(Button) mView.findViewById(R.id.btn_plus_wt);
        final TextView txt_qty_pop_wt=(TextView) mView.findViewById(R.id.txt_qty_pop_wt);
        LinearLayout lnyWtGap = (LinearLayout) mView.findViewById(R.id.lly_wt);


        // saveqty "1" shows the weight row. wtgap "0" means free typing in txt_wt, any other value
        // shows the stepper. The shown one is read at apply time as wt.
        if(saveqty.equals("1")){

            if(wtgap.equals("0")) {
                lnyWtGap.setVisibility(View.GONE);
                txt_wt.setVisibility(View.VISIBLE);
            }
            else{
                lnyWtGap.setVisibility(View.VISIBLE);

                txt_wt.setVisibility(View.GONE);
            }
            linear_wt.setVisibility(View.VISIBLE);//Show wt texbox
        }
        else{
            linear_wt.setVisibility(View.GONE);//hide wt texbox

        }

        // The stepper starts at one gap, and plus adds a gap each time, so with wtgap "5" it shows
        // 5, then 10, then 15.
        txt_qty_pop_wt.setText(wtgap);
        btn_plus_wt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int new_wt=Integer.parseInt(txt_qty_pop_wt.getText().toString())+Integer.parseInt(wtgap);
                txt_qty_pop_wt.setText(Integer.toString(new_wt));
            }
        });
        btn_minus_wt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int new_wt=Integer.parseInt(txt_qty_pop_wt.getText().toString());
                // Steps down only from values above 1: with a gap of 5, 10 becomes 5 and 5 becomes
                // 0, after which the value stays at 0.
                if(new_wt>1){
                    new_wt=new_wt-Integer.parseInt(wtgap);
                    txt_qty_pop_wt.setText(Integer.toString(new_wt));
                }
            }
        });
        //----------------card box pop up view end--------------------


        String value = txt_qty.getText().toString();
        // Both branches copy the shown quantity, so the pop-up always opens at the current txt_qty
        // value.
        if(value.equals("0")) {
            txt_qty_pop.setText("0");
        }else{
            txt_qty_pop.setText(value);
        }

        btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the quantity gap from preferences, for example 2 with savergap "2" becomes
                // 4.
                int new_qty=Integer.parseInt(txt_qty_pop.getText().toString())+Integer.parseInt(savergap);
                txt_qty_pop.setText(Integer.toString(new_qty));
            }
        });
        btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    int new_qty=Integer.parseInt(txt_qty_pop.getText().toString())-Integer.parseInt(savergap);
                    // Results below zero are rejected, so with a gap of 2 a value of 1 stays at 1
                    // while 2 becomes 0.
                    if (new_qty >= 0) {
                        txt_qty_pop.setText(Integer.toString(new_qty));
                    }



            }
        });

        dialog.show();

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        // Writing back to txt_qty keeps the screen in step, and a later direct +1
                        // starts from this value.
                        txt_qty.setText(txt_qty_pop.getText().toString());
                        strqty_pop=txt_qty.getText().toString();
                        // Takes the stepper value when the weight row shows the stepper; otherwise
                        // it takes the text of txt_wt, which is read even when the weight row is
                        // hidden.
                        wt = (saveqty.equals("1") && !wtgap.equals("0")) ? txt_qty_pop_wt.getText().toString() : txt_wt.getText().toString();
                        // getParams reads strqty_pop and wt from fields when the request is built,
                        // so both are set before this call.
                        Save_itemAPI();
                        dialog.dismiss();

            }
        });

        Button btncancel=(Button) mView.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    //====================POP UP qty page for qty selection======================
    //=================== Add  item to cart sectiona begin============================
    private void Save_itemAPI() {
// Displaying pDialog

        pdialog = new ProgressDialog(ItemDetailsActivity.this);

        // Cancelable, so the user can close the spinner; the request itself keeps running and its
        // callbacks still fire.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        //Creating a string request
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                WebServices.INSERT_ITEM,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed before parsing, so every outcome closes it.
                            pdialog.dismiss();
                            JSONObject jsonResponse = new JSONObject(response);
                            // A "success" of "1" refreshes the badge by requesting the new count;
                            // any other value shows a toast, and a missing key throws the
                            // JSONException handled below.
                            if (jsonResponse.getString("success").equals("1")) {
                                CounterAPI();

                            } else {
                                Toast.makeText(ItemDetailsActivity.this, "please again Saved", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The parse error's message is shown to the user, and the spinner is
                            // already closed.
                            Toast.makeText(ItemDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ItemDetailsActivity.this);
                        builder.setMessage(volleyError.getMessage())
                                .setCancelable(true);
                        AlertDialog alert = builder.create();
                        alert.setTitle("Error!!!");
                        alert.show();
                        // The network error path closes the spinner after it shows the error
                        // alert.
                        pdialog.dismiss();

                    }
                })
        {
            //Adding parameters to request
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                // Volley calls this when it builds the POST body, so the values are read at send
                // time rather than at construction.
                Map<String, String> params = new HashMap<>();
                // wt is "" here on the direct "+1" path unless the pop-up was applied before.
                params.put("str_qty", strqty_pop);
                params.put("str_idesc", str_idesc);
                params.put("str_tgno", str_tagno);
                params.put("str_tpre", str_tpre);
                params.put("str_gwt", str_gwt);
                params.put("str_design", str_design);
                params.put("mobile", mobilenew);
                params.put("firmname", firmname);
                params.put("name",name);
                params.put("salemrp", str_salemrp);
                params.put("wt", wt);
                params .put("tsno", str_tsno);
                return params;
            }
        };

        //Creating a Request Queue
        if (requestQueue == null) {
            // Created once and shared with CounterAPI; onDestroy stops it.
            requestQueue = Volley.newRequestQueue(this);
        }

        //Setting the retry policy and adding request to queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));

        // Sent with a 10-second timeout and one retry; Volley delivers the callbacks on the main
        // thread, so they can update views directly.
        requestQueue.add(stringRequest);
    }

//=========================================loading and counter==============================

    private void CounterAPI(){
        //Creating a string request
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                WebServices.CART_COUNTER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must carry a "counter" key: "7" shows 7 on the badge, and
                            // "150" is stored as 150 but displayed as 99.
                            JSONObject jsonResponse = new JSONObject(response);
                           String Count = jsonResponse.getString("counter");

                                try {
                                    // If parsing fails, mCartItemCount keeps its previous value.
                                    mCartItemCount =  Integer.parseInt(Count) ;
                                    setupBadge();
                                } catch (NumberFormatException e) {
                                    // a non-numeric counter leaves the badge unchanged
                                }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ItemDetailsActivity.this);
                        builder.setMessage(volleyError.getMessage())
                                .setCancelable(true);
                        AlertDialog alert = builder.create();
                        alert.setTitle("Error!!!");
                        alert.show();
                        // pdialog is still null when the count request comes from onCreate before
                        // any save, hence the check.
                        if (pdialog != null) {
                            pdialog.dismiss();
                        }

                    }
                })
        {
            //Adding parameters to request
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                Map<String, String> params = new HashMap<>();
                // The cart is looked up only by the mobile number read from preferences.
                params.put("mobile", mobilenew);
                return params;
            }
        };

        //Creating a Request Queue
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        //Setting the retry policy and adding request to queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));

        // Called from onCreate and after each successful save.
        requestQueue.add(stringRequest);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //-----------------for counter------------------
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_showitem, menu);
        // The cart item uses a custom action view, whose clicks do not reach onOptionsItemSelected
        // by themselves, so the listener below forwards them.
        final MenuItem cartMenuItem = menu.findItem(R.id.action_cart);
        MenuItem Search = menu.findItem(R.id.action_search);
        // The search action is hidden on this screen.
        Search.setVisible(false);
        View rootView = MenuItemCompat.getActionView(cartMenuItem);
        textCartItemCount = (TextView) rootView.findViewById(R.id.cart_badge);
        rootView.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             onOptionsItemSelected(cartMenuItem);
                                         }
                                     }
        );
        // Shows any count that arrived before the menu existed.
        setupBadge();
        return true;
    }
    /**
     * Hides the badge on 0 and otherwise shows the count capped at 99, so 120 displays "99".
     * Visibility is changed only when it differs.
     */
    private void setupBadge() {

        if (textCartItemCount != null) {
            if (mCartItemCount == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                textCartItemCount.setText(String.valueOf(Math.min(mCartItemCount, 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_cart) {
            // display "1" means the user must register first, so the prompt replaces the cart.
            if (display.equals("1")){
                AlertView_pop();
            }
            else{
                // Opens the cart with "activity" "product" and "rlid" "0", then finishes, so Back
                // from the cart does not return to this item.
                Intent myIntent = new Intent(ItemDetailsActivity.this, CartitemActivity.class);
                myIntent.putExtra("activity", "product");
                myIntent.putExtra("rlid", "0");
                startActivity(myIntent);
                finish();
            }
            return true;
        }
        // Any other menu item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
    //=======================loading and counter==============================


    //=================for new user alert====================

    private void AlertView_pop() {
        //Creating an alert dialog asking the user to register
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // "Yes" opens registration with an empty "mobile" extra and leaves this screen open
        // underneath; "No" only closes the prompt.
        alertDialogBuilder.setTitle("Please Register for save items");
        alertDialogBuilder.setMessage("");
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent myIntent = new Intent(ItemDetailsActivity.this, RegisterActivity.class);
                        myIntent.putExtra("mobile", "");
                        startActivity(myIntent);
                    }
                });

        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialogBuilder.show();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared queue's dispatchers when the screen goes away.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    //press mobile back physical button event=============================
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity explicitly, and the key event is still passed to super
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK )
        {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Shows a grid of catalogue items loaded from a server, with a slide-out drawer of range sliders
 * and dropdowns that narrows the grid, a search box that matches tag number or design text, a cart
 * badge, and a way to pick tiles and send their images together through a messaging app. onCreate
 * binds the views and reads SharedPreferences. Each onResume clears the share selection and calls
 * checkConnection, which queues GET_FilterRecord (which filter rows to show) and CounterAPI (cart
 * count), and CounterAPI's success callback then runs ItemAPI (items and dropdown values). The
 * submit button runs FilterApi, which replaces the grid contents in place. Every request picks a
 * URL from the ECAT_TYPE preference and goes through one lazily created Volley queue, which
 * onDestroy stops.
 */
package com.bravelia.jwelly_customer.Item_Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.jwelly_customer.CartItemActivity.CartitemActivity;
import com.bravelia.jwelly_customer.Item_Activity.FilterModel.CetNoClass;
import com.bravelia.jwelly_customer.Item_Activity.FilterModel.ClarityClass;
import com.bravelia.jwelly_customer.Item_Activity.FilterModel.ColorClass;
import com.bravelia.jwelly_customer.Item_Activity.FilterModel.Design;
import com.bravelia.jwelly_customer.Item_Activity.FilterModel.KarigaarClass;
import com.bravelia.jwelly_customer.Item_Activity.FilterModel.ModelHm;
import com.bravelia.jwelly_customer.Item_Activity.FilterModel.ModelShape;
import com.bravelia.jwelly_customer.Item_Activity.FilterModel.ModelSite;
import com.bravelia.jwelly_customer.Item_Activity.FilterModel.ModelStatus;
import com.bravelia.jwelly_customer.Item_Activity.FilterModel.QualityClass;
import com.bravelia.jwelly_customer.Item_Activity.FilterModel.SizeClass;
import com.bravelia.jwelly_customer.Item_Activity.FilterModel.StampClass;
import com.bravelia.jwelly_customer.Item_Activity.FilterModel.TagNo;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.WebServices;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.apptik.widget.MultiSlider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback target of the grid adapter in two ways: onButtonClickListner receives a
 * new cart count and onButtonClickListner1 receives tile check and uncheck events for sharing. It
 * also serves as the search view's query listener, so typing in the search box filters the grid
 * through onQueryTextChange.
 */
public class ShowitemActivity extends AppCompatActivity implements Adapter_showitem.customButtonListener,SearchView.OnQueryTextListener,Adapter_showitem.customButtonListener1{
    private GridView listView;
    int mCartItemCount;
    /**
     * Backing list of the grid adapter. ItemAPI and FilterApi clear and refill this same instance
     * rather than replacing it, so the adapter's reference stays valid. Search builds separate
     * filtered lists from it and leaves it unchanged.
     */
    private List<Object_showitem> arraylist = new ArrayList<>();
    private Adapter_showitem adapter;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    ProgressDialog pdialog;
    String idesc;
    /**
     * One model object per received item row, duplicates included. Each list is recreated at the
     * start of ItemAPI.
     */
    ArrayList<TagNo> aryspinner_tgno;
    ArrayList<Design> aryspinner_design;
    ArrayList<ModelStatus> aryspinner_status;
    ArrayList<KarigaarClass> aryspinner_karigar;
    ArrayList<StampClass> aryspinner_stamp;
    ArrayList<SizeClass> aryspinner_size;
    ArrayList<QualityClass> aryspinner_quality;
    ArrayList<ColorClass> aryspinner_color;
    ArrayList<ClarityClass> aryspinner_clarity;
    ArrayList<ModelSite> aryspinner_site;
    ArrayList<CetNoClass> aryspinner_certno;
    ArrayList<ModelHm> aryspinner_hm;
    ArrayList<ModelShape> aryspinner_shape;
    ArrayList<ModelShape> aryspinner_othrem;
    ArrayList<ModelShape> aryspinner_stone;

    /**
     * Distinct values shown in each dropdown, in first-seen order. All start with "All" except the
     * stone list, which holds three fixed options. ItemAPI rebuilds them on every load.
     */
    ArrayList<String> spinnerlist_tgno;
    ArrayList<String> spinnerlist_design;
    ArrayList<String> spinnerlist_status;
    ArrayList<String> spinnerlist_karigar;
    ArrayList<String> spinnerlist_stamp;
    ArrayList<String> spinnerlist_size;
    ArrayList<String> spinnerlist_quality;
    ArrayList<String> spinnerlist_color;
    ArrayList<String> spinnerlist_clarity;
    ArrayList<String> spinnerlist_site;
    ArrayList<String> spinnerlist_certno;
    ArrayList<String> spinnerlist_hm;
    ArrayList<String> spinnerlist_shape;
    ArrayList<String> spinnerlist_othrem;
    ArrayList<String> spinnerlist_stone;

    /**
     * Dropdowns in the filter drawer. Their adapters exist only after ItemAPI has processed at
     * least one item row. Until then getSelectedItem returns null.
     */
    Spinner spinner_tgno;
    Spinner spinner_design;
    Spinner spinner_status;
    Spinner spinner_karigar;
    Spinner spinner_stamp;
    Spinner spinner_size;
    Spinner spinner_quality;
    Spinner spinner_color;
    Spinner spinner_clarity;
    Spinner spinner_site;
    Spinner spinner_certno;
    Spinner spinner_hm;
    Spinner spinner_shape;
    Spinner spinner_othrem;
    Spinner spinner_stone;

    /**
     * Low and high text boxes, one pair per range slider. The slider listeners in
     * MultiSliderCalculate write them and FilterApi reads them back as strings. A field ending in
     * 1 takes thumb 0 and a field ending in 2 takes the other thumb.
     */
    EditText txt_gwt1,txt_gwt2,txt_wt1,txt_wt2,txt_sdiawt1,txt_sdiawt2,txt_salemrp1,txt_salemrp2,txt_sstnwt1,txt_sstnwt2;
    EditText txt_stnpc1,txt_stnpc2,txt_sdamt1,txt_sdamt2,txt_ssamt1,txt_ssamt2,txt_slamt1,txt_slamt2,txt_diapc1,txt_diapc2;
    /**
     * Caption labels for the fifteen dropdown rows. GET_FilterRecord fills them from the server's
     * captions.
     */
    TextView spt1,spt2,spt3,spt4,spt5,spt6,spt7,spt8,spt9,spt10,spt11,spt12,spt13,spt14,spt15;

    /**
     * Caption labels for the ten slider rows, filled from server captions in GET_FilterRecord.
     */
    TextView fil1,fil2,fil3,fil4,fil5,fil6,fil7,fil8,fil9,fil10;
    /**
     * Containers for the slider rows. GET_FilterRecord makes a row visible when the server names
     * it and never hides one.
     */
    LinearLayout slidel1,slidel2,slidel3,slidel4,slidel5,slidel6,slidel7,slidel8,slidel9,slidel10;
    /**
     * Containers for the dropdown rows, revealed the same way. The stone row is revealed by the
     * "sstnwt" entry.
     */
    LinearLayout spl1,spl2,spl3,spl4,spl5,spl6,spl7,spl8,spl9,spl10,spl11,spl12,spl13,spl14,spl15;
    Button submit;
    /**
     * Two-thumb range sliders. onCreate sets their maximum to 10000, and the listeners divide by
     * 10, so the displayed values run from 0 to 1000.
     */
    MultiSlider multiSlider1,multiSlider2,multiSlider3,multiSlider4,multiSlider5,multiSlider6,multiSlider7,multiSlider8,multiSlider9,multiSlider10;

    /**
     * Cart badge inside the cart menu item's action view. It is null until onCreateOptionsMenu has
     * run.
     */
    TextView textCartItemCount;
    SharedPreferences pref;
    /**
     * The cached ECAT_TYPE is read once in onCreate. The request methods read the preference again
     * instead of using this field.
     */
    String mobilenew,ECAT_TYPE;
Button btn_share;
    /**
     * Server host taken from the "ip" preference. It is used to build the endpoint URLs when
     * ECAT_TYPE is "2".
     */
    String URL_ip;
    /**
     * rlid and shpc are copied into every item object. Outside the reorder flow they are "0" and
     * "". remark, quality and stamp are set only in the reorder flow, and ItemAPI posts them.
     */
    String rlid,shpc,remark,quality,stamp;
/**
 * stractivity comes from the launching intent and must not be null, because onCreate, ItemAPI and
 * its getParams all call equals on it. tsnolist is posted unchanged by ItemAPI.
 */
String stractivity,tsnolist;
JSONArray jsonArray;
JSONObject jsonObject;

    /**
     * Tracks whether the filter menu item last opened or closed the drawer. Each press of that
     * item flips it.
     */
    Boolean isUp;



    ArrayList<String> mList=new ArrayList<String>();
/**
 * Absolute path of the most recent full-size JPEG written in onBitmapLoaded. Each loaded image
 * overwrites it.
 */
String fileUri;
LinearLayout linear_share;

    /**
     * Parallel lists holding the selected tiles' image URLs and their grid positions as strings.
     * Index i in one matches index i in the other, so removals must happen at the same index in
     * both.
     */
    List<String> list_array_image;
    List<String> list_position;
    /**
     * Content Uris handed to the share intent, at most one per selected position. A Uri is added
     * only once the image has loaded and been saved.
     */
    ArrayList<Uri> img_files = new ArrayList<>();
    /**
     * Holds each pending Picasso target so it stays reachable until its image arrives.
     */
    ArrayList<Target> shareTargets = new ArrayList<>();

    /**
     * The launching intent is kept so ItemAPI's getParams can read the reorder weight extras when
     * the request is built.
     */
    Intent intent;

    SharedPreferences.Editor editor;

    /**
     * Shared Volley queue. It is created on first use by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Maps a grid position string to the Uri made for it. Unchecking can then remove that exact
     * Uri from img_files, and a second Uri for the same position is refused.
     */
    private final Map<String, Uri> position_uri = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters here. mDrawerLayout must be assigned before setupDrawer, and the
        // adapter must exist before any response callback touches arraylist. The network loads
        // themselves start later, in onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showitem);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar();

        // Requests any missing runtime permissions at once in one system dialog. The screen keeps
        // loading while the dialog is open.
        checkAndRequestPermissions();


        intent=getIntent();

        // The "activity" extra is required. The value "reorder" turns on the reorder extras, and
        // anything else uses the defaults set in the else branch.
        stractivity=intent.getStringExtra("activity");
        tsnolist=intent.getStringExtra("tsnolist");
        if(stractivity.equals("reorder")){
            rlid=intent.getStringExtra("rlid");
            shpc=intent.getStringExtra("shpc");

            remark=intent.getStringExtra("remark");
            quality=intent.getStringExtra("quality");
            stamp=intent.getStringExtra("stamp");
        }
        else
        {
            // Outside the reorder flow, rlid is "0" and shpc is empty for every item. remark,
            // quality and stamp stay null but are not posted in that case.
            rlid="0";
            shpc="";
        }

        mDrawerLayout = (DrawerLayout) findViewById(R.id.filter_layout);


        // Builds the drawer toggle over mDrawerLayout, so it must run after the findViewById
        // above.
        setupDrawer();

        isUp=false;

        // Both the editor and the preferences are used later, by CounterAPI to store the cart
        // count and by the bitmap code to read caption labels.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE); // 0 - for private mode
        editor = pref.edit();
        // The "screenshot" preference defaults to "0", so FLAG_SECURE is applied when the
        // preference is missing. That blocks screen capture and non-secure display of this window.
        // Any other value leaves capture allowed.
        if (pref.getString("screenshot","0").equals("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Loads a background image only when the "bg_logo" preference holds a non-empty URL.
        // Picasso fetches it asynchronously into img_bg.
        String bg_logo= pref.getString("bg_logo","");
        if(!bg_logo.isEmpty()){
            ImageView img=(ImageView)findViewById(R.id.img_bg);
            Picasso.with(this).load(bg_logo).into(img);
        }

        // These values are read once here. mobilenew and idesc are posted by every request, and
        // idesc also becomes the toolbar title.
        mobilenew=pref.getString("mobile","");
        idesc =pref.getString("idesc","");
        ECAT_TYPE=pref.getString("ECAT_TYPE","");
        URL_ip=pref.getString("ip","");

        TextView heading=(TextView)findViewById(R.id.toolbar_title);
        heading.setText(idesc);

        listView = (GridView)findViewById(R.id.list);
        // The adapter is bound to the arraylist instance itself. Later clears and adds on that
        // list show in the grid after notifyDataSetChanged or setFilter.
        adapter = new Adapter_showitem(ShowitemActivity.this, arraylist);
        listView.setAdapter(adapter);
        arraylist.clear();
        adapter.notifyDataSetChanged();
        // Registers this activity for both adapter callbacks: cart count updates and share
        // checkbox events.
        adapter.setCustomButtonListner(ShowitemActivity.this);
        adapter.setCustomButtonListner1(ShowitemActivity.this);

        txt_gwt1=(EditText)findViewById(R.id.txt_gwt1);
        txt_gwt2=(EditText)findViewById(R.id.txt_gwt2);
        txt_wt1=(EditText)findViewById(R.id.txt_wt1);
        txt_wt2=(EditText)findViewById(R.id.txt_wt2);
        txt_sdiawt1=(EditText)findViewById(R.id.txt_sdiawt1);
        txt_sdiawt2=(EditText)findViewById(R.id.txt_sdiawt2);
        txt_salemrp1=(EditText)findViewById(R.id.txt_salemrp1);
        txt_salemrp2=(EditText)findViewById(R.id.txt_salemrp2);
        txt_sstnwt1=(EditText)findViewById(R.id.txt_sstnwt1);
        txt_sstnwt2=(EditText)findViewById(R.id.txt_sstnwt2);
        txt_stnpc1=(EditText)findViewById(R.id.txt_stnpc1);
        txt_stnpc2=(EditText)findViewById(R.id.txt_stnpc2);
        txt_sdamt1=(EditText)findViewById(R.id.txt_sdamt1);
        txt_sdamt2=(EditText)findViewById(R.id.txt_sdamt2);
        txt_ssamt1=(EditText)findViewById(R.id.txt_ssamt1);
        txt_ssamt2=(EditText)findViewById(R.id.txt_ssamt2);
        txt_slamt1=(EditText)findViewById(R.id.txt_slamt1);
        txt_slamt2=(EditText)findViewById(R.id.txt_slamt2);
        txt_diapc1=(EditText)findViewById(R.id.txt_diapc1);
        txt_diapc2=(EditText)findViewById(R.id.txt_diapc2);

        spt1=(TextView)findViewById(R.id.spt1);
        spt2=(TextView)findViewById(R.id.spt2);
        spt3=(TextView)findViewById(R.id.spt3);
        spt4=(TextView)findViewById(R.id.spt4);
        spt5=(TextView)findViewById(R.id.spt5);
        spt6=(TextView)findViewById(R.id.spt6);
        spt7=(TextView)findViewById(R.id.spt7);
        spt8=(TextView)findViewById(R.id.spt8);
        spt9=(TextView)findViewById(R.id.spt9);
        spt10=(TextView)findViewById(R.id.spt10);
        spt11=(TextView)findViewById(R.id.spt11);
        spt12=(TextView)findViewById(R.id.spt12);
        spt13=(TextView)findViewById(R.id.spt13);
        spt14=(TextView)findViewById(R.id.spt14);
        spt15=(TextView)findViewById(R.id.spt15);

        spinner_tgno=(Spinner)findViewById(R.id.spinner1);
        spinner_design=(Spinner)findViewById(R.id.spinner2);
        spinner_status=(Spinner)findViewById(R.id.spinner3);
        spinner_karigar=(Spinner)findViewById(R.id.spinner4);
        spinner_stamp=(Spinner)findViewById(R.id.spinner5);
        spinner_size=(Spinner)findViewById(R.id.spinner6);
        spinner_quality=(Spinner)findViewById(R.id.spinner7);
        spinner_color=(Spinner)findViewById(R.id.spinner8);
        spinner_clarity=(Spinner)findViewById(R.id.spinner9);
        spinner_site=(Spinner)findViewById(R.id.spinner10);
        // The resource ids do not follow field order. spinner_certno is bound to spinner12 and
        // spinner_hm to spinner11, matching the certno row (spt12/spl12) and hm row (spt11/spl11)
        // used in GET_FilterRecord.
        spinner_certno=(Spinner)findViewById(R.id.spinner12);
        spinner_hm=(Spinner)findViewById(R.id.spinner11);
        spinner_shape=(Spinner)findViewById(R.id.spinner13);
        spinner_othrem=(Spinner)findViewById(R.id.spinner14);
        spinner_stone=(Spinner)findViewById(R.id.spinner15);

        submit=(Button)findViewById(R.id.submit);

        fil1=(TextView)findViewById(R.id.fil1);
        fil2=(TextView)findViewById(R.id.fil2);
        fil3=(TextView)findViewById(R.id.fil3);
        fil4=(TextView)findViewById(R.id.fil4);
        fil5=(TextView)findViewById(R.id.fil5);
        fil6=(TextView)findViewById(R.id.fil6);
        fil7=(TextView)findViewById(R.id.fil7);
        fil8=(TextView)findViewById(R.id.fil8);
        fil9=(TextView)findViewById(R.id.fil9);
        fil10=(TextView)findViewById(R.id.fil10);

        slidel1=(LinearLayout)findViewById(R.id.lslider1);
        slidel2=(LinearLayout)findViewById(R.id.lslider2);
        slidel3=(LinearLayout)findViewById(R.id.lslider3);
        slidel4=(LinearLayout)findViewById(R.id.lslider4);
        slidel5=(LinearLayout)findViewById(R.id.lslider5);
        slidel6=(LinearLayout)findViewById(R.id.lslider6);
        slidel7=(LinearLayout)findViewById(R.id.lslider7);
        slidel8=(LinearLayout)findViewById(R.id.lslider8);
        slidel9=(LinearLayout)findViewById(R.id.lslider9);
        slidel10=(LinearLayout)findViewById(R.id.lslider10);

        spl1=(LinearLayout)findViewById(R.id.lspinner1);
        spl2=(LinearLayout)findViewById(R.id.lspinner2);
        spl3=(LinearLayout)findViewById(R.id.lspinner3);
        spl4=(LinearLayout)findViewById(R.id.lspinner4);
        spl5=(LinearLayout)findViewById(R.id.lspinner5);
        spl6=(LinearLayout)findViewById(R.id.lspinner6);
        spl7=(LinearLayout)findViewById(R.id.lspinner7);
        spl8=(LinearLayout)findViewById(R.id.lspinner8);
        spl9=(LinearLayout)findViewById(R.id.lspinner9);
        spl10=(LinearLayout)findViewById(R.id.lspinner10);
        spl11=(LinearLayout)findViewById(R.id.lspinner11);
        spl12=(LinearLayout)findViewById(R.id.lspinner12);
        spl13=(LinearLayout)findViewById(R.id.lspinner13);
        spl14=(LinearLayout)findViewById(R.id.lspinner14);
        spl15=(LinearLayout)findViewById(R.id.lspinner15);

        multiSlider1 = (MultiSlider) findViewById(R.id.range_slider1);
        // Only the first slider also sets its minimum explicitly. With a maximum of 10000 and the
        // divide-by-10 in the listeners, the top value is shown as 1000.
        multiSlider1.setMax(10000);
        multiSlider1.setMin(0);

        multiSlider2 = (MultiSlider) findViewById(R.id.range_slider2);
        multiSlider2.setMax(10000);
        multiSlider3= (MultiSlider) findViewById(R.id.range_slider3);
        multiSlider3.setMax(10000);
        multiSlider4= (MultiSlider) findViewById(R.id.range_slider4);
        multiSlider4.setMax(10000);
        multiSlider5= (MultiSlider) findViewById(R.id.range_slider5);
        multiSlider5.setMax(10000);
        multiSlider6= (MultiSlider) findViewById(R.id.range_slider6);
        multiSlider6.setMax(10000);
        multiSlider7= (MultiSlider) findViewById(R.id.range_slider7);
        multiSlider7.setMax(10000);
        multiSlider8= (MultiSlider) findViewById(R.id.range_slider8);
        multiSlider8.setMax(10000);
        multiSlider9= (MultiSlider) findViewById(R.id.range_slider9);
        multiSlider9.setMax(10000);
        multiSlider10= (MultiSlider) findViewById(R.id.range_slider10);
        multiSlider10.setMax(10000);


        // Submitting collects the drawer's current values and runs the filter request. FilterApi
        // itself closes the drawer.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterApi();
            }
        });

    }

    /**
     * Saves the bitmap as a new entry in the system image store through
     * MediaStore.Images.Media.insertImage, which returns the entry's content Uri as a string. It
     * returns null when insertion fails, and that null is passed on to addSharedImage. Each call
     * creates a separate gallery entry titled "Title".
     */
    private Uri getImageUri(Context context, Bitmap image) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), image, "Title", null);
        return path == null ? null : Uri.parse(path);
    }


    /**
     * Sends every Uri in img_files as JPEG images in one ACTION_SEND_MULTIPLE intent. setPackage
     * limits delivery to the one app package set here, so when that app is absent startActivity
     * throws ActivityNotFoundException and a toast is shown instead. The intent carries whatever
     * img_files holds at the moment of the click, so images still loading are not included.
     */
    public void shareImage_business(){
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setPackage("com.whatsapp.w4b");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,  img_files);
        intent.setType("image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
        // FLAG_ACTIVITY_NEW_TASK starts the receiving app in its own task rather than on top of
        // this activity's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(ShowitemActivity.this, "Business whatsapp have not been installed.", Toast.LENGTH_SHORT).show();

        }

    }
    /**
     * Same as shareImage_business, but the intent targets a different app package. The onResume
     * click handler picks between the two using the "share_detail" preference.
     */
    public void shareImage(){
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setPackage("com.whatsapp");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,  img_files);
        intent.setType("image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
           Toast.makeText(ShowitemActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Called by the grid adapter when a tile's share checkbox changes. The action "uncheck"
     * removes that position from the selection, and any other action adds it and starts loading
     * str, the image URL. value1 to value4 are the four caption values drawn on the image when the
     * "choice" preference asks for captions. After either branch, the share bar is refreshed from
     * the selection count.
     */
    @Override
    public void onButtonClickListner1(final int position, final String str, final String value1, final String value2, final String value3, final String value4, final String action) {
        if (action.equals("uncheck")) {

            // Does nothing if the position was never selected, so repeated unchecks have no
            // effect.
            if(list_position.contains(String.valueOf(position))){

                // Finds the last index holding this position. For example, list_position ["3","7"]
                // with position 7 gives x = 1, so index 1 is removed from both parallel lists.
                int x = 0;
                for(int i=0;i < list_position.size();i++){

                    if(list_position.get(i).equals(String.valueOf(position))){
                        x = i;
                    }
                }
                list_position.remove(x);
                list_array_image.remove(x);
                // The Uri can be absent when the image has not finished loading or failed to load.
                // In that case img_files has nothing to remove.
                Uri uri = position_uri.remove(String.valueOf(position));
                if (uri != null) {
                    img_files.remove(uri);
                }
                // Once the last selection is removed, the lists are replaced with fresh empty
                // instances. img_files is replaced too, so no Uri is left over for the next share.
                if(list_position.size() == 0){
                    list_position = new ArrayList<String>();
                    list_position = new ArrayList<String>();
                    img_files = new ArrayList<>();
                }
            }



        } else {


try {
    // The URL and position are recorded before the image loads, so the share counter updates at
    // once. The Uri only arrives later in onBitmapLoaded. If the tile is unchecked before then,
    // addSharedImage finds the position gone and discards the Uri.
    list_array_image.add(str);
    list_position.add(String.valueOf(position));
    // Picasso loads the URL asynchronously and calls the target back on the main thread.
    // addShareTarget keeps the anonymous target referenced while the load is in flight.
    Picasso.with(getApplicationContext())
            .load(str)

            .into(addShareTarget(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                    File myDir;
                    try {
                        // Writes an unscaled JPEG copy to the root of external storage under a
                        // millisecond timestamp name. An IOException is only printed, and the
                        // shared image is still produced from the bitmap in memory afterwards.
                        String extr = Environment.getExternalStorageDirectory().toString();
                        myDir = new File(extr + "/");
                        if (!myDir.exists()) {
                            myDir.mkdirs();
                        }
                        fileUri = myDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                        FileOutputStream out = new FileOutputStream(fileUri);

                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Shrinks the image so its longer side is 500 pixels before any caption is
                    // added. This is the version that gets shared, not the file written above.
                    Bitmap bmp = getResizedBitmap(bitmap,500);
                    if (bmp != null) {
                        // An empty or "None" "choice" preference gives a plain copy. Any other
                        // value adds the four-line caption banner built from value1 to value4.
                        if (!pref.getString("choice","").isEmpty()) {
                            if (pref.getString("choice", "").equals("None")) {
                                addSharedImage(position, getImageUri(ShowitemActivity.this, ProcessingBitmap1(bmp)));
                            } else {
                                addSharedImage(position, getImageUri(ShowitemActivity.this, ProcessingBitmap(bmp, value1, value2, value3, value4)));
                            }
                        }
                        else
                        {
                            addSharedImage(position, getImageUri(ShowitemActivity.this, ProcessingBitmap1(bmp)));

                        }
                    }
                }

                // A failed load adds no Uri. The position still counts in the share button total,
                // but that image is missing from the share intent.
                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            }));
}
catch (Exception e){}
        }
        // Refreshes the share bar after either action. For example, two selected positions show
        // "Share (2)" with the bar visible, and zero hides the bar.
        if (list_position.size() != 0) {
            linear_share.setVisibility(View.VISIBLE);
            int size = list_position.size();
            btn_share.setText("Share (" + size + ")");
        } else {
            btn_share.setText("Share");
            linear_share.setVisibility(View.GONE);
        }
    }
    /**
     * Scales the bitmap so its longer side equals maxSize and keeps the aspect ratio. For example,
     * 1000x500 has ratio 2.0, which gives 500x250, and 600x900 has ratio 0.667, which gives
     * 333x500 after truncation. A square image takes the else branch and becomes maxSize x
     * maxSize. Smaller images are scaled up the same way, and createScaledBitmap uses bilinear
     * filtering because its filter argument is true.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }



    /**
     * Returns a copy 100 pixels taller than bm, with the original drawn below a white 100-pixel
     * banner. Four caption lines are written in black, size 15, at x = 10 with baselines at y =
     * 25, 45, 65 and 85. For example, a 500x333 input gives a 500x433 result. The labels come from
     * the "item1" to "item4" preferences, paired as item2 with value1, item1 with value2, item3
     * with value3 and item4 with value4.
     */
    private Bitmap ProcessingBitmap(Bitmap bm, String value1,
                                    String value2,String value3,String value4) {
        Bitmap newBitmap = null;

        int width = bm.getWidth();
        int height = bm.getHeight();

        Bitmap.Config config;
//fall back to ARGB_8888 when the bitmap has no config
        if(bm.getConfig() != null) {
            config = bm.getConfig();
        } else {
            config = Bitmap.Config.ARGB_8888;
        }
//Create new bitmap
        newBitmap = Bitmap.createBitmap(width, height+100, config);

        Canvas newCanvas = new Canvas(newBitmap);

//Draw bitmap on canvas
        newCanvas.drawBitmap(bm, 0, 100, null);

//Draw rectangle at top of image to paste text
        Paint paintRect = new Paint();
        Path path = new Path();
        // The banner rectangle spans the full width and the 100 rows above the image. It is filled
        // white so the black text stays readable.
        path.addRect(new RectF(0, 0, bm.getWidth(), 100), Path.Direction.CCW);
        paintRect.setStyle(Paint.Style.FILL);
        paintRect.setColor(Color.WHITE);
        paintRect.setAntiAlias(true);
        paintRect.setUnderlineText(false);


//Draw text on canvas
        Paint paintText = new Paint();
        paintText.setColor(Color.BLACK);
        // The banner is painted before the text so the text lands on top of it.
        newCanvas.drawPath(path, paintRect);
        paintText.setTextSize(15);
        String item1=pref.getString("item1","");
        String item2=pref.getString("item2","");
        String item3=pref.getString("item3","");
        String item4=pref.getString("item4","");

        newCanvas.drawText(item2 + " : " + value1, 10, 100 - 75,
                paintText);

        newCanvas.drawText(item1 + " : " + value2, 10, 100 - 55,
                paintText);
        newCanvas.drawText(item3 + " : " + value3, 10, 100 - 35,
                paintText);
        newCanvas.drawText(item4 + " : " + value4, 10, 100 - 15,
                paintText);

        return newBitmap;
    }

    /**
     * Returns a new bitmap of the same size and config with bm drawn at the origin. The result is
     * a separate copy, which getImageUri then saves.
     */
    private Bitmap ProcessingBitmap1(Bitmap bm) {
        Bitmap newBitmap = null;

        int width = bm.getWidth();
        int height = bm.getHeight();

        Bitmap.Config config;
//fall back to ARGB_8888 when the bitmap has no config
        if(bm.getConfig() != null) {
            config = bm.getConfig();
        } else {
            config = Bitmap.Config.ARGB_8888;
        }
//Create new bitmap
        newBitmap = Bitmap.createBitmap(width, height, config);

        Canvas newCanvas = new Canvas(newBitmap);

//Draw bitmap on canvas
        newCanvas.drawBitmap(bm, 0, 0, null);

        Paint paintText = new Paint();
        paintText.setColor(Color.RED);

        paintText.setStyle(Paint.Style.FILL);
        paintText.setAntiAlias(true);
        paintText.setUnderlineText(true);

        paintText.setTextSize(15);

        return newBitmap;
    }


    @Override
    protected void onResume() {
        // onResume runs after onCreate and on every return to this screen. Each time it resets the
        // share selection and queues fresh requests through checkConnection, so the grid,
        // dropdowns and cart badge are reloaded on every return.
        super.onResume();
        btn_share=(Button)findViewById(R.id.btn_share);
        linear_share=(LinearLayout)findViewById(R.id.linear_share);
        // Replaces the share lists with new empty instances and clears the position map.
        // Selections and Uris from a previous visit are dropped before any new check event
        // arrives.
        list_array_image = new ArrayList<String>();
        mList = new ArrayList<String>();
        list_position = new ArrayList<String>();
        img_files = new ArrayList<>();
        position_uri.clear();
        btn_share.setText("Share");
        linear_share.setVisibility(View.GONE);

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "share_detail" preference defaults to "1", which picks shareImage_business.
                // Any other value picks shareImage.
                if(pref.getString("share_detail","1").equals("1")){
                    shareImage_business();
                }
                else{
                    shareImage();
                }

            }
        });

        checkConnection();
    }
    /**
     * getActiveNetworkInfo returns null when no network is active. A network that is still
     * connecting also counts as online here.
     */
    protected boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * The two requests are queued independently, so the filter-record and counter responses may
     * arrive in either order. ItemAPI is not called here because CounterAPI starts it from its
     * success callback. Offline, only a toast appears and nothing loads until the next onResume.
     */
    public void checkConnection() {
        if (isOnline()) {
            GET_FilterRecord();
            MultiSliderCalculate();
            CounterAPI();

        } else {
            Toast.makeText(this, "You are not connected to Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Installs one thumb listener per slider, so calling this again on each resume replaces the
     * old listeners. Thumb 0 writes the low box and any other thumb writes the high box. Sliders 1
     * to 4 divide as float and sliders 5 to 10 divide as int.
     */
    private void MultiSliderCalculate() {
        multiSlider1.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                // The value is shown truncated to four characters. For example, 1234 becomes 123.4
                // and then "123.", while 55 becomes 5.5, whose three-character text makes
                // substring throw, so the catch writes "5.5" in full.
                float x = ((float)value)/10;


                if(thumbIndex==0){
                    try{
                        txt_gwt1.setText(String.valueOf(x).substring(0,4));
                    }
                    catch (Exception e)
                    {
                        txt_gwt1.setText(String.valueOf(x));
                    }}
                else {
                    try{
                        txt_gwt2.setText(String.valueOf(x).substring(0,4));
                    }
                    catch (Exception e)
                    {
                        txt_gwt2.setText(String.valueOf(x));
                    }
                }

            }
        });

        multiSlider2.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                float x = ((float)value)/10;


                if(thumbIndex==0){
                    try{
                        txt_wt1.setText(String.valueOf(x).substring(0,4));
                    }
                    catch (Exception e)
                    {
                txt_wt1.setText(String.valueOf(x));
                    }}

                else {
                    try{
                        txt_wt2.setText(String.valueOf(x).substring(0,4));
                    }
                    catch (Exception e)
                    {
                        txt_wt2.setText(String.valueOf(x));
                    }
                }
            }
        });
    multiSlider3.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
        @Override
        public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
    float x = ((float)value)/10;

            if(thumbIndex==0){
            try{
                txt_sdiawt1.setText(String.valueOf(x).substring(0,4));
            }
            catch (Exception e)
            {
                txt_sdiawt1.setText(String.valueOf(x));
            }

            }
            else {
                try{
                    txt_sdiawt2.setText(String.valueOf(x).substring(0,4));
                }
                catch (Exception e)
                {txt_sdiawt2.setText(String.valueOf(x));
                }
            }
        }
    });
        multiSlider4.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                float x = ((float)value)/10;


                if(thumbIndex==0){
                    try{
                        txt_salemrp1.setText(String.valueOf(x).substring(0,4));
                    }
                    catch (Exception e)
                    {
                        txt_salemrp1.setText(String.valueOf(x));
                    }}

                else {
                    try{
                        txt_salemrp2.setText(String.valueOf(x).substring(0,4));
                    }
                    catch (Exception e)
                    {
                        txt_salemrp2.setText(String.valueOf(x));
                    }
                }
            }
        });
        multiSlider5.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                // Integer division drops the remainder. For example, 57 becomes 5, and "5" is
                // shorter than four characters, so substring throws and the catch writes "5". At
                // the maximum of 10000 the text is "1000".
                int x=value/10;

                if(thumbIndex==0){
                    try{
                        txt_sstnwt1.setText(String.valueOf(x).substring(0,4));
                    }
                    catch (Exception e)
                    {
                        txt_sstnwt1.setText(String.valueOf(x));
                    }
                }
                else {
                    try{
                        txt_sstnwt2.setText(String.valueOf(x).substring(0,4));
                    }
                    catch (Exception e)
                    {
                        txt_sstnwt2.setText(String.valueOf(x));
                    }
                }
            }
        });
        multiSlider6.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                int x=value/10;


                if(thumbIndex==0){
                    try{
                        txt_stnpc1.setText(String.valueOf(x).substring(0,4));
                    }
                    catch (Exception e)
                    {
                        txt_stnpc1.setText(String.valueOf(x));

                    }
                }
                else {
                    try{
                        txt_stnpc2.setText(String.valueOf(x).substring(0,4));
                    }
                    catch (Exception e)
                    {
                  txt_stnpc2.setText(String.valueOf(x));
                    }
                }
            }
        });
        multiSlider7.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                int x=value/10;

                if(thumbIndex==0){
                    try{
                        txt_sdamt1.setText(String.valueOf(x).substring(0,4));
                    }
                    catch (Exception e)
                    {
                        txt_sdamt1.setText(String.valueOf(x));
                    }
                }

                else {
                    try{
                        txt_sdamt2.setText(String.valueOf(x).substring(0,4));
                    }
                    catch (Exception e)
                    {   txt_sdamt2.setText(String.valueOf(x));
                    }
                }
            }
        });
        multiSlider8.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                int x=value/10;

                if(thumbIndex==0){
                    try{
                        txt_ssamt1.setText(String.valueOf(x).substring(0,4));
                    }
                    catch (Exception e){  txt_ssamt1.setText(String.valueOf(x));
                    }
                }
                else
                {
                    try{
                        txt_ssamt2.setText(String.valueOf(x).substring(0,4));
                    }
                    catch (Exception e)
                    {
                        txt_ssamt2.setText(String.valueOf(x));
                    }
                }
            }
        });
        multiSlider9.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                int x=value/10;

                if(thumbIndex==0){
                    try{
                        txt_slamt1.setText(String.valueOf(x).substring(0,4));
                    }
                    catch (Exception e)
                    {
                        txt_slamt1.setText(String.valueOf(x));
                    }
                }

                else{
                    try{
                        txt_slamt2.setText(String.valueOf(x).substring(0,4));
                    }
                    catch (Exception e){
                        txt_slamt2.setText(String.valueOf(x));
                    }
                }
            }
        });
        multiSlider10.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                int x=value/10;

                if(thumbIndex==0){
                    try{
                        txt_diapc1.setText(String.valueOf(x).substring(0,4));
                    }
                    catch (Exception e){
                        txt_diapc1.setText(String.valueOf(x));
                    }
                }

                else{
                    try{
                        txt_diapc2.setText(String.valueOf(x).substring(0,4));
                    }
                    catch (Exception e)
                    {
                        txt_diapc2.setText(String.valueOf(x));
                    }
                }
            }
        });

    }


    /**
     * Fetches the current cart count, shows it on the badge and stores it in the "counter"
     * preference, then starts ItemAPI. ItemAPI also runs when the response is not valid JSON. On a
     * Volley error only the error dialog appears and ItemAPI is not started from here.
     */
    private void CounterAPI() {

        String GET_URL;
        // ECAT_TYPE "2" builds the URL from the stored host. Any other value uses the fixed
        // WebServices endpoint.
        if(pref.getString("ECAT_TYPE",null).equals("2"))

            GET_URL ="http://" + URL_ip + "/jwelly_customer/counter.php";

        else
            GET_URL=WebServices.CART_COUNTER;


        StringRequest counterRequest = new StringRequest(Request.Method.POST, GET_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    String counter = jsonObject1.getString("counter");
                    // The "counter" string must hold an integer. Integer.parseInt throws
                    // NumberFormatException otherwise, and that exception is not a JSONException.
                    mCartItemCount =Integer.parseInt(counter);
                    setupBadge();
                    editor.putInt("counter",mCartItemCount);
                    editor.apply();

                    // Items load only after the count request completes, which keeps the count and
                    // item requests in sequence.
                    ItemAPI();

                } catch (JSONException e) {
                    e.printStackTrace();
                    ItemAPI();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog shows VolleyError.getMessage(), which can be null, for example on
                // some timeouts. In that case the dialog has a title and no text.
                final AlertDialog.Builder builder = new AlertDialog.Builder(ShowitemActivity.this);

                builder.setMessage(error.getMessage())
                        .setCancelable(true);

                AlertDialog alert = builder.create();
                alert.setTitle("Error!!!");
                alert.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Type "1" posts the full set of stored connection fields along with the user id.
                // Type "2" posts only ftppath. Any other type posts just userid, apptype and
                // mobile.
                Map<String, String> params = new HashMap<String, String>();

                String ECAT_TYPE = pref.getString("ECAT_TYPE", null);

                params.put("userid", pref.getString("userid", null));
                params.put("apptype", ECAT_TYPE);

                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", null);
                    String ipusername = pref.getString("ipusername", null);
                    String password = pref.getString("pswd", null);
                    String dbname = pref.getString("db", null);
                    String ftppath = pref.getString("ftppath", null);
                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", password);
                    params.put("dbname", dbname);
                    params.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", null);
                    params.put("ftppath", ftppath);
                }

                params.put("mobile", mobilenew);

                return params;
            }


        };
        RequestQueue queue = getRequestQueue();
        // Each attempt waits up to 10000 ms, and Volley's default retry count and backoff
        // multiplier apply.
        counterRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(counterRequest);
    }

    ////////////////////////////////////////////get filter data records
    private void GET_FilterRecord() {
        String GET_URL;
        if(pref.getString("ECAT_TYPE",null).equals("2"))
            GET_URL ="http://" + URL_ip + "/jwelly_customer/get_filterrecord.php";
        else
            GET_URL= WebServices.GET_FILTERITEM;
        StringRequest filterRecordRequest = new StringRequest(Request.Method.POST, GET_URL , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonObject1 = new JSONObject(response);
                    JSONArray jsonArray=jsonObject1.getJSONArray("filterlist");
                    // An empty list only shows a toast. The drawer then keeps every row at its
                    // layout default.
                    if(jsonArray.length()==0)
                    {
                       Toast.makeText(ShowitemActivity.this,"No Record Found",Toast.LENGTH_SHORT).show();
                    }
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject2=jsonArray.getJSONObject(i);
                        String itemname=jsonObject2.getString("itemname");
                        String caption=jsonObject2.getString("caption");

                        switch (itemname){
                            case "gwt":
                            {
                                fil1.setText(caption);
                                slidel1.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "wt":
                            {
                                fil2.setText(caption);
                                slidel2.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "sdiawt":
                            {
                                fil3.setText(caption);
                                slidel3.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "salemrp":
                            {
                                fil4.setText(caption);
                                slidel4.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "sstnwt":
                            {
                                fil5.setText(caption);
                                slidel5.setVisibility(View.VISIBLE);

                                // "sstnwt" also reveals the stone dropdown with the fixed label
                                // "Stone", because the server list sends no separate entry for it.
                                spt15.setText("Stone");
                                spl15.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "stnpc":
                            {
                                fil6.setText(caption);
                                slidel6.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "sdamt":
                            {
                                fil7.setText(caption);
                                slidel7.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "ssamt":
                            {
                                fil8.setText(caption);
                                slidel8.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "slamt":
                            {
                                fil9.setText(caption);
                                slidel9.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "diapc":
                            {
                                fil10.setText(caption);
                                slidel10.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "tgno":
                            {
                                spl1.setVisibility(View.VISIBLE);
                                spt1.setText(caption);
                            }
                                break;
                            case "design":
                            {
                                spt2.setText(caption);
                                spl2.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "status":
                            {
                               spl3.setVisibility(View.VISIBLE);
                                spt3.setText(caption);
                            }
                                break;
                            case "karigar":
                            {
                                spt4.setText(caption);
                                spl4.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "stamp":
                            {
                                spt5.setText(caption);
                                spl5.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "size":
                            {
                                spt6.setText(caption);
                                spl6.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "quality":
                            {
                                spt7.setText(caption);
                                spl7.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "color":
                            {
                                spt8.setText(caption);
                                spl8.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "clarity":
                            {
                                spt9.setText(caption);
                                spl9.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "site":
                            {
                                spt10.setText(caption);
                                spl10.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "hm":{

                                spt11.setText(caption);
                                spl11.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "certno":{
                                spt12.setText(caption);
                                spl12.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "shape":{
                                spt13.setText(caption);
                                spl13.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "othrem":{
                                spt14.setText(caption);
                                spl14.setVisibility(View.VISIBLE);
                            }
                                break;

                        }
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ShowitemActivity.this);

                builder.setMessage(error.getMessage())
                        .setCancelable(true);

                AlertDialog alert = builder.create();
                alert.setTitle("Error!!!");

                alert.show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Same parameter scheme as CounterAPI, keyed by ECAT_TYPE, but preferences missing
                // here default to "" instead of null.
                Map<String, String> params = new HashMap<String, String>();
                params.put("idesc", idesc);
                params.put("mobile", mobilenew);
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");

                params.put("apptype", ECAT_TYPE);
                if(ECAT_TYPE.equals("1")){
                    String ip=pref.getString("ip","");
                    String ipusername= pref.getString("ipusername","");
                    String password= pref.getString("pswd","");
                    String dbname= pref.getString("db","");
                    String ftppath= pref.getString("ftppath","");

                    params.put("ip",ip);
                    params.put("ipusername",ipusername);
                    params.put("password",password);
                    params.put("dbname",dbname);
                    params.put("ftppath",ftppath);
                }

                else if(ECAT_TYPE.equals("2")){
                    String ftppath= pref.getString("ftppath","");
                    params.put("ftppath",ftppath);
                }
                return params;
            }


        };
        RequestQueue queue = getRequestQueue();
        filterRecordRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(filterRecordRequest);
    }

    /**
     * Gathers the drawer's values into strings and posts them. The results replace the contents of
     * arraylist and are shown through adapter.setFilter. Slider pairs are sent empty when the high
     * box reads exactly "0.00" for sliders 1 to 4 or "0.0" for sliders 5 to 10. Dropdowns set to
     * "All" are sent as "". The stone value is always sent as shown, for example "BOTH".
     */
    private void FilterApi() {
        String gwtfrom,gwtto,diapcf,diapct;
        String wtf,wtt,sdiawtf,sdiawtt,salemrpf,salemrpt,sstnwtf,sstnwtt,stnpcf,stnpct,sdamtf,sdamtt,ssamtf,ssamtt;
        String slamtf,slamtt;

        // Only the high box decides. For example, a high box of "12.5" sends the low and high text
        // exactly as displayed, even when the low box still reads "0.0".
        if(txt_gwt2.getText().toString().equals("0.00")){
            gwtfrom="";
            gwtto="";
        }
        else
        {
            gwtfrom=txt_gwt1.getText().toString();
            gwtto=txt_gwt2.getText().toString();
        }
        if(txt_wt2.getText().toString().equals("0.00")){
            wtf="";
            wtt="";
        }
        else
        {
            wtf=txt_wt1.getText().toString();
            wtt=txt_wt2.getText().toString();
        }

        if(txt_sdiawt2.getText().toString().equals("0.00")){
            sdiawtf="";
            sdiawtt="";
        }
        else
        {
            sdiawtf=txt_sdiawt1.getText().toString();
            sdiawtt=txt_sdiawt2.getText().toString();
        }
        if(txt_salemrp2.getText().toString().equals("0.00")){
            salemrpf="";
            salemrpt="";
        }
        else
        {
            salemrpf=txt_salemrp1.getText().toString();
            salemrpt=txt_salemrp2.getText().toString();
        }
        if(txt_sstnwt2.getText().toString().equals("0.0")){
            sstnwtf="";
            sstnwtt="";
        }
        else
        {
            sstnwtf=txt_sstnwt1.getText().toString();
            sstnwtt=txt_sstnwt2.getText().toString();
        }
        if(txt_stnpc2.getText().toString().equals("0.0")){
            stnpcf="";
            stnpct="";
        }
        else
        {
            stnpcf=txt_stnpc1.getText().toString();
            stnpct=txt_stnpc2.getText().toString();
        }
        if(txt_sdamt2.getText().toString().equals("0.0")){
            sdamtf="";
            sdamtt="";
        }
        else
        {
            sdamtf=txt_sdamt1.getText().toString();
            sdamtt=txt_sdamt2.getText().toString();
        }
        if(txt_ssamt2.getText().toString().equals("0.0")){
            ssamtf="";
            ssamtt="";
        }
        else
        {
            ssamtf=txt_ssamt1.getText().toString();
            ssamtt=txt_ssamt2.getText().toString();
        }
        if(txt_slamt2.getText().toString().equals("0.0")){
            slamtf="";
            slamtt="";
        }
        else
        {
            slamtf=txt_slamt1.getText().toString();
            slamtt=txt_slamt2.getText().toString();
        }
        if(txt_diapc2.getText().toString().equals("0.0")){
            diapcf="";
            diapct="";
        }
        else
        {
            diapcf=txt_diapc1.getText().toString();
            diapct=txt_diapc2.getText().toString();
        }


        String filtertgno,filterdesign, filterstatus,filterkarigar,filterstamp,filtersize,filterquality,filtercolor,filterclarity,filtersite
                ,filterothrem,filtershape,filterhm,filtercertno,filterstone;
        // The tag-number dropdown has no selection until ItemAPI has set the adapters. ItemAPI
        // sets all fifteen adapters in the same loop, so checking this one dropdown covers the
        // others before their getSelectedItem is used.
        if(spinner_tgno.getSelectedItem() == null){
            Toast.makeText(ShowitemActivity.this,"No Record Found",Toast.LENGTH_SHORT).show();
            return;
        }
        if(spinner_tgno.getSelectedItem().toString().equals("All")){
            filtertgno="";
        }
        else
        {
            filtertgno=spinner_tgno.getSelectedItem().toString();
        }
        if(spinner_design.getSelectedItem().toString().equals("All")){
            filterdesign="";
        }
        else
        {
            filterdesign=spinner_design.getSelectedItem().toString();
        }
        if(spinner_status.getSelectedItem().toString().equals("All")){

            filterstatus="";
        }
        else
        {
            filterstatus=spinner_status.getSelectedItem().toString();
        }
        if(spinner_karigar.getSelectedItem().toString().equals("All")){
            filterkarigar="";

        }
        else
        {
            filterkarigar=spinner_karigar.getSelectedItem().toString();
        }
        if(spinner_stamp.getSelectedItem().toString().equals("All")){
            filterstamp="";
        }
        else
        {
            filterstamp=spinner_stamp.getSelectedItem().toString();
        }
        if(spinner_size.getSelectedItem().toString().equals("All")){
            filtersize="";
        }
        else
        {
            filtersize=spinner_size.getSelectedItem().toString();
        }
        if(spinner_quality.getSelectedItem().toString().equals("All")){
            filterquality="";
        }
        else
        {
            filterquality=spinner_quality.getSelectedItem().toString();
        }
        if(spinner_color.getSelectedItem().toString().equals("All")){
            filtercolor="";
        }
        else
        {
            filtercolor=spinner_color.getSelectedItem().toString();
        }
        if(spinner_clarity.getSelectedItem().toString().equals("All")){
            filterclarity="";
        }
        else
        {
            filterclarity=spinner_clarity.getSelectedItem().toString();
        }
        if(spinner_site.getSelectedItem().toString().equals("All")){
            filtersite="";
        }
        else
        {
            filtersite=spinner_site.getSelectedItem().toString();
        }
        if(spinner_certno.getSelectedItem().toString().equals("All")){
            filtercertno="";
        }
        else
        {
            filtercertno=spinner_certno.getSelectedItem().toString();
        }
        if(spinner_hm.getSelectedItem().toString().equals("All")){
            filterhm="";
        }
        else
        {
            filterhm=spinner_hm.getSelectedItem().toString();
        }
        if(spinner_shape.getSelectedItem().toString().equals("All")){
            filtershape="";
        }
        else
        {
            filtershape=spinner_shape.getSelectedItem().toString();
        }
        if(spinner_othrem.getSelectedItem().toString().equals("All")){
            filterothrem="";
        }
        else
        {
            filterothrem=spinner_othrem.getSelectedItem().toString();
        }
        filterstone=spinner_stone.getSelectedItem().toString();


        // The values are copied into final locals so the anonymous request class can read them
        // when Volley calls getParams.
        final String gwtf=gwtfrom;
        final String gwtt=gwtto;
        final String wt1=wtf;
        final String wt2=wtt;
        final String sdiawt1=sdiawtf;
        final String sdiawt2=sdiawtt;
        final String sstnwt1=sstnwtf;
        final String sstnwt2=sstnwtt;
        final String salemrp1=salemrpf;
        final String salemrp2=salemrpt;
        final String stnpc1=stnpcf;
        final String stnpc2=stnpct;
        final String sdamt1=sdamtf;
        final String sdamt2=sdamtt;
        final String ssamt1=ssamtf;
        final String ssamt2=ssamtt;
        final String slamt1=slamtf;
        final String slamt2=slamtt;
        final String diapc1=diapcf;
        final String diapc2=diapct;

        final String filter_tgno=filtertgno;
        final String filter_design=filterdesign;
        final String filter_status=filterstatus;
        final String filter_karigar=filterkarigar;
        final String filter_stamp=filterstamp;
        final String filter_size=filtersize;
        final String filter_quality=filterquality;
        final String filter_color=filtercolor;
        final String filter_clarity=filterclarity;
        final String filter_site=filtersite;
        final String filter_certno=filtercertno;
        final String filter_hm=filterhm;
        final String filter_shape=filtershape;
        final String filter_othrem=filterothrem;
        final String filter_stone=filterstone;


        // The drawer is closed before the request is sent, so the progress dialog and results are
        // visible.
        mDrawerLayout.closeDrawer(Gravity.LEFT);




        // A new dialog is created on each submit and replaces the pdialog reference. The response
        // and error callbacks dismiss whichever dialog pdialog points to at that moment.
        pdialog = new ProgressDialog(ShowitemActivity.this);

        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String FILTER_ITEM;
        if(pref.getString("ECAT_TYPE",null).equals("2"))

            FILTER_ITEM ="http://" + URL_ip + "/jwelly_customer/get_itemfilter.php";

        else
            FILTER_ITEM= WebServices.GET_ITEM_Filter;





        StringRequest filterRequest = new StringRequest(Request.Method.POST, FILTER_ITEM , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // The grid is emptied before parsing. If parsing fails partway, the rows added
                    // so far stay, and setFilter below still publishes them.
                    arraylist.clear();
                    adapter.notifyDataSetChanged();
                    pdialog.dismiss();
                    JSONObject jsonObject1 = new JSONObject(response);
                    JSONArray jsonArray=jsonObject1.getJSONArray("items");

                    if(jsonArray.length()==0)

                    {

                        Toast.makeText(ShowitemActivity.this,"No Record Found",Toast.LENGTH_SHORT).show();

                    }

                    for(int i=0;i<jsonArray.length();i++)
                    {
                        Object_showitem object_showitem=new Object_showitem();
                        JSONObject jsonObject2=jsonArray.getJSONObject(i);

                        // rlid and shpc come from the activity's launch state, not from the
                        // response, so every row carries the same values.
                        object_showitem.setRlid(rlid);
                        object_showitem.setShpc(shpc);
                        object_showitem.setIdesc(jsonObject2.getString("idesc"));
                        object_showitem.setItemimage(jsonObject2.getString("itemimage"));
                        object_showitem.setItemimage2(jsonObject2.getString("itemimage2"));
                        object_showitem.setItemimage3(jsonObject2.getString("itemimage3"));
                        object_showitem.setItemimage4(jsonObject2.getString("itemimage4"));
                        object_showitem.setItemimage5(jsonObject2.getString("itemimage5"));

                        object_showitem.setTgno(jsonObject2.getString("tgno"));
                        object_showitem.setGwt(jsonObject2.getString("gwt"));
                        object_showitem.setWt(jsonObject2.getString("wt"));
                        object_showitem.setTpre(jsonObject2.getString("tpre"));
                        object_showitem.setTsno(jsonObject2.getString("tsno"));
                        object_showitem.setQty(jsonObject2.getString("qty"));
                        object_showitem.setDesign(jsonObject2.getString("design"));
                        object_showitem.setSalemrp(jsonObject2.getString("salemrp"));
                        object_showitem.setItem1(jsonObject2.getString("item1"));
                        object_showitem.setItem2(jsonObject2.getString("item2"));
                        object_showitem.setItem3(jsonObject2.getString("item3"));
                        object_showitem.setItem4(jsonObject2.getString("item4"));
                        object_showitem.setStamp(jsonObject2.getString("stamp"));
                        object_showitem.setRemarks(jsonObject2.getString("remarks"));
                        object_showitem.setTgimage(jsonObject2.getString("tgimage"));
                        object_showitem.setWt1(jsonObject2.getString("wt1"));
                        object_showitem.setStatus(jsonObject2.getString("status"));
                        object_showitem.setMin_stock(jsonObject2.getString("min_stock"));
                        object_showitem.setRemarksize(jsonObject2.getString("remarksize"));
                        object_showitem.setRemarks1(jsonObject2.getString("remarks1"));
                        object_showitem.setSelected(false);
                        arraylist.add(object_showitem);



                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    pdialog.dismiss();
                }
                // The whole list is handed to the adapter even after a parse error. Any search
                // text that was active is not reapplied.
                adapter.setFilter(arraylist);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ShowitemActivity.this);

                builder.setMessage(error.getMessage())
                        .setCancelable(true);

                AlertDialog alert = builder.create();
                alert.setTitle("Error!!!");

                alert.show();
                pdialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("idesc", idesc);
                params.put("mobile", mobilenew);
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");

                params.put("apptype", ECAT_TYPE);
                if(ECAT_TYPE.equals("1")){
                    String ip=pref.getString("ip","");
                    String ipusername= pref.getString("ipusername","");
                    String password= pref.getString("pswd","");
                    String dbname= pref.getString("db","");
                    String ftppath= pref.getString("ftppath","");

                    params.put("ip",ip);
                    params.put("ipusername",ipusername);
                    params.put("password",password);
                    params.put("dbname",dbname);
                    params.put("ftppath",ftppath);
                }

                else if(ECAT_TYPE.equals("2")){
                    String ftppath= pref.getString("ftppath","");
                    params.put("ftppath",ftppath);
                }

        // An empty low gross weight is sent as "0", while every other empty bound, including gwtt,
        // is sent as "".
        if(gwtf.length()==0){
                    params.put("gwtf","0");
                } else{

                    params.put("gwtf",gwtf);

                }

                params.put("gwtt",gwtt);

                params.put("wtf",wt1);
                params.put("wtt",wt2);
                params.put("sdiawtf",sdiawt1);
                params.put("sdiawtt",sdiawt2);
                params.put("sstnwtf",sstnwt1);
                params.put("sstnwtt",sstnwt2);
                params.put("salemrpf",salemrp1);
                params.put("salemrpt",salemrp2);
                params.put("stnpcf",stnpc1);
                params.put("stnpct",stnpc2);
                params.put("sdamtf",sdamt1);
                params.put("sdamtt",sdamt2);
                params.put("ssamtf",ssamt1);
                params.put("ssamtt",ssamt2);
                params.put("slamtf",slamt1);
                params.put("slamtt",slamt2);
                params.put("diapcf",diapc1);
                params.put("diapct",diapc2);

                params.put("tgno",filter_tgno);
                params.put("design",filter_design);
                params.put("status",filter_status);
                params.put("karigar",filter_karigar);
                params.put("stamp",filter_stamp);
                params.put("size",filter_size);
                params.put("quality",filter_quality);
                params.put("certno",filter_certno);
                params.put("color",filter_color);
                params.put("clarity",filter_clarity);
                params.put("site",filter_site);
                params.put("hm",filter_hm);
                params.put("shape",filter_shape);
                params.put("othrem",filter_othrem);
                params.put("stone",filter_stone);

                return params;
            }


        };
        RequestQueue queue = getRequestQueue();
        filterRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(filterRequest);
    }


    ///////////////////////////////////////////////get item record
    private void ItemAPI() {

        aryspinner_tgno=new ArrayList<>();
        spinnerlist_tgno=new ArrayList<>();
        // "All" sits at index 0 so that FilterApi can turn that choice into an empty filter.
        spinnerlist_tgno.add(0,"All");
        aryspinner_design=new ArrayList<>();
        spinnerlist_design=new ArrayList<>();
        spinnerlist_design.add(0,"All");
        aryspinner_status=new ArrayList<>();
        spinnerlist_status=new ArrayList<>();
        spinnerlist_status.add(0,"All");
        aryspinner_karigar=new ArrayList<>();
        spinnerlist_karigar=new ArrayList<>();
        spinnerlist_karigar.add(0,"All");
        aryspinner_stamp=new ArrayList<>();
        spinnerlist_stamp=new ArrayList<>();
        spinnerlist_stamp.add(0,"All");
        aryspinner_size=new ArrayList<>();
        spinnerlist_size=new ArrayList<>();
        spinnerlist_size.add(0,"All");
        aryspinner_quality=new ArrayList<>();
        spinnerlist_quality=new ArrayList<>();
        spinnerlist_quality.add(0,"All");
        aryspinner_color=new ArrayList<>();
        spinnerlist_color=new ArrayList<>();
        spinnerlist_color.add(0,"All");
        aryspinner_clarity=new ArrayList<>();
        spinnerlist_clarity=new ArrayList<>();
        spinnerlist_clarity.add(0,"All");
        aryspinner_site=new ArrayList<>();
        spinnerlist_site=new ArrayList<>();
        spinnerlist_site.add(0,"All");
        aryspinner_certno=new ArrayList<>();
        spinnerlist_certno=new ArrayList<>();
        spinnerlist_certno.add(0,"All");
        aryspinner_hm=new ArrayList<>();
        spinnerlist_hm=new ArrayList<>();
        spinnerlist_hm.add(0,"All");
        aryspinner_shape=new ArrayList<>();
        spinnerlist_shape=new ArrayList<>();
        spinnerlist_shape.add(0,"All");
        aryspinner_othrem=new ArrayList<>();
        spinnerlist_othrem=new ArrayList<>();
        spinnerlist_othrem.add(0,"All");
        aryspinner_stone=new ArrayList<>();
        spinnerlist_stone=new ArrayList<>();
        // The stone dropdown has three fixed options and no "All". FilterApi sends whichever
        // option is chosen without changing it.
        spinnerlist_stone.add(0,"BOTH");
        spinnerlist_stone.add(1,"WITH STN");
        spinnerlist_stone.add(2,"WITH OUT STN");
try {


    // The dialog is created from a response callback. If the window is already gone, show throws
    // BadTokenException, which is swallowed so the request is still sent.
    pdialog = new ProgressDialog(ShowitemActivity.this);

    pdialog.setCancelable(true);
    pdialog.setMessage("Loading...");
    pdialog.setIndeterminate(false);
    pdialog.show();
}
catch (WindowManager.BadTokenException e){}

        String GET_ITEM;
        if(pref.getString("ECAT_TYPE","").equals("2"))
            GET_ITEM ="http://" + URL_ip + "/jwelly_customer/get_items_android.php";
        else
            GET_ITEM= WebServices.GET_ITEM;


        StringRequest itemRequest = new StringRequest(Request.Method.POST, GET_ITEM , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    pdialog.dismiss();

                    JSONObject jsonObject1 = new JSONObject(response);
                    JSONArray jsonArray=jsonObject1.getJSONArray("items");
                    if(jsonArray.length()==0)
                    {
                        Toast.makeText(ShowitemActivity.this,"No Record Found",Toast.LENGTH_SHORT).show();
                        // In the reorder flow an empty result leaves the screen through
                        // onBackPressed. Otherwise the grid keeps whatever it held before.
                        if(stractivity.equals("reorder")){


                            onBackPressed();

                        }

                    }
                    else{
                        // The grid is cleared only when rows arrived, so an empty reply does not
                        // blank what is on screen.
                        arraylist.clear();
                        adapter.notifyDataSetChanged();
                    }

                    for(int i=0;i<jsonArray.length();i++)
                    {
                        Object_showitem object_showitem=new Object_showitem();
                        JSONObject jsonObject2=jsonArray.getJSONObject(i);

                        object_showitem.setRlid(rlid);
                        object_showitem.setShpc(shpc);

                        object_showitem.setIdesc(jsonObject2.getString("idesc"));
                        object_showitem.setItemimage(jsonObject2.getString("itemimage"));
                        object_showitem.setItemimage2(jsonObject2.getString("itemimage2"));
                        object_showitem.setItemimage3(jsonObject2.getString("itemimage3"));
                        object_showitem.setItemimage4(jsonObject2.getString("itemimage4"));
                        object_showitem.setItemimage5(jsonObject2.getString("itemimage5"));

                        object_showitem.setTgno(jsonObject2.getString("tgno"));
                        object_showitem.setGwt(jsonObject2.getString("gwt"));
                        object_showitem.setWt(jsonObject2.getString("wt"));
                        object_showitem.setTpre(jsonObject2.getString("tpre"));
                        object_showitem.setTsno(jsonObject2.getString("tsno"));
                        object_showitem.setQty(jsonObject2.getString("qty"));
                        object_showitem.setDesign(jsonObject2.getString("design"));
                        object_showitem.setSalemrp(jsonObject2.getString("salemrp"));
                        object_showitem.setItem1(jsonObject2.getString("item1"));

                        object_showitem.setItem2(jsonObject2.getString("item2"));
                        object_showitem.setItem3(jsonObject2.getString("item3"));
                        object_showitem.setItem4(jsonObject2.getString("item4"));
                        object_showitem.setStamp(jsonObject2.getString("stamp"));
                        object_showitem.setRemarks(jsonObject2.getString("remarks"));
                        object_showitem.setTgimage(jsonObject2.getString("tgimage"));
                        object_showitem.setWt1(jsonObject2.getString("wt1"));
                        object_showitem.setStatus(jsonObject2.getString("status"));
                        object_showitem.setMin_stock(jsonObject2.getString("min_stock"));
                        object_showitem.setRemarksize(jsonObject2.getString("remarksize"));
                        object_showitem.setRemarks1(jsonObject2.getString("remarks1"));
                        object_showitem.setSelected(false);


                        TagNo tagNo = new TagNo();
                        String tgno = jsonObject2.getString("tgno");
                        tagNo.setTgno(tgno);
                        aryspinner_tgno.add(tagNo);
                        // contains keeps each value once, in first-seen order. For example,
                        // designs "A", "B", "A" give ["All", "A", "B"]. aryspinner_design still
                        // receives all three models.
                        if(!spinnerlist_tgno.contains(tgno))
                            spinnerlist_tgno.add(tgno);
                        Design design=new Design();
                        String design1 = jsonObject2.getString("design");
                        design.setDesign(design1);
                        aryspinner_design.add(design);
                        if(!spinnerlist_design.contains(design1))
                            spinnerlist_design.add(design1);
                        ModelStatus modelStatus=new ModelStatus();
                        String status = jsonObject2.getString("status");
                        modelStatus.setStatus(status);
                        aryspinner_status.add(modelStatus);
                        if(!spinnerlist_status.contains(status))
                            spinnerlist_status.add(status);
                        KarigaarClass karigaarClass=new KarigaarClass();
                        String karigar = jsonObject2.getString("karigar");
                        karigaarClass.setKarigar(karigar);
                        aryspinner_karigar.add(karigaarClass);
                        if(!spinnerlist_karigar.contains(karigar))
                            spinnerlist_karigar.add(karigar);
                        final StampClass stampClass=new StampClass();
                        String stamp = jsonObject2.getString("stamp");
                        stampClass.setStamp(stamp);
                        aryspinner_stamp.add(stampClass);
                        if(!spinnerlist_stamp.contains(stamp))
                            spinnerlist_stamp.add(stamp);

                        SizeClass sizeClass=new SizeClass();
                        String size = jsonObject2.getString("size");
                        sizeClass.setSize(size);
                        aryspinner_size.add(sizeClass);
                        if(!spinnerlist_size.contains(size))
                            spinnerlist_size.add(size);

                        QualityClass qualityClass=new QualityClass();
                        String quality = jsonObject2.getString("quality");
                        qualityClass.setQuality(quality);
                        aryspinner_quality.add(qualityClass);
                        if(!spinnerlist_quality.contains(quality))
                            spinnerlist_quality.add(quality);
                        ColorClass colorClass=new ColorClass();
                        String color = jsonObject2.getString("color");
                        colorClass.setColor(color);
                        aryspinner_color.add(colorClass);
                        if(!spinnerlist_color.contains(color))
                            spinnerlist_color.add(color);
                        ClarityClass clarityClass=new ClarityClass();
                        String clarity = jsonObject2.getString("clarity");
                        clarityClass.setClairty(clarity);
                        aryspinner_clarity.add(clarityClass);
                        if(!spinnerlist_clarity.contains(clarity))
                            spinnerlist_clarity.add(clarity);
                        ModelSite modelSite=new ModelSite();
                        String site = jsonObject2.getString("site");
                        modelSite.setSite(site);
                        aryspinner_site.add(modelSite);
                        if(!spinnerlist_site.contains(site))
                            spinnerlist_site.add(site);
                        ModelHm modelHm=new ModelHm();
                        String hm = jsonObject2.getString("hm");
                        modelHm.setHm(hm);
                        aryspinner_hm.add(modelHm);
                        if(!spinnerlist_hm.contains(hm))
                            spinnerlist_hm.add(hm);
                        CetNoClass cetNoClass=new CetNoClass();
                        String certno = jsonObject2.getString("certno");
                        cetNoClass.setCetno(certno);
                        aryspinner_certno.add(cetNoClass);
                        if(!spinnerlist_certno.contains(certno))
                            spinnerlist_certno.add(certno);

                        // Shape and the other-remark list share the ModelShape type and its
                        // setOtherm setter. The other-remark values come from the row's "remarks"
                        // key.
                        ModelShape modelShape=new ModelShape();
                        String shape = jsonObject2.getString("shape");
                        modelShape.setOtherm(shape);
                        aryspinner_shape.add(modelShape);
                        if(!spinnerlist_shape.contains(shape))
                            spinnerlist_shape.add(shape);
                        ModelShape modelShape1=new ModelShape();
                        String othrem = jsonObject2.getString("remarks");
                        modelShape1.setOtherm(othrem);
                        aryspinner_othrem.add(modelShape1);
                        if(!spinnerlist_othrem.contains(othrem))
                            spinnerlist_othrem.add(othrem);


                        // Adapters are rebuilt after each row is added, so the final adapters hold
                        // the complete lists. Rebuilding also resets each dropdown's selection to
                        // index 0.
                        spinner_tgno.setAdapter(new ArrayAdapter(ShowitemActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerlist_tgno));
                        spinner_design.setAdapter(new ArrayAdapter(ShowitemActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerlist_design));
                        spinner_status.setAdapter(new ArrayAdapter(ShowitemActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerlist_status));
                        spinner_karigar.setAdapter(new ArrayAdapter(ShowitemActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerlist_karigar));
                        spinner_stamp.setAdapter(new ArrayAdapter(ShowitemActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerlist_stamp));
                        spinner_size.setAdapter(new ArrayAdapter(ShowitemActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerlist_size));
                        spinner_quality.setAdapter(new ArrayAdapter(ShowitemActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerlist_quality));
                        spinner_color.setAdapter(new ArrayAdapter(ShowitemActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerlist_color));
                        spinner_clarity.setAdapter(new ArrayAdapter(ShowitemActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerlist_clarity));
                        spinner_site.setAdapter(new ArrayAdapter(ShowitemActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerlist_site));
                        spinner_certno.setAdapter(new ArrayAdapter(ShowitemActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerlist_certno));
                        spinner_hm.setAdapter(new ArrayAdapter(ShowitemActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerlist_hm));
                        spinner_shape.setAdapter(new ArrayAdapter(ShowitemActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerlist_shape));
                        spinner_othrem.setAdapter(new ArrayAdapter(ShowitemActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerlist_othrem));
                        spinner_stone.setAdapter(new ArrayAdapter(ShowitemActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerlist_stone));



                        arraylist.add(object_showitem);



                    }



                }catch (JSONException e) {
                    e.printStackTrace();
                    pdialog.dismiss();
                }
                // Runs after both success and parse failure, so the grid reflects whatever rows
                // were added.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ShowitemActivity.this);

                builder.setMessage(error.getMessage())
                        .setCancelable(true);

                AlertDialog alert = builder.create();
                alert.setTitle("Error!!!");

                alert.show();
                pdialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("idesc", idesc);
                params.put("mobile", mobilenew);
                params.put("tsnolist", tsnolist);
                // In the reorder flow it posts the weight bounds taken from the intent's "wtf" and
                // "wtt" extras, the stored stamp, quality and remark, and the "branchid"
                // preference. Otherwise it posts each of those keys as an empty string, so the
                // server always receives the same key set.
                if(stractivity.equals("reorder")){

                    String minw=intent.getStringExtra("wtf");
                    String maxw=intent.getStringExtra("wtt");
                    params.put("wtf",minw);
                    params.put("wtt",maxw);

                    params.put("stamp",stamp);
                    params.put("quality",quality);
                    params.put("remark",remark);
                    params.put("activity","reorder");
                    params.put("branchid",pref.getString("branchid",""));
                }
                else
                {
                    params.put("wtf","");
                    params.put("wtt","");
                    params.put("activity","");
                    params.put("branchid","");
                    params.put("stamp","");
                    params.put("quality","");
                    params.put("remark","");

                }
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");

                // ECAT_TYPE_NEW is posted in addition to apptype. The preference defaults to "".
                params.put("ECAT_TYPE_NEW",pref.getString("ECAT_TYPE_NEW",""));
                params.put("apptype", ECAT_TYPE);

                if(ECAT_TYPE.equals("1")){
                    final String ip=pref.getString("ip","");
                    String ipusername= pref.getString("ipusername","");
                    String password= pref.getString("pswd","");
                    String dbname= pref.getString("db","");
                    String ftppath= pref.getString("ftppath","");

                    params.put("ip",ip);
                    params.put("ipusername",ipusername);
                    params.put("password",password);
                    params.put("dbname",dbname);
                    params.put("ftppath",ftppath);
                }

                else if(ECAT_TYPE.equals("2")){

                    String ftppath= pref.getString("ftppath","");
                    params.put("ftppath",ftppath);
                }
                return params;
            }



        };
        RequestQueue queue = getRequestQueue();
        itemRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(itemRequest);
    }


    /**
     * Builds the action bar menu and wires the cart badge, the cart shortcut and the search box.
     * It also assigns textCartItemCount, which setupBadge and onButtonClickListner depend on.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_showitem, menu);

        final MenuItem menuItem = menu.findItem(R.id.action_cart);
        final MenuItem filter=menu.findItem(R.id.action_filter);
        View actionView = MenuItemCompat.getActionView(menuItem);
        // A counter response that arrives before this runs finds the badge null, and setupBadge
        // skips it.
        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action view replaces the item's default click handling, so
                // onOptionsItemSelected is called by hand before the cart screen opens. The cart
                // screen receives this screen's "activity" value and rlid.
                onOptionsItemSelected(menuItem);


                Intent intent=new Intent(ShowitemActivity.this, CartitemActivity.class);
                intent.putExtra("activity",stractivity);
                intent.putExtra("rlid",rlid);
                startActivity(intent);

            }
        });
        MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Search text changes are routed to onQueryTextChange, which filters without changing
        // arraylist.
        searchView.setOnQueryTextListener(this);
        EditText searchTextField = searchView.findViewById(R.id.search_src_text);
        searchTextField.setTextColor(getResources().getColor(R.color.white));


        searchTextField.setHintTextColor(getResources().getColor(R.color.white));
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search box restores the full list, undoing any text filter.
                adapter.setFilter(arraylist);
                return true;
            }
        });

        return true;
    }


    /**
     * Hides the badge at zero and otherwise shows the count capped at 99, so a count of 150 is
     * shown as "99". It does nothing while the menu view is not yet created.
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


        // The drawer toggle consumes presses on the home icon, so those never reach the filter
        // check below.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // The filter item opens or closes the drawer based on isUp, then flips isUp for the next
        // press.
        if(id == R.id.action_filter){
            if(isUp){
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }else{
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
            isUp = !isUp;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The adapter sends the new cart count as the first string of arrList. The badge update
     * matches setupBadge, but here textCartItemCount is used without a null check, so the menu
     * must already exist when the adapter calls this.
     */
    @Override
    public void onButtonClickListner(ArrayList<String> arrList, String index) {

        int size = arrList.size();

        mCartItemCount =Integer.parseInt(arrList.get(0));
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


    /**
     * The toggle links the toolbar's drawer icon to mDrawerLayout and animates it as the drawer
     * opens and closes. The overridden callbacks only call through to the base class.
     */
    private void setupDrawer() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The toggle's icon state must be synced after the activity has restored its state, so
        // that it matches whether the drawer is open.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle is passed the new configuration so its icon updates along with the screen.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the search view, since filtering already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Filtering runs on every keystroke and always starts from the full list, so deleting
        // characters widens the results again.
        List<Object_showitem> filteredModelList = filter(arraylist, newText);
        adapter.setFilter(filteredModelList);
        return true;
    }

    /**
     * Keeps models whose tag number or design contains the query, ignoring case by lowercasing
     * both in the default locale. The else-if adds each model at most once even when both fields
     * match. An empty query matches every model, because every string contains "". A model whose
     * getter returns null throws, and the catch skips that model.
     */
    private List<Object_showitem> filter(List<Object_showitem> models, String query) {
        query = query.toLowerCase();

        final List<Object_showitem> filteredModelList = new ArrayList<>();
        for (Object_showitem model : models) {
            try{
            final String text = model.getTgno().toLowerCase();
            final String textdesign=model.getDesign().toLowerCase();

            if (text.contains(query)) {
                filteredModelList.add(model);
            }
            else
                if(textdesign.contains(query)){
                    filteredModelList.add(model);
                }

        }
            catch (Exception e){
            }
        }
        return filteredModelList;
    }


    /**
     * Checks six permissions in a fixed order and requests only the ones not yet granted, together
     * in one call under REQUEST_ID_MULTIPLE_PERMISSIONS. If all are granted, no request is made.
     */
    private void checkAndRequestPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        int writeStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int coarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        int wifiState=ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_WIFI_STATE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (wifiState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_WIFI_STATE);
        }
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
    }
    /**
     * Request code passed to requestPermissions, so a result callback can tell this request apart.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    /**
     * The queue is created on first use with the application context, so it does not hold this
     * activity. All four request methods share it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Returns the same target it receives, so a call can wrap the target inline inside Picasso's
     * into().
     */
    private Target addShareTarget(Target target) {
        // Picasso holds a target weakly, so each pending share image is kept here.
        shareTargets.add(target);
        return target;
    }

    /**
     * Stores the Uri only while the position is still selected and has no Uri yet. For example,
     * checking tile 4 and unchecking it before its image loads leaves "4" out of list_position, so
     * the late Uri is discarded. A second load for the same position is ignored.
     */
    private void addSharedImage(int position, Uri uri) {
        String key = String.valueOf(position);
        if (list_position.contains(key) && !position_uri.containsKey(key)) {
            position_uri.put(key, uri);
            img_files.add(uri);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue ends its dispatch threads. Clearing the reference makes any later
        // getRequestQueue call build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

}

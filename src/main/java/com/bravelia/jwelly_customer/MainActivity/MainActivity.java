/*
 * Builds the post-login home screen: a navigation drawer plus a grid of menu tiles chosen by the
 * server, or, for a retail user whose stored home screen is "Metal Rate", a live rate board. Each
 * time the screen resumes while online, it reloads the user's profile and settings through several
 * chained Volley POST calls and saves them into the shared "MyPref" preferences. The home call
 * fills the grid and up to ten drawer entries, and a repeating app-log request is started; when
 * offline, the user is offered the settings screen and the process exits. Tile and drawer clicks
 * route on the server-sent type text to other screens. In rate mode, badla offsets from one call
 * are added to ask prices that arrive from a Retrofit call and from local broadcasts sent by a
 * started service, and price cells are tinted by direction and reset after two seconds.
 */
package com.bravelia.jwelly_customer.MainActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.jwelly_customer.CustomVolleyRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.bravelia.jwelly_customer.AboutusActivity.AboutusActivity;
import com.bravelia.jwelly_customer.Activity.Approval;
import com.bravelia.jwelly_customer.Activity.BadlaFeeding;
import com.bravelia.jwelly_customer.Activity.MetalRate;
import com.bravelia.jwelly_customer.Activity.MyDemand;
import com.bravelia.jwelly_customer.AddDemandActivity.AddDemandActivity;
import com.bravelia.jwelly_customer.AddItem.ItemListActivity;
import com.bravelia.jwelly_customer.Add_Category.CategoryListActivity;
import com.bravelia.jwelly_customer.AdminPanel.AddAreaActivity.AddAreaActivity;
import com.bravelia.jwelly_customer.AdminPanel.AdminOrderManagement.AdminOrderMngmnt;
import com.bravelia.jwelly_customer.AdminPanel.AlertMangActivity.AlertMgntActivity;
import com.bravelia.jwelly_customer.AdminPanel.CustomerFeedbackActivity.CustomerFeedbackActivity;
import com.bravelia.jwelly_customer.AdminPanel.FilterConfig.FilterConfigActivity;
import com.bravelia.jwelly_customer.AdminPanel.KarigarList.KarigarListActivity;
import com.bravelia.jwelly_customer.AdminPanel.OverdueOrderActivity.OverdueOrderActivity;
import com.bravelia.jwelly_customer.AdminPanel.RateEntryActivity;
import com.bravelia.jwelly_customer.AdminPanel.ReferencesActivity.ReferencesActivity;
import com.bravelia.jwelly_customer.AdminPanel.RejectOrderActivity.RejectOrderActivity;
import com.bravelia.jwelly_customer.AdminPanel.STKLevel.STKLevelActivity;
import com.bravelia.jwelly_customer.AdminPanel.SetDesign.SetDesignActivity;
import com.bravelia.jwelly_customer.AdminPanel.SetStudd.SetStudd;
import com.bravelia.jwelly_customer.AdminPanel.TagDeleteActivity.TagDeleteActivity;
import com.bravelia.jwelly_customer.AdminPanel.UnAssignOrderActivity.UnAssignOrderActivity;
import com.bravelia.jwelly_customer.AdminPanel.UserListActivity.UserListActivity;
import com.bravelia.jwelly_customer.AlertActivity.AlertActivity;
import com.bravelia.jwelly_customer.BankDetail.BankDetail;
import com.bravelia.jwelly_customer.BrochuresActivity.BrochuresActivity;
import com.bravelia.jwelly_customer.COutstand.COutstand;
import com.bravelia.jwelly_customer.Comserv.Comserv;
import com.bravelia.jwelly_customer.ConfigDetail.ConfigDetails;
import com.bravelia.jwelly_customer.ContactusActivity.AddContactus;
import com.bravelia.jwelly_customer.ContactusActivity.ContactusActivity;
import com.bravelia.jwelly_customer.DealerUser.DealerUserList;
import com.bravelia.jwelly_customer.HomeActivity.HomeActivity;
import com.bravelia.jwelly_customer.KarigarActivity.KCompleteOrderActivity.KCompleteOrderActivity;
import com.bravelia.jwelly_customer.KarigarActivity.KDueDateOrderActivity.KDueDateOrderActivity;
import com.bravelia.jwelly_customer.KarigarActivity.KNewOrderActivity;
import com.bravelia.jwelly_customer.KarigarActivity.QueryOrderActivity.QueryListActivity;
import com.bravelia.jwelly_customer.Kitty.Kitty_ledger;
import com.bravelia.jwelly_customer.MMIPanel.ConfigActivity;
import com.bravelia.jwelly_customer.MemberPoint.Member_pointActivity;
import com.bravelia.jwelly_customer.Model.Get_Rate;
import com.bravelia.jwelly_customer.MyOrderActivity.CartShowActivity;
import com.bravelia.jwelly_customer.OffersActivity.OffersActivity;
import com.bravelia.jwelly_customer.OrderSoftware.OrderSoftware;
import com.bravelia.jwelly_customer.ProductGalleryActivity.ProductGalleryActivity;
import com.bravelia.jwelly_customer.ProductGalleryActivity.ProductGroup;
import com.bravelia.jwelly_customer.ProfileActivity.ProfileActivity;
import com.bravelia.jwelly_customer.QuotationActivity.QuotationActivity;
import com.bravelia.jwelly_customer.QuotationConfig.ConfigQuotation;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.ReOrderActivity.ReOrderActivity;
import com.bravelia.jwelly_customer.ReferenceActivity.ReferenceActivity;
import com.bravelia.jwelly_customer.ReferenceActivity.ReferenceCrm;
import com.bravelia.jwelly_customer.RegisterActivity.RegisterActivity;
import com.bravelia.jwelly_customer.Repair_class.Repair_class;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.StaffActivity.CustAttanActivity;
import com.bravelia.jwelly_customer.SuggestionActivity.SuggestionActivity;
import com.bravelia.jwelly_customer.TagCalculator.TagCalculator;
import com.bravelia.jwelly_customer.TheService;
import com.bravelia.jwelly_customer.TodayRateActivity.TodayRateActivity;
import com.bravelia.jwelly_customer.TraderPanel.UpdateTraderProfileActivity;
import com.bravelia.jwelly_customer.WebActivity;
import com.bravelia.jwelly_customer.WebServices;
import com.bravelia.jwelly_customer.WhyMembership.WhyMembership;
import com.bravelia.jwelly_customer.WhyusActivity.WhyusActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Acts as its own drawer listener, so onNavigationItemSelected receives every drawer tap. Almost
 * all state lives in fields that asynchronous callbacks share: the preference editor, the
 * category, the tile list and the badla strings. Callbacks can therefore run in any order relative
 * to each other. Which view fields are non-null depends on whether onCreate took the rate-board
 * branch, because only that branch looks up the rate views.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Created in checkForAppUpdate during onCreate. onResume then calls checkNewAppVersionState,
     * which dereferences it, so onCreate must have run checkForAppUpdate before the first resume.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * Passed to startUpdateFlowForResult and matched in onActivityResult, which tells the update
     * flow's result apart from other activity results.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;
    /**
     * Registered only when a flexible update starts. It is unregistered once a download completes,
     * when the flow returns a non-OK result, when the flow fails to start, and in onDestroy.
     */
    private InstallStateUpdatedListener installStateUpdatedListener;
    /**
     * Parent view that the update Snackbar attaches to; it is looked up in onCreate before any
     * update callback can fire.
     */
    private CoordinatorLayout coordinatorLayout;

    /**
     * BadlaAPI hides each card when its marquee text from the server is empty and shows it
     * otherwise.
     */
    CardView card_marquee1,card_marquee2;
    /**
     * Show each badla offset in parentheses, for example "(150)". They are set from the Get
     * response in BadlaAPI.
     */
    TextView txt_gold_rtgs_badla, txt_gold_retail_badla, txt_sil_rtgs_badla, txt_sil_retail_badla;
    /**
     * Computed cells. Retail and RTGS hold the ask price plus the matching badla offset, or "N/A"
     * while that offset is still "0"; ask and bid are not written here.
     */
    TextView txt_gold_rtgs, txt_gold_retail, txt_sil_rtgs, txt_sil_retail;
    /**
     * These spot and live rate cells are written by CurrentrateAPI and by mMessageReceiver, tinted
     * by price direction, and set back to white by clearHighlights. The gold and silver fields
     * (txt_gold_*, txt_sil_*) are looked up only in the rate-board branch of onCreate.
     */
    TextView txt_gold_spot_l, txt_gold_spot_h, txt_gold_spot_bid, txt_gold_spot_ask;
    TextView txt_sil_spot_l, txt_sil_spot_h, txt_sil_spot_bid, txt_sil_spot_ask;
    TextView txt_inr_spot_l, txt_inr_spot_h, txt_inr_spot_bid, txt_inr_spot_ask;
    TextView txt_gold_l,txt_gold_h,txt_gold_bid,txt_gold_ask;
    TextView txt_sil_l,txt_sil_h,txt_sil_bid,txt_sil_ask;
    /**
     * Caption labels whose text comes from the caption fields of the BadlaAPI response rather than
     * from fixed strings.
     */
    TextView txt_g_rtgs, txt_g_retail, txt_s_rtgs, txt_s_retail;
    /**
     * linear_rate holds all four badla rows and is hidden when all four offsets are "0". Each row
     * is made visible when its own offset is non-zero; none is hidden again afterwards.
     */
    LinearLayout linear_rate,linear_g_rtgs,linear_g_retail,linear_s_rtgs,linear_s_retail;

    /**
     * Created only in the rate-board branch of onCreate; BadlaAPI uses it to show server messages.
     */
    Comserv comserv;
    /**
     * Replaced wholesale by the item list of each CurrentrateAPI response.
     */
    ArrayList<Get_Rate.Rate_Value> myList;
    private APiInterface aPiInterface_M;

    /**
     * The username label sits in the drawer header. The two marquee labels exist only on the rate
     * board.
     */
    TextView txt_username,txt_marquee1,txt_marquee2;
    ImageView mem_info, imageProfile;
    /**
     * pdialog is opened by Get_userdetails and closed either there or by HomeAPI's response, so
     * the two calls share it. pdialograte belongs to BadlaAPI. onDestroy dismisses both inside a
     * try block, because either may never have been created.
     */
    ProgressDialog pdialog, pdialograte;
    /**
     * Picasso keeps only a weak reference to a Target. Holding it in this field keeps the
     * anonymous Target alive until the profile bitmap arrives.
     */
    private Target profileTarget;
    /**
     * Shared by the grid adapter and the grid click listener. A click position indexes straight
     * into this list, so it must match what the adapter last displayed.
     */
    private List<ObjectMain> list = new ArrayList<ObjectMain>();

    private AdapterMain adapter;

    private ActionBarDrawerToggle t;
    private NavigationView nv;
    private DrawerLayout dl;
    private GridView listView;
    /**
     * Reused by HomeAPI's loops as scratch holders for the current array and element.
     */
    JSONObject jsonObject,jsonObject_menuitem;
    JSONArray jsonArray,jsonArray_menuitem;
    /**
     * One editor serves every callback. Writes from different responses can interleave, and each
     * response commits its own batch with apply(). Logout clears everything written through it.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * category starts from the stored "category" (or "0") in onCreate and is overwritten by
     * Get_userdetails before HomeAPI runs. HomeAPI sends it to the server, and the profile buttons
     * route on it.
     */
    String category, homescreen, mobilenew,loginid,userid,strcategory;
    /**
     * Incremented on each 10-second tick of the log timer and reset to 0 when a log request
     * succeeds.
     */
    public int counter;
    /**
     * Set to 5 on every rate update and decremented once per second by the two-second highlight
     * timer.
     */
    public int counterm = 2;
    /**
     * The first request sends "0"; every successful response replaces it with the id the server
     * returns, which the next request sends back.
     */
    String applogid="0"; //applogid for App log file
    /**
     * Holds the current log countdown so that timer_On1 and onDestroy can cancel it.
     */
    CountDownTimer timer;

    /**
     * Badla offsets kept as text; "0" means not configured. With str_gold_retail "150" and a gold
     * ask of "61000", the retail cell shows "61150". While the value is still "0", the cell shows
     * "N/A".
     */
    String str_gold_rtgs="0", str_gold_retail="0", str_sil_rtgs="0", str_sil_retail="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, which is why this comes
        // first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        // When the launching intent carries activity "Product", the Approval screen opens on top.
        // Setup continues underneath, so this screen is ready when the user returns.
        String activity = getIntent().getStringExtra("activity");
        if (activity.equals("Product")) {
            startActivity(new Intent(MainActivity.this, Approval.class));
        }

        // The toolbar becomes the action bar and shows the logo without a title. Later code relies
        // on getSupportActionBar() being non-null after this call.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Starts the Play update check now, so that appUpdateManager exists before onResume calls
        // checkNewAppVersionState.
        checkForAppUpdate();

        dl = findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the action bar's home button. syncState after adding the
        // listener makes the icon match the drawer's current open or closed state.
        t = new ActionBarDrawerToggle(this, dl, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        dl.addDrawerListener(t);
        t.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nv = findViewById(R.id.nv);
        // Every drawer tap goes to onNavigationItemSelected, which forwards the item title to
        // ClickMenu.
        nv.setNavigationItemSelectedListener(this);

        // Header view 0 is the drawer's profile header; its username, info icon and photo are
        // wired below.
        View navigationHeader = nv.getHeaderView(0);
        txt_username = (TextView) navigationHeader.findViewById(R.id.txt_username);
        mem_info = (ImageView) navigationHeader.findViewById(R.id.mem_info);
        imageProfile = (ImageView) navigationHeader.findViewById(R.id.imageProfile);

        // The private "MyPref" file holds the login and settings values that the network calls
        // below refresh.
        pref =getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        // Any stored value other than "Metal Rate" leads to the grid layout; "Menu Type" is only
        // the default used when nothing is stored.
        homescreen = pref.getString("homescreen","Menu Type");
        mobilenew = pref.getString("mobile", "");
        loginid = pref.getString("loginid", "");
        userid = pref.getString("userid", "");
        strcategory = pref.getString("category", "");
        String strgrade = pref.getString("grade", "");
        String strrating = pref.getString("rating", "");
        String karigarcode = pref.getString("karigar", "");
        String print = pref.getString("staffcode", "");
        String username = pref.getString("username","");
        String profile = pref.getString("profile", "");

        LinearLayout linear_list = findViewById(R.id.linear_list);
        LinearLayout linear_metal = findViewById(R.id.linear_metal);

        // The drawer header shows the name on the first line and the mobile number on the second.
        txt_username.setText(username + "\n" + mobilenew);

        // An empty profile URL skips loading entirely. onPrepareLoad shows the app icon while the
        // image downloads, and a failed load leaves that placeholder in place. Exceptions thrown
        // while starting the load are swallowed.
        try {
            if(profile.length()!=0){
                Picasso.with(getApplicationContext()).load(profile).into(profileTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        imageProfile.setImageBitmap(bitmap);
                    }
                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        imageProfile.setImageResource(R.drawable.appicon49);
                    }
                });
            }
        }catch (Exception ex){

        }

        // Opens the trader profile editor when category is "2", and the general profile screen for
        // any other category. category is assigned further down in onCreate, before any click can
        // arrive.
        mem_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (category.equals("2")) {
                    Intent newintent = new Intent(MainActivity.this, UpdateTraderProfileActivity.class);
                    newintent.putExtra("idesc", "User Profile");
                    startActivity(newintent);
                }else{
                    Intent newintent = new Intent(MainActivity.this, ProfileActivity.class);
                    newintent.putExtra("idesc", "User Profile");
                    startActivity(newintent);
                }
            }
        });

        // A missing, empty or literal "null" stored category becomes "0", so the equals checks
        // below never run on a null value.
        if (strcategory == null || strcategory.isEmpty() || strcategory.equals("null")) {
            category = "0";
        } else {
            category = strcategory;
        }
        // Chooses the layout. For example, homescreen "Metal Rate" with category "1" or "Retail"
        // shows the rate board, while "Metal Rate" with category "2" still shows the grid. This
        // check reads the stored category, not the one Get_userdetails fetches later.
        if (homescreen.equals("Metal Rate") && (category.equals("Retail") || category.equals("1"))) {
            linear_list.setVisibility(View.GONE);
            linear_metal.setVisibility(View.VISIBLE);

            comserv = new Comserv();
            pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
            editor = pref.edit();
            // Starts the rate service that feeds mMessageReceiver; onDestroy stops it.
            Intent i = new Intent(MainActivity.this, TheService.class);
            startService(i);

            // These views exist only on the rate board, so they are looked up only in this branch.
            // Rate callbacks must not run unless this branch ran.
            txt_g_rtgs = findViewById(R.id.txt_g_rtgs);
            txt_g_retail = findViewById(R.id.txt_g_retail);
            txt_s_rtgs = findViewById(R.id.txt_s_rtgs);
            txt_s_retail = findViewById(R.id.txt_s_retail);

            txt_marquee1 = findViewById(R.id.txt_marquee1);
            txt_marquee2 = findViewById(R.id.txt_marquee2);

            linear_rate = findViewById(R.id.linear_rate);
            linear_g_rtgs = findViewById(R.id.linear_g_rtgs);
            linear_g_retail = findViewById(R.id.linear_g_retail);
            linear_s_rtgs = findViewById(R.id.linear_s_rtgs);
            linear_s_retail = findViewById(R.id.linear_s_retail);

            card_marquee1 = findViewById(R.id.card_marquee1);
            card_marquee2 = findViewById(R.id.card_marquee2);

            txt_gold_rtgs_badla = (TextView) findViewById(R.id.txt_gold_rtgs_badla);
            txt_gold_retail_badla = (TextView) findViewById(R.id.txt_gold_retail_badla);
            txt_sil_rtgs_badla = (TextView) findViewById(R.id.txt_sil_rtgs_badla);
            txt_sil_retail_badla = (TextView) findViewById(R.id.txt_sil_retail_badla);

            txt_gold_rtgs = (TextView) findViewById(R.id.txt_gold_rtgs);
            txt_gold_retail = (TextView) findViewById(R.id.txt_gold_retail);
            txt_sil_rtgs = (TextView) findViewById(R.id.txt_sil_rtgs);
            txt_sil_retail = (TextView) findViewById(R.id.txt_sil_retail);

            txt_gold_spot_l = (TextView) findViewById(R.id.txt_gold_spot_l);
            txt_gold_spot_h = (TextView) findViewById(R.id.txt_gold_spot_h);
            txt_gold_spot_bid = (TextView) findViewById(R.id.txt_gold_spot_bid);
            txt_gold_spot_ask = (TextView) findViewById(R.id.txt_gold_spot_ask);

            txt_sil_spot_l = (TextView) findViewById(R.id.txt_sil_spot_l);
            txt_sil_spot_h = (TextView) findViewById(R.id.txt_sil_spot_h);
            txt_sil_spot_bid = (TextView) findViewById(R.id.txt_sil_spot_bid);
            txt_sil_spot_ask = (TextView) findViewById(R.id.txt_sil_spot_ask);

            txt_inr_spot_l = (TextView) findViewById(R.id.txt_inr_spot_l);
            txt_inr_spot_h = (TextView) findViewById(R.id.txt_inr_spot_h);
            txt_inr_spot_bid = (TextView) findViewById(R.id.txt_inr_spot_bid);
            txt_inr_spot_ask = (TextView) findViewById(R.id.txt_inr_spot_ask);

            txt_gold_l = (TextView) findViewById(R.id.txt_gold_l);
            txt_gold_h = (TextView) findViewById(R.id.txt_gold_h);
            txt_gold_bid = (TextView) findViewById(R.id.txt_gold_bid);
            txt_gold_ask = (TextView) findViewById(R.id.txt_gold_ask);

            txt_sil_l = (TextView) findViewById(R.id.txt_sil_l);
            txt_sil_h = (TextView) findViewById(R.id.txt_sil_h);
            txt_sil_bid = (TextView) findViewById(R.id.txt_sil_bid);
            txt_sil_ask = (TextView) findViewById(R.id.txt_sil_ask);

            // Rate lists pushed by the service arrive under this action and are drawn by
            // mMessageReceiver. Registration comes after the view lookups above, so the receiver
            // never sees null cells.
            LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(mMessageReceiver,
                    new IntentFilter("GPSLocationUpdates"));
            //get data from api
            BadlaAPI("Get");
            //Currentrate from api
            CurrentrateAPI();
        } else {
            // Grid mode shows only the tile list; the rate service and receiver are never started
            // here.
            linear_list.setVisibility(View.VISIBLE);
            linear_metal.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the drawer toggle handle the home button, so tapping it opens or closes the drawer.
     * Other items go to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (t.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, not only after onCreate, so all data below is
        // reloaded each time the user comes back.
        super.onResume();

        // Shows the restart prompt again if a flexible update finished downloading while the
        // screen was away.
        checkNewAppVersionState();
        // Triggers the full reload, or the offline dialog.
        checkConnection();
    }

    /**
     * Returns true while a network is connected or still connecting, and false when there is no
     * active network.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(MainActivity.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * When online, this runs the whole load sequence. When offline, it offers the system settings
     * screen and then ends the process.
     */
    public void checkConnection() {
        if (isOnline()) {
            //Studd api called
            Get_Data_Studd();

            // A new adapter is attached on each resume and the shared list is emptied. The grid
            // stays blank until HomeAPI's response refills the list.
            listView = (GridView) findViewById(R.id.listView);
            adapter = new AdapterMain(MainActivity.this, list);
            listView.setAdapter(adapter);
            list.clear();
            adapter.notifyDataSetChanged();
            // Get_userdetails chains into HomeAPI and, depending on the category, Get_Item, once
            // the profile has been saved.
            Get_userdetails();
            // The countdown starts before the first log request. A successful log response calls
            // timer_On1 again, which cancels and restarts the countdown.
            timer_On1();
            INSERTLOG(); //insert log
        } else {
            // The dialog has only a positive button; pressing it opens the system settings,
            // finishes this screen and ends the process with System.exit(0).
            AlertDialog.Builder alert = new AlertDialog.Builder(this)
                    .setTitle(null)
                    .setMessage("You are not connected to Internet")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                            finish();
                            System.exit(0);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert);
            alert.show();
        }
    }

    //Sends the app log again when the 50 second countdown finishes
    private void timer_On1() {
        // One log timer at a time, and none once the screen is gone.
        if (timer != null) timer.cancel();
        if (isDestroyed()) return;
        // The countdown runs for 50 seconds with a tick every 10 seconds. Each tick only
        // increments counter.
        timer = new CountDownTimer(50000, 10000) {
            @Override
            public void onTick(long l) {
                counter++;
            }

            @Override
            public void onFinish() {
                // Sends the next log entry. If it succeeds, the response starts a new countdown,
                // which keeps the cycle going.
                INSERTLOG();
            }
        };
        timer.start();
    }

    //Insert_Log in history when timer finish
    private void INSERTLOG() {
        // Posts mobile, loginid and applogid. The server answers with a success flag and, on
        // success, the applogid to send next time.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.INSERT_APPLOG,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");

                            // On success, counter is reset, the returned applogid is kept for the
                            // next request, and a new 50-second countdown starts.
                            if (success.equals("1")) {
                                counter = 0;
                                applogid = jsonObject.getString("applogid");
                                timer_On1();
                            } else {
                                // On a reported failure the server's message is shown and no new
                                // countdown starts, so logging pauses until the next
                                // checkConnection.
                                String errorString = jsonObject.getString("message");
                                Toast.makeText(MainActivity.this, errorString, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network errors are ignored and no countdown is restarted, so logging stops
                    // until the screen resumes.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // mobilenew and loginid are the values read from preferences in onCreate. Updates
                // saved later by Get_userdetails are not seen here until onCreate runs again.
                params.put("mobile", mobilenew);
                params.put("loginid", loginid);
                params.put("applogid", applogid);
                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(MainActivity.this).getRequestQueue();
        // Volley's policy waits 10 seconds, retries DEFAULT_MAX_RETRIES times, and adds the
        // current timeout times the multiplier 1 on each retry, so a retry waits 20 seconds. The
        // queue comes from a shared CustomVolleyRequest instance.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        requestQueue.add(stringRequest);
    }

    private void Get_userdetails() {
        // Cancelable, so the user can dismiss it; HomeAPI dismisses the same dialog when the home
        // data arrives.
        pdialog = new ProgressDialog(MainActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_USER_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            String message = jsonObject.getString("message");
                            // Any success other than "1" shows the server message and stops.
                            // Nothing is stored, and neither HomeAPI nor Get_Item runs.
                            if (!success.equals("1")) {
                                pdialog.dismiss();
                                Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // getString throws JSONException for any missing key. That skips all
                            // of the storing and the follow-up calls below, and leaves the dialog
                            // open.
                            String loginid = jsonObject.getString("loginid");
                            String username = jsonObject.getString("username");
                            String mobile = jsonObject.getString("mobile");
                            // The category field is overwritten here, before HomeAPI runs, because
                            // HomeAPI's getParams sends this value.
                            category = jsonObject.getString("category");
                            String grade = jsonObject.getString("grade");
                            String rating = jsonObject.getString("rating");
                            String karigar = jsonObject.getString("karigarcode");
                            String staffcode = jsonObject.getString("staffcode");
                            String mdob = jsonObject.getString("mdob");
                            String spousename = jsonObject.getString("spousename");
                            String sdob = jsonObject.getString("sdob");
                            String anniversary = jsonObject.getString("anniversary");
                            String address = jsonObject.getString("address");
                            String profile = jsonObject.getString("profile");
                            String firmname = jsonObject.getString("firmname");
                            String landno = jsonObject.getString("landno");
                            String area = jsonObject.getString("area");
                            String closingdate = jsonObject.getString("closingdate");
                            String orderdelete = jsonObject.getString("orderdelete");
                            String profiledisplay = jsonObject.getString("profiledisplay");
                            String emailid = jsonObject.getString("emailid");
                            String branchid = jsonObject.getString("branchid");

                            if (success.equals("1")) {
                                // Saves the whole profile into "MyPref" with one asynchronous
                                // apply(). Other screens read these keys, and onCreate reads them
                                // on the next launch.
                                editor.putString("branchid", branchid);
                                editor.putString("mobile", mobile);
                                editor.putString("loginid", loginid);
                                editor.putString("username", username);
                                editor.putString("emailid", emailid);
                                editor.putString("category", category);
                                editor.putString("grade", grade);
                                editor.putString("rating", rating);
                                editor.putString("karigar", karigar);
                                editor.putString("staffcode", staffcode);
                                editor.putString("mdob", mdob);
                                editor.putString("spousename", spousename);
                                editor.putString("sdob", sdob);
                                editor.putString("anniversary", anniversary);
                                editor.putString("address", address);
                                editor.putString("profile", profile);
                                editor.putString("firmname", firmname);
                                editor.putString("landno", landno);
                                editor.putString("area", area);
                                editor.putString("closingdate", closingdate);
                                editor.putString("orderdelete", orderdelete);
                                editor.putString("profiledisplay", profiledisplay);
                                editor.apply();

                                // In rate mode the dialog closes here. In grid mode it stays open
                                // until HomeAPI's response dismisses it.
                                if (homescreen.equals("Metal Rate") && (category.equals("Retail") || category.equals("1"))) {
                                    pdialog.dismiss();
                                }

                                //api head menu
                                HomeAPI();
                                // Users whose category is exactly "Not any category" skip the item
                                // settings call; every other category fetches them.
                                if(!category.equals("Not any category")) {
                                    Get_Item();
                                }
                            } else {
                                String errorString = jsonObject.getString("message");
                                Toast.makeText(MainActivity.this, errorString, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the dialog is closed. HomeAPI and Get_Item are not called, so the
                        // grid stays empty.
                        pdialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The only parameter the server needs to look up the profile is the mobile number.
                params.put("mobile", mobilenew);
                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(MainActivity.this).getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        requestQueue.add(stringRequest);
    }

    private void HomeAPI() {
        // The response carries two arrays. "menuitem" holds the drawer titles and "item" holds the
        // grid tiles, each tile with type, image, caption, click URL, sub id and menu type.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_HOME,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so a malformed response cannot leave the
                        // spinner showing.
                        pdialog.dismiss();

                        try {
                            // The response string is parsed twice, once for each array; a missing
                            // array throws and skips everything that follows in the try block.
                            jsonArray = new JSONObject(response).getJSONArray("item");
                            jsonArray_menuitem = new JSONObject(response).getJSONArray("menuitem");
                            // Entry i fills drawer item nav_item(i+1) with its "type" text and
                            // makes it visible; entries after index 9 have no slot and are
                            // ignored. For example, if menuitem[0].type is "About us", nav_item1
                            // shows "About us", and tapping it reaches ClickMenu("About us").
                            for (int i = 0; i < jsonArray_menuitem.length(); i++) {
                                jsonObject_menuitem = jsonArray_menuitem.getJSONObject(i);
                                Menu nav_Menu = nv.getMenu();
                                if (i == 0) {
                                    String GRPACTNAME = jsonObject_menuitem.getString("type");
                                    MenuItem nav_group = nav_Menu.findItem(R.id.nav_item1);
                                    nav_group.setTitle(GRPACTNAME);
                                    nav_group.setVisible(true);
                                    nv.setNavigationItemSelectedListener(MainActivity.this);
                                }
                                if (i == 1) {
                                    String GRPACTNAME_1 = jsonObject_menuitem.getString("type");
                                    MenuItem nav_group = nav_Menu.findItem(R.id.nav_item2);
                                    nav_group.setTitle(GRPACTNAME_1);
                                    nav_group.setVisible(true);
                                    nv.setNavigationItemSelectedListener(MainActivity.this);
                                }
                                if (i == 2) {
                                    String GRPACTNAME_2 = jsonObject_menuitem.getString("type");
                                    MenuItem nav_group = nav_Menu.findItem(R.id.nav_item3);
                                    nav_group.setTitle(GRPACTNAME_2);
                                    nav_group.setVisible(true);
                                    nv.setNavigationItemSelectedListener(MainActivity.this);
                                }
                                if (i == 3) {
                                    String GRPACTNAME_3 = jsonObject_menuitem.getString("type");
                                    MenuItem nav_group = nav_Menu.findItem(R.id.nav_item4);
                                    nav_group.setTitle(GRPACTNAME_3);
                                    nav_group.setVisible(true);
                                    nv.setNavigationItemSelectedListener(MainActivity.this);
                                }
                                if (i == 4) {
                                    String GRPACTNAME_4 = jsonObject_menuitem.getString("type");
                                    MenuItem nav_group = nav_Menu.findItem(R.id.nav_item5);
                                    nav_group.setTitle(GRPACTNAME_4);
                                    nav_group.setVisible(true);
                                    nv.setNavigationItemSelectedListener(MainActivity.this);
                                }
                                if (i == 5) {
                                    String GRPACTNAME_5 = jsonObject_menuitem.getString("type");
                                    MenuItem nav_group = nav_Menu.findItem(R.id.nav_item6);
                                    nav_group.setTitle(GRPACTNAME_5);
                                    nav_group.setVisible(true);
                                    nv.setNavigationItemSelectedListener(MainActivity.this);
                                }
                                if (i == 6) {
                                    String GRPACTNAME_6 = jsonObject_menuitem.getString("type");
                                    MenuItem nav_group = nav_Menu.findItem(R.id.nav_item7);
                                    nav_group.setTitle(GRPACTNAME_6);
                                    nav_group.setVisible(true);
                                    nv.setNavigationItemSelectedListener(MainActivity.this);
                                }
                                if (i == 7) {
                                    String GRPACTNAME_7 = jsonObject_menuitem.getString("type");
                                    MenuItem nav_group = nav_Menu.findItem(R.id.nav_item8);
                                    nav_group.setTitle(GRPACTNAME_7);
                                    nav_group.setVisible(true);
                                    nv.setNavigationItemSelectedListener(MainActivity.this);
                                }
                                if (i == 8) {
                                    String GRPACTNAME_8 = jsonObject_menuitem.getString("type");
                                    MenuItem nav_group = nav_Menu.findItem(R.id.nav_item9);
                                    nav_group.setTitle(GRPACTNAME_8);
                                    nav_group.setVisible(true);
                                    nv.setNavigationItemSelectedListener(MainActivity.this);
                                }
                                if (i == 9) {
                                    String GRPACTNAME_9 = jsonObject_menuitem.getString("type");
                                    MenuItem nav_group = nav_Menu.findItem(R.id.nav_item10);
                                    nav_group.setTitle(GRPACTNAME_9);
                                    nav_group.setVisible(true);
                                    nv.setNavigationItemSelectedListener(MainActivity.this);
                                }
                            }
                            // An empty tile array only shows a toast and leaves the list as
                            // checkConnection left it, which is already empty.
                            if (jsonArray.length() == 0) {
                                Toast.makeText(MainActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                            } else {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // Each element's "type" is stored as the item name, and that stored
                            // name is the key the click switch below routes on.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ObjectMain objectMain = new ObjectMain();
                                jsonObject = jsonArray.getJSONObject(i);
                                objectMain.setItemid(jsonObject.getString("itemid"));
                                objectMain.setItemname(jsonObject.getString("type"));
                                objectMain.setImgurl(jsonObject.getString("imgurl"));
                                objectMain.setCaption(jsonObject.getString("caption"));
                                objectMain.setClickurl(jsonObject.getString("clickurl"));
                                objectMain.setSubid(jsonObject.getString("subid"));
                                objectMain.setMenutype(jsonObject.getString("menutype"));
                                list.add(objectMain);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The click listener is set again on every response, and it reads the
                        // shared list by position at click time.
                        adapter.notifyDataSetChanged();
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Looks up the tapped tile by position. The extras passed on read
                                // from the same ObjectMain.
                                ObjectMain obj = list.get(position);
                                String type = obj.getItemname();
                                String clickurl = obj.getClickurl();
                                String sno = obj.getSubid();
                                String menutype = obj.getMenutype();

                                // Routes on the server's exact type text. A type with no matching
                                // case, or a misspelled one, falls to default and does nothing.
                                switch (type) {
                                    case "Order":
                                        Intent intent = new Intent(MainActivity.this, OrderSoftware.class);
                                        intent.putExtra("idesc", obj.getItemname());
                                        startActivity(intent);
                                        break;
                                    case "Why us":
                                        Intent neweasy = new Intent(MainActivity.this, WhyusActivity.class);
                                        neweasy.putExtra("idesc", obj.getItemname());
                                        startActivity(neweasy);
                                        break;
                                    case "Add Design":
                                        startActivity(new Intent(MainActivity.this, ItemListActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Set Studd":
                                        startActivity(new Intent(MainActivity.this, SetStudd.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Approval":
                                        startActivity(new Intent(MainActivity.this, Approval.class));
                                        break;
                                    case "Order Management":
                                        startActivity(new Intent(MainActivity.this, CartShowActivity.class).putExtra("idesc", obj.getItemname()).putExtra("activity", "").putExtra("karigarid", "0"));
                                        break;
                                    case "Alerts":
                                        startActivity(new Intent(MainActivity.this, AlertActivity.class).putExtra("idesc", obj.getItemname()).putExtra("activity", ""));
                                        break;
                                    case "Member Points":
                                        // Tiles of this kind open the native screen when clickurl
                                        // is empty, and otherwise open WebActivity with the URL
                                        // and the tile caption as the "activity" extra. Kitty,
                                        // Product Gallery and Contact us follow the same rule.
                                        if (clickurl.isEmpty()) {
                                            Intent ii = new Intent(MainActivity.this, Member_pointActivity.class);
                                            startActivity(ii);
                                        } else {
                                            startActivity(new Intent(MainActivity.this, WebActivity.class).putExtra("clickurl", clickurl).putExtra("activity", obj.getCaption()));
                                        }
                                        break;
                                    case "Kitty":
                                        if (clickurl.isEmpty()) {
                                            startActivity(new Intent(MainActivity.this, Kitty_ledger.class));
                                        } else {
                                            startActivity(new Intent(MainActivity.this, WebActivity.class).putExtra("clickurl", clickurl).putExtra("activity", obj.getCaption()));
                                        }
                                        break;
                                    case "Tag Calculator":
                                        startActivity(new Intent(MainActivity.this, TagCalculator.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Kitty Online":
                                        // Opens a sub menu for this tile's itemid, with the
                                        // caption passed as the "activity" extra.
                                        Intent k = new Intent(MainActivity.this, SubMenu.class);
                                        k.putExtra("itemid", obj.getItemid());
                                        k.putExtra("activity", obj.getCaption());
                                        startActivity(k);
                                        break;
                                    case "Coupan":
                                        // Always opens the web view, even when clickurl is empty.
                                        startActivity(new Intent(MainActivity.this, WebActivity.class).putExtra("clickurl", clickurl).putExtra("activity", obj.getCaption()));
                                        break;
                                    case "Why Membership":
                                        startActivity(new Intent(MainActivity.this, WhyMembership.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Request Membership":
                                        startActivity(new Intent(MainActivity.this, RegisterActivity.class).putExtra("idesc", obj.getItemname()).putExtra("mobile", ""));
                                        break;
                                    case "Reference CRM":
                                        startActivity(new Intent(MainActivity.this, ReferenceCrm.class));
                                        break;
                                    case "Brochures":
                                        startActivity(new Intent(MainActivity.this, BrochuresActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Today Rate":
                                        startActivity(new Intent(MainActivity.this, TodayRateActivity.class).putExtra("idesc", obj.getItemname()).putExtra("activity", ""));
                                        break;
                                    case "Outstanding":
                                        startActivity(new Intent(MainActivity.this, COutstand.class));
                                        break;
                                    case "Product Gallery":
                                        if (clickurl.isEmpty()) {
                                            Intent prdgallery = new Intent(MainActivity.this, ProductGalleryActivity.class);
                                            prdgallery.putExtra("idesc", obj.getItemname());
                                            prdgallery.putExtra("tsnolist", "");
                                            prdgallery.putExtra("activity", "Main");
                                            startActivity(prdgallery);
                                        } else {
                                            startActivity(new Intent(MainActivity.this, WebActivity.class).putExtra("clickurl", clickurl).putExtra("activity", obj.getCaption()));
                                        }
                                        break;
                                    case "Quotation":
                                        startActivity(new Intent(MainActivity.this, QuotationActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Quotation Config":
                                        startActivity(new Intent(MainActivity.this, ConfigQuotation.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Offer Zone":
                                        startActivity(new Intent(MainActivity.this, OffersActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Product Group":
                                        Intent pgroup = new Intent(MainActivity.this, ProductGroup.class);
                                        pgroup.putExtra("activity", "Home");
                                        startActivity(pgroup);
                                        break;
                                    case "My Demand":
                                        startActivity(new Intent(MainActivity.this, MyDemand.class));
                                        break;
                                    case "Add Your Demand":
                                        startActivity(new Intent(MainActivity.this, AddDemandActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Contact us":
                                        if (clickurl.isEmpty()) {
                                            startActivity(new Intent(MainActivity.this, ContactusActivity.class).putExtra("idesc", obj.getItemname()));
                                        } else {
                                            startActivity(new Intent(MainActivity.this, WebActivity.class).putExtra("clickurl", clickurl).putExtra("activity", obj.getCaption()));
                                        }
                                        break;
                                    case "Reference":
                                        // Both branches open ReferenceActivity. Only a non-empty
                                        // clickurl adds the idesc and activity extras.
                                        if (clickurl.isEmpty()) {
                                            startActivity(new Intent(MainActivity.this, ReferenceActivity.class));
                                        } else {
                                            Intent ref = new Intent(MainActivity.this, ReferenceActivity.class);
                                            ref.putExtra("idesc", obj.getItemname());
                                            ref.putExtra("activity", "");
                                            startActivity(ref);
                                        }
                                        break;
                                    case "About us":
                                        startActivity(new Intent(MainActivity.this, AboutusActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Bank Detail":
                                        startActivity(new Intent(MainActivity.this, BankDetail.class));
                                        break;
                                    case "Metal Rate":
                                        startActivity(new Intent(MainActivity.this, MetalRate.class));
                                        break;
                                    case "Badla Feeding":
                                        startActivity(new Intent(MainActivity.this, BadlaFeeding.class));
                                        break;
                                    case "Customer Visit":
                                        startActivity(new Intent(MainActivity.this, CustAttanActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Share":
                                        // Builds plain-text share content from the app's package
                                        // name and lets the user pick the target app.
                                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                        sharingIntent.setType("text/plain");
                                        String shareBody = "Download JwellyCustomer \n\nAndroid:\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en";
                                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "JwellyCustomer");
                                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                        startActivity(Intent.createChooser(sharingIntent, "Share via"));
                                        break;
                                    case "Update Profile":
                                        // Uses the category refreshed by Get_userdetails: "2"
                                        // opens the trader profile, anything else the general
                                        // profile.
                                        if (category.equals("2")) { //Trader
                                            startActivity(new Intent(MainActivity.this, UpdateTraderProfileActivity.class).putExtra("idesc", obj.getItemname()));
                                        } else {
                                            startActivity(new Intent(MainActivity.this, ProfileActivity.class).putExtra("idesc", obj.getItemname()));
                                        }
                                        break;
                                    case "Company Details":
                                        startActivity(new Intent(MainActivity.this, ConfigDetails.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Company Config":
                                        startActivity(new Intent(MainActivity.this, ConfigDetails.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Filter Config":
                                        startActivity(new Intent(MainActivity.this, FilterConfigActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Repair":
                                        startActivity(new Intent(MainActivity.this, Repair_class.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Add Contact us":
                                        startActivity(new Intent(MainActivity.this, AddContactus.class));
                                        break;
                                    case "ReOrder":
                                        startActivity(new Intent(MainActivity.this, ReOrderActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "User Updation Entry":
                                        startActivity(new Intent(MainActivity.this, UserListActivity.class).putExtra("idesc", obj.getItemname()).putExtra("activity", ""));
                                        break;
                                    case "Alert Management":
                                        startActivity(new Intent(MainActivity.this, AlertMgntActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Customers Query & Feedback":
                                        startActivity(new Intent(MainActivity.this, CustomerFeedbackActivity.class).putExtra("idesc", obj.getItemname()).putExtra("activity", ""));
                                        break;
                                    case "STK Level":
                                        startActivity(new Intent(MainActivity.this, STKLevelActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Reference Received":
                                        startActivity(new Intent(MainActivity.this, ReferencesActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Tag No":
                                        startActivity(new Intent(MainActivity.this, TagDeleteActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Admin Order Management":
                                        startActivity(new Intent(MainActivity.this, AdminOrderMngmnt.class).putExtra("activity", "").putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Reject Order":
                                        startActivity(new Intent(MainActivity.this, RejectOrderActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Un Assigned Orders":
                                        startActivity(new Intent(MainActivity.this, UnAssignOrderActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Overdue Orders":
                                        startActivity(new Intent(MainActivity.this, OverdueOrderActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Today Rate Entry":
                                        startActivity(new Intent(MainActivity.this, RateEntryActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Completed Orders":
                                        startActivity(new Intent(MainActivity.this, KCompleteOrderActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "New Order Date Wise Order List":
                                        startActivity(new Intent(MainActivity.this, KNewOrderActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Due Date Wise Order List":
                                        startActivity(new Intent(MainActivity.this, KDueDateOrderActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Query about Order":
                                        startActivity(new Intent(MainActivity.this, QueryListActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Add Item":
                                        startActivity(new Intent(MainActivity.this, CategoryListActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Karigar List":
                                        // Passes the raw type string as idesc, which is the same
                                        // text as obj.getItemname().
                                        Intent i = new Intent(MainActivity.this, KarigarListActivity.class);
                                        i.putExtra("idesc", type);
                                        startActivity(i);
                                        break;
                                    case "Agent List":
                                        startActivity(new Intent(MainActivity.this, DealerUserList.class));
                                        break;
                                    case "Suggestion":
                                        startActivity(new Intent(MainActivity.this, SuggestionActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Suggestions":
                                        startActivity(new Intent(MainActivity.this, SuggestionActivity.class).putExtra("idesc", obj.getItemname()).putExtra("activity", ""));
                                        break;
                                    case "Area":
                                        startActivity(new Intent(MainActivity.this, AddAreaActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Set Design":
                                        startActivity(new Intent(MainActivity.this, SetDesignActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Update DB":
                                        startActivity(new Intent(MainActivity.this, ConfigActivity.class).putExtra("idesc", obj.getItemname()));
                                        break;
                                    case "Logout":
                                        // Asks for confirmation first; preferences are cleared
                                        // only if the user presses Yes.
                                        AlertDialogcustom();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Shows Volley's error message in a cancelable dialog and closes the
                        // loading dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setMessage(error.getMessage()).setCancelable(true);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setTitle("Error!!!");
                        alertDialog.show();
                        pdialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // category is the server value just saved by Get_userdetails, since this request
                // is built after that assignment. itemid "0" requests the top-level items.
                params.put("category", category);
                params.put("mobile", mobilenew);
                params.put("userid", userid);
                params.put("itemid", "0");
                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(MainActivity.this).getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        requestQueue.add(stringRequest);
    }

    private void Get_Item() {
        // Loads item and settings flags. Most flags are saved whatever the success value is, and
        // the design-field captions are saved only when success is "1".
        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, WebServices.GET_ITEM_SHOW,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            // All of these keys must be present. getString throws on the first
                            // missing one, and then nothing from this response is saved.
                            String cus_details = jsonObject.getString("cus_details");
                            String vist_reason = jsonObject.getString("vist_reason");
                            String qty = jsonObject.getString("qty");
                            String rgap = jsonObject.getString("rgap");
                            String chqty = jsonObject.getString("chqty");
                            String sorder = jsonObject.getString("sorder");
                            String interested = jsonObject.getString("interested");
                            String addyourdemand = jsonObject.getString("addyourdemand");
                            String wtgap = jsonObject.getString("wtgap");
                            String wtdec = jsonObject.getString("wtdec");
                            String printer = jsonObject.getString("printer");

                            String tgstatus = jsonObject.getString("tgstatus");
                            String instk = jsonObject.getString("instk");
                            String outstk = jsonObject.getString("outstk");
                            String disrate = jsonObject.getString("disrate");
                            String screenshot = jsonObject.getString("screenshot");//screenshot enable disable

                            String bg_logo = jsonObject.getString("bg_logo");//Background Logo
                            String btn_group = jsonObject.getString("btn_group");

                            // A non-empty background logo URL is loaded into img_bg; an empty one
                            // leaves the background unchanged.
                            if (!bg_logo.isEmpty()) {
                                ImageView img = findViewById(R.id.img_bg);
                                Picasso.with(MainActivity.this).load(bg_logo).into(img);
                            }
                            // These flags are written even when success is not "1", so a failed
                            // response still overwrites the stored settings.
                            editor.putString("btn_group", btn_group);
                            editor.putString("bg_logo", bg_logo);
                            editor.putString("screenshot", screenshot);
                            editor.putString("disrate", disrate);
                            editor.putString("tgstatus", tgstatus);
                            editor.putString("instk", instk);
                            editor.putString("outstk", outstk);
                            editor.putString("wtdec", wtdec);
                            editor.putString("wtgap", wtgap);
                            editor.putString("addyourdemand", addyourdemand);
                            editor.putString("interested", interested);
                            // The response keys qty, rgap, chqty and sorder are stored under
                            // save-prefixed names. Readers must use the stored names, not the
                            // response names.
                            editor.putString("saveqty", qty);
                            editor.putString("savergap", rgap);
                            editor.putString("savechqty", chqty);
                            editor.putString("savesorder", sorder);
                            editor.putString("cus_details", cus_details);
                            editor.putString("vist_reason", vist_reason);
                            editor.putString("printer", printer);

                            // Only a successful response carries the design-field captions and
                            // item labels, so they are read and stored only here.
                            if (success.equals("1")) {
                                String item1 = jsonObject.getString("item1");
                                String item2 = jsonObject.getString("item2");
                                String item3 = jsonObject.getString("item3");
                                String item4 = jsonObject.getString("item4");

                                String idesc = jsonObject.getString("idesc");
                                String tgno = jsonObject.getString("tgno");
                                String gwt = jsonObject.getString("gwt");
                                String wt = jsonObject.getString("wt");
                                String sdiwt = jsonObject.getString("sdiwt");
                                String sstnwt = jsonObject.getString("sstnwt");
                                String stamp = jsonObject.getString("stamp");
                                String mrp = jsonObject.getString("mrp");
                                String gst = jsonObject.getString("gst");
                                String remarks = jsonObject.getString("remarks");

                                editor.putString("adddesign_idesc", idesc);
                                editor.putString("adddesign_tgno", tgno);
                                editor.putString("adddesign_gwt", gwt);
                                editor.putString("adddesign_wt", wt);
                                editor.putString("adddesign_sdiwt", sdiwt);
                                editor.putString("adddesign_sstnwt", sstnwt);
                                editor.putString("adddesign_stamp", stamp);
                                editor.putString("adddesign_mrp", mrp);
                                editor.putString("adddesign_gst", gst);
                                editor.putString("adddesign_remarks", remarks);
                                editor.putString("item1", item1);
                                editor.putString("item2", item2);
                                editor.putString("item3", item3);
                                editor.putString("item4", item4);
                            }
                            // One apply() commits every write above together, including the
                            // success-only block.
                            editor.apply();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The Volley error is turned into text with string concatenation and shown
                        // in a short toast.
                        Toast.makeText(MainActivity.this, "" + error, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobilenew);

                // Sends both the stored ECAT_TYPE and ECAT_TYPE_NEW values, under the parameter
                // names apptype and apptype_4.
                String apptype = pref.getString("ECAT_TYPE", "");
                String apptype_New = pref.getString("ECAT_TYPE_NEW", "");
                params.put("apptype", apptype);
                params.put("apptype_4", apptype_New);

                // For apptype "1" or "2", the stored server address, database name, login,
                // password and ftp path are added. Any other apptype sends only mobile and the two
                // type values. Both branches add the same keys.
                if (apptype.equals("1")) {
                    String server = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String username = pref.getString("ipusername", "");
                    String password = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");

                    params.put("ip", server);
                    params.put("ipusername", username);
                    params.put("password", password);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (apptype.equals("2")) {
                    String server = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String username = pref.getString("ipusername", "");
                    String password = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");

                    params.put("ip", server);
                    params.put("ipusername", username);
                    params.put("password", password);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                }
                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(MainActivity.this).getRequestQueue();
        stringRequest1.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        requestQueue.add(stringRequest1);
    }

    private void AlertDialogcustom() {
        // Confirmation dialog for logout; "No" only dismisses it.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setTitle("Do you want logout");
        alertDialog.setMessage("");
        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears every key in "MyPref", not only the login values. commit() writes
                        // synchronously, so HomeActivity starts with the cleared preferences.
                        editor.clear();
                        editor.commit();

                        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                        startActivity(intent);
                        // Finishing removes this screen, so Back from HomeActivity does not return
                        // to it.
                        finish();
                    }
                });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // All ten dynamic drawer slots forward their current title, which HomeAPI set from the
        // server, to ClickMenu. Any other id only closes the drawer.
        int id = item.getItemId();

        if (id == R.id.nav_item1) {
            ClickMenu(item.getTitle().toString());
        } else if (id == R.id.nav_item2) {
            ClickMenu(item.getTitle().toString());
        } else if (id == R.id.nav_item3) {
            ClickMenu(item.getTitle().toString());
        } else if (id == R.id.nav_item4) {
            ClickMenu(item.getTitle().toString());
        } else if (id == R.id.nav_item5) {
            ClickMenu(item.getTitle().toString());
        } else if (id == R.id.nav_item6) {
            ClickMenu(item.getTitle().toString());
        } else if (id == R.id.nav_item7) {
            ClickMenu(item.getTitle().toString());
        } else if (id == R.id.nav_item8) {
            ClickMenu(item.getTitle().toString());
        } else if (id == R.id.nav_item9) {
            ClickMenu(item.getTitle().toString());
        } else if (id == R.id.nav_item10) {
            ClickMenu(item.getTitle().toString());
        }

        // The drawer closes after any tap, whether or not the title matched a screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }

    private void ClickMenu(String type) {
        // Routes on the drawer title the same way the grid routes on tile type, but without click
        // URLs. Types handled only by the grid, such as "Order", "Kitty", "Member Points" or "STK
        // Level", fall to default here and do nothing.
        switch (type) {
            case "Why us":
                Intent neweasy = new Intent(MainActivity.this, WhyusActivity.class);
                neweasy.putExtra("idesc", type);
                startActivity(neweasy);
                break;
            case "Add Design":
                startActivity(new Intent(MainActivity.this, ItemListActivity.class).putExtra("idesc", type));
                break;
            case "Order Management":
                startActivity(new Intent(MainActivity.this, CartShowActivity.class).putExtra("idesc", type).putExtra("activity", "").putExtra("karigarid", "0"));
                break;
            case "Tag Calculator":
                startActivity(new Intent(MainActivity.this, TagCalculator.class).putExtra("idesc", type));
                break;
            case "Why Membership":
                startActivity(new Intent(MainActivity.this, WhyMembership.class).putExtra("idesc", type));
                break;
            case "Request Membership":
                startActivity(new Intent(MainActivity.this, RegisterActivity.class).putExtra("idesc", type).putExtra("mobile", ""));
                break;
            case "Brochures":
                startActivity(new Intent(MainActivity.this, BrochuresActivity.class).putExtra("idesc", type));
                break;
            case "Today Rate":
                startActivity(new Intent(MainActivity.this, TodayRateActivity.class).putExtra("idesc", type).putExtra("activity", ""));
                break;
            case "Outstanding":
                startActivity(new Intent(MainActivity.this, COutstand.class));
                break;
            case "Product Gallery":
                // Always opens the native gallery, because drawer items have no click URL to
                // check.
                Intent prdgallery = new Intent(MainActivity.this, ProductGalleryActivity.class);
                prdgallery.putExtra("idesc", type);
                prdgallery.putExtra("tsnolist", "");
                prdgallery.putExtra("activity", "Main");
                startActivity(prdgallery);
                break;
            case "Quotation":
                startActivity(new Intent(MainActivity.this, QuotationActivity.class).putExtra("idesc", type));
                break;
            case "Quotation Config":
                startActivity(new Intent(MainActivity.this, ConfigQuotation.class).putExtra("idesc", type));
                break;
            case "My Demand":
                startActivity(new Intent(MainActivity.this, MyDemand.class));
                break;
            case "Add Your Demand":
                startActivity(new Intent(MainActivity.this, AddDemandActivity.class).putExtra("idesc", type));
                break;
            case "About us":
                startActivity(new Intent(MainActivity.this, AboutusActivity.class).putExtra("idesc", type));
                break;
            case "Bank Detail":
                startActivity(new Intent(MainActivity.this, BankDetail.class));
                break;
            case "Customer Visit":
                startActivity(new Intent(MainActivity.this, CustAttanActivity.class).putExtra("idesc", type));
                break;
            case "Share":
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Download JwellyCustomer \n\nAndroid:\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "JwellyCustomer");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;
            case "Update Profile":
                // Uses the category field, which Get_userdetails refreshes: "2" opens the trader
                // profile, anything else the general one.
                if (category.equals("2")) { //Trader
                    startActivity(new Intent(MainActivity.this, UpdateTraderProfileActivity.class).putExtra("idesc", type));
                } else {
                    startActivity(new Intent(MainActivity.this, ProfileActivity.class).putExtra("idesc", type));
                }
                break;
            case "Company Details":
                startActivity(new Intent(MainActivity.this, ConfigDetails.class).putExtra("idesc", type));
                break;
            case "Company Config":
                startActivity(new Intent(MainActivity.this, ConfigDetails.class).putExtra("idesc", type));
                break;
            case "Filter Config":
                startActivity(new Intent(MainActivity.this, FilterConfigActivity.class).putExtra("idesc", type));
                break;
            case "Add Contact us":
                startActivity(new Intent(MainActivity.this, AddContactus.class));
                break;
            case "User Updation Entry":
                startActivity(new Intent(MainActivity.this, UserListActivity.class).putExtra("idesc", type).putExtra("activity", ""));
                break;
            case "Alert Management":
                startActivity(new Intent(MainActivity.this, AlertMgntActivity.class).putExtra("idesc", type));
                break;
            case "Customers Query & Feedback":
                startActivity(new Intent(MainActivity.this, CustomerFeedbackActivity.class).putExtra("idesc", type).putExtra("activity", ""));
                break;
            case "Tag No":
                startActivity(new Intent(MainActivity.this, TagDeleteActivity.class).putExtra("idesc", type));
                break;
            case "Admin Order Management":
                startActivity(new Intent(MainActivity.this, AdminOrderMngmnt.class).putExtra("activity", "").putExtra("idesc", type));
                break;
            case "Reject Order":
                startActivity(new Intent(MainActivity.this, RejectOrderActivity.class).putExtra("idesc", type));
                break;
            case "Un Assigned Orders":
                startActivity(new Intent(MainActivity.this, UnAssignOrderActivity.class).putExtra("idesc", type));
                break;
            case "Overdue Orders":
                startActivity(new Intent(MainActivity.this, OverdueOrderActivity.class).putExtra("idesc", type));
                break;
            case "Reference Received":
                startActivity(new Intent(MainActivity.this, ReferencesActivity.class).putExtra("idesc", type));
                break;
            case "Today Rate Entry":
                startActivity(new Intent(MainActivity.this, RateEntryActivity.class).putExtra("idesc", type));
                break;
            case "Completed Orders":
                startActivity(new Intent(MainActivity.this, KCompleteOrderActivity.class).putExtra("idesc", type));
                break;
            case "New Order Date Wise Order List":
                startActivity(new Intent(MainActivity.this, KNewOrderActivity.class).putExtra("idesc", type));
                break;
            case "Due Date Wise Order List":
                startActivity(new Intent(MainActivity.this, KDueDateOrderActivity.class).putExtra("idesc", type));
                break;
            case "Query about Order":
                startActivity(new Intent(MainActivity.this, QueryListActivity.class).putExtra("idesc", type));
                break;
            case "Add Item":
                startActivity(new Intent(MainActivity.this, CategoryListActivity.class).putExtra("idesc", type));
                break;
            case "Karigar List":
                Intent i = new Intent(MainActivity.this, KarigarListActivity.class);
                i.putExtra("idesc", type);
                startActivity(i);
                break;
            case "Agent List":
                startActivity(new Intent(MainActivity.this, DealerUserList.class));
                break;
            case "Suggestions":
                startActivity(new Intent(MainActivity.this, SuggestionActivity.class).putExtra("idesc", type));
                break;
            case "Area":
                startActivity(new Intent(MainActivity.this, AddAreaActivity.class).putExtra("idesc", type));
                break;
            case "Suggestion":
                startActivity(new Intent(MainActivity.this, SuggestionActivity.class).putExtra("idesc", type));
                break;
            case "Set Design":
                startActivity(new Intent(MainActivity.this, SetDesignActivity.class).putExtra("idesc", type));
                break;
            case "Update DB":
                startActivity(new Intent(MainActivity.this, ConfigActivity.class).putExtra("idesc", type));
                break;
            case "Reference":
                // Always passes idesc, unlike the grid version, which passes extras only when the
                // tile has a click URL.
                startActivity(new Intent(MainActivity.this, ReferenceActivity.class).putExtra("idesc", type));
                break;
            case "Set Studd":
                startActivity(new Intent(MainActivity.this, SetStudd.class).putExtra("idesc", type));
                break;
            case "Approval":
                startActivity(new Intent(MainActivity.this, Approval.class));
                break;
            case "Alerts":
                startActivity(new Intent(MainActivity.this, AlertActivity.class).putExtra("idesc", type).putExtra("activity", ""));
                break;
            case "Offer Zone":
                startActivity(new Intent(MainActivity.this, OffersActivity.class).putExtra("idesc", type));
                break;
            case "Contact us":
                startActivity(new Intent(MainActivity.this, ContactusActivity.class).putExtra("idesc", type));
                break;
            case "Logout":
                // Same confirmed logout as the grid tile.
                AlertDialogcustom();
                break;
            default:
                break;
        }
    }

    private void Get_Data_Studd() {
        // When the stored ECAT_TYPE is "2", the URL is built from the stored ip and a fixed path.
        // Otherwise the shared WebServices address is used.
        String url = pref.getString("ECAT_TYPE", "").equals("2") ? "http://" + pref.getString("ip", null) + "/jwelly_customer/get_studddata.php" : WebServices.GET_STUDDDATA;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // All twenty width keys are set to "0" first. A shorter response then
                            // cannot leave stale widths behind: with 3 entries, itemwidth0 to
                            // itemwidth2 get the server widths and itemwidth3 to itemwidth19 stay
                            // "0".
                            editor.putString("itemwidth0", "0");
                            editor.putString("itemwidth1", "0");
                            editor.putString("itemwidth2", "0");
                            editor.putString("itemwidth3", "0");
                            editor.putString("itemwidth4", "0");
                            editor.putString("itemwidth5", "0");
                            editor.putString("itemwidth6", "0");
                            editor.putString("itemwidth7", "0");
                            editor.putString("itemwidth8", "0");
                            editor.putString("itemwidth9", "0");
                            editor.putString("itemwidth10", "0");
                            editor.putString("itemwidth11", "0");
                            editor.putString("itemwidth12", "0");
                            editor.putString("itemwidth13", "0");
                            editor.putString("itemwidth14", "0");
                            editor.putString("itemwidth15", "0");
                            editor.putString("itemwidth16", "0");
                            editor.putString("itemwidth17", "0");
                            editor.putString("itemwidth18", "0");
                            editor.putString("itemwidth19", "0");
                            // The reset is committed on its own, so the zeros are stored even if
                            // parsing fails below.
                            editor.apply();

                            JSONObject objectstr = new JSONObject(response);
                            JSONArray jsonArray = objectstr.getJSONArray("data");

                            // An empty data array shows a toast and keeps the all-zero widths
                            // written above.
                            if (jsonArray.length() == 0) {
                                Toast.makeText(MainActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                            } else {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // Only width is stored, but all six keys must exist, because a
                                    // missing one throws and stops the loop partway.
                                    String stid = jsonObject.getString("stid");
                                    String fieldname = jsonObject.getString("fieldname");
                                    String srno = jsonObject.getString("srno");
                                    String caption = jsonObject.getString("caption");
                                    String width = jsonObject.getString("width");
                                    String value = jsonObject.getString("value");

                                    // Entry i goes to key itemwidth{i}; entries after index 19 are
                                    // read but not stored.
                                    if (i == 0) {
                                        editor.putString("itemwidth0", width);
                                    }
                                    if (i == 1) {
                                        editor.putString("itemwidth1", width);
                                    }
                                    if (i == 2) {
                                        editor.putString("itemwidth2", width);
                                    }
                                    if (i == 3) {
                                        editor.putString("itemwidth3", width);
                                    }
                                    if (i == 4) {
                                        editor.putString("itemwidth4", width);
                                    }
                                    if (i == 5) {
                                        editor.putString("itemwidth5", width);
                                    }
                                    if (i == 6) {
                                        editor.putString("itemwidth6", width);
                                    }
                                    if (i == 7) {
                                        editor.putString("itemwidth7", width);
                                    }
                                    if (i == 8) {
                                        editor.putString("itemwidth8", width);
                                    }
                                    if (i == 9) {
                                        editor.putString("itemwidth9", width);
                                    }
                                    if (i == 10) {
                                        editor.putString("itemwidth10", width);
                                    }
                                    if (i == 11) {
                                        editor.putString("itemwidth11", width);
                                    }
                                    if (i == 12) {
                                        editor.putString("itemwidth12", width);
                                    }
                                    if (i == 13) {
                                        editor.putString("itemwidth13", width);
                                    }
                                    if (i == 14) {
                                        editor.putString("itemwidth14", width);
                                    }
                                    if (i == 15) {
                                        editor.putString("itemwidth15", width);
                                    }
                                    if (i == 16) {
                                        editor.putString("itemwidth16", width);
                                    }
                                    if (i == 17) {
                                        editor.putString("itemwidth17", width);
                                    }
                                    if (i == 18) {
                                        editor.putString("itemwidth18", width);
                                    }
                                    if (i == 19) {
                                        editor.putString("itemwidth19", width);
                                    }
                                    // Each entry's width is committed before the next entry is
                                    // read, so widths stored before a parse failure stay saved.
                                    editor.apply();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Shows Volley's error message in a cancelable dialog; the widths keep the
                        // zeros or whatever was stored earlier.
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setMessage(error.getMessage()).setCancelable(true);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setTitle("Error!!!");
                        alertDialog.show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobilenew);
                params.put("tsno", "");
                // Sends the stored ECAT_TYPE as apptype; the default is null when no value is
                // stored.
                params.put("apptype", pref.getString("ECAT_TYPE", null));
                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(MainActivity.this).getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        requestQueue.add(stringRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK from the update flow is logged and the install listener is
        // removed, so no restart prompt follows.
        if (requestCode == REQ_CODE_VERSION_UPDATE && resultCode != RESULT_OK) {
            Log.d("", "Update flow failed! Result code:: " +
                    resultCode);
            unregisterInstallStateUpdListener();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the install listener, stops the log countdown and stops the rate service, so
        // that no callback targets the destroyed screen.
        unregisterInstallStateUpdListener();
        if (timer != null) timer.cancel();
        Intent i = new Intent(MainActivity.this, TheService.class);
        stopService(i);
        // Unregisters the rate receiver for both layouts, including grid mode, where it was never
        // registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        MainActivity.this.finish();
        // Either dialog may be null, because pdialograte exists only in rate mode. The try block
        // swallows the resulting exception so that super.onDestroy still runs.
        try {
            pdialog.dismiss();
            pdialograte.dismiss();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    private void timer_On() {
        // A two-second countdown with one-second ticks; when it finishes, clearHighlights resets
        // the tinted cells. Every call starts a separate timer, so a broadcast with several
        // symbols starts several timers.
        CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                counterm--;
            }

            @Override
            public void onFinish() {
                clearHighlights();
            }
        };
        countDownTimer.start();
    }

    public void clearHighlights() {
        // Looks up the cells again on each call. They are only found on the rate board, so this
        // method must run only in rate mode.
        txt_gold_rtgs = (TextView) findViewById(R.id.txt_gold_rtgs);
        txt_gold_retail = (TextView) findViewById(R.id.txt_gold_retail);
        txt_sil_rtgs = (TextView) findViewById(R.id.txt_sil_rtgs);
        txt_sil_retail = (TextView) findViewById(R.id.txt_sil_retail);

        txt_gold_spot_l = (TextView) findViewById(R.id.txt_gold_spot_l);
        txt_gold_spot_h = (TextView) findViewById(R.id.txt_gold_spot_h);
        txt_gold_spot_bid = (TextView) findViewById(R.id.txt_gold_spot_bid);
        txt_gold_spot_ask = (TextView) findViewById(R.id.txt_gold_spot_ask);
        txt_sil_spot_l = (TextView) findViewById(R.id.txt_sil_spot_l);
        txt_sil_spot_h = (TextView) findViewById(R.id.txt_sil_spot_h);
        txt_sil_spot_bid = (TextView) findViewById(R.id.txt_sil_spot_bid);
        txt_sil_spot_ask = (TextView) findViewById(R.id.txt_sil_spot_ask);

        txt_inr_spot_l = (TextView) findViewById(R.id.txt_inr_spot_l);
        txt_inr_spot_h = (TextView) findViewById(R.id.txt_inr_spot_h);
        txt_inr_spot_bid = (TextView) findViewById(R.id.txt_inr_spot_bid);
        txt_inr_spot_ask = (TextView) findViewById(R.id.txt_inr_spot_ask);

        txt_gold_l = (TextView) findViewById(R.id.txt_gold_l);
        txt_gold_h = (TextView) findViewById(R.id.txt_gold_h);

        txt_sil_l = (TextView) findViewById(R.id.txt_sil_l);
        txt_sil_h = (TextView) findViewById(R.id.txt_sil_h);
        txt_sil_bid = (TextView) findViewById(R.id.txt_sil_bid);
        txt_sil_ask = (TextView) findViewById(R.id.txt_sil_ask);

        // Backgrounds are reset to white only when online. Offline, the last up or down tint stays
        // until a later reset.
        if (isOnline()) {
            txt_gold_rtgs.setBackgroundColor(Color.WHITE);
            txt_gold_retail.setBackgroundColor(Color.WHITE);
            txt_gold_bid.setBackgroundColor(Color.WHITE);
            txt_gold_ask.setBackgroundColor(Color.WHITE);
            txt_sil_rtgs.setBackgroundColor(Color.WHITE);
            txt_sil_retail.setBackgroundColor(Color.WHITE);
            txt_gold_spot_bid.setBackgroundColor(Color.WHITE);
            txt_gold_spot_ask.setBackgroundColor(Color.WHITE);
            txt_sil_spot_bid.setBackgroundColor(Color.WHITE);
            txt_sil_spot_ask.setBackgroundColor(Color.WHITE);
            txt_inr_spot_bid.setBackgroundColor(Color.WHITE);
            txt_inr_spot_ask.setBackgroundColor(Color.WHITE);

            txt_sil_bid.setBackgroundColor(Color.WHITE);
            txt_sil_ask.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Receives rate lists from the service on the "GPSLocationUpdates" action. Each list redraws
     * the matching cells, and every symbol processed restarts a highlight reset two seconds later.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The list travels as a Serializable under "ARRAYLIST" inside the bundle extra
            // "BUNDLE"; the cast assumes the sender used that exact shape.
            Bundle args = intent.getBundleExtra("BUNDLE");
            ArrayList<Get_Rate.Rate_Value> dlist = (ArrayList<Get_Rate.Rate_Value>) args.getSerializable("ARRAYLIST");

            // Looks up the cells again here so they are current even if this runs after the
            // onCreate lookups. The gold bid and ask cells are not looked up again and rely on
            // onCreate.
            txt_gold_rtgs = (TextView) findViewById(R.id.txt_gold_rtgs);
            txt_gold_retail = (TextView) findViewById(R.id.txt_gold_retail);
            txt_sil_rtgs = (TextView) findViewById(R.id.txt_sil_rtgs);
            txt_sil_retail = (TextView) findViewById(R.id.txt_sil_retail);

            txt_gold_spot_l = (TextView) findViewById(R.id.txt_gold_spot_l);
            txt_gold_spot_h = (TextView) findViewById(R.id.txt_gold_spot_h);
            txt_gold_spot_bid = (TextView) findViewById(R.id.txt_gold_spot_bid);
            txt_gold_spot_ask = (TextView) findViewById(R.id.txt_gold_spot_ask);
            txt_sil_spot_l = (TextView) findViewById(R.id.txt_sil_spot_l);
            txt_sil_spot_h = (TextView) findViewById(R.id.txt_sil_spot_h);
            txt_sil_spot_bid = (TextView) findViewById(R.id.txt_sil_spot_bid);
            txt_sil_spot_ask = (TextView) findViewById(R.id.txt_sil_spot_ask);

            txt_inr_spot_l = (TextView) findViewById(R.id.txt_inr_spot_l);
            txt_inr_spot_h = (TextView) findViewById(R.id.txt_inr_spot_h);
            txt_inr_spot_bid = (TextView) findViewById(R.id.txt_inr_spot_bid);
            txt_inr_spot_ask = (TextView) findViewById(R.id.txt_inr_spot_ask);

            txt_gold_l = (TextView) findViewById(R.id.txt_gold_l);
            txt_gold_h = (TextView) findViewById(R.id.txt_gold_h);

            txt_sil_l = (TextView) findViewById(R.id.txt_sil_l);
            txt_sil_h = (TextView) findViewById(R.id.txt_sil_h);
            txt_sil_bid = (TextView) findViewById(R.id.txt_sil_bid);
            txt_sil_ask = (TextView) findViewById(R.id.txt_sil_ask);

                // An empty list changes nothing and starts no highlight timer.
                if (dlist.size() != 0) {
                    for (int i = 0; i < dlist.size(); i++) {
                        Get_Rate.Rate_Value model = dlist.get(i);
                        String Symbol = model.getSymbol();
                        String Ask = model.getAsk();
                        String Bid = model.getBid();
                        String High = model.getHigh();
                        String Low = model.getLow();
                        String askstatus = model.getAskStatus();

                        // Only the symbols GLD, SLR, XAUUSD, XAGUSD and INRSpot update cells; any
                        // other symbol is skipped but still restarts the highlight timer.
                        switch (Symbol) {
                            case "GLD":
                                // Applies the first tint when askstatus is "up" and the second
                                // when it is "down". Any other status keeps the previous
                                // background.
                                if (askstatus.equals("up")) {
                                    txt_gold_rtgs.setBackgroundColor(Color.parseColor("#A8D355"));
                                    txt_gold_retail.setBackgroundColor(Color.parseColor("#A8D355"));

                                    txt_gold_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                    txt_gold_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                }
                                if (askstatus.equals("down")) {
                                    txt_gold_rtgs.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                    txt_gold_retail.setBackgroundColor(Color.parseColor("#EB7D7D"));

                                    txt_gold_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                    txt_gold_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                }

                                txt_gold_ask.setText(Ask);
                                txt_gold_bid.setText(Bid);
                                // High and low are prefixed with "H " and "L ", for example "H
                                // 61200".
                                txt_gold_h.setText("H " +High);
                                txt_gold_l.setText("L " +Low);

                                // A "0" offset shows "N/A". Otherwise the offset is added to the
                                // ask with BigDecimal, which accepts decimals: "61000.50" plus
                                // "150" gives "61150.50". toPlainString avoids exponent notation.
                                if (str_gold_retail.equals("0")) {
                                    txt_gold_retail.setText("N/A");
                                } else {
                                    String gretail = new BigDecimal(Ask).add(new BigDecimal(str_gold_retail)).toPlainString();
                                    txt_gold_retail.setText(gretail);
                                }
                                if (str_gold_rtgs.equals("0")) {
                                    txt_gold_rtgs.setText("N/A");
                                } else {
                                    String grtgs = new BigDecimal(Ask).add(new BigDecimal(str_gold_rtgs)).toPlainString();
                                    txt_gold_rtgs.setText(grtgs);
                                }
                                break;

                            // Silver follows the gold rules, using the silver retail and RTGS
                            // offsets.
                            case "SLR":
                                if (askstatus.equals("up")) {
                                    txt_sil_rtgs.setBackgroundColor(Color.parseColor("#A8D355"));
                                    txt_sil_retail.setBackgroundColor(Color.parseColor("#A8D355"));

                                    txt_sil_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                    txt_sil_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                }
                                if (askstatus.equals("down")) {
                                    txt_sil_rtgs.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                    txt_sil_retail.setBackgroundColor(Color.parseColor("#EB7D7D"));

                                    txt_sil_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                    txt_sil_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                }
                                txt_sil_ask.setText(Ask);
                                txt_sil_bid.setText(Bid);
                                txt_sil_h.setText("H " +High);
                                txt_sil_l.setText("L " +Low);

                                if (str_sil_retail.equals("0")) {
                                    txt_sil_retail.setText("N/A");
                                } else {
                                    String sretail = new BigDecimal(Ask).add(new BigDecimal(str_sil_retail)).toPlainString();
                                    txt_sil_retail.setText(sretail);
                                }

                                if (str_sil_rtgs.equals("0")) {
                                    txt_sil_rtgs.setText("N/A");
                                } else {
                                    String srtgs = new BigDecimal(Ask).add(new BigDecimal(str_sil_rtgs)).toPlainString();
                                    txt_sil_rtgs.setText(srtgs);
                                }
                                break;

                            // Spot symbols carry no badla offset; only their own cells are tinted
                            // and written.
                            case "XAUUSD":
                                if (askstatus.equals("up")) {
                                    txt_gold_spot_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                    txt_gold_spot_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                }
                                if (askstatus.equals("down")) {
                                    txt_gold_spot_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                    txt_gold_spot_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                }
                                txt_gold_spot_ask.setText(Ask);
                                txt_gold_spot_bid.setText(Bid);
                                txt_gold_spot_h.setText("H " +High);
                                txt_gold_spot_l.setText("L " +Low);
                                break;

                            case "XAGUSD":
                                if (askstatus.equals("up")) {
                                    txt_sil_spot_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                    txt_sil_spot_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                }
                                if (askstatus.equals("down")) {
                                    txt_sil_spot_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                    txt_sil_spot_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                }
                                txt_sil_spot_ask.setText(Ask);
                                txt_sil_spot_bid.setText(Bid);
                                txt_sil_spot_h.setText("H " +High);
                                txt_sil_spot_l.setText("L " +Low);
                                break;

                            case "INRSpot":
                                if (askstatus.equals("up")) {
                                    txt_inr_spot_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                    txt_inr_spot_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                }
                                if (askstatus.equals("down")) {
                                    txt_inr_spot_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                    txt_inr_spot_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                }
                                txt_inr_spot_ask.setText(Ask);
                                txt_inr_spot_bid.setText(Bid);
                                txt_inr_spot_h.setText("H " +High);
                                txt_inr_spot_l.setText("L " +Low);
                                break;
                        }
                        // counterm is set back to 5 and a new two-second reset timer starts for
                        // each symbol processed.
                        counterm = 5;
                        timer_On();
                    }
                }
        }
    };

    private void CurrentrateAPI() {
        // Starts with an empty list. The Retrofit response then replaces it; a null body leaves it
        // empty.
        myList = new ArrayList<Get_Rate.Rate_Value>();
        try {
            // Builds the Retrofit service from APIClient's getApiClient_M client and requests the
            // rate page by its relative path.
            aPiInterface_M = APIClient.getApiClient_M().create(APiInterface.class);
            String path = "jsonBraveLia.aspx";
            Call<Get_Rate> call = aPiInterface_M.getRate(path);
            // enqueue runs the request off the main thread and delivers onResponse and onFailure
            // on the main thread, so the cells can be written directly.
            call.enqueue(new Callback<Get_Rate>() {
                @Override
                public void onResponse(Call<Get_Rate> call, retrofit2.Response<Get_Rate> response) {
                    Get_Rate get_rate = response.body();
                    // A missing or unparsable body gives null; a toast is shown and no cell
                    // changes.
                    if (get_rate == null) {
                        Toast.makeText(MainActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Any exception inside this block is swallowed, and the symbols after the
                    // failing one are not drawn.
                    try {
                        myList = get_rate.item;
                        if (myList.size() != 0) {
                            for (int i = 0; i < myList.size(); i++) {
                                Get_Rate.Rate_Value model = myList.get(i);
                                String Symbol = model.getSymbol();
                                String Ask = model.getAsk();
                                String Bid = model.getBid();
                                String High = model.getHigh();
                                String Low = model.getLow();
                                String askstatus = model.getAskStatus();
                                // Same symbol routing and tinting as mMessageReceiver, but without
                                // the highlight timer, so the tint from this first load stays
                                // until a broadcast triggers a reset.
                                switch (Symbol) {
                                    case "GLD":
                                        if (askstatus.equals("up")) {
                                            txt_gold_rtgs.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_gold_retail.setBackgroundColor(Color.parseColor("#A8D355"));

                                            txt_gold_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_gold_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                        }
                                        if (askstatus.equals("down")) {
                                            txt_gold_rtgs.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_gold_retail.setBackgroundColor(Color.parseColor("#EB7D7D"));

                                            txt_gold_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_gold_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                        }

                                        txt_gold_ask.setText(Ask);
                                        txt_gold_bid.setText(Bid);
                                        txt_gold_h.setText("H " +High);
                                        txt_gold_l.setText("L " +Low);

                                        if (str_gold_retail.equals("0")) {
                                            txt_gold_retail.setText("N/A");
                                        } else {
                                            // Integer.parseInt needs whole-number text in both the
                                            // ask and the offset; for example "61000" plus "150"
                                            // gives "61150". Text with a decimal point throws, and
                                            // the catch above ends the loop.
                                            String gretail = String.valueOf(Integer.parseInt(Ask) + Integer.parseInt(str_gold_retail));
                                            txt_gold_retail.setText(gretail);
                                        }
                                        if (str_gold_rtgs.equals("0")) {
                                            txt_gold_rtgs.setText("N/A");
                                        } else {
                                            String grtgs = String.valueOf(Integer.parseInt(Ask) + Integer.parseInt(str_gold_rtgs));
                                            txt_gold_rtgs.setText(grtgs);
                                        }
                                        break;

                                    case "SLR":
                                        if (askstatus.equals("up")) {
                                            txt_sil_rtgs.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_sil_retail.setBackgroundColor(Color.parseColor("#A8D355"));

                                            txt_sil_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_sil_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                        }
                                        if (askstatus.equals("down")) {
                                            txt_sil_rtgs.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_sil_retail.setBackgroundColor(Color.parseColor("#EB7D7D"));

                                            txt_sil_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_sil_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                        }
                                        txt_sil_ask.setText(Ask);
                                        txt_sil_bid.setText(Bid);
                                        txt_sil_h.setText("H " +High);
                                        txt_sil_l.setText("L " +Low);

                                        if (str_sil_retail.equals("0")) {
                                            txt_sil_retail.setText("N/A");
                                        } else {
                                            String sretail = String.valueOf(Integer.parseInt(Ask) + Integer.parseInt(str_sil_retail));
                                            txt_sil_retail.setText(sretail);
                                        }
                                        if (str_sil_rtgs.equals("0")) {
                                            txt_sil_rtgs.setText("N/A");
                                        } else {
                                            // Same whole-number rule for the silver RTGS sum.
                                            String srtgs = String.valueOf(Integer.parseInt(Ask) + Integer.parseInt(str_sil_rtgs));
                                            txt_sil_rtgs.setText(srtgs);
                                        }
                                        break;

                                    case "XAUUSD":
                                        if (askstatus.equals("up")) {
                                            txt_gold_spot_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_gold_spot_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                        }
                                        if (askstatus.equals("down")) {
                                            txt_gold_spot_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_gold_spot_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                        }
                                        txt_gold_spot_ask.setText(Ask);
                                        txt_gold_spot_bid.setText(Bid);
                                        txt_gold_spot_h.setText("H " +High);
                                        txt_gold_spot_l.setText("L " +Low);
                                        break;

                                    case "XAGUSD":
                                        if (askstatus.equals("up")) {
                                            txt_sil_spot_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_sil_spot_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                        }
                                        if (askstatus.equals("down")) {
                                            txt_sil_spot_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_sil_spot_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                        }
                                        txt_sil_spot_ask.setText(Ask);
                                        txt_sil_spot_bid.setText(Bid);
                                        txt_sil_spot_h.setText("H " +High);
                                        txt_sil_spot_l.setText("L " +Low);
                                        break;

                                    case "INRSpot":
                                        if (askstatus.equals("up")) {
                                            txt_inr_spot_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_inr_spot_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                        }
                                        if (askstatus.equals("down")) {
                                            txt_inr_spot_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_inr_spot_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                        }
                                        txt_inr_spot_ask.setText(Ask);
                                        txt_inr_spot_bid.setText(Bid);
                                        txt_inr_spot_h.setText("H " +High);
                                        txt_inr_spot_l.setText("L " +Low);
                                        break;
                                }
                            }
                        } else {
                            Toast.makeText(MainActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onFailure(Call<Get_Rate> call, Throwable t) {
                    // Shows the failure message, such as a connection error, in a short toast; the
                    // cells keep their previous text.
                    Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
        }
    }

    private void BadlaAPI(final String action) {
        // Opens a cancelable loading dialog that closes when the response or an error arrives.
        pdialograte = new ProgressDialog(MainActivity.this);
        pdialograte.setCancelable(true);
        pdialograte.setMessage("Loading...");
        pdialograte.setIndeterminate(false);
        pdialograte.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.MCX_BADLA,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so a bad response cannot leave the dialog
                        // showing.
                        pdialograte.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            String message = jsonObject.getString("message");
                            String marquee1 = jsonObject.getString("marquee1");
                            String marquee2 = jsonObject.getString("marquee2");

                            // An empty marquee text hides its card. Otherwise the card is shown
                            // with the text in single-line marquee mode; setSelected(true) is what
                            // makes a marquee TextView scroll.
                            if (marquee1.isEmpty()) {
                                card_marquee1.setVisibility(View.GONE);
                            } else {
                                card_marquee1.setVisibility(View.VISIBLE);
                                txt_marquee1.setText(jsonObject.getString("marquee1"));
                                txt_marquee1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                txt_marquee1.setSelected(true);
                                txt_marquee1.setSingleLine(true);
                            }
                            if (marquee2.isEmpty()) {
                                card_marquee2.setVisibility(View.GONE);
                            } else {
                                card_marquee2.setVisibility(View.VISIBLE);
                                txt_marquee2.setText(jsonObject.getString("marquee2"));
                                txt_marquee2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                txt_marquee2.setSelected(true);
                                txt_marquee2.setSingleLine(true);
                            }

                            // For "Save", or when success is "0", only the server message is
                            // shown, and the offsets and captions keep their previous values. Only
                            // a successful "Get" loads new offsets.
                            if (action.equals("Save") || success.equals("0")) {
                                comserv.UserAlert(MainActivity.this, message, "");
                            } else {
                                // Keys map as follows: gbadla to gold retail, sbadla to silver
                                // retail, gbadla_rtgs to gold RTGS, sbadla_rtgs to silver RTGS.
                                // The rate callbacks add these to the ask price.
                                str_gold_retail = jsonObject.getString("gbadla");
                                str_sil_retail = jsonObject.getString("sbadla");
                                str_gold_rtgs = jsonObject.getString("gbadla_rtgs");
                                str_sil_rtgs = jsonObject.getString("sbadla_rtgs");

                                // Row captions come from the server, so their text can change
                                // without an app update.
                                txt_g_rtgs.setText(jsonObject.getString("g_rtgs_cap"));
                                txt_g_retail.setText(jsonObject.getString("goldcation"));
                                txt_s_rtgs.setText(jsonObject.getString("s_rtgs_cap"));
                                txt_s_retail.setText(jsonObject.getString("silvercation"));

                                // When all four offsets are "0", the whole rate section is hidden.
                                // Otherwise only the rows with a non-zero offset are made visible;
                                // rows for "0" offsets keep the visibility they already had.
                                if (str_gold_retail.equals("0") && str_sil_retail.equals("0") && str_gold_rtgs.equals("0") && str_sil_rtgs.equals("0")) {
                                    linear_rate.setVisibility(View.GONE);
                                } else {
                                    linear_rate.setVisibility(View.VISIBLE);
                                    if (!str_gold_retail.equals("0")) {
                                        linear_g_retail.setVisibility(View.VISIBLE);
                                    }
                                    if (!str_sil_retail.equals("0")) {
                                        linear_s_retail.setVisibility(View.VISIBLE);
                                    }
                                    if (!str_gold_rtgs.equals("0")) {
                                        linear_g_rtgs.setVisibility(View.VISIBLE);
                                    }
                                    if (!str_sil_rtgs.equals("0")) {
                                        linear_s_rtgs.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Each label shows its raw offset in parentheses, for example
                                // "(150)", next to the computed price.
                                txt_gold_rtgs_badla.setText("(" + str_gold_rtgs + ")");
                                txt_gold_retail_badla.setText("(" + str_gold_retail + ")");
                                txt_sil_rtgs_badla.setText("(" + str_sil_rtgs + ")");
                                txt_sil_retail_badla.setText("(" + str_sil_retail + ")");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error only the dialog closes, and the offsets stay "0", so
                        // the computed cells show "N/A".
                        pdialograte.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // action is "Get" to read the offsets; the server's answer decides whether values
                // or a message are shown.
                params.put("action", action);
                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(MainActivity.this).getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        requestQueue.add(stringRequest);
    }

    /**
     * The toolbar's up arrow follows the same path as Back, sending the user to the launcher.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Asks Play for update info. Flexible updates are preferred; immediate ones start only when
     * flexible is not allowed. Nothing happens unless an update is available.
     */
    private void checkForAppUpdate() {
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // Returns a task that delivers the current update info.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Reacts only to DOWNLOADED. It then offers the restart Snackbar and removes itself, so
        // the prompt appears once per download.
        installStateUpdatedListener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState state) {
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    popupSnackbarForCompleteUpdateAndUnregister();
                }
            }
        };

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    // The listener is registered before the flow starts, so a download that
                    // finishes quickly is still reported.
                    appUpdateManager.registerListener(installStateUpdatedListener);
                    startAppUpdateFlexible(appUpdateInfo);
                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // An immediate update takes over the screen. Its outcome comes back through
                    // onActivityResult with REQ_CODE_VERSION_UPDATE.
                    startAppUpdateImmediate(appUpdateInfo);
                }
            }
        });
    }

    /**
     * Starts the blocking update flow. If the intent cannot be sent, the exception is only
     * printed.
     */
    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    REQ_CODE_VERSION_UPDATE);

        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the background download flow. If it cannot start, the listener registered just before
     * is removed again.
     */
    private void startAppUpdateFlexible(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    this,
                    REQ_CODE_VERSION_UPDATE);

        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            unregisterInstallStateUpdListener();
        }
    }

    /**
     * Shows an indefinite Snackbar whose restart action calls completeUpdate to install the
     * downloaded update. The listener is removed right after showing it, so later DOWNLOADED
     * states do not stack more prompts.
     */
    private void popupSnackbarForCompleteUpdateAndUnregister() {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, getString(R.string.update_downloaded), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.restart, view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(getResources().getColor(R.color.green));
        snackbar.show();
        unregisterInstallStateUpdListener();
    }

    private void checkNewAppVersionState() {
        // Runs on every resume. A downloaded but uninstalled flexible update shows the restart
        // prompt again, and an immediate update already in progress is resumed.
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            //FLEXIBLE:
                            // If the update is downloaded but not installed,
                            // notify the user to complete the update.
                            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                                popupSnackbarForCompleteUpdateAndUnregister();
                            }

                            //IMMEDIATE:
                            if (appUpdateInfo.updateAvailability()
                                    == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                // If an in-app update is already running, resume the update.
                                startAppUpdateImmediate(appUpdateInfo);
                            }
                        });
    }

    /**
     * Either field may be null if the update check never ran or the listener was never created; in
     * that case nothing is unregistered.
     */
    private void unregisterInstallStateUpdListener() {
        if (appUpdateManager != null && installStateUpdatedListener != null)
            appUpdateManager.unregisterListener(installStateUpdatedListener);
    }

    @Override
    public void onBackPressed() {
        // The rate receiver is unregistered before leaving; onDestroy repeats the call later.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

        Intent i = new Intent(MainActivity.this, MainActivity.class);
        stopService(i);

        // Sends the user to the launcher home screen instead of a previous screen, then finishes
        // this screen.
        Intent i1 = new Intent(Intent.ACTION_MAIN);
        i1.addCategory(Intent.CATEGORY_HOME);
        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i1);
        finish();
    }
}

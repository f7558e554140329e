/*
 * Serves as the entry screen for users who are not logged in. onCreate blocks screenshots unless
 * the "screenshot" preference is something other than "0", and forwards straight to MainActivity
 * when a mobile number is already stored. Otherwise, when the device is online, it fills a grid of
 * menu tiles from one POST request and loads a background logo from a second. Tapping a tile
 * matches its type text and starts the matching screen, and some tiles open a web page instead
 * when the tile has a click URL. Google Play in-app updates run alongside: onCreate starts the
 * check, a listener and onResume show a restart snackbar once a download finishes, and
 * onActivityResult and onDestroy unregister the listener.
 */
package com.bravelia.jwelly_customer.HomeActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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
import com.bravelia.jwelly_customer.Activity.MetalRate;
import com.bravelia.jwelly_customer.AddItem.AddItemActivity;
import com.bravelia.jwelly_customer.Add_Category.Add_Category;
import com.bravelia.jwelly_customer.AdminPanel.AddAreaActivity.AddAreaActivity;
import com.bravelia.jwelly_customer.AdminPanel.AlertMangActivity.AlertMgntActivity;
import com.bravelia.jwelly_customer.AdminPanel.CustomerFeedbackActivity.CustomerFeedbackActivity;
import com.bravelia.jwelly_customer.AdminPanel.FilterConfig.FilterConfigActivity;
import com.bravelia.jwelly_customer.AdminPanel.OverdueOrderActivity.OverdueOrderActivity;
import com.bravelia.jwelly_customer.AdminPanel.RateEntryActivity;
import com.bravelia.jwelly_customer.AdminPanel.ReferencesActivity.ReferencesActivity;
import com.bravelia.jwelly_customer.AdminPanel.RejectOrderActivity.RejectOrderActivity;
import com.bravelia.jwelly_customer.AdminPanel.SetDesign.SetDesignActivity;
import com.bravelia.jwelly_customer.AdminPanel.SetStudd.SetStudd;
import com.bravelia.jwelly_customer.AdminPanel.TagDeleteActivity.TagDeleteActivity;
import com.bravelia.jwelly_customer.AdminPanel.UnAssignOrderActivity.UnAssignOrderActivity;
import com.bravelia.jwelly_customer.AdminPanel.UserListActivity.UserListActivity;
import com.bravelia.jwelly_customer.AlertActivity.AlertActivity;
import com.bravelia.jwelly_customer.BankDetail.BankDetail;
import com.bravelia.jwelly_customer.BrochuresActivity.BrochuresActivity;
import com.bravelia.jwelly_customer.Comserv.Comserv;
import com.bravelia.jwelly_customer.ConfigDetail.ConfigDetails;
import com.bravelia.jwelly_customer.ContactusActivity.ContactusActivity;
import com.bravelia.jwelly_customer.KarigarActivity.KCompleteOrderActivity.KCompleteOrderActivity;
import com.bravelia.jwelly_customer.KarigarActivity.KDueDateOrderActivity.KDueDateOrderActivity;
import com.bravelia.jwelly_customer.KarigarActivity.KNewOrderActivity;
import com.bravelia.jwelly_customer.KarigarActivity.QueryOrderActivity.QueryListActivity;
import com.bravelia.jwelly_customer.LoginActivity.LoginCusActivity;
import com.bravelia.jwelly_customer.LoginActivity.LoginUser;
import com.bravelia.jwelly_customer.MMIPanel.ConfigActivity;
import com.bravelia.jwelly_customer.MainActivity.MainActivity;
import com.bravelia.jwelly_customer.MemberPoint.Member_pointActivity;
import com.bravelia.jwelly_customer.MyOrderActivity.CartShowActivity;
import com.bravelia.jwelly_customer.OffersActivity.OffersActivity;
import com.bravelia.jwelly_customer.ProductGalleryActivity.ProductGalleryActivity;
import com.bravelia.jwelly_customer.ProfileActivity.ProfileActivity;
import com.bravelia.jwelly_customer.QuotationActivity.QuotationActivity;
import com.bravelia.jwelly_customer.QuotationConfig.ConfigQuotation;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.ReferenceActivity.ReferenceActivity;
import com.bravelia.jwelly_customer.RegisterActivity.RegisterActivity;
import com.bravelia.jwelly_customer.StaffActivity.CustAttanActivity;
import com.bravelia.jwelly_customer.SuggestionActivity.SuggestionActivity;
import com.bravelia.jwelly_customer.TagCalculator.TagCalculator;
import com.bravelia.jwelly_customer.TodayRateActivity.TodayRateActivity;
import com.bravelia.jwelly_customer.TraderPanel.UpdateTraderProfileActivity;
import com.bravelia.jwelly_customer.WebActivity;
import com.bravelia.jwelly_customer.WebServices;
import com.bravelia.jwelly_customer.WhyMembership.WhyMembership;
import com.bravelia.jwelly_customer.WhyusActivity.WhyusActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {
/**
 * Grid that shows the menu tiles. It is looked up and given a fresh adapter in checkConnection, so
 * it stays null when the device was offline at start.
 */
private GridView listView;

    /**
     * Backing list shared by the adapter, the parser in CategoryAPI and the tile click listener.
     * The listener reads it by grid position, so it must stay in the same order as the adapter's
     * rows.
     */
    private List<ModelHome> list = new ArrayList<>();
    private AdapterHome adapter;

    /**
     * Working references reused by the CategoryAPI parser for the response array and the current
     * entry. They hold only the most recent parse.
     */
    JSONArray jsonArray;
    JSONObject jsonObject;

    /**
     * category is compared with "2" when the Update Profile tile is tapped, to choose the trader
     * profile screen. mobilenew caches the stored mobile number and is later sent as a parameter
     * by Get_Item.
     */
    String category = "1",mobilenew;
    /**
     * Editor on the "MyPref" preferences, opened in onCreate. Get_Item uses it to save the
     * background logo URL, and the Login tile branch reassigns it.
     */
    SharedPreferences.Editor editor;
    /**
     * Volley queue created lazily by whichever request runs first, then shared by both requests.
     * onDestroy stops it.
     */
    private RequestQueue requestQueue;

    /**
     * Setup must keep this order. The coordinator layout and the update manager are created before
     * the possible early return, because the snackbar needs the layout and onResume calls
     * checkNewAppVersionState, which uses appUpdateManager even when this activity is about to
     * finish.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState );
        setContentView(R.layout.activity_home);
        // Anchor view for the update-downloaded snackbar. It must be set before checkForAppUpdate,
        // whose listener may show that snackbar.
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        new Comserv().checkAndRequestPermissions(getApplicationContext(),this);

        // Runs before the logged-in redirect so appUpdateManager is never null when onResume runs
        // on this instance.
        checkForAppUpdate();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.appname);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // "MyPref" is the preferences file this class reads the mobile number and screenshot
        // setting from and writes the background logo URL to.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The default "0" means a missing key also sets FLAG_SECURE. Only a stored value other
        // than "0", such as "1", lets screenshots and screen recording show this window's content.
        if (sharedPreferences.getString("screenshot", "0").equals("0")){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        mobilenew = sharedPreferences.getString("mobile", "");
        sharedPreferences.getString("loginid", "");
        // A stored mobile number counts as logged in only when it is non-null, non-empty and not
        // the literal text "null". For example, a stored "null" keeps the user here, while
        // "9800000000" forwards to MainActivity.
        if (!(mobilenew == null || mobilenew.isEmpty() || mobilenew.equals("null"))) {
            Intent intent = new Intent(HomeActivity.this, MainActivity.class);
            intent.putExtra("activity", "");
            startActivity(intent);
            // finish plus return skips checkConnection, so no grid is built and no network request
            // is sent for a user who is already logged in.
            finish();
            return;
        }

        // Reached only when no usable mobile number is stored, so mobilenew is empty or "null" by
        // the time Get_Item sends it.
        checkConnection();
    }

    /**
     * Runs on every return to the foreground, so an update that finished downloading while the app
     * was in the background still gets its restart prompt.
     */
    @Override
    public void onResume() {
        super.onResume();
       checkNewAppVersionState();
    }

    /**
     * getActiveNetworkInfo returns null when no network is active. A network that is still
     * connecting counts as online, so the requests that follow may still fail and reach their
     * error listeners.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Builds a new adapter over the shared list each time it is called, then sends the menu and
     * logo requests back to back. Their replies can arrive in either order because they do not
     * depend on each other. When offline it only shows a toast, and nothing in this class retries
     * later.
     */
    public void checkConnection() {
        if (isOnline()) {
            listView = (GridView) findViewById(R.id.list);
            adapter = new AdapterHome(this, list);
            listView.setAdapter(adapter);

            // Empties any tiles from an earlier call before the menu request refills the list.
            list.clear();
            adapter.notifyDataSetChanged();

            CategoryAPI();
            Get_Item();
        } else {
            Toast.makeText(this, "You are not connected to Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts category "-1" to WebServices.MAIN and expects a JSON object with an "item" array of
     * tiles. It rebuilds the list from that array, then installs the grid's click listener, which
     * sends each tile to its screen.
     */
    private void CategoryAPI() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.MAIN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A reply without an "item" array, or a reply that is not JSON, throws
                            // JSONException. The catch below then leaves the list as it was, but
                            // the listener is still installed.
                            jsonArray = new JSONObject(response).getJSONArray("item");
                            int count = jsonArray.length();
                            // With an empty array the toast shows and the loop below runs zero
                            // times, so the grid stays empty. A non-empty reply clears the list
                            // again so tiles are not duplicated when more than one menu reply
                            // arrives.
                            if (count == 0) {
                                Toast.makeText(HomeActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                            } else {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // Each entry must have all eight keys, because getString throws on a
                            // missing key. That ends the loop, and tiles parsed before the faulty
                            // entry stay in the list. The entry's "type" field becomes the tile's
                            // item name, which the switch below matches on.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ModelHome listData = new ModelHome();
                                jsonObject = jsonArray.getJSONObject(i);

                                listData.setItemid(jsonObject.getString("itemid"));
                                listData.setItemname(jsonObject.getString("type"));
                                listData.setImgurl(jsonObject.getString("imgurl"));
                                listData.setCaption(jsonObject.getString("caption"));
                                listData.setApppswrd(jsonObject.getString("apppswrd"));
                                listData.setClickurl(jsonObject.getString("clickurl"));
                                listData.setSubid(jsonObject.getString("subid"));
                                listData.setMenutype(jsonObject.getString("menutype"));

                                list.add(listData);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Sits outside the try so a partly parsed list is still shown after a
                        // JSONException.
                        adapter.notifyDataSetChanged();

                        // Set again on every successful reply, and each call replaces the grid's
                        // previous listener. A tap before the first reply does nothing because no
                        // listener exists yet.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // position indexes the same list the adapter draws, so the tapped
                                // tile and the model agree as long as the list is not changed
                                // between drawing and tapping.
                                ModelHome detail = list.get(position);

                                String itemname = detail.getItemname();
                                String apppswrd = detail.getApppswrd();
                                String clickurl = detail.getClickurl();
                                detail.getSubid();
                                detail.getMenutype();

                                // The match is exact and case-sensitive on the server-supplied
                                // type text. A name not listed here, for example "Why Us" with a
                                // capital U, does nothing. Most cases pass the tile name as the
                                // "idesc" extra to the screen they open.
                                switch (itemname) {
                                    case "Set Studd": {
                                        Intent intent = new Intent(HomeActivity.this, SetStudd.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Set Design": {
                                        Intent intent = new Intent(HomeActivity.this, SetDesignActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Overdue Orders": {
                                        Intent intent = new Intent(HomeActivity.this, OverdueOrderActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    // Metal Rate passes no extras.
                                    case "Metal Rate": {
                                        Intent intent = new Intent(HomeActivity.this, MetalRate.class);
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Add Item": {
                                        Intent intent = new Intent(HomeActivity.this, Add_Category.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    // Today Rate also passes an empty "activity" extra next to the
                                    // tile name.
                                    case "Today Rate": {
                                        Intent intent = new Intent(HomeActivity.this, TodayRateActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        intent.putExtra("activity", "");
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Today Rate Entry": {
                                        Intent intent = new Intent(HomeActivity.this, RateEntryActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    // Opens the cart screen with karigarid "0" and an empty
                                    // "activity" extra.
                                    case "Order Management": {
                                        Intent intent = new Intent(HomeActivity.this, CartShowActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        intent.putExtra("activity", "");
                                        intent.putExtra("karigarid", "0");
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Un Assigned Orders": {
                                        Intent intent = new Intent(HomeActivity.this, UnAssignOrderActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    // Add Design opens AddItemActivity with min_stock "0", while
                                    // the Add Item tile opens Add_Category instead.
                                    case "Add Design": {
                                        Intent intent = new Intent(HomeActivity.this, AddItemActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());

                                        intent.putExtra("min_stock", "0");
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    // tsnolist is empty and activity is "Home", telling the
                                    // gallery it was opened from this screen.
                                    case "Product Gallery": {
                                        Intent intent = new Intent(HomeActivity.this, ProductGalleryActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        intent.putExtra("tsnolist", "");
                                        intent.putExtra("activity", "Home");
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Quotation": {
                                        Intent intent = new Intent(HomeActivity.this, QuotationActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Alerts": {
                                        Intent intent = new Intent(HomeActivity.this, AlertActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Tag No": {
                                        Intent intent = new Intent(HomeActivity.this, TagDeleteActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Query about Order": {
                                        Intent intent = new Intent(HomeActivity.this, QueryListActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Reject Order": {
                                        Intent intent = new Intent(HomeActivity.this, RejectOrderActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Quotation Config": {
                                        Intent intent = new Intent(HomeActivity.this, ConfigQuotation.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Update DB": {
                                        Intent intent = new Intent(HomeActivity.this, ConfigActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    // With an empty click URL the built-in screen opens. Otherwise
                                    // WebActivity loads the URL and gets the tile caption as its
                                    // "activity" extra. Member Points, Why Membership and Contact
                                    // us follow the same rule.
                                    case "Why us": {
                                        if (clickurl.isEmpty()) {
                                            Intent intent = new Intent(HomeActivity.this, WhyusActivity.class);
                                            intent.putExtra("idesc", detail.getItemname());
                                            HomeActivity.this.startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(HomeActivity.this, WebActivity.class);
                                            intent.putExtra("clickurl",clickurl);
                                            intent.putExtra("activity",detail.getCaption());
                                            HomeActivity.this.startActivity(intent);
                                        }
                                    }
                                    break;

                                    // The built-in Member Points screen gets no extras, unlike the
                                    // other native branches.
                                    case "Member Points": {
                                        if (clickurl.isEmpty()) {
                                            Intent intent = new Intent(HomeActivity.this, Member_pointActivity.class);
                                            HomeActivity.this.startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(HomeActivity.this, WebActivity.class);
                                            intent.putExtra("clickurl",clickurl);
                                            intent.putExtra("activity",detail.getCaption());
                                            HomeActivity.this.startActivity(intent);
                                        }
                                    }
                                    break;

                                    case "Why Membership": {
                                        if (clickurl.isEmpty()) {
                                            Intent intent = new Intent(HomeActivity.this, WhyMembership.class);
                                            intent.putExtra("idesc", detail.getItemname());
                                            HomeActivity.this.startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(HomeActivity.this, WebActivity.class);
                                            intent.putExtra("clickurl",clickurl);
                                            intent.putExtra("activity",detail.getCaption());
                                            HomeActivity.this.startActivity(intent);
                                        }
                                    }
                                    break;

                                    // Both tile names open the same configuration screen.
                                    case "Company Details":
                                    case "Company Config": {
                                        Intent intent = new Intent(HomeActivity.this, ConfigDetails.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Contact us": {
                                        if (clickurl.isEmpty()) {
                                            Intent intent = new Intent(HomeActivity.this, ContactusActivity.class);
                                            intent.putExtra("idesc", detail.getItemname());
                                            HomeActivity.this.startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(HomeActivity.this, WebActivity.class);
                                            intent.putExtra("clickurl",clickurl);
                                            intent.putExtra("activity",detail.getCaption());
                                            HomeActivity.this.startActivity(intent);
                                        }
                                    }
                                    break;

                                    case "About us": {
                                        Intent intent = new Intent(HomeActivity.this, AboutusActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Brochures": {
                                        Intent intent = new Intent(HomeActivity.this, BrochuresActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Offer Zone": {
                                        Intent intent = new Intent(HomeActivity.this, OffersActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Reference Received": {
                                        Intent intent = new Intent(HomeActivity.this, ReferencesActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "User Updation Entry": {
                                        Intent intent = new Intent(HomeActivity.this, UserListActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Area": {
                                        Intent intent = new Intent(HomeActivity.this, AddAreaActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Customers Query & Feedback": {
                                        Intent intent = new Intent(HomeActivity.this, CustomerFeedbackActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Tag Calculator": {
                                        Intent intent = new Intent(HomeActivity.this, TagCalculator.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Filter Config": {
                                        Intent intent = new Intent(HomeActivity.this, FilterConfigActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    // Singular and plural tile names both reach the suggestion
                                    // screen.
                                    case "Suggestion":
                                    case "Suggestions": {
                                        Intent intent = new Intent(HomeActivity.this, SuggestionActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    // Trader profile when category is "2", otherwise the regular
                                    // profile screen. Both receive the tile name.
                                    case "Update Profile": {
                                        if (category.equals("2")) {
                                            Intent intent = new Intent(HomeActivity.this, UpdateTraderProfileActivity.class);
                                            intent.putExtra("idesc", detail.getItemname());
                                            HomeActivity.this.startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(HomeActivity.this, ProfileActivity.class);
                                            intent.putExtra("idesc", detail.getItemname());
                                            HomeActivity.this.startActivity(intent);
                                        }
                                    }
                                    break;

                                    case "Customer Visit": {
                                        Intent intent = new Intent(HomeActivity.this, CustAttanActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Alert Management": {
                                        Intent intent = new Intent(HomeActivity.this, AlertMgntActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    // Kitty always opens WebActivity, even when the click URL is
                                    // empty.
                                    case "Kitty": {
                                        Intent intent = new Intent(HomeActivity.this, WebActivity.class);
                                        intent.putExtra("clickurl",clickurl);
                                        intent.putExtra("activity",detail.getCaption());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Agent Login": {
                                        Intent intent = new Intent(HomeActivity.this, LoginUser.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    // Bank Detail passes no extras.
                                    case "Bank Detail": {
                                        Intent intent = new Intent(HomeActivity.this, BankDetail.class);
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "New Order Date Wise Order List": {
                                        Intent intent = new Intent(HomeActivity.this, KNewOrderActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Due Date Wise Order List": {
                                        Intent intent = new Intent(HomeActivity.this, KDueDateOrderActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    case "Completed Orders": {
                                        Intent intent = new Intent(HomeActivity.this, KCompleteOrderActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    // Both branches open ReferenceActivity. The only difference is
                                    // that the tile name is passed as "idesc" when the click URL
                                    // is non-empty.
                                    case "Reference": {
                                        if (clickurl.isEmpty()) {
                                            Intent intent = new Intent(HomeActivity.this, ReferenceActivity.class);
                                            HomeActivity.this.startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(HomeActivity.this, ReferenceActivity.class);
                                            intent.putExtra("idesc", detail.getItemname());
                                            HomeActivity.this.startActivity(intent);
                                        }
                                    }
                                    break;

                                    // Registration starts with an empty mobile extra.
                                    case "Request Membership": {
                                        Intent intent = new Intent(HomeActivity.this, RegisterActivity.class);
                                        intent.putExtra("idesc", detail.getItemname());
                                        intent.putExtra("mobile", "");
                                        HomeActivity.this.startActivity(intent);
                                    }
                                    break;

                                    // An empty password or "0" means the tile has no password. In
                                    // that case the stored mobile number is read again at tap
                                    // time, using the same non-empty, not-"null" rule as onCreate,
                                    // to choose between the customer login screen and
                                    // MainActivity.
                                    case "Login": {
                                        if (apppswrd.length() == 0 || apppswrd.equals("0")) {

                                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                                            editor = sharedPreferences.edit();
                                            String mobile = sharedPreferences.getString("mobile", "");
                                            if (mobile == null || mobile.isEmpty() || mobile.equals("null")) {
                                                Intent intent = new Intent(HomeActivity.this, LoginCusActivity.class);
                                                HomeActivity.this.startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                                                intent.putExtra("activity", "");
                                                HomeActivity.this.startActivity(intent);
                                            }
                                        } else {
                                            // Any other value is the password the user must type
                                            // in Check_Login's dialog before the customer login
                                            // screen opens.
                                            Check_Login(apppswrd);
                                            return;
                                        }
                                    }
                                    break;
                                }
                            }
                        });
                    }
                }, new Response.ErrorListener() {
            // Shows Volley's error message in a cancelable dialog. The grid keeps whatever tiles
            // it already had.
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                builder.setMessage(error.getMessage()).setCancelable(true);
                AlertDialog alert = builder.create();
                alert.setTitle("Error!!!");
                alert.show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("category","-1");
                return params;
            }
        };
        // Creates the queue only if Get_Item has not already done so, so both requests share one
        // queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // 10000 ms timeout with one retry. Volley's DefaultRetryPolicy grows the timeout by
        // timeout times the multiplier, so with 1.0 the retry waits 20000 ms, about 30 s in all
        // before the error listener runs.
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the cached mobile number with apptype and apptype_4 both set to "3" to
     * WebServices.GET_ITEM_SHOW. It reads "bg_logo" from the reply, shows it as the background
     * image and stores it in preferences.
     */
    private void Get_Item() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_ITEM_SHOW,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jobj = new JSONObject(response);

                            // The value is not used, but getString throws when "success" is
                            // absent. The catch then skips both the image load and the preference
                            // write.
                            jobj.getString("success");
                            String bg_logo = jobj.getString("bg_logo");

                            // Picasso loads the image only for a non-empty URL. An empty value
                            // leaves the layout's own background as it is.
                            if (!bg_logo.isEmpty()){
                                ImageView imageView=(ImageView)findViewById(R.id.img_bg);
                                Picasso.with(HomeActivity.this).load(bg_logo).into(imageView);
                            }

                            // Saved even when empty, so an empty reply overwrites a logo URL
                            // stored earlier under "bg_logo".
                            editor.putString("bg_logo",bg_logo);
                            editor.apply();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The toast shows the VolleyError's string form, with no retry.
                Toast.makeText(HomeActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("mobile",mobilenew);
                params.put("apptype","3");
                params.put("apptype_4","3");

                return params;
            }
        };

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }


    /**
     * Shows a password dialog and compares the typed text exactly with the tile's password, so
     * case and spaces count. For example, "1234" against "1234 " fails. A match opens the customer
     * login screen, and a mismatch only shows a toast.
     */
    private void Check_Login(String pass) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("Enter Password");
        // Typed text is shown as typed, because no input type is set on this field.
        final EditText input = new EditText(this);
        input.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        builder.setView(input);
        builder.setIcon(R.drawable.appicon);

        // AlertDialog closes itself after either button, so a wrong password means tapping the
        // Login tile again.
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String apppsw = input.getText().toString();
                if (pass.equals(apppsw)) {
                    Toast.makeText(getApplicationContext(), "Password Matched", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(HomeActivity.this, LoginCusActivity.class);
                    HomeActivity.this.startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Wrong Password!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    //////////////// Version Check ///////////////

    private static final int REQ_CODE_VERSION_UPDATE = 530;
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Only the update flow's request code is handled. Any result other than RESULT_OK, such as the
     * user cancelling, unregisters the install listener so no later download prompt comes from
     * that attempt.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case REQ_CODE_VERSION_UPDATE:
                if (resultCode != RESULT_OK) {
                    Log.d("", "Update flow failed! Result code:: " + resultCode);
                    unregisterInstallStateUpdListener();
                }
                break;
        }
    }

    /**
     * Unregisters the install listener and stops the shared Volley queue so queued requests are
     * not processed after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        unregisterInstallStateUpdListener();
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Creates the update manager and listener before the async check, so both exist for onResume
     * and for unregistering. When an update is available, a flexible update is preferred and needs
     * the listener to learn when the download finishes. An immediate update uses no listener.
     */
    private void checkForAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(this);

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        installStateUpdatedListener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(@NonNull InstallState installState) {
                // Only the DOWNLOADED state matters here. Other states such as downloading or
                // failed are ignored.
                if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                    popupSnackbarForCompleteUpdateAndUnregister();
                }
            }
        };

        // If no update is available, or neither update type is allowed, nothing happens and the
        // listener is never registered.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    appUpdateManager.registerListener(installStateUpdatedListener);
                    startAppUpdateFlexible(appUpdateInfo);
                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    startAppUpdateImmediate(appUpdateInfo);
                }
            }
        });
    }

    /**
     * Play shows its full-screen update flow, and the result comes back to onActivityResult under
     * REQ_CODE_VERSION_UPDATE. A failure to start is only logged.
     */
    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, REQ_CODE_VERSION_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the flexible flow cannot start, no download will ever report back, so the listener is
     * unregistered right away.
     */
    private void startAppUpdateFlexible(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, REQ_CODE_VERSION_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            unregisterInstallStateUpdListener();
        }
    }

    /**
     * Can be reached both from the install listener and from onResume, so the snackbar may appear
     * more than once. It stays until dismissed, and its restart action asks Play to install the
     * downloaded update and restart the app.
     */
    private void popupSnackbarForCompleteUpdateAndUnregister() {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, getString(R.string.update_downloaded), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.restart, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appUpdateManager.completeUpdate();
            }
        });

        snackbar.setActionTextColor(getResources().getColor(R.color.green));
        snackbar.show();

        // Once a download has completed the listener has nothing more to report, so it is removed
        // here.
        unregisterInstallStateUpdListener();
    }

    /**
     * On each resume, a finished download gets the restart snackbar again. An update reported as
     * DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, which is typically an immediate update interrupted
     * by leaving the app, is sent back into the immediate flow.
     */
    private void checkNewAppVersionState() {
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> {
                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        popupSnackbarForCompleteUpdateAndUnregister();
                    }
                    if (appUpdateInfo.updateAvailability()
                            == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        startAppUpdateImmediate(appUpdateInfo);
                    }
                });
    }

    /**
     * Null checks make this safe to call from every path, including onDestroy and
     * onActivityResult. It may also run more than once for the same listener.
     */
    private void unregisterInstallStateUpdListener() {
        if (appUpdateManager != null && installStateUpdatedListener != null)
            appUpdateManager.unregisterListener(installStateUpdatedListener);
    }
}

/*
 * Home screen activity that shows a two-column grid of panel entries and, on every resume,
 * refreshes the user's access and a large set of server-driven settings, storing them in the
 * shared preferences file "MyPref" for other screens to read. onCreate loads the stored login and
 * connection values into fields and starts the in-app update check. onResume then branches on
 * softid: it either fires the item, stud-width and company-detail requests directly, or first
 * verifies the user with GET_UserAi, which starts them only on success. Five of the requests
 * switch to a URL built from the stored ip when ECAT_TYPE is "2", and most POST the stored
 * connection fields when ECAT_TYPE is "1" or "2". The navigation drawer opens admin screens, gated
 * by softid, by the logged-in mobile matching the registered one, and by ECAT_TYPE_NEW.
 */
package com.bravelia.jwelly_customer.MMIPanel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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
import com.bravelia.jwelly_customer.AddItem.ItemListActivity;
import com.bravelia.jwelly_customer.Add_Category.CategoryListActivity;
import com.bravelia.jwelly_customer.AdminPanel.FilterConfig.FilterConfigActivity;
import com.bravelia.jwelly_customer.AdminPanel.SetDesign.SetDesignActivity;
import com.bravelia.jwelly_customer.AdminPanel.SetStudd.SetStudd;
import com.bravelia.jwelly_customer.Comserv.Comserv;
import com.bravelia.jwelly_customer.ConfigDetail.ConfigDetails;
import com.bravelia.jwelly_customer.MMIPanel.DayEnd.DayEnd;
import com.bravelia.jwelly_customer.MMIPanel.ShareConfig.ShareConfig;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The activity is its own drawer listener, so once onCreate registers it with the NavigationView,
 * every drawer tap arrives in onNavigationItemSelected.
 */
public class MMIHomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private JSONArray result;
    /**
     * Replaced wholesale by each GET_GROUP response, never appended to, so the grid always shows
     * exactly the last list received.
     */
    ArrayList<ModelHomePanel.Ledger_Value> myList;
    /**
     * A new adapter is built for every GET_GROUP response, so it always carries the rights string
     * that was current when that request was started.
     */
    AdapterHomePanel reAdapter;
    RecyclerView recyclerView;
    private DrawerLayout dl;
    private ActionBarDrawerToggle drawerToggle;
    private NavigationView nv;
    private APiInterface aPiInterface;
    /**
     * One shared preferences file and one shared editor serve every callback in this class; each
     * apply() writes whatever puts are pending on that editor at that moment.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * mobilenew is the logged-in mobile and regmobile the registered one; the database and user
     * screens open only when the two are equal strings, and two empty strings also count as equal.
     */
    String regmobile, mobilenew;
    /**
     * The value "SQLECAT" changes the resume path so that GET_UserAi is skipped, and it blocks
     * most admin items in the drawer.
     */
    String softid;
    ProgressDialog pdialog;
    /**
     * A string of per-character flags, defaulting to eleven zeros; Get_Item tests the character at
     * index 7, and the whole string is handed to the grid adapter.
     */
    String rights = "00000000000";
    /**
     * Mirrors the stored "popup_display" flag; "0" means the pending-customer popup may still be
     * shown during this activity instance.
     */
    String popup_display = "0";
    /**
     * Holds the installed versionName; it stays "" if the package lookup fails, and that empty
     * value later makes the float comparison in Get_Item throw, so the update dialog is skipped.
     */
    String currentVersion = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmihome);

        Comserv comserv = new Comserv();
        comserv.checkAndRequestPermissions(this.getApplicationContext(), this);
        // This must run in onCreate because it assigns appUpdateManager, and
        // checkNewAppVersionState in onResume dereferences that field; onCreate always runs before
        // the first onResume.
        checkForAppUpdate();
        try {
            // Flag 0 asks for no extra package data, since only versionName is needed here.
            PackageInfo pinfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            currentVersion = pinfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        dl = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's home icon to the drawer; syncState sets the icon to match
        // the drawer's current open or closed state, and onOptionsItemSelected must forward clicks
        // to it or the icon will not open the drawer.
        drawerToggle = new ActionBarDrawerToggle(this, dl, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        dl.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nv = (NavigationView) findViewById(R.id.nv);
        nv.setNavigationItemSelectedListener(this);
        View headerview = nv.getHeaderView(0);
        final TextView txt_username = (TextView) headerview.findViewById(R.id.txt_username);
        final ImageView mem_info = (ImageView) headerview.findViewById(R.id.mem_info);
        final ImageView profile = (ImageView) headerview.findViewById(R.id.imageProfile);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        // Reset on each creation so that GET_DetailApi may show its pending-customer popup again
        // once per activity instance, even if an earlier instance stored "1".
        editor.putString("popup_display", "0");
        editor.apply();
        // The default "0" means screenshots are blocked unless a stored value differs; Get_Item
        // saves the server's value, so a change only takes effect the next time onCreate runs, not
        // on the current screen.
        String screenshot = pref.getString("screenshot", "0");
        if (screenshot.equals("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        mobilenew = pref.getString("mobile", "");
        regmobile = pref.getString("regmobile", "");
        softid = pref.getString("softid", "");
        // Read once here into the field; GET_DetailApi and the day-end drawer item use this copy,
        // so a later change in preferences is not seen until the activity is recreated.
        ECAT_TYPE_NEW = pref.getString("ECAT_TYPE_NEW", "");
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");

        // Default client; GET_GROUP replaces it with a host-specific client whenever ECAT_TYPE is
        // "2".
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // The two-column grid replaces the linear manager set just above, so entries appear two
        // per row; with fixed size set, the adapter's content changes do not resize the
        // RecyclerView itself.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so that an update downloaded while the app was in the background
        // still gets its restart snackbar.
        checkNewAppVersionState();

        // The "SQLECAT" path fires the three requests straight away; every other softid goes
        // through GET_UserAi, which starts the same three only when the server answers success
        // "1".
        if (softid.equals("SQLECAT")) {
            GET_DetailApi();
            Get_Item();
            Get_Data_Studd();
        } else {
            GET_UserAi();
        }
        // Runs unconditionally and in parallel with the requests above; it reads rights from
        // preferences now, before GET_UserAi's response arrives, so the grid is built with the
        // rights stored by an earlier run.
        GET_GROUP();
    }

    /**
     * Field filled in onCreate; several methods below declare a local variable of the same name
     * that re-reads preferences, so within those methods the local value is the one used.
     */
    String ECAT_TYPE_NEW;

    /**
     * Loads the home grid through Retrofit: it gathers the stored connection values, picks a
     * client by ECAT_TYPE, and on response rebuilds the adapter with the returned item list and
     * the current rights.
     */
    private void GET_GROUP() {
        String ip = pref.getString("ip", "");
        String db = pref.getString("db", "");
        String username = pref.getString("ipusername", "");
        String pswd = pref.getString("pswd", "");
        String ftppath = pref.getString("ftppath", "");
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        String ECAT_TYPE_NEW = pref.getString("ECAT_TYPE_NEW", "");
        rights = pref.getString("rights", "");
        // An empty value appears on first run or after GET_UserAi clears every preference; storing
        // the eleven-zero default keeps later reads such as rights.substring(7, 8) in Get_Item
        // working with an eleven-character string.
        if (rights.isEmpty()) {
            rights = "00000000000";
            editor.putString("rights", rights);
            editor.apply();
        }
        if (ECAT_TYPE.equals("2")) {
            String BASE_URL = "http://" + pref.getString("ip", "") + "/jwelly_customer/";
            aPiInterface = new Retrofit.Builder().baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create()).build().create(APiInterface.class);
        } else {
            aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        }
        // The arguments are positional and must keep the order of the interface method: ip,
        // username, password, database, ftp path, then both type values.
        aPiInterface.GET_MMIHOME(ip, username, pswd, db, ftppath, ECAT_TYPE, ECAT_TYPE_NEW).enqueue(new Callback<ModelHomePanel>() {
            @Override
            public void onResponse(Call<ModelHomePanel> call, Response<ModelHomePanel> response) {
                ModelHomePanel model = response.body();
                // Retrofit gives a null body for a non-2xx reply or an unparsable one; the
                // existing list and adapter are left untouched and only a toast is shown.
                if (model == null) {
                    Toast.makeText(MMIHomeActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                myList = model.item;
                // The adapter receives the activity so its cells can act on it;
                // notifyDataSetChanged then redraws from the new list.
                reAdapter = new AdapterHomePanel(myList, rights, MMIHomeActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ModelHomePanel> call, Throwable t) {
                // Covers transport failures such as a timeout or no connection; the grid keeps
                // whatever it showed before.
                Toast.makeText(MMIHomeActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Verifies the stored softid and mobile against the server; a success "1" loads all the
     * settings and stores fresh rights, and any other value shows the server's message and, on OK,
     * logs the user out.
     */
    private void GET_UserAi() {
        StringRequest r = new StringRequest(Request.Method.POST, WebServices.CHECK_USER,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            String message = jsonObject.getString("message");
                            // The three loaders are only started here once the user is confirmed,
                            // so an unknown user never downloads settings.
                            if (success.equals("1")) {
                                Get_Item();
                                Get_Data_Studd();
                                GET_DetailApi();

                                // Assigned after the three requests are queued, but Volley
                                // delivers every response on the main thread, so this callback
                                // finishes before any of theirs runs and Get_Item's rights check
                                // sees the new value.
                                rights = jsonObject.getString("rights");
                                editor.putString("rights", rights);
                                editor.apply();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MMIHomeActivity.this);
                                builder.setTitle("");
                                builder.setMessage(message);
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        // Clearing the editor wipes every key in "MyPref",
                                        // including login and connection values, so the next
                                        // launch starts without stored credentials; finish then
                                        // closes this screen.
                                        editor.clear();
                                        editor.apply();
                                        finish();
                                    }
                                });
                                builder.show();
                            }
                        } catch (JSONException e) {
                            // A reply missing "success", "message" or (on success) "rights" lands
                            // here, and nothing is shown to the user.
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MMIHomeActivity.this, "" + error, Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Sent as form fields of the POST body; Volley calls getParams when it builds the
                // request body.
                params.put("softid", softid);
                params.put("mobile", mobilenew);
                return params;
            }
        };
        RequestQueue r1 = CustomVolleyRequest.getInstance(MMIHomeActivity.this).getRequestQueue();
        // Timeout 5000 ms with one retry and multiplier 1.0: the first attempt waits 5 s, and the
        // retry waits 5000 + 5000 × 1.0 = 10000 ms, so at most two attempts are made.
        r.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        r1.add(r);
    }

    /**
     * Downloads the app-wide display and entry configuration, copies each field into preferences
     * under its own key, then may fetch the CRM database and offer a file update based on the
     * reported app version.
     */
    private void Get_Item() {
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        String GET_ITEM_SHOW = WebServices.GET_ITEM_SHOW;
        // For type "2" the endpoint lives on the stored ip host; every other type uses the fixed
        // WebServices constant.
        if (ECAT_TYPE.equals("2")) {
            GET_ITEM_SHOW = "http://" + pref.getString("ip", "") + "/jwelly_customer/get_itemshow.php";
        } else {
            GET_ITEM_SHOW = WebServices.GET_ITEM_SHOW;
        }

        StringRequest request = new StringRequest(Request.Method.POST, GET_ITEM_SHOW,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            String crmid = jsonObject.getString("crmid");
                            // "addyourdemand" is first set to "0" and then overwritten with the
                            // server value further down, provided every key before it is present.
                            editor.putString("addyourdemand", "0");
                            editor.putString("crmid", crmid);

                            // Each getString throws JSONException when its key is missing, which
                            // jumps to the catch before editor.apply() runs, so one absent field
                            // stops the whole block.
                            String share_detail = jsonObject.getString("share_detail");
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
                            String vcmobile = jsonObject.getString("vcmobile");
                            String displayby = jsonObject.getString("displayby");
                            String visitdis = jsonObject.getString("visitdis");
                            String gst = jsonObject.getString("configgst");
                            String screenshot = jsonObject.getString("screenshot");
                            String appversion = jsonObject.getString("appversion");
                            String appupdatedate = jsonObject.getString("appupdatedate");

                            // Reset on every load, independent of the server response, so other
                            // screens start from a known button group and an empty logo.
                            editor.putString("btn_group", "0");
                            editor.putString("bg_logo", "");
                            editor.putString("share_detail", share_detail);
                            editor.putString("appversion", appversion);
                            editor.putString("appupdatedate", appupdatedate);
                            editor.putString("screenshot", screenshot);
                            editor.putString("visitdis", visitdis);
                            editor.putString("displayby", displayby);
                            editor.putString("vcmobile", vcmobile);
                            editor.putString("disrate", disrate);
                            editor.putString("tgstatus", tgstatus);
                            editor.putString("instk", instk);
                            editor.putString("outstk", outstk);
                            editor.putString("wtdec", wtdec);
                            editor.putString("wtgap", wtgap);
                            editor.putString("addyourdemand", addyourdemand);
                            editor.putString("interested", interested);
                            // The counts are stored under "save"-prefixed keys, not their JSON
                            // names: for example "qty" goes to "saveqty" and "chqty" to
                            // "savechqty".
                            editor.putString("saveqty", qty);
                            editor.putString("savergap", rgap);
                            editor.putString("savechqty", chqty);
                            editor.putString("savesorder", sorder);
                            editor.putString("cus_details", cus_details);
                            editor.putString("vist_reason", vist_reason);
                            editor.putString("printer", printer);

                            // Item display fields are only refreshed when success is "1"; on any
                            // other value the previously stored values stay in place.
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
                                String Gst = jsonObject.getString("gst");
                                String Remarks = jsonObject.getString("remarks");
                                String orderdelete = jsonObject.getString("orderdelete");
                                String profiledisplay = jsonObject.getString("profiledisplay");
                                String tagverification = jsonObject.getString("tagverification");

                                editor.putString("adddesign_idesc", idesc);
                                editor.putString("adddesign_tgno", tgno);
                                editor.putString("adddesign_gwt", gwt);
                                editor.putString("adddesign_wt", wt);
                                editor.putString("adddesign_sdiwt", sdiwt);
                                editor.putString("adddesign_sstnwt", sstnwt);
                                editor.putString("adddesign_stamp", stamp);
                                editor.putString("adddesign_mrp", mrp);
                                // The JSON "gst" field goes to "adddesign_gst", while the "gst"
                                // preference below receives "configgst"; keep these two keys
                                // distinct when editing.
                                editor.putString("adddesign_gst", Gst);
                                editor.putString("adddesign_remarks", Remarks);
                                editor.putString("item1", item1);
                                editor.putString("item2", item2);
                                editor.putString("item3", item3);
                                editor.putString("item4", item4);
                                editor.putString("gst", gst);
                                editor.putString("tagverification", tagverification);
                                editor.putString("orderdelete", orderdelete);
                                editor.putString("profiledisplay", profiledisplay);

                            }
                            // A single apply commits the configuration puts and, on success, the
                            // item puts together.
                            editor.apply();
                            // The CRM lookup runs when the eighth rights character is "0" or crmid
                            // is non-empty; for example rights "00000001000" with crmid "" skips
                            // it, but the same rights with crmid "12" runs it.
                            if (rights.substring(7, 8).equals("0") || crmid.length() != 0) {
                                GET_CRM_DATABASE_API(crmid);
                            }

                            // Both strings are parsed as floats: appversion "1.5" against
                            // currentVersion "1.6" gives 1.5 < 1.6, so the dialog appears. A value
                            // such as "1.2.3" or "" throws NumberFormatException, which the catch
                            // swallows, and no dialog is shown.
                            if (Float.parseFloat(appversion) < Float.parseFloat(currentVersion)) {
                                ShowDialog();
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MMIHomeActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // mobile is always posted empty here; the two type values go to apptype and
                // apptype_4.
                params.put("mobile", "");
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                String ECAT_TYPE_NEW = pref.getString("ECAT_TYPE_NEW", "");
                params.put("apptype", ECAT_TYPE);
                params.put("apptype_4", ECAT_TYPE_NEW);
                // For types "1" and "2" the stored connection fields are posted; any other type
                // sends only mobile, apptype and apptype_4.
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String username = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");

                    // Logs the connection parameters to logcat, leaving the password out.
                    Log.d("item apptype ", "************ ************** apptype=" + ECAT_TYPE + "&apptype_4=" + ECAT_TYPE_NEW + "&ip=" + ip + "&ipusername=" + username + "&dbname=" + db + "&ftppath=" + ftppath);
                    params.put("ip", ip);
                    params.put("ipusername", username);
                    params.put("password", pswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String username = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");

                    params.put("ip", ip);
                    params.put("ipusername", username);
                    params.put("password", pswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                }
                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        // Same 5 s then 10 s retry schedule as GET_UserAi.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Offers to refresh the server-side files: Yes calls FileUpdateAPI, and No only dismisses the
     * dialog.
     */
    private void ShowDialog() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(MMIHomeActivity.this);
        builder1.setTitle("Please Update file");
        builder1.setMessage("");

        builder1.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        FileUpdateAPI();
                    }
                });

        builder1.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder1.show();
    }

    /**
     * Posts the device's version and connection details to the update endpoint, then reloads the
     * home grid and shows the server's message.
     */
    private void FileUpdateAPI() {
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        String UPDATE_API = WebServices.UPDATE_API;
        // For type "2" the endpoint is hit.php on the stored ip host; every other type uses the
        // fixed constant.
        if (ECAT_TYPE.equals("2")) {
            UPDATE_API = "http://" + pref.getString("ip", "") + "/jwelly_customer/hit.php";
        } else {
            UPDATE_API = WebServices.UPDATE_API;
        }

        StringRequest request = new StringRequest(Request.Method.POST, UPDATE_API,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            String message = jsonObject.getString("message");
                            // The grid is reloaded whatever value success holds, and the message
                            // is shown in a dialog whose only button just dismisses it.
                            GET_GROUP();
                            AlertDialog.Builder builder = new AlertDialog.Builder(MMIHomeActivity.this);
                            builder.setTitle(null);
                            builder.setMessage(message);
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MMIHomeActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                String ECAT_TYPE_NEW = pref.getString("ECAT_TYPE_NEW", "");
                params.put("apptype", ECAT_TYPE);
                params.put("apptype_4", ECAT_TYPE_NEW);
                // Sends the installed versionName, which is the same value Get_Item compared
                // against the server's appversion.
                params.put("appversion", String.valueOf(currentVersion));
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String username = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");

                    params.put("ip", ip);
                    params.put("ipusername", username);
                    params.put("password", pswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");

                    params.put("ftppath", ftppath);
                }
                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Fetches a list of column rows and stores each row's width under "itemwidth0" to
     * "itemwidth19", in row order, for other screens to read.
     */
    private void Get_Data_Studd() {
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        String GET_STUDDDATA = WebServices.GET_STUDDDATA;
        if (ECAT_TYPE.equals("2")) {
            GET_STUDDDATA = "http://" + pref.getString("ip", "") + "/jwelly_customer/get_studddata.php";
        } else {
            GET_STUDDDATA = WebServices.GET_STUDDDATA;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, GET_STUDDDATA,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // All twenty slots are zeroed and applied before the reply is parsed,
                            // so a short list, an empty list or a parse error leaves every
                            // unfilled slot at "0" rather than a stale width.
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
                            editor.apply();
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray array = jsonObject.getJSONArray("data");
                            // An empty "data" array keeps all twenty widths at "0" and only shows
                            // a toast.
                            if (array.length() == 0) {
                                Toast.makeText(MMIHomeActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                            } else {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jObj = array.getJSONObject(i);
                                    // Every listed key must be present in each row; a missing one
                                    // throws, ends the loop, and leaves the remaining slots at
                                    // zero. Only width is stored.
                                    String stid = jObj.getString("stid");
                                    String fieldname = jObj.getString("fieldname");
                                    String srno = jObj.getString("srno");
                                    String caption = jObj.getString("caption");
                                    String width = jObj.getString("width");
                                    String value = jObj.getString("value");

                                    // Row index maps directly to slot: with three rows, itemwidth0
                                    // to itemwidth2 take their widths and itemwidth3 to
                                    // itemwidth19 stay "0". Rows past index 19 match no branch and
                                    // are ignored.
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
                                    // Applied per row, so widths of rows read before a parse
                                    // failure are already saved.
                                    editor.apply();

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // Unlike the other requests, a failure here is shown as a cancelable dialog
                // holding the error's message instead of a toast.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        MMIHomeActivity.this);
                builder.setMessage(e.getMessage())
                        .setCancelable(true);
                AlertDialog alert = builder.create();
                alert.setTitle("Error!!!");
                alert.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", mobilenew);
                params.put("tsno", "44");
                // The type decides the extra fields: "1" and "2" add the stored connection values,
                // and any other type sends only mobile, tsno and apptype.
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                params.put("apptype", ECAT_TYPE);
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String username = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", username);
                    params.put("password", pswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String username = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");

                    params.put("ip", ip);
                    params.put("ipusername", username);
                    params.put("password", pswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                }
                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(MMIHomeActivity.this).getRequestQueue();
        // Timeout 10000 ms with one retry and multiplier 1.0: the first attempt waits 10 s and the
        // retry 20 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Loads company details, stores the salesman account number and profile fields, may show a
     * once-per-instance pending-customer count, and warns when no salesman account is set.
     */
    private void GET_DetailApi() {
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        String GET_COMPANY_DETAILS = WebServices.GET_COMPANY_DETAILS;
        if (ECAT_TYPE.equals("2")) {
            GET_COMPANY_DETAILS = "http://" + pref.getString("ip", "") + "/jwelly_customer/get_company_details.php";
        } else {
            GET_COMPANY_DETAILS = WebServices.GET_COMPANY_DETAILS;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, GET_COMPANY_DETAILS,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            // smacno is stored before the success check, so it is saved on either
                            // outcome; it is committed by the next apply, which both branches
                            // reach.
                            String smacno = jsonObject.getString("smacno");
                            editor.putString("smacno", smacno);
                            if (success.equals("1")) {
                                String name = jsonObject.getString("comname");
                                String email = jsonObject.getString("email");
                                String address = jsonObject.getString("address");
                                String mobile = jsonObject.getString("mobile");
                                String count = jsonObject.getString("count");

                                // branchid is set to "0" on both branches.
                                editor.putString("branchid", "0");
                                editor.putString("username", name);
                                editor.putString("email", email);
                                editor.apply();

                                // Re-read from preferences because the OK handler below writes "1"
                                // there, and a later resume must see that.
                                popup_display = pref.getString("popup_display", "0");

                                // The popup needs a non-empty count, a flag still at "0", and a
                                // count other than "0"; for count "3" it reads "Today's pending
                                // customer 3".
                                if (!count.isEmpty()) {
                                    if (popup_display.equals("0")) {
                                        if (!count.equals("0")) {
                                            AlertDialog.Builder builder11 = new AlertDialog.Builder(MMIHomeActivity.this);
                                            builder11.setTitle(null);
                                            // Not cancelable, so tapping OK is the only way out,
                                            // and that is the one path that sets the flag to "1"
                                            // and stops later resumes from showing it again.
                                            builder11.setCancelable(false);
                                            builder11.setMessage("Today's pending customer " + count);
                                            builder11.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                    editor.putString("popup_display", "1");
                                                    editor.apply();
                                                }
                                            });
                                            builder11.show();
                                        }
                                    }
                                }
                            } else {
                                editor.putString("branchid", "0");
                                editor.apply();
                            }

                            // Uses the field read in onCreate; for any type other than "4", an
                            // smacno of "0" or "" triggers the warning, whatever success was.
                            if (!ECAT_TYPE_NEW.equals("4")) {
                                if (smacno.equals("0") || smacno.length() == 0) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MMIHomeActivity.this);
                                    builder.setTitle(null);
                                    builder.setCancelable(true);
                                    builder.setMessage("Sorry! Salesman acno not found. please contact to admin");
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();

                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MMIHomeActivity.this, "" + error, Toast.LENGTH_SHORT).show();

            }
        }) {
            @NonNull
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // apptype and mobile are always sent; types "1" and "2" add the same stored
                // connection fields.
                Map<String, String> params = new HashMap<>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                params.put("apptype", ECAT_TYPE);
                params.put("mobile", mobilenew);

                if (ECAT_TYPE.equals("1")) {
                    String db = pref.getString("db", "");
                    String username = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    String ip = pref.getString("ip", "");

                    params.put("ip", ip);
                    params.put("ipusername", username);
                    params.put("password", pswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2")) {
                    String db = pref.getString("db", "");
                    String username = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    String ip = pref.getString("ip", "");

                    params.put("ip", ip);
                    params.put("ipusername", username);
                    params.put("password", pswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                }
                return params;
            }
        };

        RequestQueue requestQueue = CustomVolleyRequest.getInstance(MMIHomeActivity.this).getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Asks the server for a second database's connection details by crmid and stores them under
     * "crm"-prefixed keys, separate from the primary connection keys.
     */
    private void GET_CRM_DATABASE_API(String crmid) {
        StringRequest r = new StringRequest(Request.Method.POST, WebServices.GET_DB,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Writes the raw response body to logcat before parsing.
                        Log.d("GET_CRM_DATABASE_API", "*********************** onResponse: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            String message = jsonObject.getString("message");
                            // On any success other than "1", the previously stored CRM values
                            // remain; the message is read but not displayed.
                            if (success.equals("1")) {
                                String ip = jsonObject.getString("ip");
                                String db = jsonObject.getString("db");
                                String username = jsonObject.getString("username");
                                String pswd = jsonObject.getString("pswd");

                                editor.putString("crmip", ip);
                                editor.putString("crmdb", db);
                                editor.putString("crmipusername", username);
                                editor.putString("crmpswd", pswd);
                                editor.apply();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MMIHomeActivity.this, "" + error, Toast.LENGTH_SHORT).show();

            }
        }) {
            @NonNull
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The crmid from Get_Item is posted under the field name softid.
                params.put("softid", crmid);
                return params;
            }
        };
        RequestQueue r1 = CustomVolleyRequest.getInstance(MMIHomeActivity.this).getRequestQueue();
        r.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        r1.add(r);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home icon to open or close the drawer; every other menu
        // item falls through to the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Routes each drawer item to a screen or a dialog, then closes the drawer; returning true
     * marks the tap as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The database screen needs two checks: softid must not be "SQLECAT", and the logged-in
        // mobile must equal the registered mobile; each refusal shows its own message.
        if (id == R.id.nav_db) {
            if (softid.equals("SQLECAT")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(null);
                builder.setMessage("Sorry! you are not permissions to use. Please contact to ACME SUPPORT");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                if (mobilenew.equals(regmobile)) {
                    Intent intent1 = new Intent(MMIHomeActivity.this, ConfigActivity.class);
                    startActivity(intent1);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(null);
                    builder.setMessage("Sorry! you are not permissions to use. Please contact to admin");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        } else if (id == R.id.nav_user) {
            if (softid.equals("SQLECAT")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(null);
                builder.setMessage("Sorry! you are not permissions to use. Please contact to ACME SUPPORT");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                if (mobilenew.equals(regmobile)) {
                    Intent intent1 = new Intent(MMIHomeActivity.this, UsersActivity.class);
                    startActivity(intent1);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(null);
                    builder.setMessage("Sorry! you are not permissions to use. Please contact to admin");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        } else if (id == R.id.nav_setdesign) {
            if (softid.equals("SQLECAT")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(null);
                builder.setMessage("Sorry! you are not permissions to use. Please contact to ACME SUPPORT");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                Intent intent1 = new Intent(MMIHomeActivity.this, SetDesignActivity.class);
                startActivity(intent1);
            }
        } else if (id == R.id.nav_setstudd) {
            if (softid.equals("SQLECAT")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(null);
                builder.setMessage("Sorry! you are not permissions to use. Please contact to ACME SUPPORT");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                Intent intent1 = new Intent(MMIHomeActivity.this, SetStudd.class);
                startActivity(intent1);
            }
        } else if (id == R.id.nav_companyconfig) {
            if (softid.equals("SQLECAT")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(null);
                builder.setMessage("Sorry! you are not permissions to use. Please contact to ACME SUPPORT");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                Intent intent1 = new Intent(MMIHomeActivity.this, ConfigDetails.class);
                startActivity(intent1);
            }
        } else if (id == R.id.nav_filter) {
            if (softid.equals("SQLECAT")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(null);
                builder.setMessage("Sorry! you are not permissions to use. Please contact to ACME SUPPORT");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                Intent intent1 = new Intent(MMIHomeActivity.this, FilterConfigActivity.class);
                startActivity(intent1);
            }
        } else if (id == R.id.nav_design) {
            if (softid.equals("SQLECAT")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(null);
                builder.setMessage("Sorry! you are not permissions to use. Please contact to ACME SUPPORT== ");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                Intent intent1 = new Intent(MMIHomeActivity.this, ItemListActivity.class);
                startActivity(intent1);
            }
        } else if (id == R.id.nav_item) {
            if (softid.equals("SQLECAT")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(null);
                builder.setMessage("Sorry! you are not permissions to use. Please contact to ACME SUPPORT");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                Intent intent1 = new Intent(MMIHomeActivity.this, CategoryListActivity.class);
                startActivity(intent1);
            }
        } else if (id == R.id.nav_quotation) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(null);
            builder.setMessage("Comming soon");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else if (id == R.id.nav_dayend) {
            // Uses the ECAT_TYPE_NEW field from onCreate; type "4" gets a dialog instead of the
            // day-end screen.
            if (ECAT_TYPE_NEW.equals("4")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(null);
                builder.setMessage("Not Used");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                Intent intent1 = new Intent(MMIHomeActivity.this, DayEnd.class);
                startActivity(intent1);
            }
        } else if (id == R.id.nav_whatsappshare) {
            Intent intent1 = new Intent(MMIHomeActivity.this, ShareConfig.class);
            startActivity(intent1);
        } else if (id == R.id.nav_share) {
            // Builds a plain-text share intent with the download text and lets the user pick the
            // target app through the chooser.
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "JwellyCustomer");
            String sAux = "Download JwellyCustomer\n"
                    + "\nAndroid:\n"
                    + "https://play.google.com/store/apps/details?id=com.bravelia.jwelly_customer&hl=en_IN\n";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "Share via"));
        } else if (id == R.id.nav_mmi) {
            // Opens the website in whichever app handles ACTION_VIEW for that URL.
            Intent websiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.acme-software.example"));
            startActivity(websiteIntent);
        }
        // Runs for every item, including those that only show a dialog, so the drawer is closed
        // behind the dialog.
        DrawerLayout dl = (DrawerLayout) findViewById(R.id.drawer_layout);
        dl.closeDrawer(GravityCompat.START);
        return true;
    }

    //update Check
    private static final int REQ_CODE_VERSION_UPDATE = 530;
    /**
     * Created in checkForAppUpdate during onCreate; later methods, and the unregister guard,
     * depend on it being assigned first.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * Registered only for flexible updates; it reacts to the download finishing and is removed
     * after the snackbar, on a failed flow result, or in onDestroy.
     */
    private InstallStateUpdatedListener installStateUpdatedListener;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Only the update flow's request code is handled; any result other than RESULT_OK, such as the
     * user cancelling, unregisters the listener so no restart snackbar follows.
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

    @Override
    protected void onDestroy() {
        // Removes the listener before the activity goes away; the helper's null checks make this
        // harmless when no update check ever started.
        unregisterInstallStateUpdListener();
        super.onDestroy();
    }

    /**
     * Queries the Play Core update info asynchronously; when an update is available, flexible mode
     * is preferred and immediate is used only when flexible is not allowed.
     */
    private void checkForAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        installStateUpdatedListener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState state) {
                // Only the DOWNLOADED state is acted on; progress and other states are ignored.
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    popupSnackbarForCompleteUpdateAndUnregister();
                }
            }
        };

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    // The listener is registered before the flexible flow starts, so it is in
                    // place to catch the download finishing.
                    appUpdateManager.registerListener(installStateUpdatedListener);
                    startAppUpdateFlexible(appUpdateInfo);
                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    startAppUpdateImmediate(appUpdateInfo);
                }
            }
        });
    }

    /**
     * Starts the full-screen update flow; its outcome returns to onActivityResult with request
     * code 530.
     */
    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    REQ_CODE_VERSION_UPDATE
            );
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the background-download flow; if launching it fails, the listener registered just
     * before is removed again.
     */
    private void startAppUpdateFlexible(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    this,
                    REQ_CODE_VERSION_UPDATE
            );
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            unregisterInstallStateUpdListener();
        }
    }

    /**
     * Shows an indefinite snackbar whose restart action calls completeUpdate to install the
     * downloaded update, then removes the listener so later state events do not show the snackbar
     * a second time.
     */
    private void popupSnackbarForCompleteUpdateAndUnregister() {
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.drawer_layout),
                        getString(R.string.update_downloaded),
                        Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.restart, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appUpdateManager.completeUpdate();
            }
        });
        snackbar.setActionTextColor(getResources().getColor(R.color.green));
        snackbar.show();

        unregisterInstallStateUpdListener();
    }

    /**
     * Called on every resume: a finished download shows the restart snackbar, and an immediate
     * update already in progress is brought back to the foreground.
     */
    private void checkNewAppVersionState() {
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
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
     * Both fields must be set; a null appUpdateManager or listener makes this a no-op.
     */
    private void unregisterInstallStateUpdListener() {
        if (appUpdateManager != null && installStateUpdatedListener != null)
            appUpdateManager.unregisterListener(installStateUpdatedListener);
    }
}

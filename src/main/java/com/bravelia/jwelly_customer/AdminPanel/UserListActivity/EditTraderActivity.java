/*
 * Loads one user's profile by mobile number into an editable form and posts the edited values back
 * to the server. onCreate wires the views, then queues an area lookup and the user-details fetch.
 * When the details arrive they fill the fields and set category, grade and rating, which three
 * lookup requests then send in order to fetch the spinner choices. The save button checks the
 * name, asks for confirmation and posts the form, mapping spinner text to numeric codes. All
 * requests share one lazily created Volley queue, and pdialog_photo is the progress dialog shared
 * by the details, lookup and save calls.
 */
package com.bravelia.jwelly_customer.AdminPanel.UserListActivity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
import com.bravelia.jwelly_customer.MainActivity.MainActivity;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.TraderPanel.Register_cityAdapter;
import com.bravelia.jwelly_customer.TraderPanel.Register_cityObject;
import com.bravelia.jwelly_customer.WebServices;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditTraderActivity extends AppCompatActivity {


    /**
     * Spinner item lists: each getter appends the items of one lookup response and then rebinds
     * its spinner.
     */
    private ArrayList<String> array_category;
    private ArrayList<String> array_grade;
    private ArrayList<String> array_rating;
    private ArrayList<String> array_closingday;
    /**
     * Mobile number from the launching intent's "strmobile" extra and the only key sent to fetch
     * details; Hashtable rejects null values, so a missing extra makes that request's getParams
     * throw.
     */
    String mobile;

    /**
     * Raw category, grade and rating strings from the details response; each is sent as the
     * parameter of its lookup request, so they must be set before those requests build their
     * bodies.
     */
    String category,grade,rating;
    /**
     * Fixed suggestions for the closing-day field; the user may still type any text, and the
     * field's text is what gets saved.
     */
    private static final String[] DAYS = new String[] {
            "Sunday","Monday", "Tuesday","Wednesday","Thursday","Friday","Saturday"
    };

    TextView mobileno;
    EditText user_profile_name,txt_firmname,txt_landline,txt_address,txt_interested;
    Spinner spinner_category,spinner_grade,spinner_rating;
    AutoCompleteTextView autoComplete_area,autoComplete_closingday;
    Intent intent;
    JSONObject jsonObject;
    Button btn_save;
    String grpid;
    String str_ino,image;
    ProgressDialog pdialog_photo;
    ImageView btn_editprofile,user_profile;
    ProgressDialog pdialog;
    /**
     * One Volley queue for every request in this activity, created by whichever request runs
     * first; each call site checks for null before adding to it.
     */
    private RequestQueue saveQueue;
    /**
     * Strong reference to the Picasso target, since Picasso keeps targets weakly and a target held
     * only by the call could be collected before the image arrives.
     */
    private Target profileTarget;

    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromsDobPickerDialog;
    private DatePickerDialog fromsAnniversaryPickerDialog;
    private DatePickerDialog fromDobPickerDialog;
    /**
     * Scratch fields reused by the area-parsing loop; after it they hold the last parsed array and
     * item.
     */
    JSONArray jsonArray;
    private JSONArray result_category;
    private JSONArray result_grade;
    private JSONArray result_rating;
    /**
     * Adapter for area suggestions, built from citylist in the area response; null until that
     * response is parsed.
     */
    Register_cityAdapter adapter_city;
    private List<Register_cityObject> citylist = new ArrayList<Register_cityObject>();
    /**
     * Id of the last area picked from the suggestions; the update request sends the area text, not
     * this id.
     */
    String strcityid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_trader);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        intent = getIntent();
        mobile = intent.getStringExtra("strmobile");

        user_profile_name = (EditText) findViewById(R.id.user_profile_name);
        mobileno = (TextView) findViewById(R.id.mobileno);
        txt_firmname = (EditText) findViewById(R.id.txt_firmname);

        txt_landline = (EditText) findViewById(R.id.txt_landline);
        txt_address = (EditText) findViewById(R.id.txt_address);
        txt_interested = (EditText) findViewById(R.id.txt_interested);

        user_profile = (ImageView) findViewById(R.id.user_profile);
        btn_save = (Button) findViewById(R.id.btn_save);
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);


        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty name blocks the save: the field shows an error, a toast repeats it, and
                // no request is sent. Any other text, even spaces only, goes on to the
                // confirmation dialog.
                if (user_profile_name.length() == 0) {
                    user_profile_name.setError("Please enter user name");
                    Toast.makeText(EditTraderActivity.this, "Please enter user name", Toast.LENGTH_SHORT).show();
                }

                else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(EditTraderActivity.this);
                    alertDialog.setTitle("Do you want update user profile");
                    alertDialog.setMessage("");
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int which) {

                            // Only Yes sends the update; No just closes the dialog.
                            UpdateProfile();
                        }
                    });
                    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    alertDialog.show();
                }


            }

            // Posts the whole form. A success value of "1" shows the message and leaves this
            // screen for MainActivity; any other value only shows the message and keeps the form
            // open.
            private void UpdateProfile() {
                pdialog_photo = new ProgressDialog(EditTraderActivity.this);
                // Cancelable, so the user can close the dialog, but the queued request still runs
                // and its callbacks still fire.
                pdialog_photo.setCancelable(true);
                pdialog_photo.setMessage("Loading...");
                pdialog_photo.setIndeterminate(false);
                pdialog_photo.show();
                StringRequest postRequest = new StringRequest(Request.Method.POST, WebServices.UPDATE_TRADERPROFILE,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String success = jsonObject.getString("success");
                                    String message = jsonObject.getString("message");
                                    // Both "success" and "message" are read first; if either is
                                    // missing, the JSON exception is only logged, no toast appears
                                    // and the dialog is closed below.
                                    if (success.equals("1")) {

                                        Toast.makeText(EditTraderActivity.this, message, Toast.LENGTH_SHORT).show();

                                        // MainActivity is started with an empty "activity" extra
                                        // and this screen finishes, so Back does not return to the
                                        // edited form.
                                        Intent i = new Intent(EditTraderActivity.this, MainActivity.class);
                                        i.putExtra("activity","");
                                        startActivity(i);
                                        finish();

                                    } else {

                                        Toast.makeText(EditTraderActivity.this, message, Toast.LENGTH_SHORT).show();

                                    }
                                    pdialog_photo.dismiss();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                pdialog_photo.dismiss();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                // Network failures close the dialog without a message, leaving the
                                // form as it was so the user can try again.
                                pdialog_photo.dismiss();
                            }
                        }
                ) {

                    // Volley calls this when it builds the request body, so field values are read
                    // at send time. The phone number comes from the mobileno view, filled by the
                    // details response, not from the intent extra.
                    protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {

                        Map<String, String> params = new Hashtable<String, String>();
                        params.put("firmname", txt_firmname.getText().toString());
                        params.put("username", user_profile_name.getText().toString());
                        params.put("landno", txt_landline.getText().toString());
                        params.put("closingday", autoComplete_closingday.getText().toString());
                        params.put("area", autoComplete_area.getText().toString());
                        params.put("address", txt_address.getText().toString());
                        params.put("interestedin", txt_interested.getText().toString());
                        params.put("mobile", mobileno.getText().toString());

                        // Spinner text is mapped back to fixed numeric codes; for example "Trader"
                        // sends "2" and "Admin" "5", while any label not listed here sends "0".
                        if (spinner_category.getSelectedItem().toString().equals("Retail")) {
                            params.put("category","1");
                        } else if (spinner_category.getSelectedItem().toString().equals("Trader")) {
                            params.put("category","2");
                        } else if (spinner_category.getSelectedItem().toString().equals("Karigar")) {
                            params.put("category","3");
                        }
                        else if (spinner_category.getSelectedItem().toString().equals("Staff")) {
                            params.put("category","4");
                        }
                        else if (spinner_category.getSelectedItem().toString().equals("Admin")) {
                            params.put("category","5");
                        }
                        else {
                            params.put("category","0");
                        }

                        // Grades "A" to "E" map to "1" to "5", so "C" sends "3"; anything else
                        // sends "0".
                        if (spinner_grade.getSelectedItem().toString().equals("A")) {
                            params.put("grade","1");

                        } else if (spinner_grade.getSelectedItem().toString().equals("B")) {
                            params.put("grade","2");

                        }
                        else if (spinner_grade.getSelectedItem().toString().equals("C")) {
                            params.put("grade","3");

                        }
                        else if (spinner_grade.getSelectedItem().toString().equals("D")) {
                            params.put("grade","4");

                        }
                        else if (spinner_grade.getSelectedItem().toString().equals("E")) {
                            params.put("grade","5");

                        }
                        else {
                            params.put("grade","0");

                        }

                        // Ratings "1" to "5" pass through unchanged; any other label sends "0".
                        if (spinner_rating.getSelectedItem().toString().equals("1")) {
                            params.put("rating","1");


                        } else if (spinner_rating.getSelectedItem().toString().equals("2")) {
                            params.put("rating","2");

                        }
                        else if (spinner_rating.getSelectedItem().toString().equals("3")) {
                            params.put("rating","3");

                        }
                        else if (spinner_rating.getSelectedItem().toString().equals("4")) {
                            params.put("rating","4");

                        }
                        else if (spinner_rating.getSelectedItem().toString().equals("5")) {
                            params.put("rating","5");

                        }
                        else {
                            params.put("rating","0");

                        }

                        return params;
                    }
                };
                if (saveQueue == null) {
                    saveQueue = Volley.newRequestQueue(EditTraderActivity.this);
                }
                // Ten-second timeout per attempt, with Volley's default retry count and backoff
                // multiplier; every request in this screen uses the same policy.
                postRequest.setRetryPolicy(new DefaultRetryPolicy(
                        10000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                saveQueue.add(postRequest);
            }
        });

        array_category = new ArrayList<String>();
        array_grade = new ArrayList<String>();
        array_rating = new ArrayList<String>();
        array_closingday = new ArrayList<String>();

        spinner_category = (Spinner) findViewById(R.id.spinner_category);
        spinner_grade = (Spinner) findViewById(R.id.spinner_grade);
        spinner_rating = (Spinner) findViewById(R.id.spinner_rating);

        autoComplete_area = (AutoCompleteTextView) findViewById(R.id.autoComplete_area);
        autoComplete_closingday = (AutoCompleteTextView) findViewById(R.id.autoComplete_closingday);


        autoComplete_closingday.setThreshold(1);//will start working from first character
        autoComplete_closingday.setAdapter(
                new ArrayAdapter<String>(
                        this,
                        R.layout.spinner_center_item,
                        DAYS)
        );

        // Picking an area stores its id and writes its name into the field; position indexes the
        // list returned by getModifyList, which then replaces citylist. The area response installs
        // its own listener of the same form, replacing this one.
        autoComplete_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

                citylist = adapter_city.getModifyList();
                Register_cityObject lm_city = citylist.get(position);

                strcityid = lm_city.getCityid();

                String cityname = lm_city.getCityname();

                autoComplete_area.setText(cityname);

            }
        });

        // The area list and the user details are requested back to back on the same queue; their
        // responses may arrive in either order, and each fills different views.
        City_API();


        Get_userDetailsApi();

    }

    /**
     * Fetches the area list for the area field's suggestions, showing its own progress dialog,
     * pdialog, rather than pdialog_photo.
     */
    private void City_API() {
        pdialog = new ProgressDialog(EditTraderActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST, WebServices.GET_AREA,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The error listener below shows a toast and closes this dialog too.
                        pdialog.dismiss();
                        try {
                            JSONObject jsonObject_ = new JSONObject(response);
                            // The response must hold an "arealist" array whose items carry
                            // "areaid" and "areaname"; a missing key jumps to the catch, and areas
                            // already added stay in the suggestions.
                            jsonArray = jsonObject_.getJSONArray("arealist");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                Register_cityObject lm = new Register_cityObject();

                                jsonObject = jsonArray.getJSONObject(i);

                                lm.setCityid(jsonObject.getString("areaid"));
                                lm.setCityname(jsonObject.getString("areaname"));

                                // Each pass appends to citylist and rebinds the adapter, so the
                                // suggestions include every item parsed so far.
                                citylist.add(lm);

                                adapter_city = new Register_cityAdapter(EditTraderActivity.this, android.R.layout.select_dialog_item, citylist);
                                autoComplete_area.setThreshold(1);
                                autoComplete_area.setAdapter(adapter_city);

                                autoComplete_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                                            int position, long arg3) {

                                        citylist = adapter_city.getModifyList();
                                        Register_cityObject lm_city = citylist.get(position);

                                        strcityid = lm_city.getCityid();

                                        String cityname = lm_city.getCityname();

                                        autoComplete_area.setText(cityname);

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pdialog.dismiss();

                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(EditTraderActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                    }
                }
        ) {
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("state_id", "");
                return map;
            }


        };
        if (saveQueue == null) {
            saveQueue = Volley.newRequestQueue(EditTraderActivity.this);
        }
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        saveQueue.add(postRequest);

    }

    /**
     * Fetches the user's details by the intent's mobile number. On success "1" it fills the form
     * and starts the three lookups; any other value leaves the fields unchanged and only closes
     * the dialog.
     */
    private void Get_userDetailsApi() {
        pdialog_photo = new ProgressDialog(EditTraderActivity.this);
        pdialog_photo.setCancelable(true);
        pdialog_photo.setMessage("Loading...");
        pdialog_photo.setIndeterminate(false);
        pdialog_photo.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST, WebServices.GET_USER_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            String message = jsonObject.getString("message");
                            if (success.equals("1")) {

                                String loginId = jsonObject.getString("loginid");

                                String username = jsonObject.getString("username");
                                String strmobile = jsonObject.getString("mobile");
                                String strAddress = jsonObject.getString("address");
                                String interestedin = jsonObject.getString("interested");

                                // Stored in fields because getData, getData_Grade and
                                // getData_Rating read them when they build their request bodies.
                                category = jsonObject.getString("category");
                                grade = jsonObject.getString("grade");
                                rating = jsonObject.getString("rating");
                                String firmname = jsonObject.getString("firmname");
                                String landphone = jsonObject.getString("landno");
                                String area = jsonObject.getString("area");
                                // The server's "closingdate" value fills the closing-day field,
                                // and the update later sends that field as "closingday".
                                String closingday = jsonObject.getString("closingdate");

                                String pic = jsonObject.getString("profile");


                                user_profile_name.setText(username);
                                mobileno.setText(strmobile);
                                txt_address.setText(strAddress);
                                txt_firmname.setText(firmname);
                                txt_landline.setText(landphone);
                                autoComplete_closingday.setText(closingday);

                                autoComplete_area.setText(area);
                                txt_interested.setText(interestedin);

                                // Started only after category, grade and rating are set, because
                                // the lookups send them as Hashtable values, which must not be
                                // null. They reuse pdialog_photo, and each of their responses or
                                // errors dismisses it.
                                getData();
                                getData_Grade();
                                getData_Rating();

                                try {

                                    // The image at the "profile" URL goes into the target:
                                    // onPrepareLoad shows the app icon while it loads, and a
                                    // failed load leaves that icon in place. Any exception from
                                    // starting the load is ignored, so the rest of the form still
                                    // shows.
                                    Picasso.with(getApplicationContext()).load(pic).into(profileTarget = new Target() {

                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                            user_profile.setImageBitmap(bitmap);

                                        }

                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {


                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            user_profile.setImageResource(R.drawable.appicon49);

                                        }

                                    });

                                } catch (Exception e) {

                                }


                            }
                            pdialog_photo.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pdialog_photo.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        pdialog_photo.dismiss();
                    }
                }
        ) {

            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {

                Map<String, String> params = new Hashtable<String, String>();

                params.put("mobile", mobile);

                return params;
            }

        };
        if (saveQueue == null) {
            saveQueue = Volley.newRequestQueue(EditTraderActivity.this);
        }
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        saveQueue.add(postRequest);
    }

    /**
     * Requests the category list, sending the user's stored category as "catname", and passes the
     * "catlist" array to getCategory; a parse failure leaves the category spinner without items.
     */
    private void getData() {

        StringRequest postRequest = new StringRequest(Request.Method.POST, WebServices.GET_CATEGORY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Whichever lookup answers first closes the shared dialog; later
                            // dismiss calls on a dialog already closed have no visible effect.
                            pdialog_photo.dismiss();
                            JSONObject jsonObject_ = new JSONObject(response);
                            result_category = jsonObject_.getJSONArray("catlist");

                            getCategory(result_category);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pdialog_photo.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog_photo.dismiss();
                    }
                }
        ) {
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {


                Map<String, String> params = new Hashtable<String, String>();

                params.put("catname", category);

                return params;
            }


        };
        if (saveQueue == null) {
            saveQueue = Volley.newRequestQueue(EditTraderActivity.this);
        }
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        saveQueue.add(postRequest);
    }

    /**
     * Same pattern as getData for grades: it sends the stored grade as "gradename" and passes the
     * "gradelist" array to getGrade.
     */
    private void getData_Grade() {

        StringRequest postRequest = new StringRequest(Request.Method.POST, WebServices.GET_GRADE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            pdialog_photo.dismiss();
                            JSONObject jsonObject_ = new JSONObject(response);
                            result_grade = jsonObject_.getJSONArray("gradelist");

                            getGrade(result_grade);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pdialog_photo.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog_photo.dismiss();
                    }
                }
        ) {
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {


                Map<String, String> params = new Hashtable<String, String>();

                params.put("gradename", grade);
                return params;
            }


        };
        if (saveQueue == null) {
            saveQueue = Volley.newRequestQueue(EditTraderActivity.this);
        }
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        saveQueue.add(postRequest);
    }

    /**
     * Same pattern for ratings: it sends the stored rating as "rating" and passes the "ratinglist"
     * array to getRating.
     */
    private void getData_Rating() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, WebServices.GET_RATING,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            pdialog_photo.dismiss();
                            JSONObject jsonObject_ = new JSONObject(response);
                            result_rating = jsonObject_.getJSONArray("ratinglist");

                            getRating(result_rating);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pdialog_photo.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog_photo.dismiss();
                    }
                }
        ) {
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {


                Map<String, String> params = new Hashtable<String, String>();

                params.put("rating", rating);

                return params;
            }


        };
        if (saveQueue == null) {
            saveQueue = Volley.newRequestQueue(EditTraderActivity.this);
        }
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        saveQueue.add(postRequest);
    }

    /**
     * Appends each item's "rating" value to array_rating, then binds the list to the spinner. An
     * item that fails to parse is skipped with a logged stack trace while the rest still load, and
     * an empty array leaves the spinner with no items.
     */
    private void getRating(JSONArray j) {

        for(int i = 0;i<j.length();i++){
            try {
                JSONObject json = j.getJSONObject(i);

                array_rating.add(json.getString("rating"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Setting adapter to show the items in the spinner
        spinner_rating.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_center_item, array_rating));

    }

    /**
     * Same as getRating, reading "gradename" from each item into array_grade for the grade
     * spinner.
     */
    private void getGrade(JSONArray j) {

        for(int i = 0;i<j.length();i++){
            try {
                JSONObject json = j.getJSONObject(i);

                array_grade.add(json.getString("gradename"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Setting adapter to show the items in the spinner
        spinner_grade.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_center_item, array_grade));

    }

    /**
     * Same as getRating, reading "catname" from each item into array_category for the category
     * spinner.
     */
    private void getCategory(JSONArray j) {

        for(int i = 0;i<j.length();i++){
            try {
                JSONObject json = j.getJSONObject(i);

                array_category.add(json.getString("catname"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Setting adapter to show the items in the spinner
        spinner_category.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_center_item, array_category));

    }

}

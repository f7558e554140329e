/*
 * Loads one member's profile by mobile number, lets an admin edit it, and posts the changes back
 * through Volley. onCreate wires the views, date pickers and save button, then calls
 * Get_userDetailsApi. Its success handler fills the form and stores category, grade, rating and
 * branch id in fields. getData, getData_Grade and getData_Rating then send those fields to fetch
 * the spinner lists. The save path reads the form and spinners, maps the chosen labels to numeric
 * codes and posts them; all requests share one lazily built queue and one progress dialog field
 * that each response or error handler dismisses.
 */
package com.bravelia.jwelly_customer.AdminPanel.UserListActivity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bravelia.jwelly_customer.WebServices;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the three date fields and as a no-op item listener for the
 * grade and rating spinners; the category and branch spinners get anonymous listeners that record
 * the choice.
 */
public class EditUserActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener,
        View.OnClickListener {

    ProgressDialog pdialog,pdialog_photo;
    SharedPreferences.Editor editor;
    Intent intent;
    /**
     * mobile is the number passed in the launching intent under "strmobile" and is the only key
     * sent to fetch the profile.
     */
    String mobile,image;
    TextView mobileno;
    ImageView user_profile,btn_editprofile;
    EditText user_profile_name,txt_mdob,txt_sname,txt_sdob,txt_anniversary,txt_address,txt_interested;
    Button btn_save;
    /**
     * The dob, spouse name, spouse dob and anniversary rows are shown or hidden together;
     * linear_branch is visible only while the category spinner reads "Branch".
     */
    LinearLayout linear_dob,linear_sname,linear_sdob,linear_ansary,linear_branch;

    /**
     * Raw lists from the lookup responses; catlist and branchlist arrive together in the one
     * category response.
     */
    private JSONArray result_category,result_grade,result_rating,result_branch;
    /**
     * array_branch and array_branchid are filled side by side from the same branchlist entries, so
     * a branch spinner position can be turned into its id.
     */
    private ArrayList<String> array_category,array_grade,array_rating,array_branch,array_branchid;

    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDobPickerDialog,fromsDobPickerDialog,fromsAnniversaryPickerDialog;

    Spinner spinner_category,spinner_grade,spinner_rating,spinner_branch;
    /**
     * str_branchid starts as an empty string, is overwritten by the profile response and again by
     * each branch spinner selection; the update request sends whatever it holds last.
     */
    String str_category,grpid,branchname,str_branchid;
    /**
     * Filled from the profile response before the lookup requests are queued, and sent as the
     * filter parameters of those requests.
     */
    String category,grade,rating;
    private RequestQueue requestQueue;
    /**
     * Kept in a field because Picasso holds its Target only weakly; without this strong reference
     * the target could be collected before the image arrives and the bitmap would never be shown.
     */
    private Target profileTarget;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = prefs.edit();
        String profiledisplay =  prefs.getString("profiledisplay", null);
        intent= getIntent();
        // The extra keys the profile fetch; the update later sends the number shown in mobileno,
        // which the fetch fills from the server's copy.
        mobile =  intent.getStringExtra("strmobile");

        user_profile_name = (EditText)findViewById(R.id.user_profile_name);
        mobileno = (TextView)findViewById(R.id.mobileno);
        txt_mdob = (EditText)findViewById(R.id.txt_mdob);
        txt_sname = (EditText)findViewById(R.id.txt_sname);
        txt_sdob = (EditText)findViewById(R.id.txt_sdob);
        txt_anniversary = (EditText)findViewById(R.id.txt_anniversary);
        txt_address = (EditText)findViewById(R.id.txt_address);
        txt_interested = (EditText)findViewById(R.id.txt_interested);
        linear_dob = (LinearLayout)findViewById(R.id.linear_dob);
        linear_sname = (LinearLayout)findViewById(R.id.linear_sname);
        linear_sdob = (LinearLayout)findViewById(R.id.linear_sdob);
        linear_ansary = (LinearLayout)findViewById(R.id.linear_ansary);
        linear_branch = (LinearLayout)findViewById(R.id.linear_branch);

        // Only the exact stored string "1" hides the four family rows; any other stored value
        // shows them.
        if (profiledisplay.equals("1"))
        {
            linear_dob.setVisibility(View.GONE);
            linear_sname.setVisibility(View.GONE);
            linear_sdob.setVisibility(View.GONE);
            linear_ansary.setVisibility(View.GONE);
        }
        else
        {
            linear_dob.setVisibility(View.VISIBLE);
            linear_sname.setVisibility(View.VISIBLE);
            linear_sdob.setVisibility(View.VISIBLE);
            linear_ansary.setVisibility(View.VISIBLE);
        }
        user_profile = (ImageView)findViewById(R.id.user_profile);
        btn_save  =(Button)findViewById(R.id.btn_save);
        // Dates written by the pickers use two-digit day and month: dayOfMonth 5 and monthOfYear 2
        // become "05-03-" followed by the four-digit year, because Calendar months are zero-based.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // findViewsById runs before setDateTimeField so the date fields have keyboard input
        // switched off before their click listeners are attached.
        findViewsById();
        setDateTimeField();
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name stops the save before any dialog or request; all other fields may
                // be blank and are sent as empty strings.
                if (user_profile_name.length()==0)
                {
                    user_profile_name.setError("Please enter user name");
                    Toast.makeText(EditUserActivity.this, "Please enter user name", Toast.LENGTH_SHORT).show();
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(EditUserActivity.this);
                    builder.setTitle("Do you want update user profile");
                    builder.setMessage("");
                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The request is sent only after the admin confirms with Yes;
                                    // No just cancels the dialog and leaves the form as it is.
                                    UpdateProfile();
                                }
                            });
                    builder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    builder.show();
                }
            }

            // Shows a cancellable progress dialog and posts the form to the update endpoint. On a
            // success code of "1" it shows the server message and opens MainActivity, closing this
            // screen. Any other code only shows the message and keeps the form open for another
            // try.
            private void UpdateProfile() {
                pdialog_photo = new ProgressDialog(EditUserActivity.this);
                pdialog_photo.setCancelable(true);
                pdialog_photo.setMessage("Loading...");
                pdialog_photo.setIndeterminate(false);
                pdialog_photo.show();
                StringRequest stringRequest3 = new StringRequest(Request.Method.POST, WebServices.UPDATE_USERPROFILE,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {

                                    // Both "success" and "message" must be present; a missing key
                                    // throws JSONException, which is only logged, and the
                                    // dismissal after the catch still closes the dialog.
                                    JSONObject jsonObject = new JSONObject(response.toString());

                                    final String success = jsonObject.getString("success");
                                    final String message = jsonObject.getString("message");
                                    if (success.equals("1")) {
                                        Toast.makeText(EditUserActivity.this, message, Toast.LENGTH_SHORT).show();
                                        // The empty "activity" extra goes with MainActivity;
                                        // finish() removes this editor from the back stack so Back
                                        // does not return to the edited form.
                                        Intent intent = new Intent(EditUserActivity.this,MainActivity.class);
                                        intent.putExtra("activity","");
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Toast.makeText(EditUserActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }

                                    pdialog_photo.dismiss();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Reached on every path through the listener, so the dialog closes
                                // even when parsing threw; dismissing a dialog that is no longer
                                // showing has no effect.
                                pdialog_photo.dismiss();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors and timeouts end here once the retries are spent; the
                        // dialog closes and no message is shown.
                        pdialog_photo.dismiss();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Hashtable rejects null values, so each value put here must be non-null;
                        // text fields always give a string, and str_branchid is given an empty
                        // string in onCreate for the same reason.
                        Map<String, String> params = new Hashtable<String, String>();
                        // The number sent is the one the profile response wrote into mobileno, not
                        // the intent extra.
                        params.put("mobile",mobileno.getText().toString());
                        params.put("username", user_profile_name.getText().toString());
                        params.put("mdob",txt_mdob.getText().toString());
                        params.put("sname",txt_sname.getText().toString());
                        params.put("anniversary",txt_anniversary.getText().toString());
                        params.put("address",txt_address.getText().toString());
                        params.put("interestedin",txt_interested.getText().toString());
                        params.put("sdob", txt_sdob.getText().toString());
                        // Holds the last branch spinner choice, or the profile's branch id if the
                        // spinner has not reported a selection since the profile arrived.
                        params.put("branchid",str_branchid);
                        // Category labels map to fixed codes by exact text: Retail 1, Trader 2,
                        // Karigar 3, Staff 4, Admin 5, Branch 6, Dealer 7. Any other label the
                        // server lists, such as a different spelling, is sent as "0".
                        if (spinner_category.getSelectedItem().toString().equals("Retail"))
                        {
                            params.put("category", "1");
                        }
                        else if (spinner_category.getSelectedItem().toString().equals("Trader"))
                        {
                            params.put("category", "2");
                        }
                        else if (spinner_category.getSelectedItem().toString().equals("Karigar"))
                        {
                            params.put("category", "3");
                        }
                        else if (spinner_category.getSelectedItem().toString().equals("Staff"))
                        {
                            params.put("category", "4");
                        }
                        else if (spinner_category.getSelectedItem().toString().equals("Admin"))
                        {
                            params.put("category", "5");
                        }
                        else if (spinner_category.getSelectedItem().toString().equals("Branch"))
                        {
                            params.put("category", "6");
                        }
                        else if (spinner_category.getSelectedItem().toString().equals("Dealer"))
                        {
                            params.put("category", "7");
                        }
                        else
                        {
                            params.put("category", "0");
                        }

                        // Grades "A" to "E" become "1" to "5" by exact match, so a lower-case "b"
                        // would be sent as "0".
                        if (spinner_grade.getSelectedItem().toString().equals("A"))
                        {
                            params.put("grade", "1");
                        }
                        else if (spinner_grade.getSelectedItem().toString().equals("B"))
                        {
                            params.put("grade", "2");
                        }
                        else if (spinner_grade.getSelectedItem().toString().equals("C"))
                        {
                            params.put("grade", "3");
                        }
                        else if (spinner_grade.getSelectedItem().toString().equals("D"))
                        {
                            params.put("grade", "4");
                        }
                        else if (spinner_grade.getSelectedItem().toString().equals("E"))
                        {
                            params.put("grade", "5");
                        }
                        else
                        {
                            params.put("grade", "0");
                        }
                        // Ratings "1" to "5" pass through unchanged; anything else, for example a
                        // label like "5 star", collapses to "0".
                        if (spinner_rating.getSelectedItem().toString().equals("1"))
                        {
                            params.put("rating", "1");
                        }
                        else if (spinner_rating.getSelectedItem().toString().equals("2"))
                        {
                            params.put("rating", "2");
                        }
                        else if (spinner_rating.getSelectedItem().toString().equals("3"))
                        {
                            params.put("rating", "3");
                        }
                        else if (spinner_rating.getSelectedItem().toString().equals("4"))
                        {
                            params.put("rating", "4");
                        }
                        else if (spinner_rating.getSelectedItem().toString().equals("5"))
                        {
                            params.put("rating", "5");
                        }
                        else
                        {
                            params.put("rating", "0");
                        }

                        return params;
                    }
                };
                RequestQueue requestQueue = getRequestQueue();
                // 10000 ms timeout per attempt, with Volley's default retry count and backoff
                // multiplier; the same policy is applied to every request in this class.
                stringRequest3.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest3);
            }
        });

        // The lists are created once here and only appended to by the lookup parsers; they must
        // exist before the profile response triggers those parsers.
        array_branchid = new ArrayList<String>();
        array_branch = new ArrayList<String>();
        array_category = new ArrayList<String>();
        array_grade = new ArrayList<String>();
        array_rating = new ArrayList<String>();

        spinner_branch = (Spinner)findViewById(R.id.spinner_branch);
        spinner_branch.setOnItemSelectedListener(this);

        spinner_category = (Spinner)findViewById(R.id.spinner_category);
        // Records the selected category label and toggles the branch row. Android reports position
        // 0 once the adapter is attached, so the row's visibility follows the first listed
        // category until the admin picks another.
        spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes array_category because getCategory hands that same list to the
                // adapter.
                str_category = array_category.get(position);
                if(str_category.equals("Branch"))
                {
                    linear_branch.setVisibility(View.VISIBLE);
                }
                else
                {
                    linear_branch.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Set before the profile fetch so the field is not null when a request puts it into a
        // Hashtable.
        str_branchid="";
        spinner_branch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // When the adapter is attached the spinner reports position 0, so str_branchid
                // then holds the first listed branch's id until the admin chooses again.
                str_branchid = array_branchid.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinner_grade = (Spinner)findViewById(R.id.spinner_grade);
        spinner_grade.setOnItemSelectedListener(this);

        spinner_rating = (Spinner)findViewById(R.id.spinner_rating);
        spinner_rating.setOnItemSelectedListener(this);

        // Called last, after the views, lists and listeners it relies on exist, because its
        // response fills fields and starts the lookup requests.
        Get_userDetailsApi();

    }

    private void findViewsById() {

        txt_mdob = (EditText) findViewById(R.id.txt_mdob);
        // TYPE_NULL keeps the soft keyboard from opening, so these dates change only through the
        // pickers opened in onClick.
        txt_mdob.setInputType(InputType.TYPE_NULL);
        txt_mdob.requestFocus();
        txt_sdob = (EditText) findViewById(R.id.txt_sdob);
        txt_sdob.setInputType(InputType.TYPE_NULL);
        txt_anniversary = (EditText)findViewById(R.id.txt_anniversary);
        txt_anniversary.setInputType(InputType.TYPE_NULL);
    }

    private void setDateTimeField() {
        txt_mdob.setOnClickListener(this);
        txt_sdob.setOnClickListener(this);
        txt_anniversary.setOnClickListener(this);
        // All three pickers start at the day the activity was created, not at the date loaded into
        // the field from the profile.
        Calendar newCalendar = Calendar.getInstance();
        fromDobPickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // set keeps the current time of day; only the date reaches the text because the
                // pattern has no time fields.
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_mdob.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        fromsDobPickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_sdob.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        fromsAnniversaryPickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_anniversary.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }
    @Override
    public void onClick(View view) {
        // Views are matched by identity against the three date fields; a click on any other view
        // passed here does nothing.
        if(view == txt_mdob) {
            fromDobPickerDialog.show();
        }
        if(view == txt_sdob) {
            fromsDobPickerDialog.show();
        }
        if(view == txt_anniversary) {
            fromsAnniversaryPickerDialog.show();
        }
    }

    /**
     * Grade and rating choices are read straight from the spinners at save time, so nothing needs
     * recording here.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Shows the shared progress dialog and posts the mobile number to the profile endpoint. On
     * success "1" it fills the text fields, stores category, grade, rating and branch id, starts
     * the three lookup requests and loads the photo. Any other code leaves the form blank and only
     * closes the dialog.
     */
    private void Get_userDetailsApi() {
        pdialog_photo = new ProgressDialog(EditUserActivity.this);
        pdialog_photo.setCancelable(true);
        pdialog_photo.setMessage("Loading...");
        pdialog_photo.setIndeterminate(false);
        pdialog_photo.show();
        StringRequest stringRequest3 = new StringRequest(Request.Method.POST, WebServices.GET_USER_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response.toString());

                            final String success = jsonObject.getString("success");
                            String message = jsonObject.getString("message");
                            if (success.equals("1")) {
                                // Each getString throws if its key is missing, so one absent
                                // field, even one whose value is never shown such as staffcode,
                                // abandons the whole fill and nothing after it runs.
                                String loginid = jsonObject.getString("loginid");
                                String strusername = jsonObject.getString("username");
                                String strmobile = jsonObject.getString("mobile");
                                String straddres = jsonObject.getString("address");
                                String strintersted = jsonObject.getString("interested");
                                // These three fields, and str_branchid below, are set before the
                                // lookup requests are queued, since their getParams put them into
                                // the request bodies.
                                category = jsonObject.getString("category");
                                grade = jsonObject.getString("grade");
                                rating = jsonObject.getString("rating");
                                String staffcode = jsonObject.getString("staffcode");
                                String karigarcode = jsonObject.getString("karigarcode");
                                String strmdob = jsonObject.getString("mdob");
                                String stranniversary = jsonObject.getString("anniversary");
                                String strspousename = jsonObject.getString("spousename");
                                str_branchid = jsonObject.getString("branchid");
                                String strsdob = jsonObject.getString("sdob");
                                String strprofile = jsonObject.getString("profile");

                                user_profile_name.setText(strusername);
                                mobileno.setText(strmobile);
                                txt_address.setText(straddres);
                                txt_anniversary.setText(stranniversary);
                                txt_sname.setText(strspousename);
                                txt_sdob.setText(strsdob);
                                txt_mdob.setText(strmdob);
                                txt_interested.setText(strintersted);

                                // The three lookups run on the shared queue; their responses can
                                // arrive in any order and each fills only its own spinner.
                                getData();
                                getData_Grade();
                                getData_Rating();

                                try {
                                    // Picasso throws on an empty path, and the surrounding catch
                                    // swallows that so the text fields already filled stay as they
                                    // are.
                                    Picasso.with(getApplicationContext()).load(strprofile).into(profileTarget = new Target() {

                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                            user_profile.setImageBitmap(bitmap);
                                        }
                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            // The app icon stands in while the photo downloads; on
                                            // failure nothing replaces it, so it stays.
                                            user_profile.setImageResource(R.drawable.appicon49);
                                        }

                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) { }
                                    });
                                }
                                catch (Exception e)
                                {

                                }

                            }
                            pdialog_photo.dismiss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        pdialog_photo.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog_photo.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                // Only the intent's mobile number identifies the member in this request.
                params.put("mobile", mobile);
                return params;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        stringRequest3.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest3);

    }

    /**
     * Posts the profile's category name and branch id, then fills both the category and branch
     * spinners from the one response's catlist and branchlist.
     */
    private void getData() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_CATEGORY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // Closes the progress dialog on whichever lookup response arrives
                            // first.
                            pdialog_photo.dismiss();

                            JSONObject jsonObject = new JSONObject(response.toString());
                            result_category = jsonObject.getJSONArray("catlist");
                            result_branch = jsonObject.getJSONArray("branchlist");
                            // Both arrays are read before either spinner is filled, so a missing
                            // branchlist leaves the category spinner empty too.
                            getCategory(result_category);
                            getBranch(result_branch);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pdialog_photo.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog_photo.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("catname", category);
                params.put("branchid", str_branchid);
                return params;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Same pattern as getData for the grade list, posting the profile's grade name as the filter.
     */
    private void getData_Grade() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_GRADE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            pdialog_photo.dismiss();

                            JSONObject jsonObject = new JSONObject(response.toString());
                            // A response without "gradelist" is logged and leaves the grade
                            // spinner without entries.
                            result_grade = jsonObject.getJSONArray("gradelist");

                            getGrade(result_grade);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pdialog_photo.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog_photo.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("gradename", grade);
                return params;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Same pattern for the rating list, posting the profile's rating value.
     */
    private void getData_Rating() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_RATING,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            pdialog_photo.dismiss();

                            JSONObject jsonObject = new JSONObject(response.toString());
                            result_rating = jsonObject.getJSONArray("ratinglist");

                            getRating(result_rating);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pdialog_photo.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog_photo.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("rating", rating);
                return params;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    /**
     * Builds one queue on first use with the application context, so the requests share its cache
     * and dispatch threads and the queue does not hold the activity.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stops this activity's queue dispatchers; requests still waiting in it are not sent.
            requestQueue.stop();
        }
    }

    /**
     * Reads the "rating" value of each entry; an entry that fails to parse is skipped with a
     * logged trace while the rest still load.
     */
    private void getRating(JSONArray result) {

        for(int i = 0; i<result.length(); i++){
            try {
                JSONObject jo = result.getJSONObject(i);
                array_rating.add(jo.getString("rating"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Attaching the adapter selects position 0 by default, so the spinner shows the first
        // server entry rather than the profile's own rating.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditUserActivity.this, R.layout.spinner_center_item, array_rating);
        spinner_rating.setAdapter(adapter);

    }
    /**
     * Reads each entry's "gradename"; the strings shown are exactly what UpdateProfile later
     * compares against "A" to "E".
     */
    private void getGrade(JSONArray result) {

        for(int i = 0; i<result.length(); i++){
            try {
                JSONObject jo = result.getJSONObject(i);
                array_grade.add(jo.getString("gradename"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditUserActivity.this, R.layout.spinner_center_item, array_grade);
        spinner_grade.setAdapter(adapter);

    }
    /**
     * Reads each entry's "catname"; these labels are compared by UpdateProfile against its fixed
     * names, and any that match none are saved as "0".
     */
    private void getCategory(JSONArray result) {

        for(int i = 0; i<result.length(); i++){
            try {
                JSONObject jo = result.getJSONObject(i);
                array_category.add(jo.getString("catname"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditUserActivity.this, R.layout.spinner_center_item, array_category);
        spinner_category.setAdapter(adapter);

    }

    /**
     * Adds each entry's name and id in the same pass so the branch listener can turn a spinner
     * position into an id; the lists are built once in onCreate and only appended to here.
     */
    private void getBranch(JSONArray result) {

        for(int i = 0; i<result.length(); i++){
            try {
                JSONObject jo = result.getJSONObject(i);
                array_branch.add(jo.getString("branchname"));
                array_branchid.add(jo.getString("branchid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditUserActivity.this, R.layout.spinner_center_item, array_branch);
        spinner_branch.setAdapter(adapter);

    }




}

/*
 * Collects a jewellery customer's details on one form, looks up an existing record when a 10-digit
 * mobile number is typed, and posts the form to a server. onCreate binds the views, fills the
 * prefix and gender adapters, wires three date pickers and makes the married checkbox show or hide
 * the spouse card. The mobile field's watcher calls Get_Detail_Api, which copies a found record
 * into the fields. Save validates the input and calls save(), which reads the same fields into a
 * Volley form POST. Both requests choose their URL from the ECAT_TYPE preference, share one lazily
 * built Volley queue that onDestroy stops, and reuse the single pdialog field.
 */
package com.bravelia.jwelly_customer.CustomerForm;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonSyntaxException;
import com.bravelia.jwelly_customer.MMIPanel.MMIHomeActivity;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.Retrofit_Classes.Getter_Login;
import com.bravelia.jwelly_customer.WebServices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements RadioGroup.OnCheckedChangeListener through onCheckedChanged below, which only shows a
 * toast naming the checked button.
 */
public class CustomerForm extends AppCompatActivity implements  RadioGroup.OnCheckedChangeListener{

    /**
     * Holds "1" after the married checkbox is checked and "0" after it is unchecked, and stays
     * null until the checkbox changes at least once; only save1 sends it, while save() reads the
     * checkbox itself.
     */
    String status;
    /**
     * Bound in onCreate. save() and save1 read these fields when they build a request, and
     * Get_Detail_Api writes them when a lookup succeeds.
     */
    EditText custName,custMobile,spouseMobile,aadharCard,panCard,ref,custEmail,spouseEmail,remark,spouseName,annivDate,custDob,
                location,city,country,pincode,custPhone,add1,add2,add3,education,txt_potential,jwelKnow,spouseDob,ringSize,bangleSize;
     EditText firmName;
    CheckBox checkStatus;
    Button btnSave,btncancel;
    CardView spousedetail;
    RadioGroup radioGender;
    RadioButton radioMale,radioFemale;

    /**
     * Each of save, save1 and Get_Detail_Api replaces this with a new dialog, and their callbacks
     * dismiss whichever dialog the field holds when they run.
     */
    ProgressDialog pdialog;
    SharedPreferences.Editor editor;
    SharedPreferences sp;

    /**
     * Lookup latch: true means the next time the mobile text reaches 10 characters a lookup fires.
     * Firing clears it, and any other length sets it again.
     */
    boolean bool_mobile;

    Spinner spinnerGender,spinner_pref;
    /**
     * Shared by all three date pickers. Each pick overwrites it, so the next picker opens on the
     * last date picked in any field.
     */
    final Calendar myCalendar = Calendar.getInstance();
     TextView txt_pref;
    /**
     * Assigned only in save1, which builds a new instance on every call.
     */
    APiInterface apiInterface;
    /**
     * Created on demand by getRequestQueue, then stopped and set to null in onDestroy.
     */
    RequestQueue volleyQueue;

    /**
     * Backs spinner_pref, with "Prfx." as a placeholder first entry. The requests read the prefix
     * from txt_pref, not from this spinner.
     */
    ArrayList<String> list = new ArrayList<>();
    /**
     * Backs spinnerGender, with "Gender" as the placeholder first entry. The requests take gender
     * from the radio buttons, not from this spinner.
     */
    ArrayList<String>list1 = new ArrayList<>();
    /**
     * Supplies the three choices listed by show_dialog.
     */
    ArrayAdapter<String> arrayAdapter_prefix = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_form);
        // Private preferences file holding the connection settings that the requests read: ip, db,
        // ipusername, pswd, ftppath, ECAT_TYPE, smacno and vcmobile.
        sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sp.edit();

        // Starts armed, so the first 10-digit entry triggers a lookup.
        bool_mobile=true;

        spousedetail=findViewById(R.id.spousedetail);
        checkStatus=(CheckBox)findViewById(R.id.checkStatus);
        spinnerGender=findViewById(R.id.spinnerGender);
        spinner_pref=findViewById(R.id.spinner_pref);

        custName=findViewById(R.id.custName);
        firmName=findViewById(R.id.firmName);
        add1=findViewById(R.id.add1);
        add2=findViewById(R.id.add2);
        add3=findViewById(R.id.add3);
        location=findViewById(R.id.location);
        city=findViewById(R.id.city);
        pincode=findViewById(R.id.pincode);
        country=findViewById(R.id.country);
        custMobile=findViewById(R.id.custMobile);
        custPhone=findViewById(R.id.custPhone);
        panCard=findViewById(R.id.panCard);
        aadharCard=findViewById(R.id.aadharCard);
        custEmail=findViewById(R.id.custEmail);
        custDob=findViewById(R.id.custDob);
        education=findViewById(R.id.education);
        txt_potential=findViewById(R.id.potential);
        jwelKnow=findViewById(R.id.jwelKnow);
        ref=findViewById(R.id.ref);
        ringSize=findViewById(R.id.ringSize);
        bangleSize=findViewById(R.id.bangleSize);
        remark=findViewById(R.id.remark);
        spouseName=findViewById(R.id.spouseName);
        spouseDob=findViewById(R.id.spouseDob);
        spouseEmail=findViewById(R.id.spouseEmail);
        annivDate=findViewById(R.id.annivDate);
        spouseMobile=findViewById(R.id.spouseMobile);
        btnSave=findViewById(R.id.btnSave);
        btncancel=findViewById(R.id.btncancel);
        txt_pref=findViewById(R.id.txt_pref);

        // Uses the single-choice row layout so each prefix shows as a selectable row in the
        // dialog.
        arrayAdapter_prefix =new ArrayAdapter <String>(CustomerForm.this,android.R.layout.select_dialog_singlechoice);
        arrayAdapter_prefix.clear();
        arrayAdapter_prefix.add("Mr.");
        arrayAdapter_prefix.add("Miss.");
        arrayAdapter_prefix.add("Mrs.");

        // The text of txt_pref is what both save paths send as "prefix", so choosing in this
        // dialog sets the value sent.
        txt_pref.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                show_dialog();
            }
        });

        radioMale=findViewById(R.id.radioMale);
        radioFemale=findViewById(R.id.radioFemale);

        // The spouse card stays hidden until the married checkbox is checked.
        spousedetail.setVisibility(View.GONE);

        custMobile.addTextChangedListener(new textWatcher());

        radioGender=findViewById(R.id.radioGender);
        // Leaves neither button checked. If the user never checks one, both save paths send gender
        // "2", because only a checked radioMale yields "1".
        radioGender.clearCheck();

        list.add("Prfx.");
        list.add("Mr.");
        list.add("Miss.");
        list.add("Mrs.");

        ArrayAdapter<String>listadtr = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,list);
        listadtr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_pref.setAdapter(listadtr);

        list1.add("Gender");
        list1.add("Male");
        list1.add("Female");

        ArrayAdapter<String>listadtr1 = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,list1);
        listadtr1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGender.setAdapter(listadtr1);

        // Fires only when the checked state actually changes. The spouse fields are cleared in
        // both directions, so unchecking throws away typed spouse data and checking starts from
        // blank fields.
        checkStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    status="1";
                    spousedetail.setVisibility(View.VISIBLE);
                }else{
                    status="0";
                    spousedetail.setVisibility(View.GONE);
                }
                spouseName.setText("");
                spouseDob.setText("");
                spouseEmail.setText("");
                spouseMobile.setText("");
                annivDate.setText("");
            }
        });

        // customer DOB
        final DatePickerDialog.OnDateSetListener cdate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                // DatePicker months are zero-based and Calendar.MONTH is too, so the value passes
                // through unchanged. Picking 5 March 1990 gives month 2 and shows "05-03-90".
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd-MM-yy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                custDob.setText(sdf.format(myCalendar.getTime()));
            }
        };

        custDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the date held by the shared calendar, which is today until some picker
                // has set it.
                new DatePickerDialog(CustomerForm.this, cdate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // spousedob
        final DatePickerDialog.OnDateSetListener sdate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Same two-digit-year format as the customer date of birth, so picking 5 March
                // 1990 shows "05-03-90".
                String myFormat = "dd-MM-yy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                spouseDob.setText(sdf.format(myCalendar.getTime()));
            }
        };

        spouseDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(CustomerForm.this, sdate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // anniv
        final DatePickerDialog.OnDateSetListener adate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The anniversary uses slashes, so the same pick shows "05/03/90", and the text is
                // sent in that form.
                String myFormat = "dd/MM/yy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                annivDate.setText(sdf.format(myCalendar.getTime()));
            }
        };

        annivDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(CustomerForm.this, adate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and only the first failure is flagged. The mobile text must
                // be exactly 10 characters long (only length is tested), then the name must be
                // non-empty. Because the name is not trimmed, a name of spaces alone passes.
                if(custMobile.getText().length()!=10){
                    custMobile.setError("Please enter mobile");
                }else if(custName.getText().length()==0){
                    custName.setError("Please enter name");
                }else{
                    save();
                }
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the form without sending anything.
                finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Shows a toast for a checked button and has no other effect.
        switch (checkedId) {
            case R.id.radioMale:
                Toast.makeText(this, "One", Toast.LENGTH_SHORT).show();
                break;

            case R.id.radioFemale:
                Toast.makeText(this, "Two", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * Lists the prefixes from arrayAdapter_prefix. Tapping one writes it to txt_pref, and
     * AlertDialog closes itself after a list item is tapped. Cancel closes the dialog and keeps
     * the earlier prefix.
     */
    private void show_dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.appicon);
        builder.setTitle("Select Prefix :-");

        builder.setNegativeButton("cancel",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAdapter(arrayAdapter_prefix, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                txt_pref.setText(arrayAdapter_prefix.getItem(which));
                       }
        });
        builder.show();
         }
    /**
     * Only afterTextChanged acts. The other two callbacks are left empty as the interface
     * requires.
     */
    private class textWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Looks up the customer once each time the number reaches 10 digits
        @Override
        public void afterTextChanged(Editable s) {
            // Typing the tenth character fires one lookup. Replacing a character while the length
            // stays 10 fires nothing, because the latch is already cleared. Deleting one character
            // re-arms the latch, so typing it again fires a new lookup. Pasting 11 characters only
            // re-arms the latch.
            if(s.length()==10){
                if(bool_mobile) {
                    bool_mobile=false;
                    String mobile=String.valueOf(s);
                    Get_Detail_Api(mobile);
                }
            }else{
                bool_mobile=true;
            }
        }
    }

    /**
     * Retrofit version of the save: it trims every field and passes the values to
     * APiInterface.saveCustDetail, with status as the married flag. A "1" success value sends the
     * user home after Ok.
     */
    public void save1(){

        pdialog=new ProgressDialog(CustomerForm.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();


        String cpname=custName.getText().toString().trim();
        String cpadd1=add1.getText().toString().trim();
        String cpadd2=add2.getText().toString().trim();
        String cpadd3=add3.getText().toString().trim();
        String cplocation=location.getText().toString().trim();
        String cpcity=city.getText().toString().trim();
        String country1=country.getText().toString().trim();
        String cppin=pincode.getText().toString().trim();
        String mobile=custMobile.getText().toString().trim();
        String cpphone=custPhone.getText().toString().trim();
        String cppan=panCard.getText().toString().trim();
        String cpaadhar=aadharCard.getText().toString().trim();
        String cpemail=custEmail.getText().toString().trim();
        String cpdob=custDob.getText().toString().trim();
        String cpeducation=education.getText().toString().trim();
        String potential=txt_potential.getText().toString().trim();
        String knowledge=jwelKnow.getText().toString().trim();
        String refby=ref.getText().toString().trim();
        String ring=ringSize.getText().toString().trim();
        String bangle=bangleSize.getText().toString().trim();
        String remark1=remark.getText().toString().trim();
        String spouse=spouseName.getText().toString().trim();
        String spemail=spouseEmail.getText().toString().trim();
        String spousedob=spouseDob.getText().toString().trim();
        String cpasary=annivDate.getText().toString().trim();
        String smobile=spouseMobile.getText().toString().trim();
        String prefix=txt_pref.getText().toString();
        String firmname=firmName.getText().toString();
        // The starting value is always replaced below: a checked radioMale gives "1", and anything
        // else, including no selection, gives "2".
        String gender="1";


        String ip_address=sp.getString("ip","");
        String db_name=sp.getString("db","");
        String ip_username=sp.getString("ipusername","");
        String pswd=sp.getString("pswd","");
        String ftp_path=sp.getString("ftppath","");
        String apptype=sp.getString("ECAT_TYPE","");
        String smacno=sp.getString("smacno","");
        String vcmobile=sp.getString("vcmobile","0");

        if(radioMale.isChecked()){
            gender="1";
        }else{
            gender="2";
        }

        if(apptype.equals("2")){
            String BaseUrl="http://"+sp.getString("ip","")+"/jwelly_customer/";
            apiInterface = new Retrofit.Builder().baseUrl(BaseUrl)
                    .addConverterFactory(GsonConverterFactory.create()).build().create(APiInterface.class);
        }else{
            apiInterface= APIClient.getApiClient().create(APiInterface.class);
        }

        // Arguments are matched by position to the saveCustDetail declaration, so this order must
        // follow that signature. "Customer Entry" is sent as a fixed activity label.
        Call<Getter_Login> saveCustDetailCall=apiInterface.saveCustDetail(ip_address,ip_username,pswd,db_name, apptype,cpname,cpadd1,cpadd2
                ,cpadd3,cplocation,cpcity,country1,cppin,mobile,cpphone,cppan,cpaadhar,cpemail,cpdob,cpeducation,potential,knowledge,
                refby,ring,bangle,remark1,spouse,spemail,spousedob,cpasary,smobile,prefix,gender,status,smacno,"Customer Entry",firmname,vcmobile);
        saveCustDetailCall.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                try {
                    String success ="";
                    // With no body, success stays "", so the Ok handler does not navigate.
                    if (response.body() != null) {
                        success= response.body().getSuccess();
                    }

                    final String s = success;

                    final String cmessage= response.body().getMessage();
                    AlertDialog.Builder builder = new AlertDialog.Builder(CustomerForm.this);
                    builder.setMessage(cmessage);
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            "Ok",
                            new DialogInterface.OnClickListener() {
                                // The progress dialog stays open until Ok is pressed, because
                                // onResponse does not dismiss it first.
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    pdialog.dismiss();
                                    if(s.equals("1")){
                                        Intent i=new Intent(CustomerForm.this, MMIHomeActivity.class);
                                        i.putExtra("activity","");
                                        startActivity(i);
                                    }
                                }
                            });
                    builder.create().show();
                } catch (IllegalStateException | JsonSyntaxException exception) {

                }

            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                // A network failure only closes the progress dialog and shows no message.
                pdialog.dismiss();
            }
        });
    }

    /**
     * Posts the form fields with Volley to the insert endpoint and shows the server's message.
     * When success is "1", Ok opens MMIHomeActivity.
     */
    private void save() {

        pdialog=new ProgressDialog(CustomerForm.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String apptype=sp.getString("ECAT_TYPE","");
        String ip_address=sp.getString("ip","");
        String link="";
        // ECAT_TYPE "2" targets insert_members.php on the host stored in the ip preference. Every
        // other type uses the fixed WebServices.INSERT_MEMBERS URL.
        if(apptype.equals("2")){
            link="http://"+ip_address+"/jwelly_customer/"+"insert_members.php";
        }
        else{
            link=WebServices.INSERT_MEMBERS;
        }

        StringRequest stringRequest=new StringRequest(com.android.volley.Request.Method.POST, link, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers responses on the main thread, so the dialogs and views can be
                // touched directly here.
                pdialog.dismiss();
                try {
                    // The body must be a JSON object with string keys "message" and "success".
                    // Non-JSON text or a missing key throws JSONException, which shows the
                    // parser's message in a toast and leaves the user on the form.
                    JSONObject jsonObject =new JSONObject(response);
                    final String cmessage = jsonObject.getString("message");
                    final String s=jsonObject.getString("success");

                    AlertDialog.Builder builder = new AlertDialog.Builder(CustomerForm.this);
                    builder.setMessage(cmessage);
                    builder.setCancelable(true);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            pdialog.dismiss();
                            // Only "1" opens MMIHomeActivity. This activity is not finished, so
                            // Back returns to the filled form.
                            if(s.equals("1")){
                                Intent i=new Intent(CustomerForm.this, MMIHomeActivity.class);
                                i.putExtra("activity","");
                                startActivity(i);
                            }
                        }
                    });
                    builder.create().show();
                }catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CustomerForm.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, including a timeout after the retry, shows the error's message
                // and closes the progress dialog.
                Toast.makeText(CustomerForm.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        })
        {
            @Override
            protected HashMap<String,String> getParams() throws AuthFailureError {
                HashMap<String,String> params=new HashMap<String, String>();
                String apptype=sp.getString("ECAT_TYPE","");
                String smacno=sp.getString("smacno","");
                String vcmobile=sp.getString("vcmobile","0");

                params.put("apptype",apptype);

                // Type "1" sends the full set of database connection settings, with the pswd
                // preference renamed to "password" and db to "dbname". Type "2" sends only
                // ftppath, because the server is addressed through the ip in the URL. Any other
                // type sends just apptype and the form fields.
                if(apptype.equals("1")){
                    String ip_address=sp.getString("ip","");
                    String db_name=sp.getString("db","");
                    String ip_username=sp.getString("ipusername","");
                    String pswd=sp.getString("pswd","");
                    String ftp_path=sp.getString("ftppath","");

                    params.put("ip",ip_address);
                    params.put("ipusername",ip_username);
                    params.put("password",pswd);
                    params.put("dbname",db_name);
                    params.put("ftppath",ftp_path);
                }else if(apptype.equals("2")){
                    String ftp_path=sp.getString("ftppath","");
                    params.put("ftppath",ftp_path);
                }

                // Unlike save1, these values are sent untrimmed.
                params.put("cpname",custName.getText().toString());
                params.put("cpadd1",add1.getText().toString());
                params.put("cpadd2",add2.getText().toString());
                params.put("cpadd3",add3.getText().toString());
                params.put("cplocation",location.getText().toString());
                params.put("cpcity",city.getText().toString());
                params.put("country",country.getText().toString());
                params.put("cppin",pincode.getText().toString());
                params.put("mobile",custMobile.getText().toString());
                params.put("cpphone",custPhone.getText().toString());
                params.put("cppan",panCard.getText().toString());
                params.put("cpaadhar",aadharCard.getText().toString());
                params.put("cpemail",custEmail.getText().toString());
                params.put("cpdob",custDob.getText().toString());
                params.put("education",education.getText().toString());
                params.put("potential",txt_potential.getText().toString());
                params.put("knowledge",jwelKnow.getText().toString());
                params.put("refby",ref.getText().toString());
                params.put("ring",ringSize.getText().toString());
                params.put("bangle",bangleSize.getText().toString());
                params.put("remark",remark.getText().toString());
                params.put("spouse",spouseName.getText().toString());
                params.put("spemail",spouseEmail.getText().toString());
                params.put("spousedob",spouseDob.getText().toString());
                params.put("cpasary",annivDate.getText().toString());
                params.put("smobile",spouseMobile.getText().toString());
                params.put("prefix",txt_pref.getText().toString());

                // The married flag comes straight from the checkbox, so it is correct even when
                // status was never set.
                if(checkStatus.isChecked()){
                    params.put("married","1");
                }else{
                    params.put("married","0");
                }

                params.put("smacno",smacno);
                params.put("activity","Customer Entry");

                if(radioMale.isChecked()){
                    params.put("gender","1");
                }else {
                    params.put("gender","2");
                }

                // The firm name goes out under "ccom", while the lookup reads it back from
                // "ccomp".
                params.put("ccom", firmName.getText().toString());
                params.put("vcmobile", vcmobile);
                return params;
            }
        };

        RequestQueue requestQueue=getRequestQueue();
        // Gives a 20 s timeout, one retry and a multiplier of 1.0. The retry's timeout grows by
        // 20000 × 1.0 to 40 s, so an unanswered request reports an error after about 60 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,1,1.0f));
        requestQueue.add(stringRequest);
    }


    /**
     * Posts the mobile number to the members lookup. When success is "1" it fills the form from
     * the returned record; otherwise it shows the server's message.
     */
    private void Get_Detail_Api(final String sm_mobile) {
        pdialog=new ProgressDialog(CustomerForm.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // Unlike save(), these defaults are null, so ECAT_TYPE must already be stored before a
        // lookup runs.
        String apptype=sp.getString("ECAT_TYPE",null);
        String ip_address=sp.getString("ip",null);
        String link1="";

        if(apptype.equals("2")){
            link1="http://"+ip_address+"/jwelly_customer/"+"get_members.php";
        }else{
            link1=WebServices.GET_MEMBERS;
        }


        StringRequest stringRequest1=new StringRequest(com.android.volley.Request.Method.POST, link1, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    JSONObject jsonObject =new JSONObject(response);
                    // Every field is read with getString before any view is changed. A missing key
                    // throws before the first update, so the form is left as it was. Only country
                    // uses optString, which gives "" when the key is absent.
                    String s = jsonObject.getString("success");
                    if(s.equals("1")){

                        String cpid = jsonObject.getString("cpid");
                        String cpname = jsonObject.getString("cpname");
                        String cpadd1 = jsonObject.getString("cpadd1");
                        String cpadd2 = jsonObject.getString("cpadd2");
                        String cpadd3 = jsonObject.getString("cpadd3");
                        String cplocation = jsonObject.getString("cplocation");
                        String cpcity = jsonObject.getString("cpcity");
                        String mobile1 = jsonObject.getString("mobile1");
                        String cpemail = jsonObject.getString("cpemail");
                        String cpasary = jsonObject.getString("cpasary");
                        String cpdob = jsonObject.getString("cpdob");
                        String cppin = jsonObject.getString("cppin");
                        String cpphone = jsonObject.getString("cpphone");
                        String cpaadhar = jsonObject.getString("cpaadhar");
                        String potential = jsonObject.getString("potential");
                        String knowledge = jsonObject.getString("knowledge");
                        String refby = jsonObject.getString("refby");
                        String ring = jsonObject.getString("ring");
                        String bnagle = jsonObject.getString("bangle");
                        String remark1 = jsonObject.getString("remark");
                        String spouse = jsonObject.getString("spouse");
                        String spemail = jsonObject.getString("spemail");
                        String spousedob = jsonObject.getString("spousedob");
                        String prefix=jsonObject.getString("prefix");
                        String education1 = jsonObject.getString("education");
                        String cppan = jsonObject.getString("cppan");
                        String smobile = jsonObject.getString("spmobile");
                        String firmname = jsonObject.getString("ccomp");

                        String gender = jsonObject.getString("gender");
                        String married = jsonObject.getString("married");

                        // Any gender value other than "1" selects Female.
                        if(gender.equals("1")){
                            radioMale.setChecked(true);
                            radioFemale.setChecked(false);
                        }else{
                            radioFemale.setChecked(true);
                            radioMale.setChecked(false);
                        }

                        // A change here runs the checkbox listener, which toggles the spouse card
                        // and clears the spouse fields. That happens before the spouse values are
                        // written below, so the loaded values are kept.
                        if(married.equals("1")){
                            checkStatus.setChecked(true);
                        }else{
                            checkStatus.setChecked(false);
                        }



                        // An empty prefix clears the text so that the "Prefix" hint shows.
                        if (prefix.length()==0){
                            txt_pref.setText("");
                            txt_pref.setHint("Prefix");
                        }else{
                            txt_pref.setText(prefix);
                        }

                        custName.setText(cpname);
                        add1.setText(cpadd1);
                        add2.setText(cpadd2);
                        add3.setText(cpadd3);
                        location.setText(cplocation);
                        city.setText(cpcity);
                        custEmail.setText(cpemail);
                        // Dates are shown exactly as the server stores them, without the pickers'
                        // formatting.
                        annivDate.setText(cpasary);
                        custDob.setText(cpdob);
                        pincode.setText(cppin);
                        aadharCard.setText(cpaadhar);
                        txt_potential.setText(potential);
                        jwelKnow.setText(knowledge);
                        ref.setText(refby);
                        ringSize.setText(ring);
                        bangleSize.setText(bnagle);
                        remark.setText(remark1);
                        spouseName.setText(spouse);
                        spouseEmail.setText(spemail);
                        spouseDob.setText(spousedob);
                        country.setText(jsonObject.optString("country"));
                        custPhone.setText(cpphone);
                        panCard.setText(cppan);
                        education.setText(education1);
                        spouseMobile.setText(smobile);
                        firmName.setText(firmname);

                    }else{
                        // A failed lookup leaves the form untouched. The latch stays cleared, so
                        // no new lookup runs until the mobile text length changes.
                        String messge=jsonObject.getString("message");
                        Toast.makeText(CustomerForm.this, messge, Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();;
                    Toast.makeText(CustomerForm.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(CustomerForm.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        })
        {
            @Override
            protected HashMap<String,String> getParams() throws AuthFailureError {
                HashMap<String,String> params=new HashMap<String, String>();
                String apptype=sp.getString("ECAT_TYPE",null);
                params.put("apptype",apptype);

                // Uses the same per-type connection keys as save().
                if(apptype.equals("1")){
                    String ip_address=sp.getString("ip",null);
                    String db_name=sp.getString("db",null);
                    String ip_username=sp.getString("ipusername",null);
                    String pswd=sp.getString("pswd",null);
                    String ftp_path=sp.getString("ftppath",null);

                    params.put("ip",ip_address);
                    params.put("ipusername",ip_username);
                    params.put("password",pswd);
                    params.put("dbname",db_name);
                    params.put("ftppath",ftp_path);
                }else if(apptype.equals("2")){
                    String ftp_path=sp.getString("ftppath",null);
                    params.put("ftppath",ftp_path);
                }
                // Sends the number captured when the watcher fired, not a fresh read of the field.
                params.put("mobile",sm_mobile);
                return params;
            }
        };

        RequestQueue requestQueue=getRequestQueue();
        // Same timing as save(): 20 s, then a 40 s retry.
        stringRequest1.setRetryPolicy(new DefaultRetryPolicy(20000,1,1.0f));
        requestQueue.add(stringRequest1);
    }

    /**
     * Creates one queue on the application context the first time it is needed. save() and
     * Get_Detail_Api both add to it. After onDestroy clears the field, a later call would build a
     * new queue.
     */
    private RequestQueue getRequestQueue() {
        if(volleyQueue==null){
            volleyQueue=Volley.newRequestQueue(getApplicationContext());
        }
        return volleyQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads and drops the reference before the activity goes
        // away.
        if(volleyQueue!=null){
            volleyQueue.stop();
            volleyQueue=null;
        }
        super.onDestroy();
    }

}

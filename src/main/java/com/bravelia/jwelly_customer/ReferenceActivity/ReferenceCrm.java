/*
 * Lets a user enter up to ten referral name and mobile pairs and submit them all in one Retrofit
 * call, InsertReferance_CRM, together with the mobile, loginid and username read from "MyPref".
 * Each mobile field has its own watcher. When its text reaches exactly 10 characters,
 * Get_Detail_Api asks GET_CUSTOMER whether that number already belongs to a customer. The answer
 * sets that slot's flag among intref1 to intref10, and Text_Enable disables Save while any flag is
 * 1. Shortening a field below 10 characters clears its flag without a network call; all calls
 * share the pdialog field, which each call replaces and its callbacks dismiss.
 */
package com.bravelia.jwelly_customer.ReferenceActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravelia.jwelly_customer.Comserv.Comserv;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.Retrofit_Classes.Getter_Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Gates the Save button on per-slot existing-customer checks. The flags, dialog and API handle are
 * fields so the watchers and the Retrofit callbacks share them.
 */
public class ReferenceCrm extends AppCompatActivity {

    EditText txt_refname,txt_refmobile,txt_refname2,txt_refmobile2,txt_refname3,txt_refmobile3,txt_refname4,txt_refmobile4,txt_refname5,txt_refmobile5;
    EditText txt_refname6,txt_refmobile6,txt_refname7,txt_refmobile7,txt_refname8,txt_refmobile8,txt_refname9,txt_refmobile9,txt_refname10,txt_refmobile10;
    ProgressDialog pdialog;
    Button btn_save;
    /**
     * Assigned in onCreate and again at the start of each API method from
     * APIClient.getApiClient().
     */
    private APiInterface aPiInterface;   //call Retrofit
    /**
     * Read once in onCreate with "" as the default, so a missing key is sent as an empty string.
     */
    String mobilenew,username,loginid;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * One flag per slot: 1 means the last lookup for that slot's number found an existing
     * customer; 0 means it did not, or the field dropped below 10 characters. All start at 0, and
     * only Text_Enable turns them into a button state.
     */
    int intref1=0,intref2=0,intref3=0,intref4=0,intref5=0,intref6=0,intref7=0,intref8=0,intref9=0,intref10=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reference_crm);
        //----Custom Toolbar---//
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The up arrow this shows is handled in onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle("");

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        mobilenew = pref.getString("mobile", "");
        username = pref.getString("username", "");
        loginid = pref.getString("loginid", "");

        txt_refname=(EditText)findViewById(R.id.txt_refname);
        txt_refmobile=(EditText)findViewById(R.id.txt_refmobile);
        txt_refname2=(EditText)findViewById(R.id.txt_refname2);
        txt_refmobile2=(EditText)findViewById(R.id.txt_refmobile2);

        txt_refname3=(EditText)findViewById(R.id.txt_refname3);
        txt_refmobile3=(EditText)findViewById(R.id.txt_refmobile3);
        txt_refname4=(EditText)findViewById(R.id.txt_refname4);
        txt_refmobile4=(EditText)findViewById(R.id.txt_refmobile4);
        txt_refname5=(EditText)findViewById(R.id.txt_refname5);
        txt_refmobile5=(EditText)findViewById(R.id.txt_refmobile5);
        txt_refname6=(EditText)findViewById(R.id.txt_refname6);
        txt_refmobile6=(EditText)findViewById(R.id.txt_refmobile6);
        txt_refname7=(EditText)findViewById(R.id.txt_refname7);
        txt_refmobile7=(EditText)findViewById(R.id.txt_refmobile7);
        txt_refname8=(EditText)findViewById(R.id.txt_refname8);
        txt_refmobile8=(EditText)findViewById(R.id.txt_refmobile8);
        txt_refname9=(EditText)findViewById(R.id.txt_refname9);
        txt_refmobile9=(EditText)findViewById(R.id.txt_refmobile9);
        txt_refname10=(EditText)findViewById(R.id.txt_refname10);
        txt_refmobile10=(EditText)findViewById(R.id.txt_refmobile10);

        btn_save=(Button)findViewById(R.id.btn_save);

        // Each field gets its own watcher class, so the slot number is fixed per field. The slot
        // string each watcher passes must match a branch in Get_Detail_Api.
        txt_refmobile.addTextChangedListener(new textWatcher());
        txt_refmobile2.addTextChangedListener(new textWatcher2());
        txt_refmobile3.addTextChangedListener(new textWatcher3());
        txt_refmobile4.addTextChangedListener(new textWatcher4());
        txt_refmobile5.addTextChangedListener(new textWatcher5());
        txt_refmobile6.addTextChangedListener(new textWatcher6());
        txt_refmobile7.addTextChangedListener(new textWatcher7());
        txt_refmobile8.addTextChangedListener(new textWatcher8());
        txt_refmobile9.addTextChangedListener(new textWatcher9());
        txt_refmobile10.addTextChangedListener(new textWatcher10());

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);  //FOR RETROFIT

        // Save sends whatever the twenty fields hold. No length or empty checks run here, and
        // empty slots go out as empty strings.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InsertReference_Api();
            }
        });
    }
    //----Send references to server----//
    public void InsertReference_Api()
    {
        //----Show Dialog Box----//
        pdialog=new ProgressDialog(ReferenceCrm.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // The texts are read after the dialog shows and passed by position: name then mobile for
        // slots 1 to 10, then mobilenew, loginid, username. This order must match the parameter
        // order of InsertReferance_CRM.
        String refname=txt_refname.getText().toString();
        String refmobile=txt_refmobile.getText().toString();
        String refname2=txt_refname2.getText().toString();
        String refmobile2=txt_refmobile2.getText().toString();
        String refname3=txt_refname3.getText().toString();
        String refmobile3=txt_refmobile3.getText().toString();
        String refname4=txt_refname4.getText().toString();
        String refmobile4=txt_refmobile4.getText().toString();
        String refname5=txt_refname5.getText().toString();
        String refmobile5=txt_refmobile5.getText().toString();
        String refname6=txt_refname6.getText().toString();
        String refmobile6=txt_refmobile6.getText().toString();
        String refname7=txt_refname7.getText().toString();
        String refmobile7=txt_refmobile7.getText().toString();
        String refname8=txt_refname8.getText().toString();
        String refmobile8=txt_refmobile8.getText().toString();
        String refname9=txt_refname9.getText().toString();
        String refmobile9=txt_refmobile9.getText().toString();
        String refname10=txt_refname10.getText().toString();
        String refmobile10=txt_refmobile10.getText().toString();

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        // Logs every submitted value and the user's ids at debug level before the call is queued.
        Log.d("insert reference ", "****************************************** InsertQuestion_Api: refname=" + refname + "&refmobile=" + refmobile + "&refname2=" + refname2 + "&refmobile2=" + refmobile2 + "&refname3=" + refname3 + "&refmobile3=" + refmobile3 + "&refname4=" + refname4 + "&refmobile4=" + refmobile4 + "&refname5=" + refname5 + "&refmobile5=" + refmobile5 + "&refname6=" + refname6 + "&refmobile6=" + refmobile6 + "&refname7=" + refname7 + "&refmobile8=" + refmobile7 + "&refmobile=" + refname8 + "&refmobile=" + refmobile8 + "&refname9=" + refname9 + "&refmobile9=" + refmobile9 + "&refname10=" + refname10 + "&refmobile10=" + refmobile10 + "&mobile=" + mobilenew + "&loginid=" + loginid + "&username=" + username);
        aPiInterface.InsertReferance_CRM(refname,refmobile,refname2,refmobile2,refname3,refmobile3,refname4,refmobile4,refname5,refmobile5,refname6,refmobile6,refname7,refmobile7,refname8,refmobile8,refname9,refmobile9,refname10,refmobile10,
                mobilenew,loginid,username)
                .enqueue(new Callback<Getter_Login>() {
                    @Override
                    public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                        try {
                            // A reply that parses shows the server's message, whatever its success
                            // value. Integer.parseInt throws on a non-numeric success, and
                            // Retrofit gives a null body for a non-2xx status; both land in the
                            // catch.
                            int success = Integer.parseInt(response.body().getSuccess());
                            String message = response.body().getMessage();

                            pdialog.dismiss();
                            new Comserv().UserAlert(ReferenceCrm.this, message, "");

                        } catch (Exception e) {
                            pdialog.dismiss();
                            // Any exception from reading the body ends here with the generic
                            // message instead of the server's text.
                            new Comserv().UserAlert(ReferenceCrm.this, "Unable to save references. Please try again.", "");
                        }
                    }

                    /* below method to get error is getting any error in response*/
                    @Override
                    public void onFailure(Call<Getter_Login> call, Throwable t) {
                        // Runs for network or conversion failures and shows the same generic
                        // message as the catch above.
                        pdialog.dismiss();
                        new Comserv().UserAlert(ReferenceCrm.this, "Unable to save references. Please try again.", "");
                    }
                });
    }

    /**
     * Enables Save only when no slot flag equals 1. Example: with intref3 = 1 and the rest 0, Save
     * is disabled; once field 3 drops below 10 characters, intref3 becomes 0 and Save is enabled
     * again. It runs after every flag change and never from Save itself.
     */
    private void Text_Enable() {

        //-------------------------Enable-------------------------//
        if(intref1!=1&&intref2!=1&&intref3!=1&&intref4!=1&&intref5!=1&&intref6!=1&&intref7!=1&&intref8!=1&&intref9!=1&&intref10!=1) {
            btn_save.setEnabled(true);
        }
        //--------------------------Disable-----------------------//
        else {
            btn_save.setEnabled(false);
        }
    }

    /**
     * Watcher for slot 1. textWatcher2 to textWatcher10 repeat it for slots 2 to 10. Length 10
     * triggers a lookup; any shorter length, such as clearing the field at once, clears the
     * slot's flag.
     */
    private class textWatcher implements TextWatcher{
        /**
         * Holds the last 10-character text this watcher saw; it is read only for the lookup call.
         */
        String m_mobile;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Lengths above 10 match neither branch, so no lookup runs and the flag keeps its
            // state. Each arrival at exactly 10, including retyping the same number, starts a new
            // lookup.
            if (s.length() == 10) {
                m_mobile= String.valueOf(s);
                Get_Detail_Api(m_mobile,"1");
            }   else if (s.length() < 10) {
                // Dropping below 10 characters clears the flag without a lookup, so Save can be
                // enabled again.
                intref1 = 0;
                Text_Enable();
            }
        }
    }
    /**
     * Slot 2 copy of textWatcher, using slot key "2" and flag intref2.
     */
    private class textWatcher2 implements TextWatcher{
        String m_mobile;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 10) {
                m_mobile= String.valueOf(s);
                Get_Detail_Api(m_mobile,"2");
            }   else if (s.length() < 10) {
                intref2 = 0;
                Text_Enable();
            }
        }
    }
    /**
     * Slot 3 copy, using slot key "3" and flag intref3.
     */
    private class textWatcher3 implements TextWatcher{
        String m_mobile;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 10) {
                m_mobile= String.valueOf(s);
                Get_Detail_Api(m_mobile,"3");
            }   else if (s.length() < 10) {
                intref3 = 0;
                Text_Enable();
            }
        }
    }
    /**
     * Slot 4 copy, using slot key "4" and flag intref4.
     */
    private class textWatcher4 implements TextWatcher{
        String m_mobile;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 10) {
                m_mobile= String.valueOf(s);
                Get_Detail_Api(m_mobile,"4");
            }   else if (s.length() < 10) {
                intref4 = 0;
                Text_Enable();
            }
        }
    }

    /**
     * Slot 5 copy, using slot key "5" and flag intref5.
     */
    private class textWatcher5 implements TextWatcher{
        String m_mobile;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 10) {
                m_mobile= String.valueOf(s);
                Get_Detail_Api(m_mobile,"5");
            }   else if (s.length() < 10) {
                intref5 = 0;
                Text_Enable();
            }
        }
    }
    /**
     * Slot 6 copy, using slot key "6" and flag intref6.
     */
    private class textWatcher6 implements TextWatcher{
        String m_mobile;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 10) {
                m_mobile= String.valueOf(s);
                Get_Detail_Api(m_mobile,"6");
            }   else if (s.length() < 10) {
                intref6 = 0;
                Text_Enable();
            }
        }
    }
    /**
     * Slot 7 copy, using slot key "7" and flag intref7.
     */
    private class textWatcher7 implements TextWatcher{
        String m_mobile;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 10) {
                m_mobile= String.valueOf(s);
                Get_Detail_Api(m_mobile,"7");
            }   else if (s.length() < 10) {
                intref7 = 0;
                Text_Enable();
            }
        }
    }
    /**
     * Slot 8 copy, using slot key "8" and flag intref8.
     */
    private class textWatcher8 implements TextWatcher{
        String m_mobile;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 10) {
                m_mobile= String.valueOf(s);
                Get_Detail_Api(m_mobile,"8");
            }   else if (s.length() < 10) {
                intref8 = 0;
                Text_Enable();
            }
        }
    }
    /**
     * Slot 9 copy, using slot key "9" and flag intref9.
     */
    private class textWatcher9 implements TextWatcher{
        String m_mobile;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 10) {
                m_mobile= String.valueOf(s);
                Get_Detail_Api(m_mobile,"9");
            }   else if (s.length() < 10) {
                intref9 = 0;
                Text_Enable();
            }
        }
    }
    /**
     * Slot 10 copy, using slot key "10" and flag intref10.
     */
    private class textWatcher10 implements TextWatcher{
        String m_mobile;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 10) {
                m_mobile= String.valueOf(s);
                Get_Detail_Api(m_mobile,"10");
            }   else if (s.length() < 10) {
                intref10 = 0;
                Text_Enable();
            }
        }
    }
    //----Fetch Data from db----//
    public void Get_Detail_Api(String mobile,String ref)
    {
        //----Show Dialog Box----//
        pdialog=new ProgressDialog(ReferenceCrm.this);
        // Assigning pdialog replaces any dialog from a pending call, and each callback dismisses
        // whatever pdialog refers to when it runs. Being cancelable, the dialog can close before
        // the reply, and the callback still updates the flag afterwards.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);  //FOR RETROFIT
        // The lookup sends only the number; the callback keeps ref to know which slot's flag to
        // set.
        aPiInterface.GET_CUSTOMER(mobile)
                .enqueue(new Callback<Getter_Login>() {
                    @Override
                    public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                        try {
                            int success = Integer.parseInt(response.body().getSuccess());
                            String message = response.body().getMessage();

                            pdialog.dismiss();
                            // Only success == 1 marks the slot; any other number clears it.
                            // Example: ref "4" with success 1 sets intref4 = 1, disables Save and
                            // shows the alert; with success 0, intref4 becomes 0 and Text_Enable
                            // re-evaluates the button.
                            if (success==1)
                            {
                                // A ref outside "1" to "10" matches no branch. No flag changes,
                                // but Text_Enable and the alert still run.
                                if (ref.equals("1"))
                                {
                                    intref1 = 1;
                                }
                                else  if (ref.equals("2"))
                                {
                                    intref2 = 1;
                                }
                                else  if (ref.equals("3"))
                                {
                                    intref3 = 1;
                                }
                                else  if (ref.equals("4"))
                                {
                                    intref4 = 1;
                                }
                                else  if (ref.equals("5"))
                                {
                                    intref5 = 1;
                                }
                                else  if (ref.equals("6"))
                                {
                                    intref6 = 1;
                                }
                                else  if (ref.equals("7"))
                                {
                                    intref7 = 1;
                                }
                                else  if (ref.equals("8"))
                                {
                                    intref8 = 1;
                                }
                                else  if (ref.equals("9"))
                                {
                                    intref9 = 1;
                                }
                                else  if (ref.equals("10"))
                                {
                                    intref10 = 1;
                                }
                                Text_Enable();
                                // The alert cannot be closed by back or an outside touch, so the
                                // user must press OK. The number stays in the field, and Save
                                // stays disabled until that field drops below 10 characters or a
                                // new lookup for it returns another result.
                                AlertDialog.Builder builder = new AlertDialog.Builder(ReferenceCrm.this);
                                builder.setTitle("");
                                builder.setCancelable(false);
                                builder.setMessage("This person is already our client");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                            }
                            else
                            {
                                // Any success value other than 1 clears this slot, so Save can be
                                // enabled again if no other slot is flagged.
                                if (ref.equals("1"))
                                {
                                    intref1 = 0;
                                }
                                else  if (ref.equals("2"))
                                {
                                    intref2 = 0;
                                }
                                else  if (ref.equals("3"))
                                {
                                    intref3 = 0;
                                }
                                else  if (ref.equals("4"))
                                {
                                    intref4 = 0;
                                }
                                else  if (ref.equals("5"))
                                {
                                    intref5 = 0;
                                }
                                else  if (ref.equals("6"))
                                {
                                    intref6 = 0;
                                }
                                else  if (ref.equals("7"))
                                {
                                    intref7 = 0;
                                }
                                else  if (ref.equals("8"))
                                {
                                    intref8 = 0;
                                }
                                else  if (ref.equals("9"))
                                {
                                    intref9 = 0;
                                }
                                else  if (ref.equals("10"))
                                {
                                    intref10 = 0;
                                }
                                Text_Enable();
                            }
                        } catch (Exception e) {
                            // A null body or a non-numeric success only closes the dialog. The
                            // slot flag keeps its previous value and no message is shown.
                            pdialog.dismiss();
                        }
                    }

                    /* below method to get error is getting any error in response*/
                    @Override
                    public void onFailure(Call<Getter_Login> call, Throwable t) {
                        // A network failure likewise leaves the slot flag and the button unchanged
                        // and shows nothing.
                        pdialog.dismiss();
                    }
                });
    }
    //-------------------Back Button-----------------//
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as the back key, leaving the screen without saving.
        onBackPressed();
        return true;
    }
    //-----------------Short Press OnBackPressed Method----------------//
    @Override
    public void onBackPressed() {
        // Delegates to the default back handling, which finishes this activity.
        super.onBackPressed();
    }
}

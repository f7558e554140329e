/*
 * Signs a user into the feedback flow, or skips the form when a login is already stored. onCreate
 * reads "loginid" from the private "MyPref" preferences. If a real id is found, it opens
 * FeedbackHomeActivity and finishes. Otherwise the button checks that both fields are filled in,
 * then sends the credentials, four saved CRM connection values and the constant "1" through the
 * Retrofit interface. On success it stores the returned login, survey id and login id and opens
 * the home screen. The progress dialog is shown before the request and dismissed in each callback
 * branch.
 */
package com.bravelia.jwelly_customer.FeedbackApp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.Retrofit_Classes.Getter_Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackLoginActivity extends AppCompatActivity {

    Button btn_login;
    EditText txtuserid, txtpassword;
    SharedPreferences pref; // 0 - for private mode
    SharedPreferences.Editor editor;
    ProgressDialog pdialog;
    private APiInterface aPiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedbacklogin);

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        // An empty default means no login was ever saved.
        String usrid = pref.getString("loginid", "");

        // Missing, empty or the literal text "null" all count as logged out, and only then does
        // the form stay in use.
        if (usrid == null || usrid.isEmpty() || usrid.equals("null"))
        {

        }
        else
            {
            Intent intent = new Intent(FeedbackLoginActivity.this, FeedbackHomeActivity.class);
            startActivity(intent);
            // finish() only ends the activity after onCreate returns, so the view setup below
            // still runs. Removing this screen from the back stack means Back from home does not
            // return to login.
            finish();
        }


        txtuserid = findViewById(R.id.txtuserid);
        txtpassword = findViewById(R.id.txtpassword);

        btn_login = findViewById(R.id.btn_login);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order, so only the first empty field gets a toast.
                if (TextUtils.isEmpty(txtuserid.getText().toString())) {
                    Toast.makeText(FeedbackLoginActivity.this, "Please enter userid", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(txtpassword.getText().toString())) {
                    Toast.makeText(FeedbackLoginActivity.this, "Please enter password", Toast.LENGTH_SHORT).show();
                }
                else {
                    login_Api();
                }
            }

            public void login_Api() {

                pdialog = new ProgressDialog(FeedbackLoginActivity.this);
                // Cancelable lets the user close the dialog with Back; the request itself keeps
                // running and its callback still fires.
                pdialog.setCancelable(true);
                pdialog.setMessage("Loading...");
                pdialog.setIndeterminate(false);
                pdialog.show();

                final String lid = txtuserid.getText().toString();
                final String pwd = txtpassword.getText().toString();

                // These connection settings come from the same preferences and are empty strings
                // if they were never saved.
                String crmip=pref.getString("crmip", "");
                String crmdb=pref.getString("crmdb", "");
                String crmipusername=pref.getString("crmipusername", "");
                String crmpswd=pref.getString("crmpswd", "");

                aPiInterface = APIClient.getApiClient().create(APiInterface.class);
                // Arguments go in this order: user id, password, CRM ip, CRM username, CRM
                // password, CRM db, then the fixed "1".
                Call<Getter_Login> call = aPiInterface.GetLogin(lid,pwd,crmip,crmipusername,crmpswd,crmdb,"1");

                // enqueue sends the request off the main thread, and on Android Retrofit delivers
                // the callbacks back on the main thread, so the UI can be touched there.
                call.enqueue(new Callback<Getter_Login>() {
                    @Override
                    public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                        try {
                            // success arrives as a string. A null body or a non-numeric value
                            // throws, and the catch below closes the dialog and shows an error.
                            int success = Integer.parseInt(response.body().getSuccess());
                            String message = response.body().getMessage();

                            // Only a success code of exactly 1 logs the user in; any other number
                            // shows the server's message instead.
                            if (success == 1) {
                                String loginid = response.body().getLoginid();
                                String surveyid = response.body().getSurveyid();
                                String loginanme = response.body().getLogin();

                                // These values are saved before the home screen opens, so the next
                                // onCreate finds loginid and skips the form. apply() writes to
                                // disk in the background.
                                editor.putString("login", loginanme);
                                editor.putString("surveyid", surveyid);
                                editor.putString("loginid", loginid);
                                editor.apply();

                                Intent intent = new Intent(FeedbackLoginActivity.this, FeedbackHomeActivity.class);
                                startActivity(intent);
                                finish();
                                pdialog.dismiss();
                            }

                            else {
                                pdialog.dismiss();
                                // Prefixing "" turns a null message into the text "null" instead
                                // of throwing.
                                Toast.makeText(FeedbackLoginActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            pdialog.dismiss();
                            Toast.makeText(FeedbackLoginActivity.this, "Login failed, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }


                    @Override
                    public void onFailure(Call<Getter_Login> call, Throwable t) {
                        // Reached when no usable HTTP response arrives, for example when the
                        // connection fails.
                        pdialog.dismiss();
                        Toast.makeText(FeedbackLoginActivity.this, "Network error, please try again", Toast.LENGTH_SHORT).show();
                    }
                });

            }

        });


    }
}

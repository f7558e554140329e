/*
 * Runs the feedback survey screen. On opening, it loads the survey questions into the list through
 * Question_Adapter.setFilter. The search button looks up a customer name by mobile number. Both
 * calls send the CRM connection values stored in MyPref (ip, user name, password, database), each
 * empty when missing, plus a trailing "1". Finish always opens ThankuActivity and closes this
 * screen, whether or not a customer was found.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;
import com.bravelia.jwelly_customer.Retrofit_Classes.Getter_Login;
import com.bravelia.jwelly_customer.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Survey home: look up the customer by mobile and go through the survey questions; Finish opens
 * the thank-you page.
 */
public class FeedbackHomeActivity extends AppCompatActivity {
    EditText txt_mobile;
    TextView txt_cname;
    Button btn_search, btn_finish;
    RecyclerView recyclerView;
    Question_Adapter reAdapter;
    ArrayList<ModelQuestion.Ledger_Value> myList;
    ProgressDialog pdialog;
    SharedPreferences pref;
    /**
     * Read once in onCreate; later changes to the preferences are not seen by this screen.
     */
    String loginid, crmip, crmdb, crmipusername, crmpswd;
    private APiInterface aPiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        loginid = pref.getString("loginid", "");
        crmip = pref.getString("crmip", "");
        crmdb = pref.getString("crmdb", "");
        crmipusername = pref.getString("crmipusername", "");
        crmpswd = pref.getString("crmpswd", "");
        // The title is the stored login value, or "Feedback" when none is stored.
        getSupportActionBar().setTitle(pref.getString("login", "Feedback"));

        txt_mobile = findViewById(R.id.txt_mobile);
        txt_cname = findViewById(R.id.txt_cname);
        btn_search = findViewById(R.id.btn_search);
        btn_finish = findViewById(R.id.btn_finish);

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached to an empty list at once and refilled when the questions arrive.
        reAdapter = new Question_Adapter(myList, this);
        recyclerView.setAdapter(reAdapter);

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(txt_mobile.getText().toString().trim())) {
                    Toast.makeText(FeedbackHomeActivity.this, "Please enter mobile", Toast.LENGTH_SHORT).show();
                } else {
                    getRecord();
                }
            }
        });

        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing from this screen is passed on to the thank-you page.
                startActivity(new Intent(FeedbackHomeActivity.this, ThankuActivity.class));
                finish();
            }
        });

        // Questions load as soon as the screen opens, regardless of the customer search.
        getQuestions();
    }

    private void getRecord() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // Sends the mobile number as typed when the button is tapped, trimmed, with the same
        // trailing "1" as the question call.
        aPiInterface.GetRecord(txt_mobile.getText().toString().trim(), crmip, crmipusername, crmpswd, crmdb, "1")
                .enqueue(new Callback<Getter_Login>() {
                    @Override
                    public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                        pdialog.dismiss();
                        Getter_Login record = response.body();
                        if (record == null) {
                            // The name is cleared on every failure, so an earlier customer's name
                            // does not stay on screen.
                            txt_cname.setText("");
                            Toast.makeText(FeedbackHomeActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Putting the constant first in equals avoids an exception when success is
                        // null.
                        if ("1".equals(record.getSuccess())) {
                            txt_cname.setText(record.getCpname());
                        } else {
                            txt_cname.setText("");
                            // Concatenating with "" shows the text "null" when the server sends no
                            // message.
                            Toast.makeText(FeedbackHomeActivity.this, "" + record.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Getter_Login> call, Throwable t) {
                        pdialog.dismiss();
                        Toast.makeText(FeedbackHomeActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void getQuestions() {
        // Sends the logged-in id, not a customer's mobile, with the CRM values.
        aPiInterface.getQuestion(loginid, crmip, crmipusername, crmpswd, crmdb, "1")
                .enqueue(new Callback<ModelQuestion>() {
                    @Override
                    public void onResponse(Call<ModelQuestion> call, Response<ModelQuestion> response) {
                        // body() is null when the response is not successful; the list then stays
                        // empty.
                        if (response.body() == null) {
                            Toast.makeText(FeedbackHomeActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // myList is replaced with the new list, and setFilter hands that list to
                        // the adapter.
                        myList = response.body().item;
                        reAdapter.setFilter(myList);
                    }

                    @Override
                    public void onFailure(Call<ModelQuestion> call, Throwable t) {
                        Toast.makeText(FeedbackHomeActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}

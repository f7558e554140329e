/*
 * Collects one demand from the user and posts it through the Retrofit APiInterface, together with
 * the mobile number stored in the "MyPref" preferences. The save button checks only that the item
 * is filled in. SaveAPI then sends all five fields and reports the server's message in a dialog
 * whose OK button closes the form.
 */
package com.bravelia.jwelly_customer.Mydemand;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravelia.jwelly_customer.Model.Model;
import com.bravelia.jwelly_customer.R;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form for a new demand: item, weight from/to and amount from/to.
 */
public class DemandForm extends AppCompatActivity {
    EditText et_item, et_weightFrom, et_weightTo, et_amtFrom, et_amtTo;
    Button btn_save;
    ProgressDialog pdialog;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_form);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Demand");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The "mobile" key is read from this file when the request is built; if the key is absent,
        // an empty string is sent.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        et_item = findViewById(R.id.et_item);
        et_weightFrom = findViewById(R.id.et_weightFrom);
        et_weightTo = findViewById(R.id.et_weightTo);
        et_amtFrom = findViewById(R.id.et_amtFrom);
        et_amtTo = findViewById(R.id.et_amtTo);
        btn_save = findViewById(R.id.btn_save);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the item is required; the weight and amount fields may be left blank and
                // are then sent as empty strings.
                if (TextUtils.isEmpty(et_item.getText().toString().trim())) {
                    Toast.makeText(DemandForm.this, "Please enter item", Toast.LENGTH_SHORT).show();
                } else {
                    SaveAPI();
                }
            }
        });
    }

    private void SaveAPI() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        // Cancelable, so the user may dismiss it while the call still runs.
        pdialog.show();

        APiInterface apiInterface = APIClient.getApiClient().create(APiInterface.class);
        // Each value is trimmed before sending, so "  ring " goes as "ring"; the literal "0" is
        // passed in its fixed position for every demand.
        Call<Model> call = apiInterface.save_demand(et_item.getText().toString().trim(),
                et_weightFrom.getText().toString().trim(), et_weightTo.getText().toString().trim(),
                et_amtFrom.getText().toString().trim(), et_amtTo.getText().toString().trim(),
                "0", pref.getString("mobile", ""));
        call.enqueue(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                pdialog.dismiss();
                // Retrofit leaves the body null for a non-2xx reply, which ends in the toast
                // below.
                Model model = response.body();
                if (model == null) {
                    Toast.makeText(DemandForm.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(DemandForm.this);
                builder.setMessage(model.getMessage());
                // Not cancelable, so the form closes only through OK, and it closes whatever the
                // message says.
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });
                builder.show();
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                pdialog.dismiss();
                // Network errors and bodies that cannot be converted arrive here with the
                // exception's own message; the form stays open with its entries for another try.
                Toast.makeText(DemandForm.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

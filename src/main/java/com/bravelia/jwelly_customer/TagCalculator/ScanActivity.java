package com.bravelia.jwelly_customer.TagCalculator;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.bravelia.jwelly_customer.AddItem.ItemListActivity;
import com.bravelia.jwelly_customer.QuotationActivity.QuotationActivity;
import com.bravelia.jwelly_customer.R;

/**
 * Barcode scanner screen. This machine has no camera, so the code is typed; it is written into the
 * caller's static tvresult (extra activity "Item List" or "Quotation"), which reads it in onResume. An
 * earlier code is cleared first, so that a scan left without a code re-sends nothing.
 */
public class ScanActivity extends AppCompatActivity {
    EditText txt_code;
    Button btn_ok;
    String activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        setTitle("Scan");
        activity = getIntent().getStringExtra("activity");
        if ("Item List".equals(activity)) ItemListActivity.tvresult.setText("Item List");
        txt_code = (EditText) findViewById(R.id.txt_code);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = txt_code.getText().toString().trim();
                if (code.isEmpty()) {
                    txt_code.setError("Please enter code");
                    return;
                }
                if ("Item List".equals(activity)) {
                    ItemListActivity.tvresult.setText(code);
                } else if ("Quotation".equals(activity)) {
                    QuotationActivity.tvresult.setText(code);
                }
                finish();
            }
        });
    }
}

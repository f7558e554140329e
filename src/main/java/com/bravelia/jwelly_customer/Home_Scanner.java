package com.bravelia.jwelly_customer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.bravelia.jwelly_customer.CartItemActivity.CartitemActivity;
import com.bravelia.jwelly_customer.MMIPanel.PhysicalStock.PhysicalStock;

/**
 * Barcode scanner screen. This machine has no camera, so the code is typed; it is written into the
 * caller's static tvresult (extra activity "Cart" or "PhysicalStock"), which reads it in onResume.
 */
public class Home_Scanner extends AppCompatActivity {
    EditText txt_code;
    Button btn_ok;
    String activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        setTitle("Scan");
        activity = getIntent().getStringExtra("activity");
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
                if ("Cart".equals(activity)) {
                    CartitemActivity.tvresult.setText(code);
                } else if ("PhysicalStock".equals(activity)) {
                    PhysicalStock.tvresult.setText(code);
                }
                finish();
            }
        });
    }
}

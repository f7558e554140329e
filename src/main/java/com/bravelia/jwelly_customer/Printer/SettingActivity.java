/*
 * Mirrors the series, language, drawer and target chosen on PrinterScreen by reading its static
 * widgets, and returns an edited target to the caller as an activity result. Each widget is
 * checked for null, so the screen still opens, with blank text, when PrinterScreen has not built
 * them.
 */
package com.bravelia.jwelly_customer.Printer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravelia.jwelly_customer.R;

/**
 * Shows the printer settings chosen on PrinterScreen and lets the target be changed. The new
 * target goes back under the title_target key, which PrinterScreen stores.
 */
public class SettingActivity extends Activity implements View.OnClickListener {

    private EditText edtSettingTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        edtSettingTarget = findViewById(R.id.edtSettingTarget);
        TextView txtSettingPrinter = findViewById(R.id.txtSettingPrinter);
        Button btnSettingSave = findViewById(R.id.btnSettingSave);
        btnSettingSave.setOnClickListener(this);

        if (PrinterScreen.mEditTarget != null) {
            edtSettingTarget.setText(PrinterScreen.mEditTarget.getText().toString());
        }
        String printer = "";
        // A line appears only for a widget that exists and has a selection; the drawer line, when
        // present, comes last with no trailing newline.
        if (PrinterScreen.mSpnSeries != null && PrinterScreen.mSpnSeries.getSelectedItem() != null) {
            printer += "Series : " + PrinterScreen.mSpnSeries.getSelectedItem().toString() + "\n";
        }
        if (PrinterScreen.mSpnLang != null && PrinterScreen.mSpnLang.getSelectedItem() != null) {
            printer += "Language : " + PrinterScreen.mSpnLang.getSelectedItem().toString() + "\n";
        }
        if (PrinterScreen.mDrawer != null) {
            printer += "Drawer : " + (PrinterScreen.mDrawer.isChecked() ? "On" : "Off");
        }
        txtSettingPrinter.setText(printer);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSettingSave) {
            Intent intent = new Intent();
            // Trimmed so spaces typed around the target are not passed back.
            intent.putExtra(getString(R.string.title_target), edtSettingTarget.getText().toString().trim());
            // Only the save button sets RESULT_OK; leaving with back sets no result, so the caller
            // keeps its previous target.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}

/*
 * Displays a snapshot of printer status read from the Printer that PrinterScreen keeps in a static
 * field. It refreshes once when the screen opens and again on each press of the status button,
 * building the text fresh every time so nothing is kept between reads.
 */
package com.bravelia.jwelly_customer.Printer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravelia.jwelly_customer.R;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;

/**
 * Shows the status of the printer object that PrinterScreen holds.
 */
public class MonitorActivity extends Activity implements View.OnClickListener {

    private TextView txtStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor);

        txtStatus = findViewById(R.id.txtStatus);
        Button btnGetStatus = findViewById(R.id.btnGetStatus);
        btnGetStatus.setOnClickListener(this);

        showStatus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnGetStatus) {
            showStatus();
        }
    }

    private void showStatus() {
        // PrinterScreen must have created the printer before this screen opens; when it has not,
        // only a notice is shown and no status query is made.
        Printer printer = PrinterScreen.mPrinter;
        if (printer == null) {
            txtStatus.setText("Printer not initialised");
            return;
        }
        PrinterStatusInfo status = printer.getStatus();
        // When the printer exists, PrinterScreen.mEditTarget is read here with no null check, so
        // it must be set as well.
        String msg = "Target : " + PrinterScreen.mEditTarget.getText().toString() + "\n"
                + "Connection : " + yesNo(status.getConnection()) + "\n"
                + "Online : " + yesNo(status.getOnline()) + "\n"
                + "Cover open : " + yesNo(status.getCoverOpen()) + "\n"
                + "Paper : " + paperText(status.getPaper()) + "\n"
                + "Error : " + (status.getErrorStatus() == Printer.NO_ERR ? "None" : String.valueOf(status.getErrorStatus()));
        txtStatus.setText(msg);
    }

    private String yesNo(int value) {
        // Any value other than Printer.TRUE, including codes not known here, shows as "No".
        return value == Printer.TRUE ? "Yes" : "No";
    }

    private String paperText(int paper) {
        if (paper == Printer.PAPER_EMPTY) return "Empty";
        if (paper == Printer.PAPER_NEAR_END) return "Near end";
        // Every paper state other than empty or near end falls through to "OK".
        return "OK";
    }
}

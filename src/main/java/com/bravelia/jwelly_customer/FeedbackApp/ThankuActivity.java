/*
 * Shows the thank-you screen, whose single button opens FeedbackHomeActivity for a new survey.
 */
package com.bravelia.jwelly_customer.FeedbackApp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.bravelia.jwelly_customer.R;

public class ThankuActivity extends AppCompatActivity {

    Button btn_new_survey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanku);

        btn_new_survey = findViewById(R.id.btn_new_survey);
        btn_new_survey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ThankuActivity.this, FeedbackHomeActivity.class);
                startActivity(intent);
                // Finishing keeps this screen off the back stack, so Back from the home screen
                // does not return here.
                finish();
            }
        });
    }
}

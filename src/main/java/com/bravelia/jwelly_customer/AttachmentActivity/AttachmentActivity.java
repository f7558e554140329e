/*
 * Shows the activity_attachment layout and has no other behaviour.
 */
package com.bravelia.jwelly_customer.AttachmentActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bravelia.jwelly_customer.R;

public class AttachmentActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment);
    }
}

package com.bravelia.jwelly_customer.TraderPanel;

import android.os.Bundle;

import com.bravelia.jwelly_customer.AdminPanel.UserListActivity.EditTraderActivity;

/**
 * A trader's own profile (extra idesc) is the trader editor EditTraderActivity, opened on the logged-in
 * mobile, read as "strmobile"; it saves with UPDATE_TRADERPROFILE.
 */
public class UpdateTraderProfileActivity extends EditTraderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("strmobile", getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getString("mobile", ""));
        super.onCreate(savedInstanceState);
    }
}

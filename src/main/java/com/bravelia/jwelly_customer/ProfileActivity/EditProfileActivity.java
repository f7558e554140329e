package com.bravelia.jwelly_customer.ProfileActivity;

import android.os.Bundle;

import com.bravelia.jwelly_customer.AdminPanel.UserListActivity.EditUserActivity;

/**
 * The user's own profile editor (extras mobile, username, category) is the member editor EditUserActivity,
 * which loads the rest of the profile by mobile, read as "strmobile", and saves it with UPDATE_USERPROFILE.
 */
public class EditProfileActivity extends EditUserActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("strmobile", getIntent().getStringExtra("mobile"));
        super.onCreate(savedInstanceState);
    }
}

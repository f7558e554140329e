package com.bravelia.jwelly_customer.AboutusActivity;

import com.bravelia.jwelly_customer.ContactusActivity.ContactusActivity;
import com.bravelia.jwelly_customer.WebServices;

/**
 * Shows the about-us section as the server sends it, as ContactusActivity shows its own (extra idesc: the title).
 */
public class AboutusActivity extends ContactusActivity {

    public static final String GET_ABOUTUS = WebServices.BASE_URL + "get_aboutus.php";

    @Override
    protected String url() {
        return GET_ABOUTUS;
    }
}

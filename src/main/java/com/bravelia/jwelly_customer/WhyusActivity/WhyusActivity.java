package com.bravelia.jwelly_customer.WhyusActivity;

import com.bravelia.jwelly_customer.ContactusActivity.ContactusActivity;
import com.bravelia.jwelly_customer.WebServices;

/**
 * Shows the why-us section as the server sends it, as ContactusActivity shows its own (extra idesc: the title).
 */
public class WhyusActivity extends ContactusActivity {

    public static final String GET_WHYUS = WebServices.BASE_URL + "get_whyus.php";

    @Override
    protected String url() {
        return GET_WHYUS;
    }
}

package com.bravelia.jwelly_customer.WhyMembership;

import com.bravelia.jwelly_customer.ContactusActivity.ContactusActivity;
import com.bravelia.jwelly_customer.WebServices;

/**
 * Shows the why-membership section as the server sends it, as ContactusActivity shows its own (extra idesc: the title).
 */
public class WhyMembership extends ContactusActivity {

    public static final String GET_WHYMEMBERSHIP = WebServices.BASE_URL + "get_whymembership.php";

    @Override
    protected String url() {
        return GET_WHYMEMBERSHIP;
    }
}

/*
 * Wraps one private string value that is read and written only through its two accessors.
 */
package com.bravelia.jwelly_customer.Item_Activity.FilterModel;

public class ClarityClass {
    private String clairty;

    public String getClairty() {
        return clairty;
    }

    public void setClairty(String clairty) {
        this.clairty = clairty;
    }
}

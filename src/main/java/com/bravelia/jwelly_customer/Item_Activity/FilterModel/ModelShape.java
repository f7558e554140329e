/*
 * Holds one string; because the field is public, callers can also read or write it without the
 * accessors.
 */
package com.bravelia.jwelly_customer.Item_Activity.FilterModel;

public class ModelShape {
    public String otherm;

    public String getOtherm() {
        return otherm;
    }

    public void setOtherm(String otherm) {
        this.otherm = otherm;
    }
}

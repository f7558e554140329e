/*
 * Stores a single string as given, with one getter and one setter.
 */
package com.bravelia.jwelly_customer.Item_Activity.FilterModel;

public class Tgdet_Stamp {
    private String tgdet_stamp;

    public String getTgdet_stamp() {
        return tgdet_stamp;
    }

    public void setTgdet_stamp(String tgdet_stamp) {
        this.tgdet_stamp = tgdet_stamp;
    }
}

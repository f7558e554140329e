/*
 * Carries one string value; nothing is checked or converted when it is set.
 */
package com.bravelia.jwelly_customer.Item_Activity.FilterModel;

public class Tgdet_Size {
    private String tgdet_size;

    public String getTgdet_size() {
        return tgdet_size;
    }

    public void setTgdet_size(String tgdet_size) {
        this.tgdet_size = tgdet_size;
    }
}

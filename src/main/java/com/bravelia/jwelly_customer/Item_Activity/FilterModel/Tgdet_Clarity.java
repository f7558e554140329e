/*
 * Wraps a single string field that stays null until the setter assigns a value.
 */
package com.bravelia.jwelly_customer.Item_Activity.FilterModel;

public class Tgdet_Clarity {
    private String tgdet_clarity;

    public String getTgdet_clarity() {
        return tgdet_clarity;
    }

    public void setTgdet_clarity(String tgdet_clarity) {
        this.tgdet_clarity = tgdet_clarity;
    }
}

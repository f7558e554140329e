/*
 * Simple holder for one string, read with the getter and replaced with the setter.
 */
package com.bravelia.jwelly_customer.Item_Activity.FilterModel;

public class Tgdet_Color {

    private String tgdet_color;

    public String getTgdet_color() {
        return tgdet_color;
    }

    public void setTgdet_color(String tgdet_color) {
        this.tgdet_color = tgdet_color;
    }
}

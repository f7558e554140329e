/*
 * Stores one string field, initially null, accessed through a plain getter and setter.
 */
package com.bravelia.jwelly_customer.Item_Activity.FilterModel;

public class KarigaarClass {
    private String karigar;

    public String getKarigar() {
        return karigar;
    }

    public void setKarigar(String karigar) {
        this.karigar = karigar;
    }
}

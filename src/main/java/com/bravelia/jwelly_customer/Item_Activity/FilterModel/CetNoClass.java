/*
 * Holds a single mutable string that callers set and read through its getter and setter.
 */
package com.bravelia.jwelly_customer.Item_Activity.FilterModel;

public class CetNoClass {
    private String cetno;

    public String getCetno() {
        return cetno;
    }

    public void setCetno(String cetno) {
        this.cetno = cetno;
    }
}

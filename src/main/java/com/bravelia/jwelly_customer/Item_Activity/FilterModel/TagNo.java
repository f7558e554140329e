/*
 * Holds one string value, which is null until its setter is called.
 */
package com.bravelia.jwelly_customer.Item_Activity.FilterModel;

public class TagNo {
    private String tgno;

    public String getTgno() {
        return tgno;
    }

    public void setTgno(String tgno) {
        this.tgno = tgno;
    }
}

/*
 * Carries one string value as a simple bean with a getter and a setter.
 */
package com.bravelia.jwelly_customer.Item_Activity.FilterModel;

public class IdescClass {
    private String idesc;

    public String getIdesc() {
        return idesc;
    }

    public void setIdesc(String idesc) {
        this.idesc = idesc;
    }
}

package com.bravelia.jwelly_customer.Item_Activity.FilterModel;

/**
 * Bean holding a single stamp string, with a getter and a setter.
 */
public class StampClass {
    private String stamp;

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }
}

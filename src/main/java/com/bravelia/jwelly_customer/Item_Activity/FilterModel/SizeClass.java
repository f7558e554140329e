package com.bravelia.jwelly_customer.Item_Activity.FilterModel;

/**
 * Bean holding a single size string, with a getter and a setter.
 */
public class SizeClass {
    private String size;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}

package com.bravelia.jwelly_customer.Item_Activity.FilterModel;

/**
 * Bean holding a single hm string, with a getter and a setter.
 */
public class ModelHm {
    private String hm;

    public String getHm() {
        return hm;
    }

    public void setHm(String hm) {
        this.hm = hm;
    }
}

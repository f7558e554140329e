package com.bravelia.jwelly_customer.Item_Activity.FilterModel;

/**
 * Bean holding a single site string, with a getter and a setter.
 */
public class ModelSite {
    private String site;

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }
}

package com.bravelia.jwelly_customer.Item_Activity.FilterModel;

/**
 * Bean holding a single design string, with a getter and a setter.
 */
public class Design {
    private String design;

    public String getDesign() {
        return design;
    }

    public void setDesign(String design) {
        this.design = design;
    }
}

package com.bravelia.jwelly_customer.MMIPanel.CustomerVisit;

/**
 * One feature shown at checkout with the customer's interest in it ("Interested", "Not Interested").
 */
public class ModelFeature {
    private String feature;
    private String status;

    public ModelFeature(String feature, String status) {
        this.feature = feature;
        this.status = status;
    }

    public String getFeature() {
        return feature;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

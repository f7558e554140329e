package com.bravelia.jwelly_customer.Item_Activity.FilterModel;

/**
 * Bean holding a single status string, with a getter and a setter.
 */
public class ModelStatus {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

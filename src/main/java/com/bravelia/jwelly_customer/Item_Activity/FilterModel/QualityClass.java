package com.bravelia.jwelly_customer.Item_Activity.FilterModel;

/**
 * Bean holding a single quality string, with a getter and a setter.
 */
public class QualityClass {
    private String quality;

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}

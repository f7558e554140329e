package com.bravelia.jwelly_customer.Item_Activity;

/**
 * One slider page: the URL of its image.
 */
public class SliderUtils {
    private String sliderImageUrl = "";

    public String getSliderImageUrl() {
        return sliderImageUrl;
    }

    public void setSliderImageUrl(String sliderImageUrl) {
        this.sliderImageUrl = sliderImageUrl;
    }
}

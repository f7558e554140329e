package com.bravelia.jwelly_customer.Item_Activity.FilterModel;

/**
 * Bean holding a single color string, with a getter and a setter.
 */
public class ColorClass {
    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}

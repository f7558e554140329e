/*
 * Holds one day-end checklist point as a plain bean: its name, a boolean selected flag and a
 * separate check string. The setters never update each other, so callers must keep selected and
 * check consistent.
 */
package com.bravelia.jwelly_customer.MMIPanel.DayEnd;

/**
 * One day-end checklist point; check is "1" when ticked, "0" otherwise.
 */
public class ModelDayEnd {
    private String itemname;
    private boolean selected;
    private String check;

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }
}

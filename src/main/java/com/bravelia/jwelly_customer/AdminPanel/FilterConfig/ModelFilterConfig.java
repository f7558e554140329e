/*
 * Holds one filter field row as plain strings set one at a time, with a boolean selection flag
 * kept beside the string checked flag. Neither flag is derived from the other, so code that
 * changes one must set the other itself.
 */
package com.bravelia.jwelly_customer.AdminPanel.FilterConfig;

/**
 * One filter field row: name, caption, position, and whether it is checked ("1"/"0").
 */
public class ModelFilterConfig {
    private String sfid;
    private String itemname;
    private String position;
    private String caption;
    /**
     * Public and written through setChecktotal; there is no getter, so readers use the field
     * directly.
     */
    public int checktotal;
    private String checked;
    private boolean isSelected;

    public void setSfid(String sfid) {
        this.sfid = sfid;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setChecktotal(int checktotal) {
        this.checktotal = checktotal;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}

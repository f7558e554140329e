/*
 * Holds one set-design row as loaded from the server and then edited in the list, with its
 * selection kept both as a boolean and as a "1"/"0" string.
 */
package com.bravelia.jwelly_customer.AdminPanel.SetDesign;

public class ModelSetDesign  {
    private String sdid;
    private String itemname;
    /**
     * Holds the row's "srno" value from the server and whatever the user types into the position
     * field.
     */
    private String position;
    private String caption;
    /**
     * Copied from each row's "checktotal" in the response; the adapter keeps its own running count
     * and does not read this.
     */
    public int checktotal;
    public String getSdid() {
        return sdid;
    }

    public void setSdid(String sdid) {
        this.sdid = sdid;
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

    public int getChecktotal() {
        return checktotal;
    }

    public void setChecktotal(int checktotal) {
        this.checktotal = checktotal;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    /**
     * Kept as "1" or "0" alongside isSelected: the boolean drives the checkbox and the string is
     * what get_item sends.
     */
    private String check;
    private boolean isSelected;


    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }


}

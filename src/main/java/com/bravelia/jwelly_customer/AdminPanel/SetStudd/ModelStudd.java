/*
 * Plain holder for one column's settings, with no parsing or checks. Position and width are
 * Strings, so sorting by srno as text would put "10" before "2".
 */
package com.bravelia.jwelly_customer.AdminPanel.SetStudd;

/**
 * One stone-detail column: field name, caption, position (srno) and width.
 */
public class ModelStudd {
    private String fieldname;
    private String caption;
    private String srno;
    private String width;

    public String getFieldname() {
        return fieldname;
    }

    public void setFieldname(String fieldname) {
        this.fieldname = fieldname;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}

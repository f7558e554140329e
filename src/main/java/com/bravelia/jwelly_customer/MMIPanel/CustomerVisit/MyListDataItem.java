/*
 * Plain bean of six String fields with only the default constructor, so every field stays null
 * until its setter runs; nothing in the class checks or converts the values.
 */
package com.bravelia.jwelly_customer.MMIPanel.CustomerVisit;

public class MyListDataItem {
    private String item;
    private String ino;
    private String disp;
    private String sold;
    private String reason;
    private String duedate;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getIno() {
        return ino;
    }

    public void setIno(String ino) {
        this.ino = ino;
    }

    public String getDisp() {
        return disp;
    }

    public void setDisp(String disp) {
        this.disp = disp;
    }

    public String getSold() {
        return sold;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDuedate() {
        return duedate;
    }

    /**
     * Stores the text exactly as given; no date parsing or format check happens here.
     */
    public void setDuedate(String duedateh) {
        this.duedate = duedateh;
    }

}

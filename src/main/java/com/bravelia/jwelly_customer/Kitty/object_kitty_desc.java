/*
 * Carries one instalment row as three strings (serial number, transaction date and month), which
 * Kitty_ledger_desc fills from the "srno", "tdate" and "month" keys of each response element.
 */
package com.bravelia.jwelly_customer.Kitty;

/**
 * One instalment row of a kitty account.
 */
public class object_kitty_desc {
    private String srno, tdate, month;

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getTdate() {
        return tdate;
    }

    public void setTdate(String tdate) {
        this.tdate = tdate;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}

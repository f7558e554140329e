package com.bravelia.jwelly_customer.Kitty;

/**
 * One instalment row of a kitty account.
 */
public class object_kitty_desc {
    private String groupname, duedate, month;

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getDuedate() {
        return duedate;
    }

    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}

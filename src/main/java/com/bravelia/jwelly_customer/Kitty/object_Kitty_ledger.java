/*
 * Carries one kitty scheme row as four strings (group name, due date, month and account number),
 * each read and written through a plain getter and setter with no parsing or checks; fields stay
 * null until set.
 */
package com.bravelia.jwelly_customer.Kitty;

/**
 * One kitty scheme row: group name, due date, month and account number.
 */
public class object_Kitty_ledger {
    private String groupname, duedate, month, acno;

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

    public String getAcno() {
        return acno;
    }

    public void setAcno(String acno) {
        this.acno = acno;
    }
}

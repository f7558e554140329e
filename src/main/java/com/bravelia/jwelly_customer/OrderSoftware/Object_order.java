/*
 * Stores five strings for one job order exactly as a caller sets them, with no trimming, parsing
 * or checks; fields never set read back as null, and each getter returns the stored reference
 * unchanged.
 */
package com.bravelia.jwelly_customer.OrderSoftware;

/**
 * One job order row; the values arrive with their label prefix.
 */
public class Object_order {
    private String jobno, narr, status, date, duedate;

    public String getJobno() {
        return jobno;
    }

    public void setJobno(String jobno) {
        this.jobno = jobno;
    }

    public String getNarr() {
        return narr;
    }

    public void setNarr(String narr) {
        this.narr = narr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDuedate() {
        return duedate;
    }

    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }
}

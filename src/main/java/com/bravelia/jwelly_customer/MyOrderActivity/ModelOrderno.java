/*
 * Carries one order number with its summary values, all as strings copied in by the setters and
 * returned as-is by the getters. No conversion or validation happens, so totals such as totalwt or
 * qty keep whatever text the caller supplied, and fields never set read back as null.
 */
package com.bravelia.jwelly_customer.MyOrderActivity;

/**
 * One order number row of the order list (date, weight, quantity, customer, remarks).
 */
public class ModelOrderno {
    /**
     * Sixteen string fields declared together; each one starts as null.
     */
    private String orderno, date, totalwt, qty, username, mobile, userid, stamp, remarks, ord_remark, remarksize, remarks1, oremarks, cpmobile, flag, activity;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The total weight is stored as given; nothing here recomputes it from item weights.
     */
    public String getTotalwt() {
        return totalwt;
    }

    public void setTotalwt(String totalwt) {
        this.totalwt = totalwt;
    }

    /**
     * Kept as text, so a value like "3" must be parsed by the caller before any arithmetic.
     */
    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getOrd_remark() {
        return ord_remark;
    }

    public void setOrd_remark(String ord_remark) {
        this.ord_remark = ord_remark;
    }

    public String getRemarksize() {
        return remarksize;
    }

    public void setRemarksize(String remarksize) {
        this.remarksize = remarksize;
    }

    public String getRemarks1() {
        return remarks1;
    }

    public void setRemarks1(String remarks1) {
        this.remarks1 = remarks1;
    }

    public void setOremarks(String oremarks) {
        this.oremarks = oremarks;
    }

    /**
     * Stored apart from mobile, so the two numbers can differ; this class never compares them.
     */
    public String getCpmobile() {
        return cpmobile;
    }

    public void setCpmobile(String cpmobile) {
        this.cpmobile = cpmobile;
    }

    /**
     * Stored as text; any string is accepted, with no fixed set of values.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }
}

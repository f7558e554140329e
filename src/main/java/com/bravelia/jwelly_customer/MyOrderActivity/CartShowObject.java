/*
 * Holds one row's values as plain strings, exactly as a caller sets them. Nothing here parses,
 * trims or checks them, so a weight or a quantity stays text such as "12.500" until other code
 * converts it. Every field starts as null and stays null until its setter runs, and each getter
 * returns the stored reference unchanged.
 */
package com.bravelia.jwelly_customer.MyOrderActivity;

/**
 * One item row of a cart or order (tag, design, weights, status, remarks).
 */
public class CartShowObject {
    /**
     * Twenty string fields share one declaration and default to null, so reading a field that was
     * never set gives null rather than an empty string.
     */
    private String cart_id, orderno, tgno, idesc, date, duedate, qty, gwt, itemwt, stamp, status, profile_img, remarks, remarksize, remarks1, oremarks, username, mobile, ord_remark, activity;

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getTgno() {
        return tgno;
    }

    public void setTgno(String tgno) {
        this.tgno = tgno;
    }

    public String getIdesc() {
        return idesc;
    }

    public void setIdesc(String idesc) {
        this.idesc = idesc;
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

    /**
     * The quantity is kept as text; a caller that needs a number must parse it and handle input
     * that is not numeric.
     */
    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    /**
     * Gross weight and item weight are separate strings, and no relation between them is enforced
     * here.
     */
    public String getGwt() {
        return gwt;
    }

    public void setGwt(String gwt) {
        this.gwt = gwt;
    }

    public String getItemwt() {
        return itemwt;
    }

    public void setItemwt(String itemwt) {
        this.itemwt = itemwt;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    /**
     * Any string is accepted; this class defines no fixed set of status values.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProfile_img() {
        return profile_img;
    }

    public void setProfile_img(String profile_img) {
        this.profile_img = profile_img;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public void setUsername(String username) {
        this.username = username;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrd_remark(String ord_remark) {
        this.ord_remark = ord_remark;
    }

    /**
     * Returned unchanged; this class gives the value no meaning of its own.
     */
    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }
}

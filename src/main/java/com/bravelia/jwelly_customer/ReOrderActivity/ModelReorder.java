/*
 * Holds one reorder row as plain strings, filled through setters and read by AdapterReorder for
 * display and for the extras sent to ShowitemActivity.
 */
package com.bravelia.jwelly_customer.ReOrderActivity;

public class ModelReorder {

    private String itemname;
    private String stamp;
    private String quality;
    private String remarks;
    /**
     * Shown as "Wt From"; together with wtt it is passed as an extra without parsing.
     */
    private String wtf;
    private String wtt;
    private String pc;
    private String shpc;
    private String stkpc;
    private String minpc;
    /**
     * Shown as "Your Cart Pc". It must be non-null because the adapter calls length on it, and on
     * tap it must be empty or integer text.
     */
    private String item_qty;
    /**
     * Shown as "Order Pc", with the same rules as item_qty. On tap the two are added and stored as
     * the "counter" preference.
     */
    private String mycartqty;
    /**
     * Not displayed; only passed on as the "rlid" extra.
     */
    private String rlid;

    public String getRlid() {
        return rlid;
    }

    public void setRlid(String rlid) {
        this.rlid = rlid;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getWtf() {
        return wtf;
    }

    public void setWtf(String wtf) {
        this.wtf = wtf;
    }

    public String getWtt() {
        return wtt;
    }

    public void setWtt(String wtt) {
        this.wtt = wtt;
    }

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getShpc() {
        return shpc;
    }

    public void setShpc(String shpc) {
        this.shpc = shpc;
    }

    public String getStkpc() {
        return stkpc;
    }

    public void setStkpc(String stkpc) {
        this.stkpc = stkpc;
    }

    public String getMinpc() {
        return minpc;
    }

    public void setMinpc(String minpc) {
        this.minpc = minpc;
    }

    public String getItem_qty() {
        return item_qty;
    }

    public void setItem_qty(String item_qty) {
        this.item_qty = item_qty;
    }

    public String getMycartqty() {
        return mycartqty;
    }

    public void setMycartqty(String mycartqty) {
        this.mycartqty = mycartqty;
    }

}

/*
 * Plain data holder for one catalogue item: every attribute is a String, plus a selected flag,
 * each with a matching getter and setter. It does no parsing, validation or defaulting, so each
 * getter returns exactly what was last set, null for strings never set and false for selected.
 * Numeric-looking values such as weights, quantity and price stay as text, and callers must
 * convert them.
 */
package com.bravelia.jwelly_customer.Item_Activity;

public class Object_showitem {
    //Tagging file for the getter setter methods
    private String idesc;
    private String design;
    /**
     * Five independent image slots; setting one never affects another, and unset slots stay null.
     */
    private String tgno, itemimage, itemimage2, itemimage3, itemimage4, itemimage5;
    private String wt;
    private String gwt;
    private String tsno;
    private String tpre;
    /**
     * The quantity is kept as text; code that does arithmetic on it must parse it first.
     */
    private String qty;
    private String salemrp;
    private String item1, item2, item3, item4;
    private String stamp, rlid;
    private String shpc;
    private String remarks,remarks1,remarksize;
    private String tgimage;
    /**
     * wt1, status and min_stock are stored unchecked, so any string, including empty, is accepted.
     */
    private String wt1,status, min_stock;
    /**
     * A primitive, so it is false until setSelected is called, unlike the string fields, which
     * start null.
     */
    private boolean selected;

    public String getIdesc() {
        return idesc;
    }

    public void setIdesc(String idesc) {
        this.idesc = idesc;
    }
    public String getItemimage(){
        return itemimage;
    }

    public void setItemimage(String itemimage) {
        this.itemimage = itemimage;
    }
    public String getItemimage2(){
        return itemimage2;
    }

    public void setItemimage2(String itemimage2) {
        this.itemimage2 = itemimage2;
    }
    public String getItemimage3(){
        return itemimage3;
    }

    public void setItemimage3(String itemimage3) {
        this.itemimage3 = itemimage3;
    }
    public String getItemimage4(){
        return itemimage4;
    }

    public void setItemimage4(String itemimage4) {
        this.itemimage4 = itemimage4;
    }
    public String getItemimage5(){
        return itemimage5;
    }

    public void setItemimage5(String itemimage5) {
        this.itemimage5 = itemimage5;
    }

    public String getTgno() {
        return tgno;
    }

    public void setTgno(String tgno) {
        this.tgno = tgno;
    }

    public String getWt() {
        return wt;
    }

    public void setWt(String wt) {
        this.wt = wt;
    }

    public String getGwt() {
        return gwt;
    }

    public void setGwt(String gwt) {
        this.gwt = gwt;
    }

    public String getTsno() {
        return tsno;
    }

    public void setTsno(String tsno) {
        this.tsno = tsno;
    }

    public String getTpre() {
        return tpre;
    }

    public void setTpre(String tpre) {
        this.tpre = tpre;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getDesign() {
        return design;
    }

    public void setDesign(String design) {
        this.design = design;
    }

    public String getSalemrp() {
        return salemrp;
    }

    public void setSalemrp(String salemrp) {
        this.salemrp = salemrp;
    }

    public String getItem1() {
        return item1;
    }

    public void setItem1(String item1) {
        this.item1 = item1;
    }
    public String getItem2() {
        return item2;
    }

    public void setItem2(String item2) {
        this.item2 = item2;
    }
    public String getItem3() {
        return item3;
    }

    public void setItem3(String item3) {
        this.item3 = item3;
    }
    public String getItem4() {
        return item4;
    }

    public void setItem4(String item4) {
        this.item4 = item4;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public String getRlid() {
        return rlid;
    }

    public void setRlid(String rlid) {
        this.rlid = rlid;
    }

    public String getShpc() {
        return shpc;
    }

    public void setShpc(String shpc) {
        this.shpc = shpc;
    }
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTgimage(){
        return tgimage;
    }

    public void setTgimage(String tgimage) {
        this.tgimage = tgimage;
    }
    public String getWt1() {
        return wt1;
    }

    public void setWt1(String wt1) {
        this.wt1 = wt1;
    }
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public String getMin_stock() {
        return min_stock;
    }

    public void setMin_stock(String min_stock) {
        this.min_stock = min_stock;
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
    /**
     * Named getSelected rather than isSelected; callers must use this exact name.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Holds the data for one cart entry as a plain mutable bean. Every value except the selection flag
 * is kept as a String exactly as it was set, with no parsing, trimming or validation. Callers fill
 * it through the setters and read it back through the getters, and each getter simply returns its
 * field. Numeric-looking values therefore have to be converted, and null-checked, by whoever reads
 * them. The only state is each object's own fields; nothing is static or shared between instances.
 */
package com.bravelia.jwelly_customer.CartItemActivity;

/**
 * With no declared constructor the class gets the implicit no-argument one, so a new object has
 * every String field null and selected false until the setters run. There is no equals or
 * hashCode, so two objects holding the same values still compare unequal and act as different keys
 * in hash-based collections.
 */
public class CartItemObject {
    private String branchid;
    private String rlid;
    private String gstamount;
    /**
     * The five image slots are independent fields; leaving one null does not shift the later ones
     * down or fill the gap.
     */
    private String itemimage;
    private String itemimage2;
    private String itemimage3;
    private String itemimage4;
    private String itemimage5;
    private String tgno;
    private String design;
    private String order;
    private String wt;
    private String gwt;
    private String tsno;
    private String tpre;
    private String qty;
    private String idesc;
    /**
     * cart_id is the only field with an underscore, so its accessors are getCart_id and
     * setCart_id; code that maps names to accessors by convention must use that exact spelling.
     */
    private String cart_id;
    private String salemrp;
    private String itemwt;
    private String itemdate;
    private String stamp;
    private String remarks;
    private String type;
    /**
     * Unlike the other fields this one has package-private access, so classes in the same package
     * can read or write it directly, bypassing setSelected. As a primitive boolean it defaults to
     * false, never null.
     */
    boolean selected;
    private String lbr;
    private String slamt;
    private String sdamt;
    private String csmamt;
    private String ssamt;
    private String lbron;
    /**
     * These fields form two parallel triples numbered 1 and 2 (pdis1, dis1on, dis1 and pdis2,
     * dis2on, dis2), each field with its own accessors; the class stores them side by side and
     * computes nothing from them.
     */
    private String pdis1;
    private String dis1on;
    private String dis1;
    private String pdis2;
    private String dis2on;
    private String dis2;
    private String pc;
    private String itype;
    private String bhav;
    private String othamt;
    private String str24krate;
    private String remarks1;
    private String remarksize;
    private String lbr24k;
    /**
     * item1 to item4 are four independent strings; nothing in this class ties them to each other
     * or to the image slots.
     */
    private String item1;
    private String item2;
    private String item3;
    private String item4;

    /**
     * Returns the stored reference itself, which is null if the setter was never called; String is
     * immutable, so a caller cannot change this object through the returned value.
     */
    public String getItem1() {
        return item1;
    }

    /**
     * Stores the given reference as is, including null or an empty string, and touches no other
     * field. Related values such as the numbered image slots or the two discount triples are
     * therefore not kept consistent by this class.
     */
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

    public String getIdesc() {
        return idesc;
    }

    public void setIdesc(String idesc) {
        this.idesc = idesc;
    }

    public String getItemimage() {
        return itemimage;
    }

    public void setItemimage(String itemimage) {
        this.itemimage = itemimage;
    }

    public String getItemimage2() {
        return itemimage2;
    }

    public void setItemimage2(String itemimage2) {
        this.itemimage2 = itemimage2;
    }

    public String getItemimage3() {
        return itemimage3;
    }

    public void setItemimage3(String itemimage3) {
        this.itemimage3 = itemimage3;
    }

    public String getItemimage4() {
        return itemimage4;
    }

    public void setItemimage4(String itemimage4) {
        this.itemimage4 = itemimage4;
    }

    public String getItemimage5() {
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

    public String getItemdate() {
        return itemdate;
    }

    public void setItemdate(String itemdate) {
        this.itemdate = itemdate;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getDesign() {
        return design;
    }

    public void setDesign(String design) {
        this.design = design;
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSalemrp() {
        return salemrp;
    }

    public void setSalemrp(String salemrp) {
        this.salemrp = salemrp;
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

    public String getBranchid() {
        return branchid;
    }

    public void setBranchid(String branchid) {
        this.branchid = branchid;
    }

    public String getRlid() {
        return rlid;
    }

    public void setRlid(String rlid) {
        this.rlid = rlid;
    }

    public String getGstamount() {
        return gstamount;
    }

    public void setGstamount(String gstamount) {
        this.gstamount = gstamount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Uses a get prefix rather than is, so code looking this flag up by name must call
     * getSelected; it returns false on a new object.
     */
    public boolean getSelected() {
        return selected;
    }

    /**
     * Only overwrites the flag; nothing else in the object changes when an entry is selected or
     * cleared.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLbr() {
        return lbr;
    }

    public void setLbr(String lbr) {
        this.lbr = lbr;
    }

    public String getSlamt() {
        return slamt;
    }

    public void setSlamt(String slamt) {
        this.slamt = slamt;
    }

    public String getCsmamt() {
        return csmamt;
    }

    public void setCsmamt(String csmamt) {
        this.csmamt = csmamt;
    }

    public String getSdamt() {
        return sdamt;
    }

    public void setSdamt(String sdamt) {
        this.sdamt = sdamt;
    }

    public String getSsamt() {
        return ssamt;
    }

    public void setSsamt(String ssamt) {
        this.ssamt = ssamt;
    }

    public String getLbron() {
        return lbron;
    }

    public void setLbron(String lbron) {
        this.lbron = lbron;
    }

    public String getPdis1() {
        return pdis1;
    }

    public void setPdis1(String pdis1) {
        this.pdis1 = pdis1;
    }

    public String getPdis2() {
        return pdis2;
    }

    public void setPdis2(String pdis2) {
        this.pdis2 = pdis2;
    }

    public String getDis1() {
        return dis1;
    }

    public void setDis1(String dis1) {
        this.dis1 = dis1;
    }

    public String getDis2() {
        return dis2;
    }

    public void setDis2(String dis2) {
        this.dis2 = dis2;
    }

    public String getDis1on() {
        return dis1on;
    }

    public void setDis1on(String dis1on) {
        this.dis1on = dis1on;
    }

    public String getDis2on() {
        return dis2on;
    }

    public void setDis2on(String dis2on) {
        this.dis2on = dis2on;
    }

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getItype() {
        return itype;
    }

    public void setItype(String itype) {
        this.itype = itype;
    }

    public String getBhav() {
        return bhav;
    }

    public void setBhav(String bhav) {
        this.bhav = bhav;
    }

    public String getOthamt() {
        return othamt;
    }

    public void setOthamt(String othamt) {
        this.othamt = othamt;
    }

    public String getLbr24k() {
        return lbr24k;
    }

    public void setLbr24k(String lbr24k) {
        this.lbr24k = lbr24k;
    }

    public String getStr24krate() {
        return str24krate;
    }

    public void setStr24krate(String str24krate) {
        this.str24krate = str24krate;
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

    /**
     * remarks, remarks1 and remarksize are three separate fields; setting one leaves the other two
     * unchanged.
     */
    public void setRemarks1(String remarks1) {
        this.remarks1 = remarks1;
    }



}

/*
 * Holds one tag's fields as strings, with a getter and setter for each and no checks or
 * conversion. QuotationActivity fills idesc, tag_no, gwt and salemrp from the server keys idesc,
 * tgno, gwt and mrp, and Multiple_Tag_Adapter displays those four. Every other field keeps Java's
 * default null until its setter is called.
 */
package com.bravelia.jwelly_customer.QuotationActivity;

public class TagNo {
    /**
     * Weights and prices are kept as text, so code that does arithmetic, such as the quotation
     * total, must parse them first.
     */
    String idesc,bill_amt, design, tag_no, gwt, sdiawt, sstnwt, mrate, salemrp, stamp, karigar, linkgo, wt,col1,col2,col3,col4,tsno,imgname,GST;

    public String getGST() {
        return GST;
    }

    public void setGST(String GST) {
        this.GST = GST;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    /**
     * Filled from the "gwt" key and shown in the third column of a tag row.
     */
    public String getGwt() {
        return gwt;
    }

    public void setGwt(String gwt) {
        this.gwt = gwt;
    }

    public String getWt() {
        return wt;
    }

    public void setWt(String wt) {
        this.wt = wt;
    }

    public String getSdiawt() {
        return sdiawt;
    }

    public void setSdiawt(String sdiawt) {
        this.sdiawt = sdiawt;
    }

    public String getSstnwt() {
        return sstnwt;
    }

    public void setSstnwt(String sstnwt) {
        this.sstnwt = sstnwt;
    }

    public String getKarigar() {
        return karigar;
    }

    public void setKarigar(String karigar) {
        this.karigar = karigar;
    }

    public String getMrate() {
        return mrate;
    }

    public void setMrate(String mrate) {
        this.mrate = mrate;
    }

    /**
     * Filled from the server key "mrp", not "salemrp"; QuotationActivity parses the same value
     * into its running total.
     */
    public String getSalemrp() {
        return salemrp;
    }

    public void setSalemrp(String salemrp) {
        this.salemrp = salemrp;
    }

    public String getLinkgo() {
        return linkgo;
    }

    public void setLinkgo(String linkgo) {
        this.linkgo = linkgo;
    }

    /**
     * Filled from "idesc" and shown in the first column of a tag row.
     */
    public String getIdesc() {
        return idesc;
    }

    public void setIdesc(String idesc) {
        this.idesc = idesc;
    }

    public String getDesign() {
        return design;
    }

    public void setDesign(String design) {
        this.design = design;
    }

    public String getImgname() {
        return imgname;
    }

    public void setImgname(String imgname) {
        this.imgname = imgname;
    }

    public String getCol1() {
        return col1;
    }

    public void setCol1(String col1) {
        this.col1 = col1;
    }

    public String getCol2() {
        return col2;
    }

    public void setCol2(String col2) {
        this.col2 = col2;
    }

    public String getCol3() {
        return col3;
    }

    public void setCol3(String col3) {
        this.col3 = col3;
    }

    public String getCol4() {
        return col4;
    }

    public void setCol4(String col4) {
        this.col4 = col4;
    }

    public String getTsno() {
        return tsno;
    }

    public void setTsno(String tsno) {
        this.tsno = tsno;
    }
    public String getBill_amt() {
        return bill_amt;
    }

    public void setBill_amt(String bill_amt) {
        this.bill_amt = bill_amt;
    }

    /**
     * Filled from the server key "tgno"; the same string goes into QuotationActivity's duplicate
     * list.
     */
    public String getTag_no() {
        return tag_no;
    }

    public void setTag_no(String tag_no) {
        this.tag_no = tag_no;
    }
}

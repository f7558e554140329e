/*
 * Holds one design's values as strings: an id, an image reference, four weight-style values named
 * gwt, nwt, dwt and swt, and an MRP.
 */
package com.bravelia.jwelly_customer.Mydemand;

/**
 * Each field has one getter and one setter with no checks, so fields stay null until set and take
 * empty or null values unchanged.
 */
public class Object_approve {

    private String designid;
    private String image;
    private String gwt;
    private String nwt;
    private String dwt;
    private String swt;
    private String mrp;

    public String getDesignid() {
        return designid;
    }

    public void setDesignid(String designid) {
        this.designid = designid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGwt() {
        return gwt;
    }

    public void setGwt(String gwt) {
        this.gwt = gwt;
    }

    public String getNwt() {
        return nwt;
    }

    public void setNwt(String nwt) {
        this.nwt = nwt;
    }

    public String getDwt() {
        return dwt;
    }

    public void setDwt(String dwt) {
        this.dwt = dwt;
    }

    public String getSwt() {
        return swt;
    }

    public void setSwt(String swt) {
        this.swt = swt;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }
}

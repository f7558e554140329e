/*
 * Mutable holder of twenty-six String values for one row, filled all at once by the constructor
 * and then read or replaced field by field through the getters and setters. No value is parsed,
 * checked or converted, so text that looks numeric stays text and callers must convert it
 * themselves. Null and empty strings are accepted everywhere and returned as stored.
 */
package com.bravelia.jwelly_customer.MMIPanel.CustomerVisit;

public class MyListDatafeed {
    /**
     * Field order here matches the constructor's parameter order, which helps when checking a call
     * site against it.
     */
    private String type;
    private String item;
    private String stamp;
    private String remarks;
    private String pc;
    private String gwt;
    private String lwt;
    private String nwt;
    private String tunch;
    private String wstg;
    private String mrate;
    private String lbr;
    private String lbron;
    private String fine;
    private String amount;
    private String stampid;
    private String sacno;
    private String pacno;
    /**
     * ino, also carried by MyListData, MyListDataItem and ModelVisititem, is kept as a String here
     * like every other field.
     */
    private String ino;
    private String fine_g;
    private String fine_s;
    private String itype;
    private String acfine_g;
    private String acfine_s;
    private String itrnid;
    private String sntrnid;

    /**
     * All twenty-six parameters are Strings taken by position, so swapping two arguments at a call
     * site still compiles and silently stores values in the wrong fields; keep callers in exactly
     * this order.
     */
    public MyListDatafeed(String type, String item, String stamp, String remarks, String pc, String gwt, String lwt, String nwt, String tunch,
                          String wstg, String mrate, String lbr, String lbron, String fine,String amount,String stampid,String sacno,
                          String pacno,String ino,String fine_g,String fine_s,String itype,String acfine_g,String acfine_s,
                          String itrnid,String sntrnid) {
        // Each argument is stored directly with no trimming or null check.
        this.type = type;
        this.item = item;
        this.stamp = stamp;
        this.remarks = remarks;
        this.pc = pc;
        this.gwt = gwt;
        this.lwt = lwt;
        this.nwt = nwt;
        this.tunch = tunch;
        this.wstg = wstg;
        this.mrate = mrate;
        this.lbr = lbr;
        this.lbron = lbron;
        this.fine = fine;
        this.amount = amount;
        this.stampid = stampid;
        this.sacno  = sacno;
        this.pacno  = pacno;
        this.ino  = ino;
        this.fine_g  = fine_g;
        this.fine_s  = fine_s;
        this.itype  = itype;
        this.acfine_g  = acfine_g;
        this.acfine_s  = acfine_s;
        this.itrnid  = itrnid;
        this.sntrnid  = sntrnid;

    }

    /**
     * Each getter returns the field as last stored by the constructor or its setter; each setter
     * overwrites without any check.
     */
    public String getType() {
        return type;
    }

    public void setType(String typefield) {
        this.type = typefield;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String itemfield) {
        this.item = itemfield;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stampfield) {
        this.stamp = stampfield;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarksfield) {
        this.remarks = remarksfield;
    }

    public String getPc() {
        return pc;
    }

    public void setPc(String pcfield) {
        this.pc = pcfield;
    }

    public String getGwt() {
        return gwt;
    }

    public void setGwt(String gwtfield) {
        this.gwt = gwtfield;
    }

    public String getLwt() {
        return lwt;
    }

    public void setLwt(String lwtfield) {
        this.lwt = lwtfield;
    }

    public String getNwt() {
        return nwt;
    }

    public void setNwt(String nwtfield) {
        this.nwt = nwtfield;
    }

    public String getTunch() {
        return tunch;
    }

    public void setTunch(String tunchfield) {
        this.tunch = tunchfield;
    }

    public String getWstg() {
        return wstg;
    }

    public void setWstg(String wstgfield) {
        this.wstg = wstgfield;
    }

    public String getMrate() {
        return mrate;
    }

    public void setMrate(String mratefield) {
        this.mrate = mratefield;
    }

    public String getLbr() {
        return lbr;
    }

    public void setLbr(String lbrfield) {
        this.lbr = lbrfield;
    }

    public String getLbron() {
        return lbron;
    }

    public void setLbron(String lbronfield) {
        this.lbron = lbronfield;
    }

    public String getFine() {
        return fine;
    }

    public void setFine(String finefield) {
        this.fine = finefield;
    }

    /**
     * amount is held as text, so any arithmetic needs parsing by the caller, which must also
     * handle a null or empty value.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amountfield) {
        this.amount = amountfield;
    }

    public String getStampid() {
        return stampid;
    }

    public void setStampid(String stampidfield) {
        this.stampid = stampidfield;
    }

    public String getSacno() {
        return sacno;
    }

    public void setSacno(String sacnofield) {
        this.sacno = sacnofield;
    }

    public String getPacno() {
        return pacno;
    }

    public void setPacno(String pacnofield) {
        this.pacno = pacnofield;
    }

    public String getIno() {
        return ino;
    }

    /**
     * The parameter is named infield, but it sets ino.
     */
    public void setIno(String infield) {
        this.ino = infield;
    }

    /**
     * fine_g and fine_s are stored separately from fine; nothing here recomputes one when another
     * changes.
     */
    public String getFine_g() {
        return fine_g;
    }

    public void setFine_g(String fine_gfield) {
        this.fine_g = fine_gfield;
    }

    public String getFine_s() {
        return fine_s;
    }

    public void setFine_s(String fine_sfield) {
        this.fine_s = fine_sfield;
    }
    /**
     * itype, acfine_g, acfine_s, itrnid and sntrnid follow the same plain get and set pattern as
     * the fields above.
     */
    public String getItype() {
        return itype;
    }

    public void setItype(String itypefield) {
        this.itype = itypefield;
    }
    public String getAcfine_g() {
        return acfine_g;
    }
    public void setAcfine_g(String acfine_gfield) {
        this.acfine_g = acfine_gfield;
    }
    public String getAcfine_s() {
        return acfine_s;
    }
    public void setAcfine_s(String acfine_sfield) {
        this.acfine_s = acfine_sfield;
    }
    public String getItrnid() {
        return itrnid;
    }
    public void setItrnid(String itrnidfield) {
        this.itrnid = itrnidfield;
    }
    public String getSntrnid() {
        return sntrnid;
    }
    public void setSntrnid(String sntrnidfield) {
        this.sntrnid = sntrnidfield;
    }
}

/*
 * Get_Outstanding is a Gson mapping for a response whose "outstandings" key holds an array. Each
 * element becomes an Outstanding_Value whose fields are all Strings, bound to JSON keys by
 * @SerializedName. The mapping works by annotation, not by where a field is declared, so fields
 * listed after their getters still bind normally. The element type carries amount, fine1, fine2
 * and grwt, the dr_ and cr_ variants of each, and call-log style fields such as trnid, dtime,
 * remarks, status, done and paydate. A key missing from the JSON leaves its field null.
 */
package com.bravelia.jwelly_customer.Outstading;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Get_Outstanding {
    /**
     * The list starts out empty, so callers get an empty list rather than null until
     * deserialization or setItem replaces it.
     */
    @SerializedName("outstandings")
    public ArrayList<Outstanding_Value> item = new ArrayList<>();

    public ArrayList<Outstanding_Value> getItem() {
        return item;
    }

    public void setItem(ArrayList<Outstanding_Value> item) {
        this.item = item;
    }

    /**
     * Outstanding_Value is an inner class and has no explicit constructor. Its fields are public,
     * so they can be read or set directly as well as through the accessors.
     */
    public class Outstanding_Value {

        @SerializedName("amount")
        public String amount;
        /**
         * The dr_ and cr_ fields come in pairs for amount, fine1, fine2 and grwt, and every one of
         * them has a getter.
         */
        @SerializedName("dr_amount")
        public String dr_amount;

        public String getDr_fine1() {
            return dr_fine1;
        }

        public String getCr_fine1() {
            return cr_fine1;
        }

        public String getDr_fine2() {
            return dr_fine2;
        }

        public String getCr_fine2() {
            return cr_fine2;
        }

        public String getDr_grwt() {
            return dr_grwt;
        }

        public String getCr_grwt() {
            return cr_grwt;
        }


        public String getDr_amount() {
            return dr_amount;
        }

        public String getCr_amount() {
            return cr_amount;
        }

        /**
         * These annotated declarations come after the getters that return them.
         */
        @SerializedName("cr_amount")
        public String cr_amount;
        @SerializedName("dr_fine1")
        public String dr_fine1;
        @SerializedName("cr_fine1")
        public String cr_fine1;
        @SerializedName("dr_fine2")
        public String dr_fine2;
        @SerializedName("cr_fine2")
        public String cr_fine2;
        @SerializedName("dr_grwt")
        public String dr_grwt;
        @SerializedName("cr_grwt")
        public String cr_grwt;
        @SerializedName("cname")
        public String cname;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("fine1")
        public String fine1;
        @SerializedName("fine2")
        public String fine2;
        @SerializedName("grwt")
        public String grwt;

        public String getAcno() {
            return acno;
        }

        @SerializedName("acno")
        public String acno;

        /**
         * balcode is read only through getBalcode, as nothing in this class sets it.
         */
        @SerializedName("balcode")
        public String balcode;


        @SerializedName("done")
        public String done;

        @SerializedName("paydate")
        public String paydate;

        public String getDone() {
            return done;
        }

        public String getPaydate() {
            return paydate;
        }

        /**
         * Only paydate, dtime, done, trnid, remarks and status have setters. The other fields
         * change only through deserialization or direct field access.
         */
        public void setPaydate(String paydate) {
            this.paydate = paydate;
        }

        public String getDtime() {
            return dtime;
        }

        public void setDtime(String dtime) {
            this.dtime = dtime;
        }

        public void setDone(String done) {
            this.done = done;
        }

        public String getTrnid() {
            return trnid;
        }

        public void setTrnid(String trnid) {
            this.trnid = trnid;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @SerializedName("trnid")
        public String trnid;

        @SerializedName("dtime")
        public String dtime;

        @SerializedName("remarks")
        public String remarks;

        @SerializedName("status")
        public String status;

        public String getCname() {
            return cname;
        }

        public String getFine1() {
            return fine1;
        }

        public String getFine2() {
            return fine2;
        }

        public String getAmount() {
            return amount;
        }

        public String getMobile() {
            return mobile;
        }

        public String getGrwt() {
            return grwt;
        }

        public String getBalcode() {
            return balcode;
        }
    }
}

/*
 * Declares the JSON rows that the tag list shows and forwards to AddItemActivity. Gson fills each
 * field by its key; a key missing from a row leaves that field null, and nothing here parses or
 * checks the values.
 */
package com.bravelia.jwelly_customer.AdminPanel.TagDeleteActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson shape of the tag list response (get_tgno.php). Every field of a row arrives as a string;
 * imgurl is the row's image.
 */
public class ModelTagDelete {

    /**
     * Stays an empty list when the response has no "tgnolist" key.
     */
    @SerializedName("tgnolist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    /**
     * One tag. Every getter returns the raw string, so weights and prices keep the server's
     * format, and "12.500" stays "12.500" rather than becoming a number.
     */
    public static class Ledger_Value {

        @SerializedName("tgno")
        String tgno;

        @SerializedName("idesc")
        String idesc;

        @SerializedName("remarks")
        String remarks;

        /**
         * Read through getImage, not a getter named after the key; AdapterTagDelete tests it for
         * null or empty before loading it.
         */
        @SerializedName("imgurl")
        String imgurl;

        @SerializedName("imgurl2")
        String imgurl2;

        @SerializedName("imgurl3")
        String imgurl3;

        @SerializedName("imgurl4")
        String imgurl4;

        @SerializedName("imgurl5")
        String imgurl5;

        @SerializedName("gwt")
        String gwt;

        @SerializedName("wt")
        String wt;

        @SerializedName("sstnwt")
        String sstnwt;

        @SerializedName("sdiawt")
        String sdiawt;

        @SerializedName("mrp")
        String mrp;

        @SerializedName("salemrp")
        String salemrp;

        @SerializedName("stamp")
        String stamp;

        @SerializedName("gst")
        String gst;

        /**
         * Separate from the five imgurl fields; it is only passed on, under the "tgimage" extra.
         */
        @SerializedName("tgimage")
        String tgimage;

        public String getTgno() {
            return tgno;
        }

        public String getIdesc() {
            return idesc;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getImage() {
            return imgurl;
        }

        public String getImgurl2() {
            return imgurl2;
        }

        public String getImgurl3() {
            return imgurl3;
        }

        public String getImgurl4() {
            return imgurl4;
        }

        public String getImgurl5() {
            return imgurl5;
        }

        public String getGwt() {
            return gwt;
        }

        public String getWt() {
            return wt;
        }

        public String getSstnwt() {
            return sstnwt;
        }

        public String getSdiawt() {
            return sdiawt;
        }

        public String getMrp() {
            return mrp;
        }

        public String getSalemrp() {
            return salemrp;
        }

        public String getStamp() {
            return stamp;
        }

        public String getGst() {
            return gst;
        }

        public String getTgimage() {
            return tgimage;
        }
    }
}

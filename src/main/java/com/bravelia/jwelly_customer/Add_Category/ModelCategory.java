package com.bravelia.jwelly_customer.Add_Category;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson shape of the category (design) list response. Every field of a row arrives as a string.
 */
public class ModelCategory {

    /**
     * Stays an empty list when the response has no "itemlist" key.
     */
    @SerializedName("itemlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    public static class Ledger_Value {

        @SerializedName("idesc")
        String idesc;

        @SerializedName("status")
        String status;

        @SerializedName("imgurl")
        String imgurl;

        @SerializedName("tpre")
        String tpre;

        @SerializedName("category")
        String category;

        @SerializedName("igroup")
        String igroup;

        @SerializedName("rfid")
        String rfid;

        public String getIdesc() {
            return idesc;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getTpre() {
            return tpre;
        }

        public String getCategory() {
            return category;
        }

        public String getIgroup() {
            return igroup;
        }

        public String getRfid() {
            return rfid;
        }
    }
}

/*
 * Parses a reply whose "demand" array becomes a list of StockValue entries, each keeping demid,
 * mobile, approved, amtf/amtt, wtf/wtt, flag, tsnolist and ino as strings with read-only getters.
 */
package com.bravelia.jwelly_customer.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelMyDemand {
    /**
     * Starts empty, so a reply missing "demand" still gives getStockList an empty list.
     */
    @SerializedName("demand")
    public ArrayList<ModelMyDemand.StockValue> stockList = new ArrayList<>();


    public ArrayList<ModelMyDemand.StockValue> getStockList() {

        return stockList;
    }


    public class StockValue {


        @SerializedName("demid")
        String demid;
        /**
         * The key is "Mobile" with a capital M while the field is lower case; Gson matches the
         * annotation value, not the field name.
         */
        @SerializedName("Mobile")
        String mobile;
        @SerializedName("approved")
        String approved;
        @SerializedName("amtt")
        String amtt;
        @SerializedName("wtt")
        String wtt;
        @SerializedName("wtf")
        String wtf;
        @SerializedName("amtf")
        String amtf;
        @SerializedName( "flag")
        String flag;
        /**
         * tsnolist stays one string; any splitting into separate values is left to the caller.
         */
        @SerializedName( "tsnolist")
        String tsnolist;
        @SerializedName( "ino")
        String ino;

        public String getIno() {
            return ino;
        }

        public String getWtf() {
            return wtf;
        }

        public String getWtt() {
            return wtt;
        }

        public String getAmtt() {
            return amtt;
        }

        public String getApproved() {
            return approved;
        }

        public String getDemid() {
            return demid;
        }

        public String getMobile() {
            return mobile;
        }
        public String getAmtf() {
            return amtf;
        }
        public String getFlag() {
            return flag;
        }
        public String getTsnolist() {
            return tsnolist;
        }

    }
}

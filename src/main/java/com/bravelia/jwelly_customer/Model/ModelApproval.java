/*
 * Parses a JSON reply whose "records" array becomes a list of StockValue entries, each holding
 * demid, username, mobile, dtimef, dtimet, hours and STATUS, all kept as strings with read-only
 * getters.
 */
package com.bravelia.jwelly_customer.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelApproval {
    /**
     * Initialized empty, so a reply without "records" yields an empty list instead of null.
     */
    @SerializedName("records")
    public ArrayList<ModelApproval.StockValue> stockList = new ArrayList<>();


    public ArrayList<ModelApproval.StockValue> getStockList() {

        return stockList;
    }


    public class StockValue {

        @SerializedName("demid")
        String demid;
        @SerializedName("username")
        String username;
        @SerializedName("mobile")
        String mobile;
        @SerializedName("dtimef")
        String dtimef;
        @SerializedName("dtimet")
        String dtimet;
        @SerializedName( "hours")
        String hours;
        /**
         * The JSON key must be upper-case "STATUS"; a lower-case "status" key would leave this
         * field null.
         */
        @SerializedName( "STATUS")
        String STATUS;


        public String getMobile() {
            return mobile;
        }

        public String getUsername() {
            return username;
        }

        public String getDtimef() {
            return dtimef;
        }
        public String getDtimet() {
            return dtimet;
        }
        public String getHours() {
            return hours;
        }
        public String getSTATUS() {
            return STATUS;
        }
        public String getDemid() {
            return demid;
        }
    }
}

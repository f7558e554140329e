/*
 * Gson model of the query list response. The querylist array becomes item, and each element maps
 * its JSON keys onto a Ledger_Value through SerializedName, read back only through getters.
 * AdpaterQuery displays these entries and QueryListActivity searches them.
 */
package com.bravelia.jwelly_customer.KarigarActivity.QueryOrderActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectQuery {

    /**
     * Starts as an empty list; QueryListActivity still checks it for null before use.
     */
    @SerializedName("querylist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();
    public static class Ledger_Value {

        @SerializedName("oqid")
        String oqid;

        public String getOqid() {
            return oqid;
        }

        @SerializedName("itemname")
        String itemname;

        @SerializedName("query")
        String query;

        @SerializedName("reply")
        String reply;

        @SerializedName("orderid")
        String orderid;

        @SerializedName("tdate")
        String tdate;

        /**
         * Shown after the username on each card, and one of the four fields the search matches.
         */
        @SerializedName("cmobile")
        String cmobile;

        @SerializedName("username")
        String username;

        @SerializedName("imgurl")
        String imgurl;

        public String getItemname() {
            return itemname;
        }

        public String getQuery() {
            return query;
        }

        public String getReply() {
            return reply;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getTdate() {
            return tdate;
        }

        public String getCmobile() {
            return cmobile;
        }

        public String getUsername() {
            return username;
        }

        public String getImgurl() {
            return imgurl;
        }
    }
}

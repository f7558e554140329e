/*
 * Gson model of the messages within one order query. It has the same shape as ObjectQuery but
 * carries kmobile in place of cmobile and has no reply. Each Ledger_Value is one message, and
 * AdapterQueryDetail lays out the chat from its kmobile, username, query and imgurl.
 */
package com.bravelia.jwelly_customer.KarigarActivity.QueryOrderActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectQueryDetail {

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

        @SerializedName("orderid")
        String orderid;

        @SerializedName("tdate")
        String tdate;

        /**
         * Sender's mobile; AdapterQueryDetail compares it with the stored mobile to place the
         * message on the own side.
         */
        @SerializedName("kmobile")
        String kmobile;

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


        public String getOrderid() {
            return orderid;
        }

        public String getTdate() {
            return tdate;
        }

        public String getKmobile() {
            return kmobile;
        }

        public String getUsername() {
            return username;
        }

        public String getImgurl() {
            return imgurl;
        }
    }
}

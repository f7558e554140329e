/*
 * Gson model for the reject-order reply. The "rejectlist" array becomes item, and each entry
 * becomes a Ledger_Value whose string fields are read through getters. There are no setters; Gson
 * fills the package-private fields by reflection, and any key missing from the JSON leaves its
 * field null.
 */
package com.bravelia.jwelly_customer.AdminPanel.RejectOrderActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectRejectOrder {
    /**
     * Starts as an empty list, so a reply without "rejectlist" yields zero rows instead of a null
     * list.
     */
    @SerializedName("rejectlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    /**
     * Static nested, so Gson can create entries without an outer ObjectRejectOrder instance.
     */
    public static class Ledger_Value {
        @SerializedName("imgurl")
        String imgurl;
        @SerializedName("item_idesc")
        String item_idesc;
        @SerializedName("item_tgno")
        String item_tgno;
        @SerializedName("item_qty")
        String item_qty;
        @SerializedName("item_gwt")
        String item_gwt;
        @SerializedName("orderdate")
        String orderdate;
        @SerializedName("orderno")
        String orderno;

        @SerializedName("color")
        String color;

        @SerializedName("size")
        String size;
        @SerializedName("stones")
        String stones;
        @SerializedName("mina")
        String mina;
        @SerializedName("status")
        String status;
        @SerializedName("cart_id")
        String cart_id;
        @SerializedName("item_remarks")
        String item_remarks;

        /**
         * AdapterRejectOrder compares duedate and username with "" to choose what a row shows, so
         * the server is expected to send these keys.
         */
        @SerializedName("duedate")
        String duedate;

        @SerializedName("mobile")
        String mobile;

        @SerializedName("username")
        String username;


        public String getCart_id() {
            return cart_id;
        }

        public String getItem_idesc() {
            return item_idesc;
        }

        public String getItem_tgno() {
            return item_tgno;
        }

        public String getItem_qty() {
            return item_qty;
        }

        public String getOrderdate() {
            return orderdate;
        }

        /**
         * The same mobile is shown in the row text, dialed by the call button and passed as
         * "customermobile".
         */
        public String getMobile() {
            return mobile;
        }

        public String getItem_gwt() {
            return item_gwt;
        }    public String getItem_remarks() {
            return item_remarks;
        }

        public String getSize() {
            return size;
        }

        public String getDuedate() {
            return duedate;
        }

        public String getColor() {
            return color;
        }

        public String getStones() {
            return stones;
        }

        public String getMina() {
            return mina;
        }

        /**
         * Used both as the thumbnail URL and as the "designno" extra.
         */
        public String getImgurl() {
            return imgurl;
        }

        public String getStatus() {
            return status;
        }
        public String getUsername() {
            return username;
        } public String getOrderno() {
            return orderno;
        }
    }
}

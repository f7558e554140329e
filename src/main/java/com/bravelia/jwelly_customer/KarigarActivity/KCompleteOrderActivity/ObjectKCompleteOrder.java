/*
 * Gson model of the completed-orders response: the JSON key "overdueorderlist" maps to item, and
 * each element of it to a Ledger_Value whose string fields are bound by their SerializedName keys
 * and read only through getters.
 */
package com.bravelia.jwelly_customer.KarigarActivity.KCompleteOrderActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectKCompleteOrder {
    /**
     * If the response lacks the key, Gson leaves this empty list in place, since the class has a
     * no-argument constructor; the activity still checks for null.
     */
    @SerializedName("overdueorderlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    /**
     * One order row. Any key missing from the JSON leaves its field null, which the activity's
     * search turns into "" through lowerOrEmpty.
     */
    public static class Ledger_Value {
        @SerializedName("item_idesc")
        String item_idesc;
        @SerializedName("item_tgno")
        String item_tgno;
        @SerializedName("item_qty")
        String item_qty;
        @SerializedName("orderdate")
        String orderdate;
        @SerializedName("mobile")
        String mobile;
        @SerializedName("item_gwt")
        String item_gwt;
        @SerializedName("item_remarks")
        String item_remarks;
        @SerializedName("size")
        String size;
        /**
         * An empty due date hides the due-date line in the list.
         */
        @SerializedName("duedate")
        String duedate;
        @SerializedName("color")
        String color;
        @SerializedName("stones")
        String stones;
        @SerializedName("mina")
        String mina;
        /**
         * Loaded as the row thumbnail and passed to the detail screen under "designno".
         */
        @SerializedName("imgurl")
        String imgurl;
        @SerializedName("status")
        String status;
        @SerializedName("cart_id")
        String cart_id;
        /**
         * When empty, the row shows only the mobile number.
         */
        @SerializedName("username")
        String username;
        @SerializedName("orderno")
        String orderno;

        public String getCart_id(){
            return cart_id;
        }
        public String getItem_idesc() {
            return item_idesc;
        }

        public String getItem_tgno(){
            return item_tgno;
        }

        public String getItem_qty() {
            return item_qty;
        }

        public String getOrderdate() {
            return orderdate;
        }

        /**
         * Used for the row text, the dialer and search.
         */
        public String getMobile() {
            return mobile;
        }

        public String getItem_gwt() {
            return item_gwt;
        }

        public String getItem_remarks() {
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

        public String getImgurl() {
            return imgurl;
        }

        public String getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }

        public String getOrderno() {
            return orderno;
        }
    }
}

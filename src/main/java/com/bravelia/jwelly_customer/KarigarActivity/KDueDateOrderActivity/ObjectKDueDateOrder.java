/*
 * Gson model of the overdue-order response: the key 'overdueorderlist' holds the rows, each a
 * Ledger_Value whose fields map to same-named JSON keys. Every value, quantity and weight
 * included, is kept as a String, and with only getters the rows are filled solely by
 * deserialization.
 */
package com.bravelia.jwelly_customer.KarigarActivity.KDueDateOrderActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectKDueDateOrder {

    /**
     * Gson builds objects through the no-arg constructor, so a response without this key keeps
     * this empty list; an explicit JSON null sets it to null.
     */
    @SerializedName("overdueorderlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    /**
     * Any key missing from a row leaves its field null; the activity's filter treats such values
     * as empty through lowerOrEmpty.
     */
    public static class Ledger_Value {

        @SerializedName("cart_id")
        String cart_id;

        @SerializedName("orderno")
        String orderno;

        @SerializedName("item_gwt")
        String item_gwt;

        @SerializedName("color")
        String color;

        @SerializedName("item_tgno")
        String item_tgno;

        @SerializedName("username")
        String username;

        @SerializedName("status")
        String status;

        @SerializedName("imgurl")
        String imgurl;

        @SerializedName("mina")
        String mina;

        @SerializedName("item_idesc")
        String item_idesc;

        @SerializedName("stones")
        String stones;

        @SerializedName("duedate")
        String duedate;

        @SerializedName("size")
        String size;

        @SerializedName("item_remarks")
        String item_remarks;

        @SerializedName("orderdate")
        String orderdate;

        @SerializedName("mobile")
        String mobile;

        @SerializedName("item_qty")
        String item_qty;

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

        /**
         * An empty string hides the due-date line in the adapter.
         */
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
         * A null URL makes the adapter show the placeholder image instead of loading one.
         */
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

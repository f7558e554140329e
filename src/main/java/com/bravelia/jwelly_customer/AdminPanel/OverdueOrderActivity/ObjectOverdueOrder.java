/*
 * Gson maps the overdue order response. Two arrays share one element type: "overdueorderlist"
 * fills item, and "ledgera" fills item_details. Both start as empty lists, so an absent key leaves
 * them empty rather than null. Each Ledger_Value keeps every order field as a string, including
 * quantity, weight and dates. No numbers are parsed and no dates are checked here, and the adapter
 * shows the text as received.
 */
package com.bravelia.jwelly_customer.AdminPanel.OverdueOrderActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectOverdueOrder {
    @SerializedName("overdueorderlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    /**
     * Built from the same Ledger_Value type as item, so both arrays accept the same keys; keys
     * that an element lacks stay null.
     */
    @SerializedName("ledgera")
    public ArrayList<Ledger_Value> item_details = new ArrayList<>();

    /**
     * Each field is filled only when the matching JSON key is present; otherwise it stays null.
     * Values arrive as text, so a quantity of "2" stays the string "2".
     */
    public static class Ledger_Value {

        @SerializedName("cart_id")
        String cart_id;

        @SerializedName("item_idesc")
        String item_idesc;

        @SerializedName("item_tgno")
        String item_tgno;

        @SerializedName("item_qty")
        String item_qty;

        @SerializedName("imgurl")
        String imgurl;

        @SerializedName("mobile")
        String mobile;

        @SerializedName("orderdate")
        String orderdate;

        @SerializedName("duedate")
        String duedate;

        @SerializedName("status")
        String status;

        @SerializedName("username")
        String username;

        @SerializedName("orderno")
        String orderno;

        @SerializedName("item_gwt")
        String item_gwt;

        @SerializedName("color")
        String color;

        @SerializedName("mina")
        String mina;

        @SerializedName("size")
        String size;

        @SerializedName("stones")
        String stones;

        @SerializedName("item_remarks")
        String item_remarks;



        /**
         * The getters return the stored strings unchanged, null included, and callers such as the
         * overdue adapter compare some of them directly with the empty string.
         */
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

/*
 * Gson model for the order-list response: two arrays of the same row type, read from the keys
 * "overdueorderlist" and "ledgera". Both lists start empty, so a response without one of those
 * keys leaves an empty list rather than null. Each row is a plain set of strings that the adapter
 * reads through its getters.
 */
package com.bravelia.jwelly_customer.AdminPanel.UnAssignOrderActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectUnAssignOrder {

    @SerializedName("overdueorderlist")
    public ArrayList<Ledger_Value> item = new ArrayList<Ledger_Value>();

    @SerializedName("ledgera")
    public ArrayList<Ledger_Value> item_details =new ArrayList<>();

    /**
     * One order row. Every value stays exactly as the JSON gives it, and a key absent from the
     * JSON leaves its field null. The adapter calls isEmpty or equals on stamp, username, duedate
     * and imgurl without null checks, so those keys must be present.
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

        @SerializedName("duedate")
        String duedate;

        @SerializedName("color")
        String color;

        @SerializedName("stones")
        String stones;

        @SerializedName("mina")
        String mina;

        /**
         * Used as the Picasso thumbnail and share source, and passed to the detail screen under
         * the "designno" extra.
         */
        @SerializedName("imgurl")
        String imgurl;

        @SerializedName("status")
        String status;

        @SerializedName("username")
        String username;

        @SerializedName("karigarname")
        String karigarname;

        /**
         * May arrive as the text "null", which the adapter treats the same as missing.
         */
        @SerializedName("itemwt")
        String itemwt;

        @SerializedName("stamp")
        String stamp;

        @SerializedName("orderno")
        String orderno;

        @SerializedName("remarksize")
        String remarksize;

        @SerializedName("remarks1")
        String remarks1;

        public String getCart_id() {
            return cart_id;
        }

        public String getItem_idesc(){
            return item_idesc;
        }
        public String getItem_tgno(){
            return item_tgno;
        }
        public String getItem_qty(){
            return item_qty;
        }
        public String getOrderdate(){
            return orderdate;
        }
        public String getMobile(){
            return mobile;
        }
        public String getItem_gwt(){
            return item_gwt;
        }
        public String getItem_remarks(){
            return item_remarks;
        }
        public String getSize(){
            return size;
        }
        public String getDuedate(){
            return duedate;
        }
        public String getColor(){
            return color;
        }
        public String getStones(){
            return stones;
        }
        public String getMina(){
            return mina;
        }
        public String getImgurl(){
            return imgurl;
        }
        public String getStatus(){
            return status;
        }
        public String getUsername(){return username;}
        public String getKarigarname(){return karigarname;}
        public String getItemwt(){return itemwt;}
        public String getOrderno(){ return orderno;}
        public String getRemarksize(){ return  remarksize;}
        public String getRemarks1(){return remarks1;}
        public String getStamp(){
            return stamp;
        }
    }


}

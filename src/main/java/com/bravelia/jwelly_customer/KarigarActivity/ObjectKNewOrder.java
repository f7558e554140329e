/*
 * Gson model for the order-list response. The top-level object carries the array under the JSON
 * key "overdueorderlist", and each element becomes a Ledger_Value whose string fields are filled
 * from the keys named in the annotations. A key absent from an element leaves its field null, so
 * callers must expect null from any getter.
 */
package com.bravelia.jwelly_customer.KarigarActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectKNewOrder {

    /**
     * Starts as an empty list, which stays if the key is missing. Gson replaces it with the parsed
     * array when the key is present and sets it to null for an explicit JSON null.
     */
    @SerializedName("overdueorderlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    /**
     * One order row. Every value, including quantity, weights and dates, is kept as the raw JSON
     * string without parsing.
     */
    public static class Ledger_Value {
        @SerializedName("cart_id")
        String cart_id;

        @SerializedName("item_idesc")
        String item_idesc;

        @SerializedName("item_tgno")
        String item_tgno;

        @SerializedName("stamp")
        String stamp;

        @SerializedName("item_qty")
        String item_qty;

        @SerializedName("imgurl")
        String imgurl;

        @SerializedName("orderdate")
        String orderdate;

        @SerializedName("mobile")
        String mobile;

        @SerializedName("color")
        String color;

        @SerializedName("mina")
        String mina;

        @SerializedName("size")
        String size;

        @SerializedName("stones")
        String stones;

        @SerializedName("username")
        String username;

        @SerializedName("status")
        String status;

        @SerializedName("duedate")
        String duedate;

        @SerializedName("item_remarks")
        String item_remarks;

        @SerializedName("item_gwt")
        String item_gwt;

        @SerializedName("orderno")
        String orderno;

        /**
         * The adapter hides the weight line when this is null, empty or the text "null".
         */
        @SerializedName("itemwt")
        String itemwt;
        @SerializedName("remarksize")
        String remarksize;
        @SerializedName("remarks1")
        String remarks1;

        @SerializedName("karigarname")
        String karigarname;

        public String getCart_id(){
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
        public String getUsername(){
            return username;
        }
        public String getKarigarname(){
            return karigarname;
        }

        public String getOrderno(){
            return orderno;
        }
        public String getItemwt(){
            return itemwt;
        }
        public String getRemarksize(){
            return remarksize;
        }
        public String getRemarks1(){
            return remarks1;
        }
        public String getStamp(){
            return stamp;
        }
    }
}

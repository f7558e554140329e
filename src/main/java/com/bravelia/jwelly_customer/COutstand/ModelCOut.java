/*
 * Holds the outstanding-balance response as Gson maps it from JSON: the "outstandlist" array
 * becomes item, and each element's fields map by the names in @SerializedName. Every amount is
 * kept as a string exactly as received.
 */
package com.bravelia.jwelly_customer.COutstand;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelCOut {

    /**
     * Starts as an empty list, so getItem returns an empty list rather than null when nothing
     * replaces it.
     */
    @SerializedName("outstandlist")
    public ArrayList<Outstanding_Value> item = new ArrayList<>();


    public ArrayList<Outstanding_Value> getItem() {
        return item;
    }

    public void setItem(ArrayList<Outstanding_Value> item) {
        this.item = item;
    }

    public class Outstanding_Value
    {
        @SerializedName("cname")
        public String cname;
        @SerializedName("amount")
        public String amount;
        @SerializedName("fine1")
        public String fine1;
        @SerializedName("fine2")
        public String fine2;
        @SerializedName("balance")
        public String balance;
        /**
         * Parsed from the response, but AdapterCOut never shows it.
         */
        @SerializedName("mobile")
        public String mobile;



        public String getCname() {
            return cname;
        }

        public String getFine1() {
            return fine1;
        }

        public String getFine2() {
            return fine2;
        }

        public String getAmount() {
            return amount;
        }

        public String getMobile() {
            return mobile;
        }

        public String getBalance() {
            return balance;
        }
    }
}

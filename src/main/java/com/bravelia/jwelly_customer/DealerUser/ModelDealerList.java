package com.bravelia.jwelly_customer.DealerUser;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson shape of the agent (dealer user) list response. Every field of a row arrives as a string.
 */
public class ModelDealerList {

    /**
     * Stays an empty list when the response has no "dealerlist" key.
     */
    @SerializedName("dealerlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    public static class Ledger_Value {

        @SerializedName("userid")
        String userid;

        @SerializedName("password")
        String password;

        @SerializedName("refid")
        String refid;

        public String getUserid() {
            return userid;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getRefid() {
            return refid;
        }
    }
}

package com.bravelia.jwelly_customer.DealerUser;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson shape of the app log list of one agent response. Every field of a row arrives as a string.
 */
public class ModelAppLog {

    /**
     * Stays an empty list when the response has no "apploglist" key.
     */
    @SerializedName("apploglist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    public static class Ledger_Value {

        @SerializedName("dated")
        String dated;

        @SerializedName("totalhrs")
        String totalhrs;

        public String getDated() {
            return dated;
        }

        public String getTotalhrs() {
            return totalhrs;
        }
    }
}

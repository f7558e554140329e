package com.bravelia.jwelly_customer.AdminPanel.STKLevel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson shape of the branch list response. Every field of a row arrives as a string.
 */
public class ModelStk {

    /**
     * Stays an empty list when the response has no "branchlist" key.
     */
    @SerializedName("branchlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    public static class Ledger_Value {

        @SerializedName("branchname")
        String branchname;

        public String getBranchname() {
            return branchname;
        }
    }
}

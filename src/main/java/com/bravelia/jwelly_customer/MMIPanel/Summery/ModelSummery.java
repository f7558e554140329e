/*
 * Gson target for the summary response: the "itemlist" array becomes item, and each entry's fields
 * map by their JSON names into string values read through getters.
 */
package com.bravelia.jwelly_customer.MMIPanel.Summery;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelSummery {
    /**
     * Starts as an empty list, so a response without "itemlist" still yields a list rather than
     * null.
     */
    @SerializedName("itemlist")
    public ArrayList<Ledger_Value> item  = new ArrayList<Ledger_Value>();

    public static class Ledger_Value {

        @SerializedName("item")
        String item;
        @SerializedName("idesc")
        String idesc;
        @SerializedName("count")
        String count;
        @SerializedName("scanned")
        String scanned;
        @SerializedName("conflict")
        String conflict;

        public String getCount() {
            return count;
        }

        public String getIdesc() {
            return idesc;
        }

        public String getItem() {
            return item;
        }

        public String getScanned() {
            return scanned;
        }

        public String getConflict() {
            return conflict;
        }
    }
}

/*
 * Gson model for a response whose "itemlist" array holds item descriptions, each with a selected
 * flag that AdapterItem reads and updates.
 */
package com.bravelia.jwelly_customer.MMIPanel.PhysicalStock;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelItemP {

    /**
     * Starts as an empty list, so it stays empty rather than null when the response has no
     * "itemlist".
     */
    @SerializedName("itemlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    public static class Ledger_Value{
        @SerializedName("idesc")
        String idesc;
        /**
         * False when the key is absent from the JSON.
         */
        @SerializedName("selected")
        boolean selected;

        public String getIdesc() {
            return idesc;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

}

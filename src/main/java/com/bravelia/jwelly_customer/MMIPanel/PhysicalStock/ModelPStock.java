/*
 * Gson model for an "itemlist" array of tag numbers, shown by AdapterPStock and AdapterStock.
 */
package com.bravelia.jwelly_customer.MMIPanel.PhysicalStock;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelPStock {

    @SerializedName("itemlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    public static class Ledger_Value{
        /**
         * Null when the key is absent from the JSON.
         */
        @SerializedName("tgno")
        String tgno;

        public String getTgno() {
            return tgno;
        }
    }

}

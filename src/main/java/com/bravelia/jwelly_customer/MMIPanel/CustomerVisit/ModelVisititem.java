/*
 * Gson target for a JSON reply: the "itemlist" array fills item with Ledger_Value rows, each
 * holding ino, idesc and a selected flag that the app may change after parsing.
 */
package com.bravelia.jwelly_customer.MMIPanel.CustomerVisit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelVisititem {

    @SerializedName("itemlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    public static class Ledger_Value {

        @SerializedName("ino")
        String ino;

        @SerializedName("idesc")
        String idesc;

        @SerializedName("selected")
        boolean selected;

        public String getIdesc() {
            return idesc;
        }


        public String getIno() {
            return ino;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean boolea) {
            selected = boolea;
        }
    }
}

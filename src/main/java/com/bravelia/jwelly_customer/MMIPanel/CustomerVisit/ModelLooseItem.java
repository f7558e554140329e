/*
 * Gson-mapped response holding an "itemlist" array of loose items, each with a description, its
 * codes and a selected flag.
 */
package com.bravelia.jwelly_customer.MMIPanel.CustomerVisit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelLooseItem {
    /**
     * Starts as an empty list, so a response without "itemlist" leaves it empty instead of null.
     */
    @SerializedName("itemlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    public static class Ledger_Value {

        @SerializedName("idesc")
        String idesc;
        @SerializedName("ino")
        String ino;
        @SerializedName("itype")
        String itype;

        @SerializedName("sacno")
        String sacno;
        @SerializedName("pacno")
        String pacno;

        /**
         * Left false when the JSON omits it; setSelected is the only setter on this class.
         */
        @SerializedName("selected")
        boolean selected;

        public String getIdesc() {
            return idesc;
        }

        public String getIno() {
            return ino;
        }

        public String getItype() {
            return itype;
        }

        public String getSacno() {
            return sacno;
        }

        public String getPacno() {
            return pacno;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

/*
 * Gson target for the line items of one transaction, read from the array under "unliveredlist".
 * Besides the sent values, each Outstanding_Value carries two fields that AdapterUndelDetail edits
 * while the user picks quantities. These are selected, the tick state, and actualwt, the chosen
 * quantity as text, where "0" means none chosen.
 */
package com.bravelia.jwelly_customer.MMIPanel.Undelivered;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelDeliveredDetail {
    /**
     * Starts as an empty list, so a response without the key leaves item empty rather than null.
     */
    @SerializedName("unliveredlist")
    public ArrayList<Outstanding_Value> item = new ArrayList<>();

    public ArrayList<Outstanding_Value> getItem() {
        return item;
    }

    public void setItem(ArrayList<Outstanding_Value> item) {
        this.item = item;
    }

    public class Outstanding_Value {

        @SerializedName("refno")
        public String refno;
        @SerializedName("delgwt")
        public String delgwt;
        @SerializedName("trnid")
        public String trnid;
        @SerializedName("itrnid")
        public String itrnid;
        /**
         * The full available quantity. It is parsed as a float when a typed quantity is checked
         * against it, and it is reported as the value when a row is ticked.
         */
        @SerializedName("iwt")
        public String iwt;
        @SerializedName("unit")
        public String unit;
        @SerializedName("idesc")
        public String idesc;
        /**
         * Reads false unless the response sets it. The checkbox is restored from this field on
         * every bind.
         */
        @SerializedName("selected")
        public boolean selected;
        @SerializedName("tno")
        public String tno;
        /**
         * AdapterUndelDetail calls equals on this during bind, so each item needs a non-null
         * actualwt from the response.
         */
        @SerializedName("actualwt")
        public String actualwt;

        public String getRefno() {
            return refno;
        }

        public String getDelgwt() {
            return delgwt;
        }
        public String getTrnid()
        {
            return trnid;
        }
        public String getItrnid()
        {
            return itrnid;
        }

        public String getIwt() {
            return iwt;
        }

        public String getUnit() {
            return unit;
        }
        public String getIdesc() {
            return idesc;
        }

        public void setIwt(String iwt) {
            this.iwt=iwt;
        }

        public boolean getSelected() {
            return selected;
        }
        public void setSelected(boolean selected) {
            this.selected=selected;
        }


        public String getTno(){
            return tno;
        }

        public String getActualwt() {
            return actualwt;
        }

        public void setActualwt(String actualwt) {
            this.actualwt = actualwt;
        }
    }
}

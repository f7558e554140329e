/*
 * Gson target for the undelivered-transactions response. The JSON array under "unliveredlist"
 * becomes item, with one Outstanding_Value per transaction holding its reference, date, iwt,
 * customer name and trnid.
 */
package com.bravelia.jwelly_customer.MMIPanel.Undelivered;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelDelivered {
    /**
     * item starts as an empty list, so a response lacking this key leaves it empty rather than
     * null.
     */
    @SerializedName("unliveredlist")
    public ArrayList<Outstanding_Value> item = new ArrayList<>();

    public ArrayList<Outstanding_Value> getItem() {
        return item;
    }

    public void setItem(ArrayList<Outstanding_Value> item) {
        this.item = item;
    }

    /**
     * Every field is kept as the string sent, and AdapterUndelivered shows the values without
     * conversion.
     */
    public class Outstanding_Value {

        @SerializedName("refno")
        public String refno;
        @SerializedName("tdate")
        public String tdate;
        @SerializedName("iwt")
        public String iwt;
        @SerializedName("cname")
        public String cname;
        @SerializedName("trnid")
        public String trnid;

        public String getRefno() {
            return refno;
        }

        public String getTdate() {
            return tdate;
        }
        public String getTrnid()
        {
            return trnid;
        }

        public String getIwt() {
            return iwt;
        }

        public String getCname() {
            return cname;
        }
    }
}

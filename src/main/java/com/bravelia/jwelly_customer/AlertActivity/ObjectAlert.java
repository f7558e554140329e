/*
 * Gson model for the alert response: "alertlist" maps to item, and each element is a Ledger_Value
 * holding alertid, msg and tdate strings.
 */
package com.bravelia.jwelly_customer.AlertActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectAlert {

    @SerializedName("alertlist")
    public ArrayList<ObjectAlert.Ledger_Value> item = new ArrayList<>();

    public static class Ledger_Value {
        @SerializedName("alertid")
        String alertid;
        @SerializedName("msg")
        String msg;
        @SerializedName("tdate")
        String tdate;

        public String getAlertid() {
            return alertid;
        }

        public String getMsg() {
            return msg;
        }

        public String getTdate() {
            return tdate;
        }
    }

}

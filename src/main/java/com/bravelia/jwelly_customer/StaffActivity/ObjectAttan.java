/*
 * Gson model for an attendance response: the "atndlist" array fills item, and each element is a
 * Ledger_Value with atndid, mobile and tdate strings exposed through read-only getters.
 * AdapterAttan shows tdate from these entries.
 */
package com.bravelia.jwelly_customer.StaffActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectAttan {
    @SerializedName("atndlist")
    public ArrayList<Ledger_Value> item = new ArrayList<Ledger_Value>();



    public static class Ledger_Value {
        @SerializedName("atndid")
        String atndid;

        @SerializedName("mobile")
        String mobile;

        @SerializedName("tdate")
        String tdate;

        public String getAtndid() {
            return atndid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTdate() {
            return tdate;
        }
    }
}

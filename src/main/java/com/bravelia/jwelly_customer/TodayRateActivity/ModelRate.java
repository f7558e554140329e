/*
 * Holds the parsed rate-list response: the JSON array under "ratelist" fills item. Each element's
 * keys map through @SerializedName onto one Ledger_Value, whose getters return the strings as
 * stored.
 */
package com.bravelia.jwelly_customer.TodayRateActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelRate {
    @SerializedName("ratelist")
    public ArrayList<Ledger_Value> item = new ArrayList<ModelRate.Ledger_Value>();
    public static class Ledger_Value {

        @SerializedName("rateid")
         String rateid;

        @SerializedName("stamp")
         String stamp;

        @SerializedName("rate")
        String rate;

        @SerializedName("type")
         String type;

        /**
         * type1 carries the code that AdapterRate turns into a metal label ("1", "2" or "3").
         */
        @SerializedName("type1")
        String type1;


        public String getRateid() {
            return rateid;
        }

        public String getStamp() {
            return stamp;
        }

        public String getRate() {
            return rate;
        }

        public String getType() {
            return type;
        }

        public String getType1() {
            return type1;
        }
    }
}

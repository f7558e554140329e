package com.bravelia.jwelly_customer.AdminPanel.AlertMangActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson shape of the admin alert message list response. Every field of a row arrives as a string.
 */
public class ModelAlertmsg {

    /**
     * Stays an empty list when the response has no "alertlist" key.
     */
    @SerializedName("alertlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    public static class Ledger_Value {

        @SerializedName("msg")
        String msg;

        @SerializedName("tdate")
        String tdate;

        @SerializedName("area")
        String area;

        @SerializedName("category")
        String category;

        @SerializedName("grade")
        String grade;

        @SerializedName("rating")
        String rating;

        @SerializedName("closingday")
        String closingday;

        public String getMsg() {
            return msg;
        }

        public String getTdate() {
            return tdate;
        }

        public String getArea() {
            return area;
        }

        public String getCategory() {
            return category;
        }

        public String getGrade() {
            return grade;
        }

        public String getRating() {
            return rating;
        }

        public String getClosingday() {
            return closingday;
        }
    }
}

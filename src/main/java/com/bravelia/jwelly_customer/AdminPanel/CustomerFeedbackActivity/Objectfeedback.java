/*
 * Gson model for the feedback response: the "feedbacklist" array becomes item, which the screen
 * lists, and each entry becomes a Ledger_Value.
 */
package com.bravelia.jwelly_customer.AdminPanel.CustomerFeedbackActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Objectfeedback {

    @SerializedName("feedbacklist")
    public
    ArrayList<Ledger_Value> item= new ArrayList<>();

    @SerializedName("ledgera")
    public
    ArrayList<Ledger_Value> item_details= new ArrayList<>();





    /**
     * Static, so Gson can create entries without an outer Objectfeedback instance.
     */
    public static class Ledger_Value {
        @SerializedName("fbid")
        String fbid;
        @SerializedName("mobile")
        String mobile;
        @SerializedName("narr")
        String narr;
        @SerializedName("fdate")
        String fdate;
        @SerializedName("reply")
        String reply;



        public String getFbid() {
            return fbid;
        }


        public String getNarr() {
            return narr;
        }

        public String getFdate() {
            return fdate;
        }
        public String getMobile() {
            return mobile;
        }

        public String getReply() {
            return reply;
        }
    }
}

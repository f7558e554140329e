package com.bravelia.jwelly_customer.FeedbackApp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson shape of the survey question list response. Every field of a row arrives as a string.
 */
public class ModelQuestion {

    /**
     * Stays an empty list when the response has no "questionlist" key.
     */
    @SerializedName("questionlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    public static class Ledger_Value {

        @SerializedName("question")
        String question;

        public String getQuestion() {
            return question;
        }
    }
}

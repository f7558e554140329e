/*
 * Holds a rate response parsed with Gson: the JSON "rows" array becomes a list of Rate_Value
 * entries, each keeping Symbol, High, Low, Bid, Ask, AskStatus and LTP as raw strings read through
 * getters.
 */
package com.bravelia.jwelly_customer.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Get_Rate {

    /**
     * Starts as an empty list, so a response without a "rows" key still gives getItem a list to
     * iterate rather than null.
     */
    @SerializedName("rows")
    public ArrayList<Rate_Value> item = new ArrayList<>();


    public ArrayList<Get_Rate.Rate_Value> getItem() {
        return item;
    }

    public void setItem(ArrayList<Get_Rate.Rate_Value> item) {
        this.item = item;
    }


    /**
     * Every value stays a string as received; callers parse any numbers themselves.
     */
    public class Rate_Value {

        @SerializedName("Symbol")
        public String Symbol;

        @SerializedName("High")
        public String High;
        @SerializedName("Low")
        public String Low;
        @SerializedName("Bid")
        public String Bid;
        @SerializedName("Ask")
        public String Ask;
        @SerializedName("AskStatus")
        public String AskStatus;
        @SerializedName("LTP")
        public String LTP;


        public String getSymbol() {
            return Symbol;
        }

        public String getLTP() {
            return LTP;
        }

        public String getAskStatus() {
            return AskStatus;
        }

        public String getAsk() {
            return Ask;
        }

        public String getBid() {
            return Bid;
        }

        public String getHigh() {
            return High;
        }

        public String getLow() {
            return Low;
        }
    }

}

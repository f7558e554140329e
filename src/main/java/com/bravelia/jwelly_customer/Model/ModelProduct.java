/*
 * Parses a product reply: the "records" array becomes StockValue entries with tsno, tgno, gwt, wt,
 * salemrp and an image value, all kept as strings.
 */
package com.bravelia.jwelly_customer.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelProduct {

    /**
     * Starts empty, so a reply without "records" gives an empty list rather than null.
     */
    @SerializedName("records")
    public ArrayList<ModelProduct.StockValue> stockList = new ArrayList<>();

    public ArrayList<ModelProduct.StockValue> getStockList() {

        return stockList;
    }


    public class StockValue {

        @SerializedName("tsno")
        String tsno;
        @SerializedName("tgno")
        String tgno;
        @SerializedName("gwt")
        String gwt;
        @SerializedName("wt")
        String wt;
        @SerializedName("salemrp")
        String salemrp;
        /**
         * The JSON key "img" fills the itemimage field, which is read through getItemimage.
         */
        @SerializedName( "img")
        String itemimage;

        public String getTsno() {
            return tsno;
        }

        public String getItemimage() {
            return itemimage;
        }

        public String getTgno() {
            return tgno;
        }

        public String getWt() {
            return wt;
        }

        public String getSalemrp() {
            return salemrp;
        }

        public String getGwt() {
            return gwt;
        }
    }
}

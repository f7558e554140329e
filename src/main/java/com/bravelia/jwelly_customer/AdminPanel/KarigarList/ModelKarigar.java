/*
 * Gson maps the karigar list response: the "karigarlist" array fills item, and each element
 * becomes a Ledger_Value. Gson uses the no-arg constructor, so if the key is absent item stays an
 * empty list and the adapter shows zero rows.
 */
package com.bravelia.jwelly_customer.AdminPanel.KarigarList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelKarigar {

    @SerializedName("karigarlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    /**
     * All fields are strings read by key; a key missing from an element leaves its field null.
     */
    public static class Ledger_Value{

        @SerializedName("loginid")
        String loginid;

        @SerializedName("username")
        String username;

        @SerializedName("interested")
        String interested;

        @SerializedName("area")
        String area;

        public String getLoginid() {
            return loginid;
        }

        public String getUsername() {
            return username;
        }

        public String getInterested() {
            return interested;
        }

        public String getMobile() {
            return mobile;
        }

        @SerializedName("mobile")
        String mobile;

        @SerializedName("category")
        String category;

        public String getCategory() {
            return category;
        }

        public String getImgurl() {
            return imgurl;
        }

        @SerializedName("imgurl")
        String imgurl;

        @SerializedName("address")
        String address;

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }
    }
}

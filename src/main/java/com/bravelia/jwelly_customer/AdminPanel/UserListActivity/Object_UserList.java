package com.bravelia.jwelly_customer.AdminPanel.UserListActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson shape of the member list response. Every field of a row arrives as a string.
 */
public class Object_UserList {

    /**
     * Stays an empty list when the response has no "memberlist" key.
     */
    @SerializedName("memberlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    public static class Ledger_Value {

        @SerializedName("username")
        String username;

        @SerializedName("mobile")
        String mobile;

        @SerializedName("category")
        String category;

        @SerializedName("imgurl")
        String imgurl;

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCategory() {
            return category;
        }

        public String getImgurl() {
            return imgurl;
        }
    }
}

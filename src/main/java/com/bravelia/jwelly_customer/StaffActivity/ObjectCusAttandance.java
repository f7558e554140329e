/*
 * Gson model for the member-list response read by CustAttanActivity: the "memberlist" array fills
 * item, and "ledgera" fills item_details with the same element type. Gson sets fields by
 * reflection using their SerializedName keys, so a Java field can be renamed without affecting
 * parsing, but a changed key leaves that field unset.
 */
package com.bravelia.jwelly_customer.StaffActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectCusAttandance {
    @SerializedName("memberlist")
    public ArrayList<Ledger_Value> item = new ArrayList<Ledger_Value>();

    @SerializedName("ledgera")
    public ArrayList<Ledger_Value> item_details = new ArrayList<Ledger_Value>();


    /**
     * Fields whose keys are absent from the JSON stay null. The adapter and the search filter call
     * methods on username, mobile, category, area and address, so those keys must be present.
     */
    public static class Ledger_Value {
        @SerializedName("loginid")
        String loginid;

        @SerializedName("username")
        String username;

        @SerializedName("mobile")
        String mobile;

        @SerializedName("category")
        String category;

        @SerializedName("interested")
        String interested;

        @SerializedName("area")
        String area;

        @SerializedName("address")
        String address;

        @SerializedName("imgurl")
        String imgurl;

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

        public String getCategory() {
            return category;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }
    }
}

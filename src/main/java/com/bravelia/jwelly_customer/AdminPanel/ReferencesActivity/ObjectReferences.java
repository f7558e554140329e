/*
 * Gson model for the references response: the referenceslist array fills item and ledgera fills
 * item_details, and each element becomes a Ledger_Value of plain strings. AdapterReferences reads
 * these through the getters, compares status with "Delivered" and posts refid back when a status
 * is changed.
 */
package com.bravelia.jwelly_customer.AdminPanel.ReferencesActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectReferences {

    /**
     * Initialized empty so that a response without this key still yields a list rather than null.
     */
    @SerializedName("referenceslist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    @SerializedName("ledgera")
    public ArrayList<Ledger_Value> item_details = new ArrayList<>();

    /**
     * Does not override equals, so list lookups such as indexOf match only the same instance.
     */
    public static class Ledger_Value {
        @SerializedName("refid")
        String refid;

        @SerializedName("name")
        String name;

        @SerializedName("interested")
        String interested;

        @SerializedName("mobile")
        String mobile;

        @SerializedName("byuser")
        String byuser;

        @SerializedName("status")
        String status;

        @SerializedName("username")
        String username;

        public String getRefid() {
            return refid;
        }

        public String getName() {
            return name;
        }

        public String getInterested() {
            return interested;
        }

        public String getMobile() {
            return mobile;
        }

        public String getByuser() {
            return byuser;
        }

        public String getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }
    }
}

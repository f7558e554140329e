/*
 * Gson model for the area reply: the "arealist" array maps to item, and each entry's areaname and
 * areaid map to a Ledger_Value.
 */
package com.bravelia.jwelly_customer.AdminPanel.AddAreaActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectArea {

    @SerializedName("arealist")
    public ArrayList<ObjectArea.Ledger_Value> item;

    /**
     * Gson uses this constructor, so a reply with no "arealist" leaves item empty.
     */
    public ObjectArea() {
        item = new ArrayList<ObjectArea.Ledger_Value>();
    }
    public static class Ledger_Value {
        @SerializedName("areaname")
        String areaname;
        @SerializedName("areaid")
        String areaid;

        public String getAreaname() {
            return areaname;
        }

        public String getAreaid() {
            return areaid;
        }
    }
}

/*
 * Gson model for a response whose grouplist array holds igroup and imgname pairs, and item starts
 * empty so a response without grouplist leaves an empty list.
 */
package com.bravelia.jwelly_customer.ProductGalleryActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelGroup {

    @SerializedName("grouplist")
    public ArrayList<ModelGroup.Ledger_Value> item = new ArrayList<>();

    /**
     * One group entry, filled by Gson from JSON keys and exposed only through getters.
     */
    public static class Ledger_Value {
        @SerializedName("igroup")
        String igroup;
        @SerializedName("imgname")
        String imgname;

        public String getIgroup() {
            return igroup;
        }

        public String getImgname() {
            return imgname;
        }
    }
}

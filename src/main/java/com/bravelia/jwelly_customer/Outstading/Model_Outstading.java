/*
 * Model_Outstading is the Gson mapping for an "outstandings" array shown by Adapter_Outstand. Each
 * element holds amount, fine1, fine2, grwt and gname as Strings with getters, and the adapter
 * passes gname on when a row is tapped.
 */
package com.bravelia.jwelly_customer.Outstading;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_Outstading {

    public ArrayList<Outstanding_Value> getItem() {
        return item;
    }

    public void setItem(ArrayList<Outstanding_Value> item) {
        this.item = item;
    }

    /**
     * The list starts out empty and is replaced by deserialization or by setItem.
     */
    @SerializedName("outstandings")
    public ArrayList<Outstanding_Value> item = new ArrayList<>();

    public class Outstanding_Value {
        @SerializedName("amount")
        public String amount;
        @SerializedName("fine2")
        public String fine2;
        @SerializedName("fine1")
        public String fine1;
        @SerializedName("grwt")
        public String grwt;
        @SerializedName("gname")
        public String gname;

        public String getAmount() {
            return amount;
        }

        public String getFine2() {
            return fine2;
        }

        public String getFine1() {
            return fine1;
        }

        public String getGrwt() {
            return grwt;
        }

        public String getGname() {
            return gname;
        }
    }
}

/*
 * Get_Outstanding1 is a Gson mapping for the same "outstandings" array key as Get_Outstanding, but
 * with a different element shape. Each element has amount, total and grwt, dr_ and cr_ variants of
 * amount, metal and grwt, plus cname and mobile, all as Strings. The fields are read-only through
 * getters, and which class is used depends on the caller choosing it for a given response.
 */
package com.bravelia.jwelly_customer.Outstading;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Get_Outstanding1 {
    /**
     * The list starts out empty, so getItem returns an empty list rather than null until it is
     * replaced.
     */
    @SerializedName("outstandings")
    public ArrayList<Outstanding_Value> item = new ArrayList<>();

    public ArrayList<Outstanding_Value> getItem() {
        return item;
    }

    public void setItem(ArrayList<Outstanding_Value> item) {
        this.item = item;
    }
    public class Outstanding_Value {

        @SerializedName("amount")
        public String amount;
        public String getTotal() {
            return total;
        }

        /**
         * total has no dr_ or cr_ variant here.
         */
        @SerializedName("total")
        public String total;
        @SerializedName("dr_amount")
        public String dr_amount;
        @SerializedName("cr_amount")
        public String cr_amount;
        /**
         * This class has metal pairs where Get_Outstanding has fine1 and fine2 pairs.
         */
        @SerializedName("dr_metal")
        public String dr_metal;
        @SerializedName("cr_metal")
        public String cr_metal;
        @SerializedName("grwt")
        public String grwt;
        @SerializedName("dr_grwt")
        public String dr_grwt;
        @SerializedName("cr_grwt")
        public String cr_grwt;
        @SerializedName("cname")
        public String cname;
        @SerializedName("mobile")
        public String mobile;

        public String getCname() {
            return cname;
        }

        public String getAmount() {
            return amount;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDr_amount() {
            return dr_amount;
        }

        public String getCr_amount() {
            return cr_amount;
        }

        public String getDr_metal() {
            return dr_metal;
        }

        public String getCr_metal() {
            return cr_metal;
        }

        public String getGrwt() {
            return grwt;
        }

        public String getDr_grwt() {
            return dr_grwt;
        }

        public String getCr_grwt() {
            return cr_grwt;
        }
    }

}

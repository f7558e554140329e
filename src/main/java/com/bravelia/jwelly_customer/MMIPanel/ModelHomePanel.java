/*
 * Gson model for a response whose "item" array holds Ledger_Value entries, each carrying id, type,
 * image url, caption, click url, sub id and menu type strings read through getters.
 */
package com.bravelia.jwelly_customer.MMIPanel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelHomePanel {
    @SerializedName("item")
    public ArrayList<Ledger_Value> item;
    /**
     * Starting with an empty list means a fresh instance has no entries rather than a null list.
     */
    public ModelHomePanel() {
        item = new ArrayList<Ledger_Value>();
    }
    public static class Ledger_Value {
        @SerializedName("itemid")
        String itemid;

        public String getItemid() {
            return itemid;
        }

        public String getType() {
            return type;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getCaption() {
            return caption;
        }

        public String getClickurl() {
            return clickurl;
        }

        public String getSubid() {
            return subid;
        }

        public String getMenutype() {
            return menutype;
        }

        @SerializedName("type")
        String type;
        @SerializedName("clickurl")
        String clickurl;
        @SerializedName("subid")
        String subid;
        @SerializedName("caption")
        String caption;
        @SerializedName("imgurl")
        String imgurl;
        @SerializedName("menutype")
        String menutype;
    }
}

/*
 * Holds one offer's id, name and image URL as strings set by a caller, with no checks or
 * conversion.
 */
package com.bravelia.jwelly_customer.OffersActivity;

/**
 * One offer: id, name and image URL.
 */
public class ModelOffer {
    private String itemid, itemname, imgurl;

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}

/*
 * Holds one brochure row as three strings, each set on its own; of the three, only the image URL
 * can be read back, through getImgurl.
 */
package com.bravelia.jwelly_customer.BrochuresActivity;

/**
 * One brochure: id, name and image URL.
 */
public class ModelBrochures {
    private String itemid, itemname, imgurl;

    public void setItemid(String itemid) {
        this.itemid = itemid;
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

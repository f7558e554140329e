/*
 * Plain data holder for one home item, with eight string fields, each exposed through a getter and
 * a setter with no checks or defaults. Any field that has not been set reads as null. AdapterHome
 * reads only the image URL and the caption.
 */
package com.bravelia.jwelly_customer.HomeActivity;

public class ModelHome {

    /**
     * There is no constructor that takes values, so each object starts with all fields null and is
     * filled through the setters.
     */
    private String itemid, itemname, imgurl, caption, apppswrd, clickurl, menutype, subid;

    public String getItemid() {
        return itemid;
    }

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

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getApppswrd() {
        return apppswrd;
    }

    public void setApppswrd(String apppswrd) {
        this.apppswrd = apppswrd;
    }

    public String getClickurl() {
        return clickurl;
    }

    public void setClickurl(String clickurl) {
        this.clickurl = clickurl;
    }

    public String getSubid() {
        return subid;
    }

    public void setSubid(String subid) {
        this.subid = subid;
    }

    public String getMenutype() {
        return menutype;
    }

    public void setMenutype(String menutype) {
        this.menutype = menutype;
    }
}

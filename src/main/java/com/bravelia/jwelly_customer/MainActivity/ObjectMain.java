/*
 * Plain string holder for one home tile as SubMenu parses it from the server response. SubMenu
 * opens clickurl in a web view when it is non-empty and otherwise switches on itemname, while
 * AdapterMain draws imgurl and caption. Every field stays null until its setter runs.
 */
package com.bravelia.jwelly_customer.MainActivity;

/**
 * One tile of the GET_HOME "item" list; itemname holds the tile's "type".
 */
public class ObjectMain {

    private String itemid, itemname, imgurl, caption, clickurl, subid, menutype;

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

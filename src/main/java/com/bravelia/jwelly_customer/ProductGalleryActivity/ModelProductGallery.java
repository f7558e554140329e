/*
 * Plain holder for one gallery item, with every value kept as a string and filled one at a time
 * through setters. AdapterProductGallery reads galleryid, product, imgurl, wt and price from it,
 * while tgnolist has only its getter and setter here.
 */
package com.bravelia.jwelly_customer.ProductGalleryActivity;

public class ModelProductGallery {
    /**
     * AdapterProductGallery stores this value under idesc and sends it to ShowitemActivity.
     */
    private String galleryid;
    private String product;
    private String imgurl;
    private String wt;
    /**
     * The price is shown exactly as stored, with no number formatting.
     */
    private String price;
    private String tgnolist;

    public String getGalleryid() {
        return galleryid;
    }

    public void setGalleryid(String galleryid) {
        this.galleryid = galleryid;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getWt() {
        return wt;
    }

    public void setWt(String wt) {
        this.wt = wt;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTgnolist() {
        return tgnolist;
    }

    public void setTgnolist(String tgnolist) {
        this.tgnolist = tgnolist;
    }
}

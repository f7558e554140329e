package com.bravelia.jwelly_customer.MMIPanel;

/**
 * One user of the softid: mobile and the 11-character rights string ("0" = allowed).
 */
public class ModelUser {
    private String mobile;
    private String rights;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRights() {
        return rights;
    }

    public void setRights(String rights) {
        this.rights = rights;
    }
}

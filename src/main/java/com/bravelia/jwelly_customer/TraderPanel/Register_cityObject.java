package com.bravelia.jwelly_customer.TraderPanel;

/**
 * Id and name pair for the auto-complete lists (city, area, karigar). toString gives the name.
 */
public class Register_cityObject {
    private String cityid;
    private String cityname;

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    @Override
    public String toString() {
        return cityname;
    }
}

package com.bravelia.jwelly_customer.Model;

/**
 * Id and name pair for the auto-complete list. toString gives the name, which the text box shows.
 */
public class Model_Location {
    private String cityid;
    private String cityname;

    public Model_Location() {
    }

    public Model_Location(String cityid, String cityname) {
        this.cityid = cityid;
        this.cityname = cityname;
    }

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

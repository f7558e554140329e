/*
 * Mutable holder pairing a narration string with an image string, read and written through plain
 * getters and setters without any checks.
 */
package com.bravelia.jwelly_customer.Scheme;

public class DataSet {

    private String narr;
    private String image;

    public String getnarr ()
    {
        return narr;
    }

    public void setnarr (String narr)
    {
        this.narr = narr;
    }

    public String getImage ()
    {
        return image;
    }

    public void setImage (String image)
    {
        this.image = image;
    }

}

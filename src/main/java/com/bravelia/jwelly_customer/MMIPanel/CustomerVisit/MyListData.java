/*
 * Holds one row for MyListAdapter: idesc is the text shown and ino is kept alongside it; the
 * constructor takes idesc first, then ino.
 */
package com.bravelia.jwelly_customer.MMIPanel.CustomerVisit;

public class MyListData {
    private String idesc;
    private String ino;

    public MyListData( String idesc,String ino) {
        this.idesc = idesc;
        this.ino = ino;
    }

    public String getIdesc() {
        return idesc;
    }

    public void setIdesc(String idesc) {
        this.idesc = idesc;
    }

    public String getIno() {
        return ino;
    }

    public void setIno(String ino) {
        this.ino = ino;
    }


}

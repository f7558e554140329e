package com.bravelia.jwelly_customer.Outstading;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelCallLog {
    /**
     * There is no getItem, so callers read the list through this public field. It starts out
     * empty.
     */
    @SerializedName("todolist")
    public ArrayList<Outstanding_Value> item = new ArrayList<>();

    public void setItem(ArrayList<Outstanding_Value> item) {
        this.item = item;
    }


public class Outstanding_Value {
    public String getNarr() {
        return narr;
    }

    @SerializedName("narr")
    public String narr;
    @SerializedName("cname")
    public String cname;
    @SerializedName("tdate")
    public String tdate;
    @SerializedName("dtime")
    public String dtime;
    @SerializedName("trnid")
    public String trnid;
    @SerializedName("rtime")
    public String rtime;
    @SerializedName("status")
    public String status;

    public String getCname() {
        return cname;
    }

    public String getTdate() {
        return tdate;
    }

    public String getDtime() {
        return dtime;
    }

    public String getTrnid() {
        return trnid;
    }

    public String getRtime() {
        return rtime;
    }

    public String getStatus() {
        return status;
    }
}
}

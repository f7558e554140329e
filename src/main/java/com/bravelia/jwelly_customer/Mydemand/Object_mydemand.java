/*
 * Holds one demand row as ready-to-show text. Mydemand fills it from JSON with the labels and the
 * Approved/Pending status already applied, and reads demandid back to open the demand.
 */
package com.bravelia.jwelly_customer.Mydemand;

public class Object_mydemand {

    /**
     * These fields are package-private, so code in this package can also set them directly without
     * the setters.
     */
    String idesc;
    String wt;
    String amount;
    String demandid;
    String  status;

    public String getIdesc() {
        return idesc;
    }

    public void setIdesc(String idesc) {
        this.idesc = idesc;
    }

    public String getWt() {
        return wt;
    }

    public void setWt(String wt) {
        this.wt = wt;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDemandid() {
        return demandid;
    }

    public void setDemandid(String demandid) {
        this.demandid = demandid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * Holds one private string with no validation; the setter accepts any value, including null.
 */
package com.bravelia.jwelly_customer.Item_Activity.FilterModel;

public class Tgdet_Shap {
    private String tgdet_shap;

    public String getTgdet_shap() {
        return tgdet_shap;
    }

    public void setTgdet_shap(String tgdet_shap) {
        this.tgdet_shap = tgdet_shap;
    }
}

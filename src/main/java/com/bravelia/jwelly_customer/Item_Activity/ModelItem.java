/*
 * Holds one row of twenty text columns, item0 through item19, each exposed through its own getter.
 * Nothing here computes or checks a value, so whatever fills the fields decides what each column
 * means.
 */
package com.bravelia.jwelly_customer.Item_Activity;

/**
 * One row of up to twenty text columns (item0..item19) for Adapter_Item.
 */
public class ModelItem {
    /**
     * All twenty fields start as null and no method in this class assigns them, so a getter
     * returns null for any column that was never filled.
     */
    private String item0, item1, item2, item3, item4, item5, item6, item7, item8, item9, item10, item11, item12, item13, item14, item15, item16, item17, item18, item19;

    public String getItem0() {
        return item0;
    }

    public String getItem1() {
        return item1;
    }

    public String getItem2() {
        return item2;
    }

    public String getItem3() {
        return item3;
    }

    public String getItem4() {
        return item4;
    }

    public String getItem5() {
        return item5;
    }

    public String getItem6() {
        return item6;
    }

    public String getItem7() {
        return item7;
    }

    public String getItem8() {
        return item8;
    }

    public String getItem9() {
        return item9;
    }

    public String getItem10() {
        return item10;
    }

    public String getItem11() {
        return item11;
    }

    public String getItem12() {
        return item12;
    }

    public String getItem13() {
        return item13;
    }

    public String getItem14() {
        return item14;
    }

    public String getItem15() {
        return item15;
    }

    public String getItem16() {
        return item16;
    }

    public String getItem17() {
        return item17;
    }

    public String getItem18() {
        return item18;
    }

    public String getItem19() {
        return item19;
    }
}

/*
 * Holds one row of the quotation column list: its label, and a check flag kept as a string that
 * the adapter treats as checked only when it is "1".
 */
package com.bravelia.jwelly_customer.QuotationConfig;

public class Q_Config {

    String name_column;
    String check;


    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getName_column() {
        return name_column;
    }

    public void setName_column(String name_column) {
        this.name_column = name_column;
    }
}

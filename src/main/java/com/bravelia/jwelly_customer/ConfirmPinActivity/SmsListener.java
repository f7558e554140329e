/*
 * Single-method callback that hands the text of a caught SMS message to its implementer.
 */
package com.bravelia.jwelly_customer.ConfirmPinActivity;

public interface SmsListener<T> {
    void onSmsCatch(String message);
}

/*
 * Asks RfidFactory for a reader without any prior setup and expects a LicenseExpiryException.
 */
package com.melvavan.nconnect;

import static org.junit.Assert.assertThrows;

import com.melvavan.nconnect.util.LicenseExpiryException;

import org.junit.Test;

public class RfidFactoryTest {

    @Test
    public void noReaderWithoutALicence() {
        assertThrows(LicenseExpiryException.class,
                () -> RfidFactory.getInstance().getRfidReader("irys", "00:11:22:33:44:55", "android"));
    }
}

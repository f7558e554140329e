/*
 * Covers PIN sign-in for customers: a mobile asks for a PIN, which the test reads from the pins
 * table and types back. A right PIN signs in, stores the user's preferences and empties the stored
 * PIN. A wrong or empty PIN is refused, an unknown mobile gets no PIN, and an incoming SMS fills
 * the code box.
 */
package com.bravelia.jwelly_customer.ConfirmPinActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Telephony;
import android.widget.EditText;

import com.bravelia.jwelly_customer.JobTest;
import com.bravelia.jwelly_customer.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

public class CustomerPinCustomerTest extends JobTest {

    private String screen() {
        return app.current().getClass().getSimpleName();
    }

    private void askPin(String mobile) throws Exception {
        app.start();
        app.run("tap Login\ntype txt_mobile " + mobile + "\nclick btn_send_pin");
    }

    @Test
    public void pinSignsTheCustomerIn() throws Exception {
        askPin("9000000001");
        assertEquals("ConfirmPinActivity", screen());
        app.run("type txt_otp " + db("SELECT pin FROM pins WHERE mobile='9000000001'") + "\nclick btn_confirm_pin");
        assertEquals("MainActivity", screen());
        assertEquals("9000000001", pref("mobile"));
        assertEquals("Asha Mehta", pref("username"));
        assertEquals("Menu Type", pref("homescreen"));
        assertEquals("3", pref("ECAT_TYPE_NEW"));
        assertEquals("", pref("userid"));
        assertEquals("", db("SELECT pin FROM pins WHERE mobile='9000000001'"));
    }

    @Test
    public void wrongPinIsRefusedAndResendCalls() throws Exception {
        askPin("9000000001");
        String pin = db("SELECT pin FROM pins WHERE mobile='9000000001'");
        // Picks a PIN that differs from the real one: 1111, unless the real PIN is 1111, in which
        // case 2222.
        app.run("type txt_otp " + (pin.equals("1111") ? "2222" : "1111") + "\nclick btn_confirm_pin\nexpect Wrong PIN");
        assertEquals("ConfirmPinActivity", screen());
        // pref returns null for a key never written, so no mobile was saved.
        assertEquals(null, pref("mobile"));
        app.run("dialog OK\nclick btn_resend_otp\nexpect You will get a call with your PIN");
        app.run("dialog OK\ntype txt_otp \nclick btn_confirm_pin");
        assertEquals("please enter OTP", ((EditText) app.current().findViewById(R.id.txt_otp)).getError().toString());
    }

    @Test
    public void unregisteredMobileGetsNoPin() throws Exception {
        askPin("9000000077");
        app.run("expect Mobile number is not registered");
        assertEquals("LoginCusActivity", screen());
    }

    @Test
    public void receivedSmsFillsTheCode() throws Exception {
        askPin("9000000001");
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // The pdus extra carries one raw PDU, and format 3gpp has the platform parse it as a GSM
        // message.
        sms.putExtra("pdus", new Object[]{deliverPdu("Your PIN is 4821 for login")});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // Gives the broadcast time to reach the screen's receiver before the code box is read.
        app.run("wait 10");
        assertEquals("4821", ((EditText) app.current().findViewById(R.id.txt_otp)).getText().toString());
    }

    /** A GSM SMS-DELIVER PDU from 9000000000 with a 7-bit text (plain ASCII letters and digits). */
    private static byte[] deliverPdu(String text) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(0x00);                                   // no SMSC
        b.write(0x04);                                   // SMS-DELIVER
        b.write(10);                                     // 10 address digits
        b.write(0x81);
        for (byte x : new byte[]{0x09, 0x00, 0x00, 0x00, 0x00}) b.write(x);
        b.write(0x00);                                   // PID
        b.write(0x00);                                   // DCS: GSM 7-bit
        for (byte x : new byte[]{0x42, 0x10, 0x10, 0x21, 0x43, 0x50, 0x00}) b.write(x);
        // The length is the character count, since GSM 7-bit text counts septets. write keeps only
        // the low eight bits, so the text must stay within 255 characters.
        b.write(text.length());
        // Packs each character's seven bits straight after the previous ones, low bits first; acc
        // holds bits not yet written and bits counts them. For the 26-character text above, 182
        // bits give 22 full bytes plus one trailing byte holding 6 bits.
        int acc = 0, bits = 0;
        for (char c : text.toCharArray()) {
            acc |= (c & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                b.write(acc & 0xff);
                acc >>= 8;
                bits -= 8;
            }
        }
        // Writes the last partial byte, with its unused high bits zero.
        if (bits > 0) b.write(acc & 0xff);
        return b.toByteArray();
    }
}

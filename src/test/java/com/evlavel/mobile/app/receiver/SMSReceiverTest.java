/*
 * Checks that the password-recovery screen fills its code field from an SMS that arrives in two
 * parts. pdu builds the raw bytes of one part. The test sends both parts in one SMS_RECEIVED
 * broadcast and expects "123456" in the field.
 */
package com.evlavel.mobile.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.evlavel.mobile.R;
import com.evlavel.mobile.ui.activity.GetBackPasswordConfirmActivity;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An incoming SMS, split in two parts, fills the verification code of the password screen. */
@RunWith(RobolectricTestRunner.class)
public class SMSReceiverTest {

    /** A GSM SMS-DELIVER PDU from 10690000 with a UCS-2 body. */
    public static byte[] pdu(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // UTF-16BE takes two bytes per character here, so the first part's 6 characters give 12
        // bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // These are fixed header bytes. The last one is the body length in bytes, so a body must
        // be at most 255 bytes to fit.
        out.writeBytes(new byte[] {0x00, 0x04, 0x08, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, 0x08,
                0x21, 0x60, 0x30, 0x21, 0x43, 0x65, 0x00, (byte) body.length});
        out.writeBytes(body);
        return out.toByteArray();
    }

    @Test
    public void smsPartsJoinedIntoTheVerificationCode() {
        GetBackPasswordConfirmActivity activity = Robolectric.setupActivity(GetBackPasswordConfirmActivity.class);

        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The code is split across the parts, "123" in the first and "456" in the second. The
        // field is right only if the parts are joined in order.
        sms.putExtra("pdus", new Object[] {pdu("验证码123"), pdu("456，5分钟内有效")});
        // "3gpp" tells the platform to parse each pdu as a GSM PDU.
        sms.putExtra("format", "3gpp");
        activity.sendBroadcast(sms);
        // Idling the main looper delivers the queued broadcast before the field is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("123456", ((EditText) activity.findViewById(R.id.identify_code_editText)).getText().toString());
    }
}

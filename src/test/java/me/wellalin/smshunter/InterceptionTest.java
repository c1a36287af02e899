package me.wellalin.smshunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import com.android.internal.telephony.GsmAlphabet;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InterceptionTest {
    @Before
    public void setUp() {
        AppStatics.reset();
    }

    /** A GSM SMS-DELIVER PDU from "1234" with 7-bit text and, for a part, a user data header. */
    static byte[] pdu(String text, byte[] header) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{ 0x00, (byte) (header == null ? 0x04 : 0x44), 0x04, (byte) 0x81, 0x21, 0x43,
                0x00, 0x00, 0x62, 0x21, 0x21, 0x01, 0x00, 0x00, 0x00 });
        out.write(GsmAlphabet.stringToGsm7BitPackedWithHeader(text, header));
        return out.toByteArray();
    }

    static CharSequence receive(Object... pdus) {
        Context context = RuntimeEnvironment.getApplication();
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", pdus);
        context.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText() : null;
    }

    static void interceptOn() {
        App.getSettings().preferences.edit().putBoolean("setting_intercept", true).commit();
    }

    static void rules(String... rules) {
        CategoryManager.getInstance().addCategory(MainScreenTest.category("Codes", rules));
    }

    @Test
    public void switchStoresTheSettingAndShowsItOnTheNextLaunch() {
        MainActivity main = MainScreenTest.launch();
        Switch intercept = (Switch) main.findViewById(R.id.menu_item_switch);
        assertFalse(intercept.isChecked());
        intercept.setChecked(true);
        assertTrue(App.getSettings().isIntercepting());
        assertEquals(main.getString(R.string.sms_trap_enabled), ShadowToast.getTextOfLatestToast());

        App.getSettings().setIntercept(false);
        assertFalse(intercept.isChecked());
        assertEquals(main.getString(R.string.sms_trap_disabled), ShadowToast.getTextOfLatestToast());

        intercept.setChecked(true);
        AppStatics.reset();
        assertTrue(((Switch) MainScreenTest.launch().findViewById(R.id.menu_item_switch)).isChecked());
    }

    @Test
    public void aReceivedLongSmsPutsTheExtractedTextOnTheClipboard() throws Exception {
        rules("code:#trap#.");
        interceptOn();
        byte[] first = pdu("Your code:12", new byte[]{ 0x00, 0x03, 0x2a, 0x02, 0x01 });
        byte[] second = pdu("34. Pay $5 @ shop", new byte[]{ 0x00, 0x03, 0x2a, 0x02, 0x02 });
        assertEquals("1234", receive(first, second).toString());
    }

    @Test
    public void theClipboardIsUntouchedWhenOffOrUnmatched() throws Exception {
        rules("code:#trap#.");
        assertNull(receive(pdu("Your code:1234.", null)));
        interceptOn();
        assertNull(receive(pdu("Your pin:1234.", null)));
    }

    @Test
    public void firstNonEmptyExtractionWinsInCategoryAndRuleOrder() {
        rules("pin:#trap#.", "code:#trap#1234.", "your code:1234.", "code:#trap#.");
        rules("your #trap#");
        assertEquals("1234", SmsRuleMatcher.extractMatch("your code:1234."));
        assertNull(SmsRuleMatcher.extractMatch("nothing here"));
    }

    @Test
    public void ruleTextIsLiteralAndATrailingMarkerTakesTheRest() {
        rules("[$1.00] (a+b)*c? {x}|^/\\ #trap#!");
        assertEquals("42", SmsRuleMatcher.extractMatch("pay [$1.00] (a+b)*c? {x}|^/\\ 42!"));
        assertNull(SmsRuleMatcher.extractMatch("pay [$1x00] (a+b)*c? {x}|^/\\ 42!"));
        rules("code:#trap#");
        assertEquals("12 34\nbye", SmsRuleMatcher.extractMatch("your code:12 34\nbye"));
    }
}

package me.wellalin.smshunter;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

/**
 * Joins the parts of an incoming SMS. When SmsRuleMatcher finds a match, it is put on the
 * clipboard as plain text.
 */
public class SmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // only act while interception is switched on
        if (!App.getSettings().isIntercepting()) {
            return;
        }

        Bundle bundle = intent.getExtras();
        // A long message arrives as several PDUs. Their bodies are appended in order to rebuild
        // the full text, and no PDUs means nothing is done.
        Object[] pdus = (Object[]) bundle.get("pdus");
        StringBuilder sb = new StringBuilder();
        SmsMessage smsMessage = null;
        if (pdus != null) {
            for (int i = 0; i < pdus.length; i++) {
                byte[] pdu = (byte[]) pdus[i];
                smsMessage = SmsMessage.createFromPdu(pdu);
                sb.append(smsMessage.getMessageBody());
            }
            String messageBody = sb.toString();
            String match = SmsRuleMatcher.extractMatch(messageBody);
            // A null or empty match leaves the clipboard untouched.
            if (!TextUtils.isEmpty(match)) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(
                        Context.CLIPBOARD_SERVICE);
                ClipData clip = new ClipData("sms code", 
                        new String[]{ ClipDescription.MIMETYPE_TEXT_PLAIN },
                        new ClipData.Item(match));
                clipboard.setPrimaryClip(clip);
            }
        }
    }
}

package me.wellalin.smshunter;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast; must be called on the main thread.
 */
public final class ToastUtil {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

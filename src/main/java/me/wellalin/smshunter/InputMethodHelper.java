/*
 * Fetches the Android input method service from a given Context and returns it already cast to
 * InputMethodManager.
 */
package me.wellalin.smshunter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class InputMethodHelper {
    /**
     * Package-private, so only classes in this package can call it; the Context must be non-null.
     */
    static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}

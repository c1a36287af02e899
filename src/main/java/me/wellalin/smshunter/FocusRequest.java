package me.wellalin.smshunter;

import android.view.View;

final class FocusRequest implements Runnable {
    
    private final View view;

    private FocusRequest(View view) {
        this.view = view;
    }

    /**
     * When run, the returned runnable asks for the soft keyboard for the given view, with no
     * flags.
     */
    public static Runnable create(View view) {
        return new FocusRequest(view);
    }

    @Override
    public void run() {
        InputMethodHelper.getInputMethodManager(view.getContext()).showSoftInput(view, 0);
    }
}

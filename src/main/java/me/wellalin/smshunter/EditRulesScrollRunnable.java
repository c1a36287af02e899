package me.wellalin.smshunter;

import android.view.View;

/**
 * Runs EditRulesActivity$2.access$000 on the given view later, for scrolling.
 */
final class EditRulesScrollRunnable implements Runnable {

    private final EditRulesActivity$2 host;
    private final View view;

    private EditRulesScrollRunnable(EditRulesActivity$2 host, View view) {
        this.host = host;
        this.view = view;
    }

    public static Runnable create(EditRulesActivity$2 host, View view) {
        return new EditRulesScrollRunnable(host, view);
    }

    @Override
    public void run() {
        EditRulesActivity$2.access$000(host, view);
    }
}

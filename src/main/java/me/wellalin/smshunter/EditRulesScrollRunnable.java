package me.wellalin.smshunter;

import android.view.View;

/**
 * Runs EditRulesActivity.scrollToRuleView on the given view later, for scrolling.
 */
final class EditRulesScrollRunnable implements Runnable {

    private final EditRulesActivity host;
    private final View view;

    private EditRulesScrollRunnable(EditRulesActivity host, View view) {
        this.host = host;
        this.view = view;
    }

    public static Runnable create(EditRulesActivity host, View view) {
        return new EditRulesScrollRunnable(host, view);
    }

    @Override
    public void run() {
        EditRulesActivity.scrollToRuleView(host, view);
    }
}

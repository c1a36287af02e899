package me.wellalin.smshunter;

import android.view.View;

/**
 * Runs EditRulesActivity.appendRuleView on the given view later, to attach the new rule row.
 */
final class EditRulesAppendRunnable implements Runnable {

    private final EditRulesActivity activity;
    private final View view;

    private EditRulesAppendRunnable(EditRulesActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public static Runnable create(EditRulesActivity activity, View view) {
        return new EditRulesAppendRunnable(activity, view);
    }

    @Override
    public void run() {
        EditRulesActivity.appendRuleView(activity, view);
    }
}

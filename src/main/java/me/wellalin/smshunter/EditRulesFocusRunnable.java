package me.wellalin.smshunter;

import android.view.View;

/**
 * Runs EditRulesActivity.appendRuleView on the given view later, to attach the new rule row.
 */
final class EditRulesFocusRunnable implements Runnable {

    private final EditRulesActivity activity;
    private final View view;

    private EditRulesFocusRunnable(EditRulesActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public static Runnable create(EditRulesActivity activity, View view) {
        return new EditRulesFocusRunnable(activity, view);
    }

    @Override
    public void run() {
        EditRulesActivity.appendRuleView(activity, view);
    }
}

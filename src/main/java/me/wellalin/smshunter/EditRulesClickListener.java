package me.wellalin.smshunter;

import android.view.View;

/**
 * Routes a view click to EditRulesActivity.showAddRuleDialog.
 */
final class EditRulesClickListener implements View.OnClickListener {

    private final EditRulesActivity activity;

    private EditRulesClickListener(EditRulesActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(EditRulesActivity activity) {
        return new EditRulesClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        EditRulesActivity.showAddRuleDialog(activity);
    }
}

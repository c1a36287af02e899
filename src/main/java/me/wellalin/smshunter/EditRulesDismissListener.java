package me.wellalin.smshunter;

import android.content.DialogInterface;

/**
 * Dialog click handler routed to EditRulesActivity.discardAndLeave along with the dialog.
 */
final class EditRulesDismissListener implements DialogInterface.OnClickListener {

    private final EditRulesActivity activity;

    private EditRulesDismissListener(EditRulesActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(EditRulesActivity activity) {
        return new EditRulesDismissListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditRulesActivity.discardAndLeave(activity, dialog);
    }
}

package me.wellalin.smshunter;

import android.content.DialogInterface;

/**
 * Dialog confirm handler routed to EditRulesActivity.saveAndLeave along with the dialog.
 */
final class EditRulesConfirmListener implements DialogInterface.OnClickListener {

    private final EditRulesActivity activity;

    private EditRulesConfirmListener(EditRulesActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(EditRulesActivity activity) {
        return new EditRulesConfirmListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditRulesActivity.saveAndLeave(activity, dialog);
    }
}

package me.wellalin.smshunter;

import android.content.DialogInterface;

/**
 * Dialog confirm handler routed to EditRulesActivity.access$100 along with the dialog.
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
        EditRulesActivity.access$100(activity, dialog);
    }
}

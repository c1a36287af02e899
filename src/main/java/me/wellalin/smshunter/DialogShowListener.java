package me.wellalin.smshunter;

import android.content.DialogInterface;

final class DialogShowListener implements DialogInterface.OnShowListener {

    private final EditDialog dialog;
    private final EditDialog.Builder builder;

    private DialogShowListener(EditDialog dialog, EditDialog.Builder builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    public static DialogInterface.OnShowListener create(EditDialog dialog, EditDialog.Builder builder) {
        return new DialogShowListener(dialog, builder);
    }

    /**
     * OK starts disabled until the text changes; the trap button starts enabled unless the
     * prefilled text already has a marker.
     */
    @Override
    public void onShow(DialogInterface dialog) {

        this.dialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        this.dialog.trapButton.setEnabled(
                builder.text == null || !builder.text.contains("#trap#"));
    }
}

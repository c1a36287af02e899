package me.wellalin.smshunter;

import android.view.View;

/**
 * Replaces the current selection, or inserts at the cursor, with the trap marker.
 */
final class TrapClickListener implements View.OnClickListener {

    private final EditDialog dialog;

    private TrapClickListener(EditDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(EditDialog dialog) {
        return new TrapClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        final int start = dialog.editText.getSelectionStart();
        final int end = dialog.editText.getSelectionEnd();

        // A selection made backwards starts after its end, so the two are put in order.
        // 6 is the length of "#trap#".
        dialog.editText.getText().replace(Math.min(start, end), Math.max(start, end), "#trap#", 0, 6);
    }
}

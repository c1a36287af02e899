package me.wellalin.smshunter;

import android.content.DialogInterface;

final class StillRefuseListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    private StillRefuseListener(MainActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity) {
        return new StillRefuseListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Refusing READ_SMS again closes the main screen instead of leaving it running without the
        // permission.
        activity.finish();
    }
}

package me.wellalin.smshunter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class GoToSettingsListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    private GoToSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity) {
        return new GoToSettingsListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Opens this app's page in system settings. Request code 1 makes MainActivity check
        // READ_SMS again on return and close if it is still denied.
        activity.startActivityForResult(intent, 1);
    }
}

package me.wellalin.smshunter;

import android.widget.CompoundButton;

final class InterceptSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final MainActivity activity;

    private InterceptSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    public static CompoundButton.OnCheckedChangeListener create(MainActivity activity) {
        return new InterceptSwitchListener(activity);
    }

    /**
     * Writes the new state to settings, which SmsReceiver reads on every message, and confirms it
     * with a toast.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            activity.settings.setIntercept(true);
            ToastUtil.showToast(activity, activity.getString(R.string.sms_trap_enabled));
        } else {
            activity.settings.setIntercept(false);
            ToastUtil.showToast(activity, activity.getString(R.string.sms_trap_disabled));
        }
    }
}

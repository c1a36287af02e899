package me.wellalin.smshunter;

/**
 * Posts a call to EditRulesActivity.showAddHint() to run later.
 */
final class EditRulesRunnable implements Runnable {

    private final EditRulesActivity activity;

    private EditRulesRunnable(EditRulesActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(EditRulesActivity activity) {
        return new EditRulesRunnable(activity);
    }

    @Override
    public void run() {
        activity.showAddHint();
    }
}

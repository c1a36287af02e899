package me.wellalin.smshunter;

import android.view.View;

final class FabClickListener implements View.OnClickListener {
    private final MainActivity activity;

    private FabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new FabClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.fab_add:
            // The null category makes the editor start from an empty one.
            EditRulesActivity.start(activity, null, EditRulesActivity.MODE_ADD);
            break;
        default:
        }
    }
}

package me.wellalin.smshunter;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final MainActivity owner;
    private final Category rule;

    private DeleteConfirmListener(MainActivity owner, Category rule) {
        this.owner = owner;
        this.rule = rule;
    }

    public static DialogInterface.OnClickListener create(MainActivity owner, Category rule) {
        return new DeleteConfirmListener(owner, rule);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Removes the category by id, then rebuilds the list so the removal reaches the adapter
        // through the diff.
        owner.ruleRepository.removeCategory(rule.id);
        owner.refreshList();
    }
}

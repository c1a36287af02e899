package me.wellalin.smshunter;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final MainActivity owner;
    private final Category category;

    private DeleteConfirmListener(MainActivity owner, Category category) {
        this.owner = owner;
        this.category = category;
    }

    public static DialogInterface.OnClickListener create(MainActivity owner, Category category) {
        return new DeleteConfirmListener(owner, category);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Removes the category by id, then rebuilds the list so the removal reaches the adapter
        // through the diff.
        owner.categoryManager.removeCategory(category.id);
        owner.refreshList();
    }
}

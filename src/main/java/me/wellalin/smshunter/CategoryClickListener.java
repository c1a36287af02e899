package me.wellalin.smshunter;

import android.view.View;

/**
 * Listener for clicks on the card body.
 */
final class CategoryClickListener implements View.OnClickListener {

    private final CategoryCard card;

    private CategoryClickListener(CategoryCard card) {
        this.card = card;
    }

    public static View.OnClickListener create(CategoryCard card) {
        return new CategoryClickListener(card);
    }

    /**
     * Taps on the body are swallowed; only the edit and delete buttons act.
     */
    @Override
    public void onClick(View v) {
        // do nothing
    }
}

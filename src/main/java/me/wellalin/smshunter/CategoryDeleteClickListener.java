package me.wellalin.smshunter;

import android.view.View;

/**
 * Sends delete clicks to the card's listener with the bound category.
 */
final class CategoryDeleteClickListener implements View.OnClickListener {

    private final CategoryCard card;

    private CategoryDeleteClickListener(CategoryCard card) {
        this.card = card;
    }

    public static View.OnClickListener create(CategoryCard card) {
        return new CategoryDeleteClickListener(card);
    }

    @Override
    public void onClick(View v) {
        // Clicks before setCallback are dropped.
        if (card.listener != null) {
            card.listener.onDelete(card.category);
        }
    }
}

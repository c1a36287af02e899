package me.wellalin.smshunter;

import android.view.View;

/**
 * Sends edit clicks to the card's listener with the bound category.
 */
final class CategoryEditClickListener implements View.OnClickListener {

    private final CategoryCard card;

    private CategoryEditClickListener(CategoryCard card) {
        this.card = card;
    }

    public static View.OnClickListener create(CategoryCard card) {
        return new CategoryEditClickListener(card);
    }

    @Override
    public void onClick(View v) {
        // Clicks before setCallback are dropped.
        if (card.listener != null) {
            card.listener.onEdit(card.category);
        }
    }
}

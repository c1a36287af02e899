package me.wellalin.smshunter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView ViewHolder containing a card {@link View}.
 *
 */
public final class CardViewHolder<V extends View> extends RecyclerView.ViewHolder {
    public CardViewHolder(V itemView) {
        super(itemView);
    }
}

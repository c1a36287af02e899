package me.wellalin.smshunter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter backed by a list of items.
 */
public abstract class ItemAdapter<V extends View, T> extends RecyclerView.Adapter<CardViewHolder<V>> {
    /**
     * The data bound to this adapter.
     */
    List<T> items;

    /**
     * A null list is replaced with an empty one. A given list is used as is, not copied, so later
     * changes to it show up in the adapter.
     */
    public ItemAdapter(List<T> items) {
        if (items == null) {
            this.items = new ArrayList<T>();
        } else {
            this.items = items;
        }
    }
    
    @Override
    public final int getItemCount() {
        return items.size();
    }
    
    /**
     * Get the specified index item.
     */
    public final T getItem(int pos) {
        return items.get(pos);
    }
}

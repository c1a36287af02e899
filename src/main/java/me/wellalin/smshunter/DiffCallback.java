package me.wellalin.smshunter;

import android.support.v7.util.DiffUtil;

import java.util.List;

/**
 * Diff callback for the mixed list; identity and content checks follow.
 */
public final class DiffCallback extends DiffUtil.Callback {

    private List<ListItem> oldItems;
    private List<ListItem> newItems;

    public DiffCallback(List<ListItem> oldItems, List<ListItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        final ListItem oldItem = oldItems.get(oldItemPosition);
        final ListItem newItem = newItems.get(newItemPosition);

        // items of different types are never the same
        if (oldItem.getType() != newItem.getType()) {
            return false;
        }

        // At most one notice item is assumed, so any two notices count as the same item.
        if (oldItem instanceof NoticeItem && newItem instanceof NoticeItem) {
            return true;
        } else if (oldItem instanceof Category && newItem instanceof Category) {
            // Same category if the ids match, even when title or rules changed.
            return ((Category) oldItem).id == ((Category) newItem).id;
        }

        return false;
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        final ListItem oldItem = oldItems.get(oldItemPosition);
        final ListItem newItem = newItems.get(newItemPosition);

        // Content is compared with equals, so an edited category is rebound.
        return oldItem.getType() == newItem.getType()
                && oldItem.equals(newItem);
    }
}

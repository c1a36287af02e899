package me.wellalin.smshunter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter for a list that mixes item types; each type's card comes from ItemType.
 */
public final class MixedAdapter<V extends View & Bindable> extends ItemAdapter {

    private CardActionListener listener;

    public MixedAdapter(List<ListItem> data, CardActionListener listener) {
        super(data);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type code is the item's ItemType code, decoded again by ItemType.fromCode.
        return ((ListItem) getItem(position)).getType().getCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        final Context context = viewGroup.getContext();
        final ItemType type = ItemType.fromCode(viewType);

        return new CardViewHolder<V>((V) type.createBinder(context));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);

        final CardViewHolder<V> holder = (CardViewHolder<V>) viewHolder;
        final V view = (V) holder.itemView;
        // The callback is set when the holder is attached, not when it is bound, so it is in place
        // before any click.
        view.setCallback(listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final Object item = getItem(position);
        final CardViewHolder<V> holder = (CardViewHolder<V>) viewHolder;
        final V view = (V) holder.itemView;

        view.bind(item);
    }

    /**
     * One listener covers all card kinds, so each card can cast it to the interface it needs.
     */
    public interface CardActionListener extends
            NoticeCard.NoticeListener,
            CategoryCard.CategoryActionListener {
    }

}

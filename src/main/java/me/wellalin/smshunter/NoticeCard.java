package me.wellalin.smshunter;

import android.content.Context;
import android.support.v7.widget.CardView;

/**
 * Card for the notice row; clicks on its button are forwarded to the listener set through
 * setCallback.
 */
public final class NoticeCard extends CardView implements Bindable<NoticeItem> {

    public NoticeListener listener;

    NoticeItem notice;

    public NoticeCard(Context context) {
        super(context);

        // Inflates into this card, so the layout's root children become children of the CardView.
        inflate(getContext(), R.layout.item_notice, this);

        findViewById(R.id.button).setOnClickListener(NoticeButtonClickListener.create(this));
    }

    @Override
    public void bind(NoticeItem notice) {
        this.notice = notice;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Layout params exist only once attached, which is why sizing is done here rather than in
        // the constructor.
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();

        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.bottomMargin = Dimens.dpToPx(getContext(), 10);

        requestLayout();
    }

    @Override
    public void setCallback(MixedAdapter.CardActionListener callback) {
        // Throws ClassCastException if the callback does not implement NoticeListener.
        listener = (NoticeListener) callback;
    }

    public interface NoticeListener {
        void onNoticeClicked(NoticeItem notice);
    }
}

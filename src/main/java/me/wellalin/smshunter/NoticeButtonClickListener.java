package me.wellalin.smshunter;

import android.view.View;

/**
 * Forwards the notice button's click to the card's listener with the currently bound notice.
 */
final class NoticeButtonClickListener implements View.OnClickListener {

    private final NoticeCard card;

    private NoticeButtonClickListener(NoticeCard card) {
        this.card = card;
    }

    public static View.OnClickListener create(NoticeCard card) {
        return new NoticeButtonClickListener(card);
    }

    @Override
    public void onClick(View view) {
        // Clicks before setCallback are dropped; the notice may still be null if bind was never
        // called.
        if (card.listener != null) {
            card.listener.onNoticeClicked(card.notice);
        }
    }
}

package me.wellalin.smshunter;

/**
 * Show tutorial to user at the beginning.
 */
public final class NoticeItem implements ListItem {

    /**
     * Holds no state and does not override equals, so onNoticeDismiss can find this exact instance
     * with indexOf.
     */
    @Override
    public ItemType getType() {
        return ItemType.NOTICE;
    }
}

package me.wellalin.smshunter;

/**
 * Common type of the entries shown in the main list; {@link #getType()}
 * tells which kind of entry an instance is.
 */
public interface ListItem {
    /**
     * Each implementation returns one fixed constant.
     */
    public ItemType getType();
}

package me.wellalin.smshunter;

/**
 * Names the preferences file of each store.
 */
public final class PrefNameHelper {
    /**
     * Each store name gives its own file, for example "setting" gives "smshunter_setting".
     */
    static String toFileName(String name) {
        return "smshunter_" + name;
    }
}

package me.wellalin.smshunter;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Preference-backed settings with per-key change listeners.
 */
public final class SettingsStore {

    public Map<String, List<SettingListener<?>>> listeners = new HashMap<>();

    SharedPreferences preferences;

    public SettingsStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * apply() writes asynchronously; the in-memory value is visible to readers right away.
     */
    public synchronized void markNoticeRead() {
        preferences.edit().putBoolean("i_know_clicked", true).apply();
    }

    public synchronized void setIntercept(boolean intercept) {
        // Compared before the write, so listeners are told only of a real change.
        final boolean changed = isIntercepting() != intercept;
        preferences.edit().putBoolean("setting_intercept", intercept).apply();
        if (changed) {
            // Throws NullPointerException if no listener list was registered for this key.
            for (SettingListener listener :listeners.get("setting_intercept")) {
                if (listener != null) {
                    listener.onChanged("setting_intercept", intercept);
                }
            }
        }
    }

    public boolean isIntercepting() {
        return preferences.getBoolean("setting_intercept", false);
    }

    public interface SettingListener<T> {
        void onChanged(String setting, T changedValue);
    }
}

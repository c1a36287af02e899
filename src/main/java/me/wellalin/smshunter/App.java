package me.wellalin.smshunter;

import android.app.Application;
import android.content.SharedPreferences;

public class App extends Application {
    public static SharedPreferences settingPrefs;
    public static SharedPreferences categoryPrefs;
    public static SharedPreferences categoryIdsPrefs;
    
    private static SettingsStore settingsStore;

    private SharedPreferences createPrefs(String name) {
        return getSharedPreferences(PrefNameHelper.toFileName(name), MODE_PRIVATE);
    }

    /**
     * All settings are stored into a single {@code SharedPreferences}, wrapped by
     * {@link SettingsStore} to provide a more code-friendly API.
     */
    public static synchronized SettingsStore getSettings() {
        if (settingsStore == null) {
            settingsStore = new SettingsStore(settingPrefs);
        }
        return settingsStore;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        categoryIdsPrefs = createPrefs("category_ids");
        categoryPrefs    = createPrefs("category");
        settingPrefs     = createPrefs("setting");
    }
}

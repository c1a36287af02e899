package me.wellalin.smshunter;

import android.app.Application;
import android.content.SharedPreferences;

public class App extends Application {
    public static SharedPreferences settingPrefs;
    public static SharedPreferences categoryPreferences;
    public static SharedPreferences categoryIdPreferences;
    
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
        
        categoryIdPreferences = createPrefs("category_ids");
        categoryPreferences   = createPrefs("category");
        settingPrefs     = createPrefs("setting");
    }
}

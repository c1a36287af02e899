package me.wellalin.smshunter;

import java.lang.reflect.Field;

/**
 * Each test gets a new Application, but the app's own statics outlive a test: this clears them.
 */
final class AppStatics {
    static void resetStatics() throws Exception {
        clear(App.class, "settingsStore");
        clear(CategoryManager.class, "instance");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}

package me.wellalin.smshunter;

import java.lang.reflect.Field;

/**
 * Each test gets a new Application, but the app's own statics outlive a test: clearing them is
 * what a new process would do, so the next launch loads the stores again.
 */
final class AppStatics {
    static void reset() {
        clear(App.class, "settingsStore");
        clear(CategoryManager.class, "instance");
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

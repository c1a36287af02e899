package me.wellalin.smshunter;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 分类的管理者，统一管理分类的所有操作。
 *
 */

public final class CategoryManager {

    private List<Category> categories = new ArrayList<>();

    private CategoryManager() {
        loadCategories();
    }


    private static CategoryManager instance;

    public static CategoryManager getInstance() {
        if (instance == null) {
            // The lock is Category.class, not CategoryManager.class; any other code that
            // synchronizes here must use the same class.
            synchronized (Category.class) {
                if (instance == null) {
                    instance = new CategoryManager();
                }
            }
        }
        return instance;
    }

    private static String categoryKey(long identifier) {
        return "category_" + identifier;
    }

    private int indexOf(Category category) {
        for (int i = 0; i < categories.size(); i++) {
            // Identity is by id only, so an edited copy still finds its slot.
            if (category.id == categories.get(i).id) {
                return i;
            }
        }
        return -1;
    }

    public synchronized void removeCategory(long identifier) {
        Category target = null;
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).id == identifier) {
                target = categories.get(i);
                break;
            }
        }
        if (target != null) {
            // Removes the category's stored fields and its id-index entry, so it is not reloaded
            // on the next start.
            target.delete();
            categories.remove(target);
            App.categoryIdPreferences.edit().remove(categoryKey(target.id)).apply();
        }
    }

    public synchronized void addCategory(Category category) {
        int index = indexOf(category);

        if (index >= 0) {
            Log.e("Categories", "This category already exits.");
        } else {
            // Stores a copy, so later changes to the caller's object do not affect the list.
            category = new Category(category);
            category.save();
            categories.add(category);

            App.categoryIdPreferences.edit().putLong(categoryKey(category.id), category.id).apply();
        }
    }

    public List<Category> getCategories() {
        // Returns a shallow copy: the list can be iterated without the lock, but its elements are
        // shared.
        return (List<Category>) ((ArrayList<Category>) categories).clone();
    }

    public synchronized void updateCategory(Category category) {
        int index = indexOf(category);

        if (index < 0) {
            throw new IllegalStateException("This category doesn't exit.");
        }

        // Replaces in place, keeping the position for list diffing.
        categories.remove(index);
        categories.add(index, new Category(category));

        // save changes
        category.delete();
        category.save();
    }

    private void loadCategories() {
        final Collection<?> values = App.categoryIdPreferences.getAll().values();
        final List<Long> identifiers = new ArrayList<>();
        // Unchecked: every value in the id index must be a Long, as written by addCategory.
        identifiers.addAll((Collection<? extends Long>) values);

        if (identifiers.size() == 0) {
            return;
        }

        for (long identifier :identifiers) {
            Category category = new Category(identifier);
            category.load();
            categories.add(category);
        }
    }
}

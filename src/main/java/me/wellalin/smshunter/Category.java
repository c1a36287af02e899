package me.wellalin.smshunter;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of SMS rules stored in preferences under keys suffixed with its id.
 */
public class Category implements Parcelable, ListItem {

    public long id;
    String title = "";
    List<String> rules = new ArrayList<>();

    boolean persisted = false;

    public Category() {
        // Ids come from the clock, so two categories created in the same millisecond share an id.
        setId(System.currentTimeMillis());
    }

    public Category(long identifier) {
        persisted = true;
        setId(identifier);
    }

    /**
     * Must read fields in the order writeToParcel writes them: id, title, rules. persisted is not
     * parceled and ends up false.
     */
    private Category(Parcel parcel) {
        setId(parcel.readLong());
        title = parcel.readString();
        rules = new ArrayList<>();
        parcel.readStringList(rules);
    }

    public Category(Category category) {
        title = category.title;
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        rules = new ArrayList<>(category.rules);
        persisted = category.persisted;
        id = category.id;
    }

    private void setId(long id) {
        if (id < 0) {
            throw new IllegalArgumentException("id cannot less than 0");
        }
        this.id = id;
    }

    // for pref, id and index
    private String ruleKey(int index) {
        // Example: index 2 of id 7 gives "category_rule__2_7".
        return "category_rule__" + index + "_" + id;
    }

    private String idKey() {
        return "category_id_" + id;
    }

    private String titleKey() {
        return "category_title_" + id;
    }

    private String ruleNumKey() {
        return "category_rule_num_" + id;
    }


    public int getRuleCount() {
        return rules.size();
    }

    public String getRule(int index) {
        return rules.get(index);
    }

    public void save() {
        SharedPreferences.Editor editor = App.categoryPreferences.edit();
        editor.putLong(idKey(), id)
                .putString(titleKey(), title)
                .putInt(ruleNumKey(), rules.size());
        for (int i = 0; i < rules.size(); i++) {
            editor.putString(ruleKey(i), rules.get(i));
        }
        editor.apply();
        persisted = true;
    }

    public void removeRule(int index) {
        rules.remove(index);
    }

    public void delete() {
        // Reads the stored rule count, not the in-memory one, so every rule key that was saved is
        // removed.
        final int ruleNum = App.categoryPreferences.getInt(ruleNumKey(), -1);
        final SharedPreferences.Editor editor = App.categoryPreferences.edit()
                .remove(idKey())
                .remove(titleKey())
                .remove(ruleNumKey());

        if (ruleNum != -1) {
            for (int i = 0; i < ruleNum; i++) {
                editor.remove(ruleKey(i));
            }
        }
        editor.apply();
    }

    public void load() {
        // Only logs; loading goes on anyway.
        if (!persisted) {
            Log.e("Category", "This category cannot be loaded because it uses auto-generated id");
        }
        // Yields -1 if nothing was saved under this id.
        id = App.categoryPreferences.getLong(idKey(), -1);
        final int ruleNum = App.categoryPreferences.getInt(ruleNumKey(), 0);
        title = App.categoryPreferences.getString(titleKey(), "");
        for (int i = 0; i < ruleNum; i++) {
            rules.add(App.categoryPreferences.getString(ruleKey(i), ""));
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeStringList(rules);
    }

    @Override
    public ItemType getType() {
        return ItemType.CATEGORY;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj != this) {
            if (!(obj instanceof Category)) {
                equal = false;
            } else {
                Category that = (Category) obj;
                equal = that.id == id && TextUtils.equals(title, that.title) && rules.equals(that.rules);
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Uses only the high 32 bits of id, so equal objects always hash equally; categories with
        // nearby ids collide.
        return (int) (id >> 32);
    }

    public static final Parcelable.Creator<Category> CREATOR
            = new Parcelable.Creator<Category>() {
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}

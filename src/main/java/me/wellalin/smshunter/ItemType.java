package me.wellalin.smshunter;

import android.content.Context;

/**
 * Kinds of entries in the main list. Each constant has a numeric code and
 * creates the binder that displays entries of its kind.
 */
public enum ItemType implements CodedEnum {
    NOTICE(0) {
        @Override
        public Bindable<NoticeItem> createBinder(Context context) {
            return new NoticeCard(context);
        }
    },
    CATEGORY(1) {
        @Override
        public Bindable<Category> createBinder(Context context) {
            return new CategoryCard(context);
        }
    };

    /**
     * Codes must be unique, because fromCode maps each code back to a single constant.
     */
    int code;

    private ItemType(int code) {
        this.code = code;
    }

    /**
     * Lookup from code to constant, built once.
     */
    private static final EnumCodeMap<ItemType> registry = new EnumCodeMap<ItemType>(ItemType.class);

    /**
     * Throws IllegalArgumentException for a code no constant has, for example fromCode(2).
     */
    public static ItemType fromCode(int code) {
        ItemType t = registry.byCode.get(code);
        if (t == null) {
            throw new IllegalArgumentException("code=" + code);
        }
        return t;
    }

    @Override
    public int getCode() {
        return code;
    }


    /**
     * The base version throws, and every constant overrides it, so a new constant must override it
     * too.
     */
    public Bindable<?> createBinder(Context ctx) {
        throw new UnsupportedOperationException();
    }
    
    
}

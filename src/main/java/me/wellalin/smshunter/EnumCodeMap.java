package me.wellalin.smshunter;

import android.util.SparseArray;

/**
 * Lookup from an int code to an enum constant.
 */
public final class EnumCodeMap<T extends Enum<T> & CodedEnum> {

    final SparseArray<T> byCode;

    public EnumCodeMap(Class<T> enumClass) {
        byCode = buildMap(enumClass);
    }

    private static SparseArray buildMap(Class enumClass) {
        final SparseArray<CodedEnum> map = new SparseArray<>();
        for (Enum constant : (Enum[]) enumClass.getEnumConstants()) {
            // If two constants share a code, the later one in declaration order wins.
            map.put(((CodedEnum) constant).getCode(), (CodedEnum) constant);
        }
        return map;
    }
}

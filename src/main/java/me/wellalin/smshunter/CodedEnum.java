package me.wellalin.smshunter;

/**
 * For enums that carry an int code, such as view type codes.
 */
public interface CodedEnum {
    int getCode();
}

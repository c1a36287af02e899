package me.wellalin.smshunter;

/**
 * Represents a custom card view that can be bound to another object (a model).
 */
public interface Bindable<T> {
    void bind(T t);
    void setCallback(MixedAdapter.CardActionListener callback);
}

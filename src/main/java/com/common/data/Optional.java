package com.common.data;

/**
 * Holds a value that may be null, so it can travel through an Rx stream (which refuses nulls).
 */
public class Optional<T> {

    private final T value;

    public Optional(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}

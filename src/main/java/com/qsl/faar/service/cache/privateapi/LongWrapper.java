package com.qsl.faar.service.cache.privateapi;

/**
 * A Long held as an object, so it can be stored as a cache value.
 */
public class LongWrapper {
    private Long value;

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }
}

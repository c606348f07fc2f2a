package com.ralrelix.internal.cache;

import app.context.SupportUtils;

import app.util.SystemTimeProvider;
import app.util.TimeProvider;
import com.ralrelix.proguard.Keep;

/**
 * A representation of an entry in the Cache.
 *
 * @param <T> The type of the data stored in the entry
 */
public class CacheEntry<T> implements Comparable<CacheEntry<T>>, Keep {

    /**
     * Stays null when built with the no-argument constructor, as does key; the two-argument
     * constructor never sets key.
     */
    private T value;

    private String key;

    private long expireTimeInMilliseconds;

    private long establishedInCacheTime;

    private final TimeProvider timeProvider;

    /**
     * Instantiates a new Cache entry.
     *
     * @param value                     the value
     * @param expireTimeInMilliseconds  the expire time in milliseconds
     * @param timeProvider              the time provider
     */
    public CacheEntry(T value, long expireTimeInMilliseconds, TimeProvider timeProvider) {
        SupportUtils.requireNotNull(value, "value");
        SupportUtils.requireNotNull(timeProvider, "timeProvider");
        this.value = value;
        this.expireTimeInMilliseconds = expireTimeInMilliseconds;
        this.timeProvider = timeProvider;
        // The age used by expired() is counted from this moment, taken from the same provider that
        // expired() reads.
        this.establishedInCacheTime = timeProvider.getCurrentTimeMillis();
    }

    /**
     * Instantiates a new Cache entry with the default {@link SystemTimeProvider}
     *
     */
    public CacheEntry() {
        // Here both times stay 0, so expired() is true once the provider's clock passes 0.
        this.timeProvider = new SystemTimeProvider();
    }

    /**
     * Whether or not this entry has expired
     *
     * @return boolean expired
     */
    public boolean expired() {
        long currentTime = timeProvider.getCurrentTimeMillis();

        // Strictly greater: established at 1000 with 500 ms, the entry is live at 1500 and expired
        // at 1501. A zero lifetime expires after one millisecond; a negative one expires at once.
        if ((currentTime - establishedInCacheTime) > expireTimeInMilliseconds) {
            return true;
        }
        return false;
    }

    /**
     * Gets established in cache time.
     *
     * @return the established in cache time
     */
    public long getEstablishedInCacheTime() {
        return establishedInCacheTime;
    }

    /**
     * Gets expire time in milliseconds.
     *
     * @return the expire time in milliseconds
     */
    public long getExpireTimeInMilliseconds() {
        return expireTimeInMilliseconds;
    }

    /**
     * Gets key.
     *
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * Gets value.
     *
     * @return the value
     */
    public T getValue() {
        return value;
    }

    /**
     * Sets established in cache time.
     *
     * @param establishedInCacheTime the established in cache time
     */
    public void setEstablishedInCacheTime(long establishedInCacheTime) {
        this.establishedInCacheTime = establishedInCacheTime;
    }

    /**
     * Sets expire time in milliseconds.
     *
     * @param expireTimeInMilliseconds the expire time in milliseconds
     */
    public void setExpireTimeInMilliseconds(long expireTimeInMilliseconds) {
        this.expireTimeInMilliseconds = expireTimeInMilliseconds;
    }

    /**
     * Sets key.
     *
     * @param key the key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Sets value.
     *
     * @param value the value
     */
    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public int compareTo(CacheEntry<T> another) {
        // Compares the other entry to this one, so later entries sort first: entries established
        // at 100 and 200 sort as 200, 100.
        return Long.valueOf(another.establishedInCacheTime).compareTo(this.establishedInCacheTime);
    }
}

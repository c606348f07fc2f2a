/*
 * Holds one content search result: the identifier, text and link to show, a start delay, an expiry
 * and extra string attributes, each with a plain getter and setter.
 */
package com.qsl.faar.protocol.content;

import com.ralrelix.proguard.Keep;

import java.util.Map;

/**
 * One communication the content search returned for a place event: what to show, from when
 * (delay after the event, in seconds) and until when (epoch milliseconds).
 */
public class ContentDescriptor implements Keep {
    private String identifier;
    private String title;
    private String description;
    private String url;
    /**
     * This value is in seconds, unlike the expiry, which is in milliseconds: a value of 300 means
     * five minutes, or 300000 ms, after the event.
     */
    private long delayInSeconds;
    /**
     * A primitive long, so an unset expiry reads as 0 rather than null; the same holds for the
     * delay.
     */
    private long expiryTimeInMillis;
    /**
     * Stored as the setter gives it, so a null map stays null.
     */
    private Map<String, String> attributes;

    public String getIdentifier() {
        return this.identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDelayInSeconds() {
        return this.delayInSeconds;
    }

    public void setDelayInSeconds(long delayInSeconds) {
        this.delayInSeconds = delayInSeconds;
    }

    public long getExpiryTimeInMillis() {
        return this.expiryTimeInMillis;
    }

    public void setExpiryTimeInMillis(long expiryTimeInMillis) {
        this.expiryTimeInMillis = expiryTimeInMillis;
    }

    public Map<String, String> getAttributes() {
        return this.attributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }
}

/*
 * Exposes a communication's text, link, times and attributes through getters only, each returning
 * the field as stored. Every setter is private, so values come in only from inside the class or by
 * reflection.
 */
package com.ralrelix.android;

import com.ralrelix.proguard.Keep;
import com.sdk.api.attributes.AttributeMap;

/**
 * A communication as the app sees it. Times are epoch milliseconds. The SDK fills it through the
 * private setters.
 */
public class Communication implements Keep {
    private String identifier;
    private String title;
    private String description;
    /**
     * The getURL and setURL pair gives a JavaBeans property named "URL", not "url", because a name
     * whose first two letters are capitals is kept as is.
     */
    private String URL;
    /**
     * Primitive longs, so both times read 0 when never set.
     */
    private long expiryTimeInMillis;
    private long deliveryDate;
    /**
     * getAttributes returns this same object, so changes made through it show in this
     * communication.
     */
    private AttributeMap attributes;

    private void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void setDescription(String description) {
        this.description = description;
    }

    private void setURL(String URL) {
        this.URL = URL;
    }

    private void setExpiryTimeInMillis(long expiryTimeInMillis) {
        this.expiryTimeInMillis = expiryTimeInMillis;
    }

    private void setDeliveryDate(long deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    private void setAttributes(AttributeMap attributes) {
        this.attributes = attributes;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public String getURL() {
        return this.URL;
    }

    public long getExpiryTimeInMillis() {
        return this.expiryTimeInMillis;
    }

    public long getDeliveryDate() {
        return this.deliveryDate;
    }

    public AttributeMap getAttributes() {
        return this.attributes;
    }
}

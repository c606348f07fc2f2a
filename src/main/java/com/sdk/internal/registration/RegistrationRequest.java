/*
 * A plain bean of four strings that RegistrationInstanceManager fills through its setters and
 * posts as the body of the registration request. Each getter returns what its setter last stored,
 * or null if it was never set.
 */
package com.sdk.internal.registration;

import com.ralrelix.proguard.Keep;

/**
 * The registration sent for the app's API key. An instance registered before sends its instance
 * identifier, so the server keeps its ids.
 */
public class RegistrationRequest implements Keep {
    private String apiKey;
    private String applicationIdentifier;
    /**
     * Copied from the stored registration properties, so it carries whatever identifier those
     * properties hold at the time of the request.
     */
    private String applicationInstanceIdentifier;
    /**
     * The sender id given to the manager's constructor.
     */
    private String senderId;

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApplicationIdentifier() {
        return applicationIdentifier;
    }

    public void setApplicationIdentifier(String applicationIdentifier) {
        this.applicationIdentifier = applicationIdentifier;
    }

    public String getApplicationInstanceIdentifier() {
        return applicationInstanceIdentifier;
    }

    public void setApplicationInstanceIdentifier(String applicationInstanceIdentifier) {
        this.applicationInstanceIdentifier = applicationInstanceIdentifier;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }
}

package com.ralrelix.internal.protocol;

import com.ralrelix.proguard.Keep;

/**
 * The ids the server issued when this application instance registered. Every field stays null (the
 * timestamp 0) until the registration answer fills it.
 */
public class RegistrationProperties implements Keep {
    private String userId;
    private String applicationInstanceIdentifier;
    private String applicationIdentifier;
    private Long applicationId;
    private Long organizationId;
    private String receiverUUID;
    /**
     * Issued with the user id: the two are the credentials (Authentication_Properties) of this instance.
     */
    private String password;
    private long registrationTimestamp;

    /**
     * Registered once the server has issued a user id; the user URLs are built from it.
     */
    public boolean registered() {
        return userId != null;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getApplicationInstanceIdentifier() {
        return applicationInstanceIdentifier;
    }

    public void setApplicationInstanceIdentifier(String applicationInstanceIdentifier) {
        this.applicationInstanceIdentifier = applicationInstanceIdentifier;
    }

    public String getApplicationIdentifier() {
        return applicationIdentifier;
    }

    public void setApplicationIdentifier(String applicationIdentifier) {
        this.applicationIdentifier = applicationIdentifier;
    }

    public Long getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getReceiverUUID() {
        return receiverUUID;
    }

    public void setReceiverUUID(String receiverUUID) {
        this.receiverUUID = receiverUUID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getRegistrationTimestamp() {
        return registrationTimestamp;
    }

    public void setRegistrationTimestamp(long registrationTimestamp) {
        this.registrationTimestamp = registrationTimestamp;
    }
}

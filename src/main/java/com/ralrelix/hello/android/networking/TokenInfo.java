/*
 * Holds a user id and a list of organizations; the setter stores the list reference as given and
 * the getter returns that same reference, so callers share one list.
 */
package com.ralrelix.hello.android.networking;

import com.ralrelix.hello.android.model.Organization;
import com.ralrelix.proguard.Keep;

import java.util.List;

public class TokenInfo implements Keep {
    private String userId;
    private List<Organization> organizations;

    public List<Organization> getOrganizations() {
        return organizations;
    }

    public String getUserId() {
        return userId;
    }

    public void setOrganizations(List<Organization> organizations) {
        this.organizations = organizations;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

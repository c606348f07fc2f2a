package app.location.params;

import android.content.Context;

import app.store.ClientConfig;
import app.util3.UserContextProperties;

/**
 * The location budget of one check cycle: how often a cycle runs (interval, seconds) and how long
 * a cycle may wait for a fix (timeout, seconds). The user context properties may override both.
 */
public class BudgetContext {
    public final UserContextProperties userProperties;
    public final Context context;
    public final ClientConfig clientConfig;

    public BudgetContext(UserContextProperties userProperties, Context context, ClientConfig clientConfig) {
        this.userProperties = userProperties;
        this.context = context;
        this.clientConfig = clientConfig;
    }

    public long getInterval() {
        return Long.parseLong(userProperties.properties.getProperty("location.interval", "300"));
    }

    public long getTimeout() {
        return Long.parseLong(userProperties.properties.getProperty("location.timeout", "30"));
    }
}

/*
 * Calls getPrivateLogger once at class load and discards the result; the constructor ignores the
 * Context it is given.
 */
package app.push;

import android.content.Context;

import app.pickup.RuntimeUtils;

public class ApplicationInfoWrapper {
    static {
        RuntimeUtils.getPrivateLogger(ApplicationInfoWrapper.class);
    }

    public ApplicationInfoWrapper(Context context) {
    }
}

/*
 * Holds an empty Properties object, and the constructor ignores its context.
 */
package app.util3;

import android.content.Context;

import java.util.Properties;

public class UserContextProperties {
    public Properties properties = new Properties();

    public UserContextProperties(final Context context) {
    }
}

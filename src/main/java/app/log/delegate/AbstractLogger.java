/*
 * Logger base keeping a name that subclasses set and getName returns.
 */
package app.log.delegate;

import app.log.Logger;

public abstract class AbstractLogger implements Logger {
    protected String name;

    public String getName() {
        return name;
    }
}

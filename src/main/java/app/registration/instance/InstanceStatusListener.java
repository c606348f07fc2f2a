/*
 * Declares an empty interface with no methods.
 */
package app.registration.instance;

public interface InstanceStatusListener {
}

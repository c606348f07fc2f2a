/*
 * Marker interface with no members.
 */
package app.jobs;

public interface Wakeable {
}

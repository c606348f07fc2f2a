/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package app.log;

public interface Marker {
}

/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package app.ibeacon;

public interface SightingsSink {
}

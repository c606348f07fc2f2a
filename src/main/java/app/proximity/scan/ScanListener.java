/*
 * Declares no methods, so implementing it adds only a type.
 */
package app.proximity.scan;

public interface ScanListener {
}

/*
 * Declares the sighting factory type, which has no methods.
 */
package app.proximity.sighting;

public interface SightingFactory {

}

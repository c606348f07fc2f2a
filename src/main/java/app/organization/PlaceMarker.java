/*
 * An empty interface with no methods, usable only as a type tag.
 */
package app.organization;

public interface PlaceMarker {
}

/*
 * Marker interface with no methods, implemented by OrganizationPlaceEventProcessorImpl.
 */
package app.place.event;

public interface OrganizationPlaceEventProcessor {
}

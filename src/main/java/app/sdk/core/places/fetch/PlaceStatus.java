package app.sdk.core.places.fetch;

/**
 * A change of the places' state, as the place listeners hear it.
 */
public class PlaceStatus {
}

/*
 * Value object pairing a place with the kind of event, a timestamp and the coordinates where it
 * happened. Equals and hashCode cover the same five fields, so instances behave consistently as
 * hash keys.
 */
package app.location2;

import com.qsl.faar.protocol.Place;
import com.qsl.faar.protocol.PlaceEventType;

/**
 * Class that contains data about a place alert, i.e. a Place and its alert type
 */
public class PlaceEvent {
	public Place place;
	public PlaceEventType type;
	public Long timestamp;

	/**
	 * Copied from the triggering fix; the fix's accuracy, provider and time are not kept.
	 */
	public double latitude;
	public double longitude;

	/**
	 * Blank Constructor
	 */
	public PlaceEvent() {

	}

	/**
	 * Class Constructor
	 * 
	 * @param place
	 * @param type
	 * @param timestamp
	 */
	public PlaceEvent(Place place, PlaceEventType type, Long timestamp, Fix fix) {
		this.place = place;
		this.type = type;
		this.timestamp = timestamp;
		// The fix must be non-null, since its coordinates are read here.
		this.latitude = fix.getLatitude();
		this.longitude = fix.getLongitude();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (PlaceEvent.class != o.getClass()) {
			return false;
		}
		PlaceEvent c = (PlaceEvent) o;
		// Type is compared by reference and coordinates by their bit patterns, so 0.0 and -0.0
		// differ while NaN equals NaN.
		return Double.doubleToLongBits(latitude) == Double
				.doubleToLongBits(c.latitude)
				&& Double.doubleToLongBits(longitude) == Double
						.doubleToLongBits(c.longitude)
				&& (place == null ? c.place == null : place.equals(c.place))
				&& type == c.type
				&& (timestamp == null ? c.timestamp == null : timestamp
						.equals(c.timestamp));
	}

	@Override
	public int hashCode() {
		// The >>> operator binds tighter than ^, so this folds the high and low halves of the bits
		// just like the parenthesised longitude line.
		int result = 31
				+ (int) (Double.doubleToLongBits(latitude) ^ Double
						.doubleToLongBits(latitude) >>> 32);
		result = 31
				* result
				+ (int) (Double.doubleToLongBits(longitude) ^ (Double
						.doubleToLongBits(longitude) >>> 32));
		result = 31 * result + (place == null ? 0 : place.hashCode());
		result = 31 * result + (type == null ? 0 : type.hashCode());
		result = 31 * result + (timestamp == null ? 0 : timestamp.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// With no place, the output is the type followed by a single trailing space.
		String placeName = "";
		if (place != null) {
			placeName = place.getName();
		}
		return String.format("%s %s", type.toString(), placeName);
	}
}

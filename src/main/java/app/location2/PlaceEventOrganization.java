/*
 * Value object for a place event within an organization: an organization place, event type,
 * timestamp, coordinates and organization id. Unlike PlaceEvent it has only a blank constructor,
 * so callers fill the public fields directly, and it defines no toString.
 */
package app.location2;

import com.qsl.faar.protocol.OrganizationPlace;
import com.qsl.faar.protocol.PlaceEventType;

public class PlaceEventOrganization {
	public OrganizationPlace place;
	public PlaceEventType type;
	public Long timestamp;
	public double latitude;
	public double longitude;
	public Long organizationId;

	/**
	 * Blank constructor
	 */
	public PlaceEventOrganization() {
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		// The check needs an exact class match rather than instanceof, so a subclass instance
		// never equals a base instance.
		if (PlaceEventOrganization.class != o.getClass()) {
			return false;
		}
		PlaceEventOrganization c = (PlaceEventOrganization) o;
		// organizationId is part of equality, so two events for the same place in different
		// organizations are not equal.
		return Double.doubleToLongBits(latitude) == Double
				.doubleToLongBits(c.latitude)
				&& Double.doubleToLongBits(longitude) == Double
						.doubleToLongBits(c.longitude)
				&& (organizationId == null ? c.organizationId == null : organizationId
						.equals(c.organizationId))
				&& (place == null ? c.place == null
						: place.equals(c.place))
				&& type == c.type
				&& (timestamp == null ? c.timestamp == null : timestamp
						.equals(c.timestamp));
	}

	@Override
	public int hashCode() {
		// Each step multiplies the running value by 31 and adds one field's hash, with null fields
		// adding 0. The fields match those compared in equals, which keeps equal objects on equal
		// hashes.
		int result = 31 + (int) (Double.doubleToLongBits(latitude) ^ (Double
				.doubleToLongBits(latitude) >>> 32));
		result = 31
				* result
				+ (int) (Double.doubleToLongBits(longitude) ^ (Double
						.doubleToLongBits(longitude) >>> 32));
		result = 31 * result + (organizationId == null ? 0 : organizationId.hashCode());
		result = 31 * result
				+ (place == null ? 0 : place.hashCode());
		result = 31 * result + (type == null ? 0 : type.hashCode());
		result = 31 * result + (timestamp == null ? 0 : timestamp.hashCode());
		return result;
	}
}

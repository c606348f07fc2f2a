package app.location2;

import com.qsl.faar.protocol.OrganizationPlace;
import com.qsl.faar.protocol.PlaceEventType;

/**
 * Only a blank constructor exists, so callers fill in the public fields directly.
 */
public class PlaceEventOrganization {
	public OrganizationPlace organization;
	public PlaceEventType type;
	public Long timestamp;
	public double latitude;
	public double longitude;
	public Long placeId;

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
		if (PlaceEventOrganization.class != o.getClass()) {
			return false;
		}
		PlaceEventOrganization c = (PlaceEventOrganization) o;
		// placeId is part of equality, so two events for the same organization but different
		// places are not equal.
		return Double.doubleToLongBits(latitude) == Double
				.doubleToLongBits(c.latitude)
				&& Double.doubleToLongBits(longitude) == Double
						.doubleToLongBits(c.longitude)
				&& (placeId == null ? c.placeId == null : placeId
						.equals(c.placeId))
				&& (organization == null ? c.organization == null
						: organization.equals(c.organization))
				&& type == c.type
				&& (timestamp == null ? c.timestamp == null : timestamp
						.equals(c.timestamp));
	}

	@Override
	public int hashCode() {
		// Hashes the same six fields that equals compares, and a null field contributes 0.
		int result = 31 + (int) (Double.doubleToLongBits(latitude) ^ (Double
				.doubleToLongBits(latitude) >>> 32));
		result = 31
				* result
				+ (int) (Double.doubleToLongBits(longitude) ^ (Double
						.doubleToLongBits(longitude) >>> 32));
		result = 31 * result + (placeId == null ? 0 : placeId.hashCode());
		result = 31 * result
				+ (organization == null ? 0 : organization.hashCode());
		result = 31 * result + (type == null ? 0 : type.hashCode());
		result = 31 * result + (timestamp == null ? 0 : timestamp.hashCode());
		return result;
	}
}

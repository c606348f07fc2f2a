/*
 * Holds a latitude and longitude in degrees and measures the great-circle distance between two
 * points on a sphere of mean earth radius. Lombok generates the getters and setters, and the
 * two-argument constructor takes latitude first.
 */
package com.ralrelix.location.established;

import com.ralrelix.proguard.Keep;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class Point implements Keep {

	private double longitude;
	private double latitude;

	public Point() {}

	public Point(double latitude, double longitude)
	{
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public Point(Point init)
	{
		this.longitude = init.getLongitude();
		this.latitude = init.getLatitude();
	}

	// the distance from this point to another in meters (haversine formula)
	public double metersTo(Point other) {
		double longitude = this.getLongitude();
		double latitude = this.getLatitude();
		double otherLongitude = other.getLongitude();
		double otherLatitude = other.getLatitude();
		double deltaLatitude = Math.toRadians(latitude - otherLatitude);
		double deltaLongitude = Math.toRadians(longitude - otherLongitude);
		double halfDeltaLatitude = deltaLatitude / 2.0;
		double latitudeTerm = Math.sin(halfDeltaLatitude) * Math.sin(halfDeltaLatitude);
		double cosines = Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(otherLatitude));
		double halfDeltaLongitude = deltaLongitude / 2.0;
		// a is the haversine of the central angle. For two points one degree of latitude apart on
		// the same meridian, a ≈ 7.615e-5 and the angle ≈ 0.017453 rad, so the result ≈ 111,195 m.
		double a = Math.sin(halfDeltaLongitude) * (Math.sin(halfDeltaLongitude) * cosines) + latitudeTerm;
		// 6.371E06 is the mean earth radius in meters
		return Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a)) * 2.0 * 6.371E06;
	}

	@Override
	public String toString() {
		// Prints latitude before longitude, e.g. (51.5,-0.1).
		return new StringBuilder("(").append(getLatitude()).append(",").append(getLongitude()).append(")").toString();
	}
}

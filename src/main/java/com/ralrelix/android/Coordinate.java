/*
 * Holds one latitude/longitude pair as doubles, readable through getters and assignable only
 * through the private setters.
 */
package com.ralrelix.android;

import com.ralrelix.proguard.Keep;

/**
 * Represents latitude / longitude coordinates
 * 
 */
public class Coordinate implements Keep {
	
	private double latitude;
	private double longitude;
	
	private void setLatitude(double latitude) {
		this.latitude = latitude;
	}	
	
	private void setLongitude(double longitude) {
		this.longitude = longitude;
	}	
	
	/**
	 * Both values start at 0.0 until set.
	 */
	public Coordinate() {}
	
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
}

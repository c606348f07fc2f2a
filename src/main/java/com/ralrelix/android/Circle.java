/*
 * Pairs a center Coordinate with a radius; both are exposed read-only, since only private setters
 * assign them.
 */
package com.ralrelix.android;

import com.ralrelix.proguard.Keep;

/**
 * Represents a location boundary (center point + radius).
 * 
 */
public class Circle implements Keep {
	
	private Coordinate center;
	private double radius;

	private void setCenter(Coordinate center) {
		this.center = center;
	}
	
	private void setRadius(double radius) {
		this.radius = radius;
	}
	
	/**
	 * Leaves center null and radius 0.0.
	 */
	public Circle() {}
	
	public Coordinate getCenter() {
		return center;
	}

	public double getRadius() {
		return radius;
	}
}

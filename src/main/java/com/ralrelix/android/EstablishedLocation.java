/*
 * Couples a Circle boundary with a numeric score, each readable through a getter and assigned only
 * by private setters, and renders both as text.
 */
package com.ralrelix.android;

import com.ralrelix.proguard.Keep;

/**
 * Represents an established location. Established Locations are composed of a score and a
 * boundary
 * 
 */
public class EstablishedLocation implements Keep {
	
	private Circle boundary;
	private double score;
	
	private void setBoundary(Circle boundary) {
		this.boundary = boundary;
	}

	private void setScore(double score) {
		this.score = score;
	}

	public EstablishedLocation() {}
	
	public Circle getBoundary() {
		return boundary;
	}
	public double getScore() {
		return score;
	}
	
	@Override
	public String toString() {
		// Dereferences boundary and its center, so this throws NullPointerException when either is
		// still null, as after the bare constructor.
		return "Established Location [score=" + getScore() + ", boundaryRadius=" + this.boundary.getRadius() + 
			   ", boundaryCenterLatitude=" + this.boundary.getCenter().getLatitude() +
			   ", boundaryCenterLongitude=" + this.boundary.getCenter().getLongitude() + "]";
	}
}

package app.location2;

import android.location.Location;

import app.text.TextHelper;

/**
 * Data Object Class for a GPS fix
 */
public class Fix {
	/**
	 * Probe flags that callers reading or writing the fields inline set.
	 */
	public static transient boolean[] $jacocoData = new boolean[15];

	public double latitude;
	public double longitude;
	public float accuracy;
	public String provider;
	public long time;

	public static boolean[] $jacocoInit() {
		return $jacocoData;
	}

	/**
	 * Class Constructor
	 */
	public Fix() {

	}

	/**
	 * Class Constructor
	 * 
	 * @param latitude
	 *            The latitude value
	 * @param longitude
	 *            The longitude value
	 * @param accuracy
	 *            The accuracy of this fix
	 * @param provider
	 *            The provider for this fix
	 * @param time
	 *            The time for this fix
	 */
	public Fix(double latitude, double longitude, float accuracy, String provider, long time) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.accuracy = accuracy;
		this.provider = provider;
		this.time = time;
	}

	/**
	 * Class constructor
	 * 
	 * @param location
	 */
	public Fix(Location location) {
		// Takes a copy of the Location's values at construction. Later changes to that Location
		// are not reflected here.
		this.latitude = location.getLatitude();
		this.longitude = location.getLongitude();
		this.accuracy = location.getAccuracy();
		this.provider = location.getProvider();
		this.time = location.getTime();
	}

	public float getAccuracy() {
		return accuracy;
	}

	/**
	 * @return the latitude
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * @return the longitude
	 */
	public double getLongitude() {
		return longitude;
	}

	public long getTime() {
		return time;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		// The class must match exactly, so a subclass instance never equals a Fix.
		if (Fix.class != o.getClass())
			return false;

		Fix fix = (Fix) o;
		// Bit-pattern comparison makes NaN equal NaN and 0.0 differ from -0.0. This keeps equals
		// consistent with hashCode.
		if (Float.floatToIntBits(accuracy) != Float.floatToIntBits(fix.accuracy) || Double.doubleToLongBits(latitude) != Double.doubleToLongBits(fix.latitude)
				|| Double.doubleToLongBits(longitude) != Double.doubleToLongBits(fix.longitude) || (provider == null ? fix.provider != null : !provider.equals(fix.provider))
				|| time != fix.time)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Hashes the same five fields that equals compares. Each long folds its high half into its
		// low half. For example, a time of 0x100000002 gives 0x100000003, which truncates to 3.
		int result = 31 + Float.floatToIntBits(accuracy);
		long temp = Double.doubleToLongBits(latitude);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(longitude);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + (provider == null ? 0 : provider.hashCode());
		result = 31 * result + (int) (time ^ (time >>> 32));
		return result;
	}

	@Override
	public String toString() {
		return TextHelper.newBuilderFrom("Fix [latitude=").append(latitude).append(", longitude=").append(longitude).append(", provider=").append(provider).append(", accuracy=")
				.append(accuracy).append(", time=").append(time).append("]").toString();
	}
}

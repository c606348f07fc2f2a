package com.ralrelix.location.established;

/**
 * A position the device was at, with when (epoch milliseconds) and in which time zone. Fixes
 * order by time.
 */
public class Fix extends Point implements Comparable<Fix> {
	private long time;
	private String timezone;

	public Fix() {}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	@Override
	public int compareTo(Fix other) {
		return Long.compare(this.time, other.time);
	}
}

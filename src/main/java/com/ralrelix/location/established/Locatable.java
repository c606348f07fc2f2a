/*
 * Base for located objects: each instance gets an id from a shared static generator and its
 * creation time when built, and may carry a time range and a stored duration. Identity is the id
 * alone, so equals and hashCode ignore times, and a copy made by the copy constructor equals its
 * source. Time ranges grow through add(Fix) or are set through setTimeRange, which merges a range
 * without millisecond times into the current one instead of replacing it.
 */
package com.ralrelix.location.established;

import app.locations.IdGenerator;

import com.ralrelix.proguard.Keep;

abstract public class Locatable implements Keep {

	/**
	 * Shared by every instance; setIdCreator changes it only for objects built afterwards.
	 */
	static private IdGenerator idCreator = new IdGenerator();
	private String id;
	private Long createdAt;
	private TimeRange timeRange;
	public static final String FOR_JSON_INITIALIZATION_ONLY = "unused";
	private static final String FOR_SIMULATION_ONLY = "unused";
	private Long duration;


	public Locatable()
	{
		id = createId(this.getClass());
		createdAt = System.currentTimeMillis();
	}

	private String createId(Class<?> instance) {
		return idCreator.newId();
	}

	// an old-style week range carries start/end but no absolute times in millis
	private boolean isOldStyleWeekRange(TimeRange timeRange) {
		return timeRange != null && timeRange.getStartTimeMillis() == null && timeRange.getEndTimeMillis() == null;
	}

	/**
	 * Only start and end are overwritten, so other state already held by the current range is
	 * kept.
	 */
	private void mergeOldStyleWeekRange(TimeRange timeRange) {
		if (this.timeRange == null) {
			this.timeRange =
				new TimeRange();
		}

		this.timeRange.setStart(timeRange.getStart());
		this.timeRange.setEnd(timeRange.getEnd());
	}

	private void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	private void setDuration(Long duration) {
		this.duration = duration;
	}

	@SuppressWarnings("unused")
	private void setId(String id) {
		this.id = id;
	}

	public static void setIdCreator(IdGenerator idCreator) {
		Locatable.idCreator = idCreator;
	}

	public Locatable(Locatable l) {
		id = l.getId();
		createdAt = l.getCreatedAt();
		// The range is copied, not shared, so later changes to this range don't reach the source,
		// while the id stays the same.
		timeRange = l.getTimeRange() == null ? null : new TimeRange(l.getTimeRange());
		duration = l.getDuration();
	}

	/**
	 * The range is created on the first fix, then extended with each fix's time and timezone.
	 */
	public void add(Fix fix) {
		if (getTimeRange() == null) {
			timeRange =
				new TimeRange();
		}
		this.timeRange.add(fix.getTime(),fix.getTimezone());
	}

	/**
	 * Milliseconds since construction; a copy keeps its source's creation time and so reports the
	 * source's age.
	 */
	public long age() { return System.currentTimeMillis() - this.getCreatedAt(); }

	@Override
	public boolean equals(Object o) {
		if ( ! (o instanceof Locatable) ) return false;
		return this.id.equals(((Locatable) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	public Long getCreatedAt() {return createdAt;}

	/**
	 * Returns 0 when there is no range. A range with millisecond times gives its own duration;
	 * otherwise the stored duration is used, or 0 when none is stored.
	 */
	public long getDuration() {
		TimeRange range = getTimeRange();
		if (range == null)
			return 0;
		if (range.isRangeWithTimeInMillis())
			return range.getDurationInMillis();
		else
			return duration == null ? 0 : duration;
	}

	public String getId() {return id;}

	public TimeRange getTimeRange()
	{
		return timeRange;
	}

	public void setTimeRange(TimeRange timeRange) {
		if (isOldStyleWeekRange(timeRange)) {
			mergeOldStyleWeekRange(timeRange);
		} else {
			this.timeRange = timeRange;
		}
	}
}

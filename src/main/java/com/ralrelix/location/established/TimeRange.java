/*
 * Tracks a span of instants widened one timestamp at a time, plus the time zone of the earliest
 * one. Each add moves the start or end millis outward, then recomputes both ends as seconds since
 * Monday 00:00 in that zone. Duration uses the millis when both are set, else the week-second
 * bounds.
 */
package com.ralrelix.location.established;

import com.ralrelix.proguard.Keep;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeRange implements Keep {
    private Long startTimeMillis;
    private Long endTimeMillis;
    private String startingTimeZone;
    private Integer startSecondOfTheWeek;
    private Integer endSecondOfWeek;
    
    public TimeRange() {
        super();
    }
    
    /**
     * Copies the stored week seconds as they are rather than recomputing them.
     */
    public TimeRange(TimeRange other) {
        super();
        setStartTimeMillis(other.getStartTimeMillis());
        setEndTimeMillis(other.getEndTimeMillis());
        setStartingTimeZone(other.getStartingTimeZone());
        setStart(other.getStart());
        setEnd(other.getEnd());
    }

    /**
     * The first call sets both ends; later calls only widen. The zone follows the start only:
     * add(1000, "UTC") then add(500, "Europe/Paris") leaves start 500 and end 1000, both measured
     * in Paris. Times already inside the range change no field but still trigger recomputation.
     */
    public void add(long timeMillis, String timeZoneId) {
        if (getStartTimeMillis() == null) {
            this.setStartTimeMillis(timeMillis);
            this.setEndTimeMillis(timeMillis);
            this.setStartingTimeZone(timeZoneId);
        } else if (timeMillis < getStartTimeMillis()) {
            this.setStartTimeMillis(timeMillis);
            this.setStartingTimeZone(timeZoneId);
        } else if (timeMillis > getEndTimeMillis()){
            this.setEndTimeMillis(timeMillis);
        }
        calculateWeekRange();
    }
    
    
    public Integer getEnd() {
        return endSecondOfWeek;
    }
    
    public Long getEndTimeMillis() {
        return this.endTimeMillis; 
    }
    
    public Integer getStart() {
        return startSecondOfTheWeek;
    }
    
    public Long getStartTimeMillis() {
        return this.startTimeMillis;
    }
    
    public String getStartingTimeZone() {
        return startingTimeZone;
    }
    
    public Integer getTimeZoneOffset() {
        if (getStartingTimeZone() == null) {
            return null;
        } else {    
            final TimeZone timeZone = TimeZone.getTimeZone(getStartingTimeZone());
            // Offset in milliseconds at the start instant, so daylight saving is included; a set
            // zone with a null start fails on unboxing.
            final Integer offset = timeZone.getOffset(getStartTimeMillis());
            return offset;
        }
    }
    
    public void setEnd(Integer endSecondOfWeek) {
        this.endSecondOfWeek = endSecondOfWeek;
    }
    
    public void setEndTimeMillis(Long endTimeMillis) {
        this.endTimeMillis = endTimeMillis;
    }
    
    public void setStart(Integer startSecondOfTheWeek) {
        this.startSecondOfTheWeek = startSecondOfTheWeek;
    }
    
    public void setStartTimeMillis(Long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }
    
    public void setStartingTimeZone(String startingTimeZone) {
        this.startingTimeZone = startingTimeZone;
    }
    
    
    /**
     * Calendar numbers Sunday 1 and Monday 2, so shifting by two modulo 7 gives Monday 0 through
     * Sunday 6, and results run 0 to 604799. Tuesday 01:02:03 gives 86400 + 3600 + 120 + 3 =
     * 90123.
     */
    private int calculateSecondOfTheWeek(long timeMillis, TimeZone timeZone) {
        
        final Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(timeMillis);

        // Week starts on Monday
        final int day = ((calendar.get(Calendar.DAY_OF_WEEK)-2+7)%7)*24*60*60;
        final int hour = ( calendar.get(Calendar.HOUR_OF_DAY))*60*60;
        final int minute = ( calendar.get(Calendar.MINUTE))*60;
        final int second = calendar.get(Calendar.SECOND);
        final int secondOfTheWeek = day + hour + minute + second;
        
        return secondOfTheWeek;
    }
    
    private void calculateWeekRange() {
        
        final TimeZone timeZone = TimeZone.getTimeZone(getStartingTimeZone());
        
        setStart(calculateSecondOfTheWeek(getStartTimeMillis(), timeZone));
        setEnd(calculateSecondOfTheWeek(getEndTimeMillis(), timeZone));
    }

    /**
     * If the end week second is below the start, as for a range crossing Monday midnight, the
     * fallback is negative: start 604000 and end 1000 give -603000000.
     */
    public Long getDurationInMillis() {
        
        if (this.isRangeWithTimeInMillis()) {
            return getEndTimeMillis() - getStartTimeMillis();
        }
        
        final Integer start = getStart();
        final Integer end = getEnd();
        
        if (start != null && end != null) {
            return (end - start) * 1000L;
        }
        
        return null;
    }
    
    public boolean isRangeWithTimeInMillis() {
        return getStartTimeMillis() != null && getEndTimeMillis() != null;
    }


}

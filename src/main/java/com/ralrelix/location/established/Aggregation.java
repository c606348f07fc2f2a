/*
 * Base for groups of Locatable items supplied by subclasses through locatables(). Each instance
 * takes an id from a shared generator and the current time at construction. Its duration is the
 * lazily cached sum of its items' durations. Equality and hashing go by id alone, and score()
 * ranks a group by its items' minutes, weighted by age, plus a bonus for each item beyond the
 * first.
 */
package com.ralrelix.location.established;

import app.locations.IdGenerator;

import com.ralrelix.proguard.Keep;

import java.util.List;

public abstract class Aggregation
implements Keep {
    public static final long ONE_DAY = 86400000L;
    public static final String FOR_JSON_INITIALIZATION_ONLY = "unused";
    public static final String FOR_SIMULATION_ONLY = "unused";
    /**
     * Shared by every subclass; setIdCreator replaces it for all instances created afterwards.
     */
    private static IdGenerator idCreator = new IdGenerator();
    public long createdAt;
    public Long duration;
    public String id;

    public static void setIdCreator(IdGenerator idCreator) {
        Aggregation.idCreator = idCreator;
    }

    public Aggregation() {
        this.id = this.createId(this.getClass());
        this.createdAt = System.currentTimeMillis();
    }

    private void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    private void setDuration(long duration) {
        this.duration = duration;
    }

    private void setId(String id) {
        if (id == null) {
            throw new IllegalArgumentException("Can't clear an id");
        }
        this.id = id;
    }

    /**
     * Overwrites any cached duration, so call it again after the locatables change.
     */
    public void calcTimes() {
        long duration = 0;
        for (Locatable locatable : this.locatables()) {
            duration += locatable.getDuration();
        }
        this.duration = duration;
    }

    public String createId(Class<?> entityClass) {
        return idCreator.newId();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Aggregation) {
            return this.getId().equals(((Aggregation)obj).getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.getId() == null ? 0 : this.getId().hashCode();
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    /**
     * Computed on first use and then cached, so later changes to the locatables are not seen until
     * calcTimes() runs.
     */
    public long getDuration() {
        if (this.duration == null) {
            this.calcTimes();
        }
        return this.duration;
    }

    public String getId() {
        return this.id;
    }

    public abstract List<? extends Locatable> locatables();

    public double score() {
        return this.score(System.currentTimeMillis());
    }

    /**
     * Items under seven days old weigh 1.0, under twenty-one days 0.5, older 0.2. For example, a
     * 30-minute item from today and a 60-minute item from ten days ago score 30 + 30 = 60, plus 60
     * for the second item, giving 120.
     */
    public double score(long now) {
        double score = 0.0;
        for (Locatable v : this.locatables()) {
            double weight;
            // Clamped at zero so items dated after now count as new.
            long age = Math.max(0L, now - v.getCreatedAt());
            if (age < 604800000L) {
                weight = 1.0;
            } else if (age < 1814400000L) {
                weight = 0.5;
            } else {
                weight = 0.2;
            }
            score += (double)v.getDuration() / 1000.0 / 60.0 * weight;
        }
        score += (double)(Math.max(0, this.locatables().size() - 1) * 60);
        return score;
    }

    /**
     * Copies only id and createdAt; duration stays null and is summed from this copy's own
     * locatables on first use.
     */
    public Aggregation(Aggregation a) {
        this.id = a.id;
        this.createdAt = a.createdAt;
    }
}

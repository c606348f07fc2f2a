/*
 * Checks that a Visit built by PlaceMapper and VisitMapper from one InternalPlace keeps the place
 * name and reports its dwell time. The dwell time is exit minus entry, or, while the exit time is
 * 0, the time from entry up to the current clock.
 */
package com.ralrelix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import c.b.f.location.PlaceMapper;
import c.b.f.location.VisitMapper;

import com.ralrelix.internal.places.InternalPlace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisitTest {

    private static Visit visit(long entry, long exit) {
        InternalPlace internalPlace = new InternalPlace();
        internalPlace.setName("Cafe");
        internalPlace.setEntryTimeMillis(entry);
        internalPlace.setExitTimeMillis(exit);
        return VisitMapper.fromPlace(PlaceMapper.mapPlace(internalPlace), internalPlace);
    }

    @Test
    public void dwellRunsFromArrivalToDepartureOrToNowWhileThere() {
        Visit left = visit(1_000_000L, 1_090_500L);
        assertEquals("Cafe", left.getPlace().getName());
        // Dwell is exit minus entry: 1,090,500 − 1,000,000 = 90,500 ms.
        assertEquals(90_500L, left.getDwellTimeInMillis());

        long arrival = System.currentTimeMillis() - 60_000L;
        // An exit time of 0 means still at the place, so the dwell is bounded by the elapsed time
        // measured just before and just after the call rather than compared exactly.
        long before = System.currentTimeMillis() - arrival;
        long dwell = visit(arrival, 0L).getDwellTimeInMillis();
        assertTrue(dwell >= before && dwell <= System.currentTimeMillis() - arrival);
    }
}

/*
 * Orders place events newest first by comparing their times in reverse.
 */
package app.place.listener;

import com.qsl.faar.protocol.BasePlaceEvent;

import java.util.Comparator;

public class PlaceEventComparatorLatestToOldest implements Comparator {
    public int compare(Object lhs, Object rhs) {
        BasePlaceEvent lhsBasePlaceEvent = (BasePlaceEvent)lhs;
        BasePlaceEvent rhsBasePlaceEvent = (BasePlaceEvent)rhs;
        // Passing rhs before lhs makes the order descending, and a null time counts as 0, so times
        // 500, null and 900 sort as 900, 500, null.
        return Long.compare(rhsBasePlaceEvent.getTime() != null ? rhsBasePlaceEvent.getTime() : 0L, lhsBasePlaceEvent.getTime() != null ? lhsBasePlaceEvent.getTime() : 0L);
    }
}

/*
 * Orders visits by arrival time, earliest first, and places null visits before any non-null visit.
 */
package app.util2;

import com.ralrelix.android.Visit;

import java.util.Comparator;

public class ArrivalTimeComparator implements Comparator {

    @Override
    public int compare(Object va, Object vb) {
        Visit vac = (Visit) va;
        Visit vbc = (Visit) vb;

        if (vac == null && vbc == null) {
            return 0;
        }
        if (vac == null) {
            // A null first visit returns the most negative int, which sorts it before any real
            // visit. Two nulls compare equal.
            return Integer.MIN_VALUE;
        }
        if (vbc == null) {
            return Integer.MAX_VALUE;
        }

        return Long.compare(vac.getArrivalTimeInMillis(), vbc.getArrivalTimeInMillis());
    }
}

/*
 * Round-trips a nested bean through the transport JsonMapper. Property names are written in
 * snake_case, enums by their name and a Date as its epoch milliseconds, and reading the JSON back
 * restores each value, including beans inside a list. A JSON enum name that has no matching
 * constant makes the read fail with JsonReadException.
 */
package json.internal;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.pickup.RuntimeUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonMapperTest {

    public enum Kind { ARRIVAL, DEPARTURE }

    /** A protocol-like bean: camelCase properties, an enum, a Date and a list of nested beans. */
    public static class Visit {
        private String placeName;
        private Kind kind;
        private Date arrivalTime;
        private List<Visit> nextVisits;

        public String getPlaceName() { return placeName; }
        public void setPlaceName(String placeName) { this.placeName = placeName; }
        public Kind getKind() { return kind; }
        public void setKind(Kind kind) { this.kind = kind; }
        public Date getArrivalTime() { return arrivalTime; }
        public void setArrivalTime(Date arrivalTime) { this.arrivalTime = arrivalTime; }
        public List<Visit> getNextVisits() { return nextVisits; }
        public void setNextVisits(List<Visit> nextVisits) { this.nextVisits = nextVisits; }
    }

    @Test
    public void transportMapperRoundTripsSnakeCaseNamesEnumsDatesAndNestedLists() throws Exception {
        JsonMapper mapper = RuntimeUtils.getTransportRuntime();
        Visit next = new Visit();
        next.setPlaceName("Gate 2");
        Visit visit = new Visit();
        visit.setPlaceName("Dock 4");
        visit.setKind(Kind.DEPARTURE);
        visit.setArrivalTime(new Date(1500));
        // The nested visit has only a name set, so it is the list element that carries that name
        // back.
        visit.setNextVisits(Collections.singletonList(next));

        JSONObject json = mapper.toJsonObject(visit);
        assertEquals("Dock 4", json.getString("place_name"));
        assertEquals("DEPARTURE", json.getString("kind"));
        // The Date built from 1500 ms is written as that millisecond count.
        assertEquals("1500", json.getString("arrival_time"));

        // The read starts from the string form, so parsing is covered as well as mapping.
        Visit read = mapper.fromJson(Visit.class, json.toString());
        assertEquals("Dock 4", read.getPlaceName());
        assertEquals(Kind.DEPARTURE, read.getKind());
        assertEquals(new Date(1500), read.getArrivalTime());
        assertEquals("Gate 2", read.getNextVisits().get(0).getPlaceName());
    }

    @Test(expected = JsonReadException.class)
    public void anEnumNameTheEnumLacksIsAReadError() throws Exception {
        // TELEPORT is not one of Kind's constants.
        RuntimeUtils.getTransportRuntime().fromJson(Visit.class, "{\"kind\":\"TELEPORT\"}");
    }
}

/*
 * Copies an InternalPlace's name, UUID and attributes onto a new public Place, writing each field
 * by property name through the shared MethodAccess instead of a setter. mapPlace is static and
 * does not throw: any exception during copying is logged, and the partly filled Place is still
 * returned.
 */
package c.b.f.location;

import com.ralrelix.android.Place;
import com.ralrelix.internal.places.InternalAttribute;
import com.ralrelix.internal.places.InternalPlace;
import com.sdk.api.attributes.AttributeMap;
import app.pickup.RuntimeUtils;
import app.util2.MethodAccess;
import app.logging.PrivateLogger;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.List;

/**
 * Service to map a {@code InternalPlace} SDK model to a customer facing {@code Place} SDK model
 */

public class PlaceMapper {
    public static transient boolean[] $jacocoData;

    public static final PrivateLogger logger;

    /**
     * Writes Place properties by name, so the strings used in mapPlace ("name", "identifier",
     * "attributes") must match properties that Place exposes.
     */
    public static final MethodAccess<Place> placeWriter;

    static {
        boolean[] $jacocoInit = $jacocoInit();
        logger = RuntimeUtils.getPrivateLogger(PlaceMapper.class);
        $jacocoInit[17] = true;
        placeWriter = new MethodAccess<>(Place.class);
        $jacocoInit[18] = true;
    }

    public PlaceMapper() {
        $jacocoInit()[0] = true;
    }


    public static Place mapPlace(InternalPlace internalPlace) {
        boolean[] $jacocoInit = $jacocoInit();
        // The Place is created before the try block so that an object still comes back when
        // copying fails; a null internalPlace throws on getName and leaves the Place empty.
        Place place = new Place();
        try {
            $jacocoInit[1] = true;
            placeWriter.setProperty(place, "name", internalPlace.getName());
            $jacocoInit[2] = true;
            placeWriter.setProperty(place, "identifier", internalPlace.getUuid());
            $jacocoInit[3] = true;
            List<InternalAttribute> attributes = internalPlace.getAttributes();
            $jacocoInit[4] = true;
            // A null or empty attribute list leaves the Place's attributes unset rather than
            // setting an empty map.
            if (attributes == null) {
                $jacocoInit[5] = true;
            } else if (attributes.size() <= 0) {
                $jacocoInit[6] = true;
            } else {
                $jacocoInit[7] = true;
                AttributeMap attributeMap = new AttributeMap();
                $jacocoInit[8] = true;
                $jacocoInit[9] = true;
                // Each InternalAttribute becomes one key/value entry; for example, attributes
                // ("floor","2") and ("zone","A") give a two-entry map, written to the Place once
                // after the loop.
                for (InternalAttribute internalAttribute : attributes) {
                    $jacocoInit[10] = true;
                    attributeMap.put(internalAttribute.getKey(), internalAttribute.getValue());
                    $jacocoInit[11] = true;
                }
                placeWriter.setProperty(place, "attributes", attributeMap);
                $jacocoInit[12] = true;
            }
            $jacocoInit[13] = true;
        } catch (Exception e) {
            $jacocoInit[14] = true;
            // The message assumes a null input, but every exception in the block ends up here,
            // including failures inside setProperty.
            logger.logDetails("Attempting to map a NULL InternalPlace");
            $jacocoInit[15] = true;
        }
        $jacocoInit[16] = true;
        return place;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(7558030682233708646L, "com/ralrelix/internal/location/PlaceMapper", 19);
            $jacocoData = probes;
        }
        return probes;
    }
}

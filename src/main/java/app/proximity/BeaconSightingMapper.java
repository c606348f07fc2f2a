/*
 * Holds two shared MethodAccess instances, one bound to BeaconSighting and one to Beacon, each
 * built once at class initialization.
 */
package app.proximity;

import app.util2.MethodAccess;

import com.ralrelix.android.Beacon;
import com.ralrelix.android.BeaconSighting;

public class BeaconSightingMapper {

    public static final MethodAccess<BeaconSighting> sightingMapper = new MethodAccess<>(BeaconSighting.class);
    public static final MethodAccess<Beacon> beaconMapper = new MethodAccess<>(Beacon.class);
}

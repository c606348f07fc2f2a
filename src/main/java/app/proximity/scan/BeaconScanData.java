/*
 * Holds what was found in one advertisement: its beacon type plus either parsed service data or
 * iBeacon data. The fallback in ScanResultHandler fills at most one of the two data fields and
 * leaves the other null.
 */
package app.proximity.scan;

import app.ibeacon.IBeaconAdvertisementData;
import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;

public class BeaconScanData {
    public BeaconTypeDetector.BeaconType beaconType;
    public BeaconAdvertisementData serviceData;
    public IBeaconAdvertisementData iBeaconData;

    public BeaconScanData(BeaconTypeDetector.BeaconType beaconType, BeaconAdvertisementData serviceData, IBeaconAdvertisementData iBeaconData) {
        this.beaconType = beaconType;
        this.serviceData = serviceData;
        this.iBeaconData = iBeaconData;
    }

}

package app.ibeacon;

/**
 * The iBeacon side's listener the scanners are built with.
 */
public interface IBeaconListener {
}

package location.sensors;

/**
 * A source of the wifi hotspots around the device.
 */
public interface HotspotProvider {
}

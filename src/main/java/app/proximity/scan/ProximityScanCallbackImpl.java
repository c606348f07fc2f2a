/*
 * Bundles a SightingSink and a SightingsSink so the scanners receive both through one constructor
 * argument. It has no behaviour of its own.
 */
package app.proximity.scan;

import app.ibeacon.SightingsSink;
import app.proximity.sighting.SightingSink;

public class ProximityScanCallbackImpl {
    public SightingSink proximityHandler;
    public SightingsSink clock;

    public ProximityScanCallbackImpl(SightingSink proximityHandler, SightingsSink clock)
    {
        this.proximityHandler = proximityHandler;
        this.clock = clock;
    }
}

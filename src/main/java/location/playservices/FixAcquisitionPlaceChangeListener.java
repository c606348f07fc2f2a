/*
 * Reacts to organization place changes by calling stop on the wrapped place monitor. With the
 * monitor that LocationBuilder supplies, stop replays the last stored fix through the event
 * source, so place events are recomputed against the new places.
 */
package location.playservices;

import app.location2.PlaceMonitor;

import app.logging.PrivateLogger;

import app.organization.PlacesCallback;

import app.pickup.RuntimeUtils;

import com.qsl.faar.protocol.OrganizationPlace;

import java.util.List;

/***
 * Triggers fix acquisition on the place monitor whenever the organization
 * places change.
 *
 */
public class FixAcquisitionPlaceChangeListener implements PlacesCallback {

    public static final PrivateLogger LOG = RuntimeUtils.getPrivateLogger(FixAcquisitionPlaceChangeListener.class);
    public PlaceMonitor monitor;

    /***
     * Constructor.
     *
     */ public FixAcquisitionPlaceChangeListener(
            PlaceMonitor monitor) {
        this.monitor = monitor;
    }


    @Override
    public void onPlacesChanged(List<OrganizationPlace> record) {
        LOG.logArgs("Triggering fix acquisition upon org place change");
        // The changed place list is ignored; the monitor works only from its own stored last
        // location.
        monitor.stop();
    }
}

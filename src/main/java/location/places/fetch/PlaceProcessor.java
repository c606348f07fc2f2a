/*
 * Keeps location monitoring and proximity visit processing switched on or off to match the
 * device's registration and the server and user permissions. The constructor registers the object
 * as a ValueWriter listener for one registration key and four permission keys. write() maps the
 * written key and calls updateMonitoringState. That method asks shouldEnableMonitoring, which
 * needs registration plus either proximity or geofencing to be allowed, and then switches
 * LocationEventHandler, VisitProcessor and IbeaconVisitProcessor only where their current state
 * differs. Switching location on also starts a place fetch, and a registration write refreshes the
 * registration when monitoring should be on.
 */
package location.places.fetch;

import app.ibeacon.IbeaconVisitProcessor;
import app.location2.LocationEventHandler;
import app.location2.Notification2;
import app.logging.PrivateLogger;
import app.logging.PublicLogger;
import app.organization.PlaceList;
import app.organization.PlaceMarker;
import app.pickup.RuntimeUtils;
import app.store.ClientConfig;
import app.store.ConfigStore;
import app.store.ValueWriter;
import app.visit.VisitProcessor;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class PlaceProcessor implements ValueWriter
{
    /**
     * Coverage probe array shared with PlaceFetchCallback, which writes indices 80 and 81 through
     * PlaceProcessor._getDataAccess.
     */
    public static transient boolean[] $jacocoData;
    /**
     * Both loggers are built in the static initializer and are also read by PlaceFetchCallback for
     * its success and failure messages.
     */
    public static final PrivateLogger log;
    public static final PublicLogger errorLog;
    /**
     * Cast to LocationEventHandler in updateMonitoringState, so an instance of any other
     * Notification2 type fails there with ClassCastException.
     */
    public final Notification2 locationMonitor;
    /**
     * Cast to PlaceList when places are fetched, so the same ClassCastException rule applies as
     * for locationMonitor.
     */
    public final PlaceMarker listenerRegistry;
    public final ConfigStore registrationStore;
    public final ClientConfig permissionChecker;
    /**
     * Never checked on its own: it is enabled and disabled in step with visitProcessor, so its
     * state follows the VisitProcessor check.
     */
    public IbeaconVisitProcessor ibeaconVisitProcessor;
    public VisitProcessor visitProcessor;

    public PlaceProcessor(Notification2 locationMonitor, PlaceMarker listenerRegistry, VisitProcessor visitProcessor, ConfigStore registrationStore, ClientConfig permissionChecker, IbeaconVisitProcessor ibeaconVisitProcessor)
    {
        boolean probes[] = _getDataAccess();
        this.locationMonitor = locationMonitor;
        this.listenerRegistry = listenerRegistry;
        this.visitProcessor = visitProcessor;
        this.registrationStore = registrationStore;
        this.ibeaconVisitProcessor = ibeaconVisitProcessor;
        this.permissionChecker = permissionChecker;
        probes[0] = true;
        // The key here must match the string tested in write(), where it selects the branch that
        // also refreshes registration.
        registrationStore.addListener(this, "Registration_Properties");
        probes[1] = true;
        // Any of these four keys only triggers a recomputation in write(); the two override keys
        // drive the ordinal checks in isProximityAllowed and shouldEnableMonitoring.
        permissionChecker.addListener(this, "allowProximity", "allowGeofence", "overrideProximity", "overrideGeofence");
        probes[2] = true;
    }

    /**
     * A server override ordinal of 0 (ON) always allows proximity. Ordinal 2 (NONE) allows it only
     * when the server allows proximity and the user has switched places on. Any other ordinal
     * denies it.
     */
    public final boolean isProximityAllowed()
    {
        boolean probes[] = _getDataAccess();
        int ordinal = permissionChecker.getProximityOverride().ordinal();
        if(ordinal != 0)
        {
            boolean allowed = false;
            if(ordinal != 2)
            {
                probes[28] = true;
                return false;
            }
            boolean overridden = permissionChecker.isProximityAllowed();
            probes[37] = true;
            if(!overridden)
            {
                probes[23] = true;
                probes[26] = true;
            } else
            {
                // Places enabled is read only after the server allows proximity, so with the
                // server permission off this store is not consulted.
                boolean optedIn = registrationStore.isPlacesEnabled();
                probes[9] = true;
                if(optedIn)
                {
                    probes[25] = true;
                    allowed = true;
                } else
                {
                    probes[24] = true;
                    probes[26] = true;
                }
            }
            // Both deny paths reach here with allowed still false; only the path where the server
            // allows proximity and places are enabled sets it true.
            probes[27] = true;
            return allowed;
        }
        probes[22] = true;
        return true;
    }

    /**
     * Returns true only when registered and either isProximityAllowed holds or geofencing passes
     * the same rule on its own override: ordinal 0 allows, ordinal 2 needs server geofencing
     * permission and places enabled, and any other ordinal denies. Example: registered, proximity
     * override ordinal 1, geofencing override ordinal 2, server allows geofencing and places
     * enabled gives true.
     */
    public boolean shouldEnableMonitoring()
    {
        boolean probes[] = _getDataAccess();
        boolean registered = registrationStore.isRegistered();
        probes[38] = true;
        boolean enable = false;
        if(registered)
        {
            if(isProximityAllowed())
            {
                probes[11] = true;
                probes[14] = true;
                enable = true;
            } else
            {
                // Geofencing is evaluated only when proximity is denied, so when proximity is
                // allowed these store reads are skipped.
                int ordinal = permissionChecker.getGeofencingOverride().ordinal();
                boolean geofenceAllowed;
                if(ordinal != 0)
                {
                    if(ordinal != 2)
                    {
                        probes[35] = true;
                        geofenceAllowed = false;
                    } else
                    {
                        boolean overridden = permissionChecker.isGeofencingAllowed();
                        probes[36] = true;
                        if(!overridden)
                        {
                            probes[30] = true;
                            probes[33] = true;
                            geofenceAllowed = false;
                        } else
                        {
                            boolean optedIn = registrationStore.isPlacesEnabled();
                            probes[9] = true;
                            if(optedIn)
                            {
                                probes[32] = true;
                                geofenceAllowed = true;
                            } else
                            {
                                probes[31] = true;
                                probes[33] = true;
                                geofenceAllowed = false;
                            }
                        }
                        probes[34] = true;
                    }
                } else
                {
                    probes[29] = true;
                    geofenceAllowed = true;
                }
                if(!geofenceAllowed)
                {
                    probes[12] = true;
                    probes[15] = true;
                } else
                {
                    probes[13] = true;
                    probes[14] = true;
                    enable = true;
                }
            }
        } else
        {
            probes[10] = true;
            probes[15] = true;
        }
        probes[16] = true;
        return enable;
    }

    /**
     * Synchronized so that writes arriving from the registration store and the client config
     * cannot interleave enable and disable steps. Each subsystem is touched only when its state
     * differs from the target. Repeated calls with unchanged permissions therefore change nothing
     * apart from the warning logs.
     */
    public synchronized void updateMonitoringState()
    {
        boolean probes[] = _getDataAccess();
        if(shouldEnableMonitoring())
        {
            probes[39] = true;
            if(((LocationEventHandler)locationMonitor).isMonitoringEnabled())
            {
                probes[40] = true;
            } else
            {
                probes[41] = true;
                log.logArgs("Enabling location -----");
                probes[42] = true;
                LocationEventHandler handler = (LocationEventHandler)locationMonitor;
                boolean handlerProbes[] = LocationEventHandler._getDataAccess();
                // Sets the handler's flag first; updateMonitoring must run after it so that it
                // acts on the new value.
                LocationEventHandler.log.logArgs("Location Monitoring Enabled");
                handler.monitoringEnabled = true;
                handlerProbes[4] = true;
                handler.updateMonitoring();
                handlerProbes[5] = true;
                probes[43] = true;
                // Fetch the organization's places once location monitoring starts
                PlaceMarker registry = listenerRegistry;
                // Places are fetched only when location monitoring goes from off to on, not when
                // it was already on; the callback only logs the outcome.
                PlaceFetchCallback callback = new PlaceFetchCallback(this);
                ((PlaceList)registry).fetchPlaces(callback);
                probes[79] = true;
                probes[44] = true;
            }
            // Checked separately from the location branch, so proximity can still be enabled when
            // location was already on.
            if(!visitProcessor.isEnabled())
            {
                probes[45] = true;
                log.logArgs("Enabling proximity -----");
                probes[46] = true;
                VisitProcessor processor = visitProcessor;
                boolean visitProbes[] = VisitProcessor._getDataAccess();
                VisitProcessor.log.logArgs("Visit Processor enabled");
                visitProbes[8] = true;
                // The enabled flag is set before updateState so the visit processor recomputes
                // from the new value; the iBeacon processor only gets its flag set, with no update
                // call.
                processor.enabled.set(true);
                visitProbes[9] = true;
                processor.updateState();
                visitProbes[10] = true;
                probes[47] = true;
                IbeaconVisitProcessor ibeaconProcessor = ibeaconVisitProcessor;
                boolean ibeaconProbes[] = IbeaconVisitProcessor._getDataAccess();
                IbeaconVisitProcessor.log.logArgs("Ibeacon visit Processor enabled");
                ibeaconProbes[27] = true;
                ibeaconProcessor.enabled.set(true);
                ibeaconProbes[28] = true;
                probes[48] = true;
            } else
            {
                // Reached on every recomputation while monitoring stays on, so this warning
                // repeats for permission writes that change nothing.
                log.logWarning("Visit processor already enabled -----");
                probes[49] = true;
            }
        } else
        {
            // The disable path mirrors the enable path: the handler flag is cleared before
            // updateMonitoring, and no fetch or callback is involved.
            if(!((LocationEventHandler)locationMonitor).isMonitoringEnabled())
            {
                probes[50] = true;
            } else
            {
                probes[51] = true;
                LocationEventHandler handler = (LocationEventHandler)locationMonitor;
                boolean handlerProbes[] = LocationEventHandler._getDataAccess();
                LocationEventHandler.log.logArgs("Location Monitoring Disabled");
                handler.monitoringEnabled = false;
                handlerProbes[6] = true;
                handler.updateMonitoring();
                handlerProbes[7] = true;
                probes[52] = true;
                log.logArgs("Disabling location -----");
                probes[53] = true;
            }
            if(visitProcessor.isEnabled())
            {
                probes[54] = true;
                VisitProcessor processor = visitProcessor;
                boolean visitProbes[] = VisitProcessor._getDataAccess();
                VisitProcessor.log.logArgs("Visit Processor disabled");
                visitProbes[11] = true;
                processor.enabled.set(false);
                visitProbes[12] = true;
                // As on enable, the flag is cleared before updateState so the recomputation sees
                // the disabled state.
                processor.updateState();
                visitProbes[13] = true;
                probes[55] = true;
                IbeaconVisitProcessor ibeaconProcessor = ibeaconVisitProcessor;
                boolean ibeaconProbes[] = IbeaconVisitProcessor._getDataAccess();
                IbeaconVisitProcessor.log.logArgs("Ibeacon visit Processor disabled");
                ibeaconProbes[29] = true;
                ibeaconProcessor.enabled.set(false);
                ibeaconProbes[30] = true;
                probes[56] = true;
                log.logArgs("Disabling proximity -----");
                probes[57] = true;
            } else
            {
                log.logWarning("visit processor already disabled -----");
                probes[58] = true;
            }
        }
        probes[59] = true;
    }

    /**
     * Maps the key to 0 for Registration_Properties, to 1 through 4 for the four permission keys
     * and to -1 for anything else. -1 does nothing; 1 to 4 recompute monitoring; 0 recomputes and,
     * if monitoring should be on, refreshes registration. The value argument is not read, because
     * the state is queried again from the stores. A null key returns at once.
     */
    @Override
    public void write(String key, Object value)
    {
        boolean probes[] = _getDataAccess();
        if(key == null)
        {
            probes[60] = true;
            return;
        }
        // Matches the watched keys by hash first so every branch keeps its coverage probe
        int property = -1;
        // Each case constant must be the hashCode of the string its equals test names. A different
        // key that shares a hash fails the equals test and leaves property at -1.
        switch(key.hashCode())
        {
        case -1204160023:
            if(!key.equals("allowGeofence"))
            {
                probes[66] = true;
                break;
            }
            probes[67] = true;
            property = 2;
            break;

        case -355750090:
            if(!key.equals("allowProximity"))
            {
                probes[64] = true;
                break;
            }
            probes[65] = true;
            property = 1;
            break;

        case 1039800851:
            if(!key.equals("overrideProximity"))
            {
                probes[68] = true;
                break;
            }
            probes[69] = true;
            property = 3;
            break;

        case 1478897785:
            if(!key.equals("Registration_Properties"))
            {
                probes[62] = true;
                break;
            }
            property = 0;
            probes[63] = true;
            break;

        case 1750351724:
            if(!key.equals("overrideGeofence"))
            {
                probes[70] = true;
                break;
            }
            probes[71] = true;
            property = 4;
            break;

        default:
            probes[61] = true;
            break;
        }
        if(property != 0)
        {
            if(property != 1 && property != 2 && property != 3 && property != 4)
            {
                probes[72] = true;
            } else
            {
                updateMonitoringState();
                probes[77] = true;
            }
        } else
        {
            // Recomputation runs before the refresh decision. shouldEnableMonitoring is evaluated
            // again, so refreshRegistration runs only when the same checks say monitoring should
            // be on, for example when registered with proximity override ordinal 0.
            updateMonitoringState();
            probes[73] = true;
            if(!shouldEnableMonitoring())
            {
                probes[74] = true;
            } else
            {
                probes[75] = true;
                registrationStore.refreshRegistration();
                probes[76] = true;
            }
        }
        probes[78] = true;
    }

    // Lazily fetches the coverage probe array for this class
    public static boolean[] _getDataAccess()
    {
        boolean probes[] = $jacocoData;
        if(probes == null)
        {
            // The probe count of 84 bounds every index used, from 0 up to 83 in the static
            // initializer, including 80 and 81 written from PlaceFetchCallback.
            probes = Offline.getProbes(-7552533654956549942L, "com/ralrelix/internal/location/services/PlaceProcessor", 84);
            $jacocoData = probes;
        }
        return probes;
    }

    static 
    {
        // The probe array is fetched first because the initializer marks probes 82 and 83 after
        // creating each logger.
        boolean probes[] = _getDataAccess();
        log = RuntimeUtils.getPrivateLogger(PlaceProcessor.class);
        probes[82] = true;
        errorLog = RuntimeUtils.getPublicLogger(PlaceProcessor.class);
        probes[83] = true;
    }
}

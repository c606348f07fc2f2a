/*
 * Delivers SDK place and location events to app PlaceListener objects on an Android handler
 * thread. PlaceManager is a lazily built, synchronized singleton that at construction takes the
 * SDK manager, config, the manager's listener registry and the location engine's fix provider from
 * their singletons, and keeps a WeakHashMap from listener to PlaceEventHandler. Each handler
 * registers itself with a FixProvider, accepts enter, delayed-enter, exit, beacon and fix
 * callbacks from any thread as Messages tagged by type code, and on its Looper's thread maps them
 * to public Place, Visit or Location objects for the listener if it is still reachable.
 */
package app.location;

import android.location.Location;
import android.os.Handler;
import android.os.Message;

import app.positioning.core.engine.LocationEngine;
import app.location2.Fix;
import app.location2.FixListener;
import app.location2.FixProvider;
import app.AppComponents;
import app.sdk.internal.SdkManager;
import app.sdk.internal.config.SdkConfig;
import c.b.f.location.PlaceMapper;
import c.b.f.location.VisitMapper;
import app.sdk.internal.places.monitoring.BeaconSightingEvent;
import location.places.fetch.ListenerRegistry;
import app.sdk.internal.places.monitoring.PlaceEventListener;
import app.pickup.RuntimeUtils;
import app.logging.PrivateLogger;
import com.ralrelix.android.BeaconSighting;
import com.ralrelix.android.Place;
import com.ralrelix.android.Visit;
import com.ralrelix.internal.location.services.InternalPlaceEvent;
import com.ralrelix.internal.places.InternalPlace;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public class PlaceManager {
	public static transient boolean[] $jacocoData;
	/**
	 * Created once in the static initializer below and handed out by getLogger; every dispatch
	 * branch in handleMessage logs through it after calling the listener.
	 */
	public static final PrivateLogger logger;
	/**
	 * Null until the first getInstance call, which stores the only instance that method ever
	 * creates.
	 */
	public static PlaceManager instance;
	/**
	 * Keys are held weakly, so an entry can vanish once the app drops its listener; the handler
	 * value reaches the listener only through a WeakReference.
	 */
	public Map<PlaceListener, PlaceEventHandler> listeners;
	public SdkManager sdkManager;
	public SdkConfig config;
	/**
	 * The SdkManager's listenerRegistry field, read once in the constructor; later changes to that
	 * field on the manager are not seen here.
	 */
	public ListenerRegistry placeStore;
	public FixProvider locationSource;

	/**
	 * Posts place, beacon and location events to the handler's thread and
	 * delivers them to the weakly held listener.
	 */
	public class PlaceEventHandler extends Handler implements PlaceEventListener, FixListener {
		public static transient boolean[] $jacocoData;
		/**
		 * Each dispatch rereads this reference and drops the message once the listener has been
		 * garbage collected.
		 */
		public final WeakReference<PlaceListener> listenerRef;

		/**
		 * The implicit Handler() superclass constructor binds to the calling thread's Looper, so
		 * this must run on a thread with a prepared Looper or Android throws; once added to
		 * fixProvider, onFix can fire right away.
		 */
		public PlaceEventHandler(PlaceListener placeEventListener, FixProvider fixProvider) {
			boolean[] $jacocoInit = getProbes();
			$jacocoInit[0] = true;
			this.listenerRef = new WeakReference<>(placeEventListener);
			$jacocoInit[1] = true;
			fixProvider.addListener(this);
			$jacocoInit[2] = true;
		}

		@Override
		public void onPlaceEnterWithDelay(InternalPlaceEvent internalPlaceEvent) {
			boolean[] $jacocoInit = getProbes();
			// Message.obtain reuses a pooled message; the what codes (0 enter, 1 exit, 2 beacon, 3
			// fix, 4 delayed enter) must stay in step with the branches of handleMessage, where
			// any other code is only logged.
			Message messageObtain = Message.obtain();
			messageObtain.what = 4;
			messageObtain.obj = internalPlaceEvent;
			$jacocoInit[5] = true;
			// sendMessage only queues; the listener runs later on the handler's Looper thread, so
			// this call returns before delivery.
			sendMessage(messageObtain);
			$jacocoInit[6] = true;
		}

		@Override
		public void onPlaceEnter(InternalPlaceEvent internalPlaceEvent) {
			boolean[] $jacocoInit = getProbes();
			Message messageObtain = Message.obtain();
			messageObtain.what = 0;
			messageObtain.obj = internalPlaceEvent;
			$jacocoInit[3] = true;
			sendMessage(messageObtain);
			$jacocoInit[4] = true;
		}

		@Override
		public void onPlaceExit(InternalPlaceEvent internalPlaceEvent) {
			boolean[] $jacocoInit = getProbes();
			Message messageObtain = Message.obtain();
			messageObtain.what = 1;
			messageObtain.obj = internalPlaceEvent;
			$jacocoInit[7] = true;
			sendMessage(messageObtain);
			$jacocoInit[8] = true;
		}

		@Override
		public void onBeaconSighting(BeaconSightingEvent beaconSightingEvent) {
			boolean[] $jacocoInit = getProbes();
			Message messageObtain = Message.obtain();
			messageObtain.what = 2;
			messageObtain.obj = beaconSightingEvent;
			$jacocoInit[9] = true;
			sendMessage(messageObtain);
			$jacocoInit[10] = true;
		}

		@Override
		public void onFix(Fix fix) {
			boolean[] $jacocoInit = getProbes();
			Message messageObtain = Message.obtain();
			messageObtain.what = 3;
			messageObtain.obj = fix;
			$jacocoInit[11] = true;
			sendMessage(messageObtain);
			$jacocoInit[12] = true;
		}

		@Override
		public void handleMessage(Message message) {
			boolean[] $jacocoInit = getProbes();
			// A listener already collected makes the whole message a no-op, including the logging;
			// the same check repeats inside each branch before use.
			if (this.listenerRef.get() == null) {
				$jacocoInit[13] = true;
			} else {
				int what = message.what;
				if (what == 0) {
					InternalPlaceEvent internalPlaceEvent = (InternalPlaceEvent) message.obj;
					$jacocoInit[14] = true;
					boolean[] branchProbes = getProbes();
					PlaceListener placeListener = this.listenerRef.get();
					if (placeListener == null) {
						branchProbes[39] = true;
					} else {
						branchProbes[40] = true;
						// The internal place is mapped to a public Place first because
						// VisitMapper.fromEvent takes both the Place and the raw event.
						InternalPlace internalPlace = internalPlaceEvent.getInternalPlace();
						branchProbes[41] = true;
						Place place = PlaceMapper.mapPlace(internalPlace);
						branchProbes[42] = true;
						Visit visit = VisitMapper.fromEvent(place, internalPlaceEvent);
						branchProbes[43] = true;
						placeListener.onPlaceEnter(visit);
						branchProbes[44] = true;
						PrivateLogger privateLogger = getLogger();
						Object[] args = new Object[2];
						branchProbes[45] = true;
						args[0] = place.getName();
						args[1] = internalPlaceEvent.getPlaceId();
						branchProbes[46] = true;
						// Logging follows the callback, so an exception from the listener skips
						// the log and propagates out of handleMessage on the Looper thread.
						privateLogger.logMessage("didEnterPlace with name: {}, identifier: {}", args);
						branchProbes[47] = true;
					}
					branchProbes[48] = true;
					$jacocoInit[15] = true;
				} else if (what == 4) {
					InternalPlaceEvent internalPlaceEvent = (InternalPlaceEvent) message.obj;
					$jacocoInit[16] = true;
					boolean[] branchProbes = getProbes();
					PlaceListener placeListener = this.listenerRef.get();
					if (placeListener == null) {
						branchProbes[49] = true;
					} else {
						branchProbes[50] = true;
						InternalPlace internalPlace = internalPlaceEvent.getInternalPlace();
						branchProbes[51] = true;
						Place place = PlaceMapper.mapPlace(internalPlace);
						branchProbes[52] = true;
						Visit visit = VisitMapper.fromEvent(place, internalPlaceEvent);
						branchProbes[53] = true;
						int delay;
						// The configured entry delay only selects the case: 0 or less gives 0,
						// otherwise the visit's dwell milliseconds are divided by 1000 and
						// truncated, so a dwell of 90500 ms gives 90.
						if (internalPlaceEvent.getInternalPlace().getEntryDelayInSeconds() <= 0) {
							branchProbes[54] = true;
							delay = 0;
						} else {
							branchProbes[55] = true;
							delay = (int) (visit.getDwellTimeInMillis() / 1000L);
							branchProbes[56] = true;
						}
						placeListener.onPlaceEnterWithDelay(visit, delay);
						PlaceListener.getProbes()[2] = true;
						branchProbes[57] = true;
						PrivateLogger privateLogger = getLogger();
						Object[] args = new Object[3];
						branchProbes[58] = true;
						args[0] = place.getName();
						args[1] = internalPlaceEvent.getPlaceId();
						args[2] = Integer.valueOf(delay);
						branchProbes[59] = true;
						privateLogger.logMessage("didEnterPlaceWithDelay with name: {}, identifier: {}, delay: {}", args);
						branchProbes[60] = true;
					}
					branchProbes[61] = true;
					$jacocoInit[17] = true;
				} else if (what == 1) {
					InternalPlaceEvent internalPlaceEvent = (InternalPlaceEvent) message.obj;
					$jacocoInit[18] = true;
					boolean[] branchProbes = getProbes();
					PlaceListener placeListener = this.listenerRef.get();
					if (placeListener == null) {
						branchProbes[28] = true;
					} else {
						branchProbes[29] = true;
						InternalPlace internalPlace = internalPlaceEvent.getInternalPlace();
						branchProbes[30] = true;
						Place place = PlaceMapper.mapPlace(internalPlace);
						branchProbes[31] = true;
						Visit visit = VisitMapper.fromEvent(place, internalPlaceEvent);
						branchProbes[32] = true;
						placeListener.onPlaceExit(visit);
						branchProbes[33] = true;
						PrivateLogger privateLogger = getLogger();
						Object[] args = new Object[3];
						branchProbes[34] = true;
						args[0] = place.getName();
						args[1] = internalPlace.getName();
						branchProbes[35] = true;
						args[2] = internalPlaceEvent.getPlaceId();
						branchProbes[36] = true;
						privateLogger.logMessage("didExitPlace with name: {}/{}, identifier: {}", args);
						branchProbes[37] = true;
					}
					branchProbes[38] = true;
					$jacocoInit[19] = true;
				} else if (what == 2) {
					BeaconSightingEvent beaconSightingEvent = (BeaconSightingEvent) message.obj;
					$jacocoInit[20] = true;
					boolean[] branchProbes = getProbes();
					PlaceListener placeListener = this.listenerRef.get();
					if (placeListener == null) {
						branchProbes[62] = true;
					} else {
						branchProbes[63] = true;
						// A null event object fails here with NullPointerException before the
						// places are read.
						Objects.requireNonNull(beaconSightingEvent);
						boolean[] placesProbes = BeaconSightingEvent.getProbes();
						// The event supplies an Iterator, not a collection, so this loop consumes
						// it; each place becomes a Visit built from the place alone, and an empty
						// iterator still yields a call with an empty list.
						Iterator<InternalPlace> places = beaconSightingEvent.places;
						placesProbes[1] = true;
						branchProbes[64] = true;
						ArrayList<Visit> visits = new ArrayList<>();
						branchProbes[65] = true;
						while (places.hasNext()) {
							branchProbes[66] = true;
							InternalPlace internalPlace = places.next();
							branchProbes[67] = true;
							Place place = PlaceMapper.mapPlace(internalPlace);
							branchProbes[68] = true;
							Visit visit = VisitMapper.fromPlace(place, internalPlace);
							branchProbes[69] = true;
							visits.add(visit);
							branchProbes[70] = true;
						}
						boolean[] sightingProbes = BeaconSightingEvent.getProbes();
						BeaconSighting beaconSighting = beaconSightingEvent.sighting;
						sightingProbes[3] = true;
						placeListener.onBeaconSighting(beaconSighting, visits);
						branchProbes[71] = true;
						PrivateLogger privateLogger = getLogger();
						Object[] args = new Object[1];
						branchProbes[72] = true;
						boolean[] loggedSightingProbes = BeaconSightingEvent.getProbes();
						BeaconSighting loggedSighting = beaconSightingEvent.sighting;
						loggedSightingProbes[3] = true;
						args[0] = loggedSighting.getBeacon().getIdentifier();
						branchProbes[73] = true;
						// Logged at warning level, unlike the other branches; a sighting whose
						// getBeacon returns null throws here, after the listener has already been
						// called.
						privateLogger.logWarning("didReceiveBeaconSighting with sighting beacon identifier: {}", args);
						branchProbes[74] = true;
					}
					branchProbes[75] = true;
					$jacocoInit[21] = true;
				} else if (what == 3) {
					Fix fix = (Fix) message.obj;
					$jacocoInit[22] = true;
					boolean[] branchProbes = getProbes();
					PlaceListener placeListener = this.listenerRef.get();
					if (placeListener == null) {
						branchProbes[76] = true;
					} else {
						branchProbes[77] = true;
						// The new Location, with a fixed provider name, copies only latitude,
						// longitude and accuracy from the fix; time, altitude, bearing and speed
						// keep the Location defaults.
						Location location = new Location("gimbal");
						branchProbes[78] = true;
						location.setLatitude(fix.getLatitude());
						branchProbes[79] = true;
						location.setLongitude(fix.getLongitude());
						branchProbes[80] = true;
						location.setAccuracy(fix.getAccuracy());
						branchProbes[81] = true;
						placeListener.onLocationDetected(location);
						PlaceListener.getProbes()[5] = true;
						branchProbes[82] = true;
					}
					branchProbes[83] = true;
					$jacocoInit[23] = true;
				} else {
					// Unknown what codes are logged with their value and delivered to no listener.
					PrivateLogger privateLogger = getLogger();
					Object[] args = new Object[1];
					int invalidWhat = message.what;
					$jacocoInit[24] = true;
					args[0] = Integer.valueOf(invalidWhat);
					$jacocoInit[25] = true;
					privateLogger.logDetails("Invalid place event type: {}", args);
					$jacocoInit[26] = true;
				}
			}
			$jacocoInit[27] = true;
		}

		/**
		 * Lazily fetches the 84-slot probe array shared by every handler instance.
		 */
		public static boolean[] getProbes() {
			boolean[] probes = $jacocoData;
			if (probes != null) {
				return probes;
			}
			boolean[] created = Offline.getProbes(6066736056884317870L, "com/ralrelix/android/PlaceManager$SDKPlaceEventNotifierHandler", 84);
			$jacocoData = created;
			return created;
		}
	}

	static {
		boolean[] $jacocoInit = getProbes();
		$jacocoInit[39] = true;
		logger = RuntimeUtils.getPrivateLogger(PlaceManager.class);
		$jacocoInit[40] = true;
	}

	public static PrivateLogger getLogger() {
		boolean[] $jacocoInit = getProbes();
		PrivateLogger privateLogger = logger;
		$jacocoInit[38] = true;
		return privateLogger;
	}

	/**
	 * Runs inside getInstance's lock; requireNonNull makes a missing SdkManager or LocationEngine
	 * fail with NullPointerException here rather than leaving a null registry or fix provider in
	 * the fields.
	 */
	public PlaceManager() {
		boolean[] $jacocoInit = getProbes();
		$jacocoInit[4] = true;
		this.listeners = new WeakHashMap<>();
		$jacocoInit[5] = true;
		LocationEngine locationEngine = LocationEngine.getInstance();
		$jacocoInit[6] = true;
		this.sdkManager = SdkManager.getInstance();
		$jacocoInit[7] = true;
		this.config = AppComponents.getInstance().getSdkConfig();
		$jacocoInit[8] = true;
		SdkManager manager = this.sdkManager;
		Objects.requireNonNull(manager);
		boolean[] sdkManagerProbes = SdkManager.getProbes();
		ListenerRegistry listenerRegistry = manager.listenerRegistry;
		sdkManagerProbes[81] = true;
		this.placeStore = listenerRegistry;
		$jacocoInit[9] = true;
		Objects.requireNonNull(locationEngine);
		boolean[] locationEngineProbes = LocationEngine.getProbes();
		FixProvider fixProvider = locationEngine.fixProvider;
		locationEngineProbes[55] = true;
		this.locationSource = fixProvider;
		$jacocoInit[10] = true;
	}

	/**
	 * Synchronized on the class so concurrent first calls construct exactly one PlaceManager; the
	 * constructor, and the singletons it touches, run while that lock is held.
	 */
	public static synchronized PlaceManager getInstance() {
		PlaceManager placeManager;
		boolean[] $jacocoInit = getProbes();
		if (instance != null) {
			$jacocoInit[0] = true;
		} else {
			$jacocoInit[1] = true;
			instance = new PlaceManager();
			$jacocoInit[2] = true;
		}
		placeManager = instance;
		$jacocoInit[3] = true;
		return placeManager;
	}

	/**
	 * Returns the cached 41-slot coverage array, creating it through JaCoCo's Offline runtime on
	 * the first call.
	 */
	public static boolean[] getProbes() {
		boolean[] probes = $jacocoData;
		if (probes != null) {
			return probes;
		}
		boolean[] created = Offline.getProbes(-6992202982093161567L, "com/ralrelix/android/PlaceManager", 41);
		$jacocoData = created;
		return created;
	}
}

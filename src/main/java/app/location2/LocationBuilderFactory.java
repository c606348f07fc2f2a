/*
 * Chooses the location engine at runtime. When the Play services wrapper reports availability,
 * create returns the Play services builder. Otherwise it starts a screen sensor and builds the
 * software engine around it. Either way the caller gets a LocationHub and receives the same
 * interface. The dependencies given to create are forwarded to whichever engine is built.
 */
package app.location2;

import android.content.Context;

import app.activity.ActivityProcessor;
import app.android.services.AndroidSystemServices;
import app.location.impl.GimbalLocationBuilder;
import app.logging.PrivateLogger;
import app.organization.PlaceMarker;
import app.place.event.OrganizationPlaceEventProcessor;
import app.store.ClientConfig;
import app.store.ConfigStore;
import app.util2.AndroidFeatures;
import app.util2.AndroidPermissionChecker;
import app.util2.PermissionRequester;
import app.util3.UserContextProperties;
import com.qsl.faar.service.location.sensors.ScreenSensor;
import location.playservices.LocationBuilder;
import app.pickup.RuntimeUtils;
import app.push.GooglePlayServicesWrapper;
import app.util2.VersionSupportChecker;

/**
 * Factory for instantiating LocationBuilder implementations
 */
public class LocationBuilderFactory {

	public VersionSupportChecker versionChecker;
	public GooglePlayServicesWrapper playServices;

	public static final PrivateLogger LOG = RuntimeUtils
			.getPrivateLogger(LocationBuilderFactory.class);

	/**
	 * Class Constructor
	 * 
	 * @param versionChecker
	 * @param playServices
	 */
	public LocationBuilderFactory(VersionSupportChecker versionChecker,
			GooglePlayServicesWrapper playServices) {
		this.versionChecker = versionChecker;
		this.playServices = playServices;
	}

	/**
	 * Builds the Play services engine when Play services are available, else the software engine.
	 */
	public LocationHub create(Context context, PlaceMarker placeMarker, OrganizationPlaceEventProcessor eventProcessor,
			ConfigStore configStore, ClientConfig clientConfig, AndroidPermissionChecker permissionChecker,
			AndroidSystemServices systemServices) {
		// Availability is asked on each call to create, so separate calls may yield different
		// engines if the wrapper's answer changes between them.
		if (playServices.isPlayServicesAvailable()) {
			LOG.logArgs("Using the Play services location engine");
			return new LocationBuilder(context, placeMarker, configStore, clientConfig, permissionChecker,
					systemServices, new PermissionRequester(permissionChecker));
		}
		LOG.logArgs("Using the software location engine");
		// The sensor is started before the ActivityProcessor is built on it. The processor adds
		// itself to the sensor's listeners and turns each screen change into an activity
		// notification carrying the screen-on state.
		ScreenSensor screenSensor = new ScreenSensor(context);
		screenSensor.start();
		// eventProcessor is used only on this path. The Play services engine instead receives a
		// PermissionRequester wrapping the same permission checker.
		return new GimbalLocationBuilder(context, new UserContextProperties(context), eventProcessor, placeMarker,
				new ActivityProcessor(screenSensor), configStore, clientConfig, permissionChecker,
				systemServices, new AndroidFeatures(context));
	}
}

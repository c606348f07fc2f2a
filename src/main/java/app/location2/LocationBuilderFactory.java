package app.location2;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.push.GooglePlayServicesWrapper;
import app.util2.VersionSupportChecker;

/**
 * Factory for instantiating LocationBuilder implementations
 */
public class LocationBuilderFactory {

	/**
	 * Both are set by the constructor. They are public and not final, so they can be replaced
	 * after construction.
	 */
	public VersionSupportChecker versionChecker;
	public GooglePlayServicesWrapper playServices;

	/**
	 * Class-level logger shared by all factory instances.
	 */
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
}

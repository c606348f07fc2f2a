package com.ralrelix.internal.rest.context;

import android.content.Context;

import app.pickup.RuntimeUtils;
import app.store.ConfigStore;
import app.logging.PrivateLogger;

import com.ralrelix.android.util.UserAgentBuilder;
import com.ralrelix.internal.protocol.RegistrationProperties;

/**
 * A class for retrieving the app instance ID for use in the user agent string
 * sent to the REST API.
 * 
 * Note that any errors in retrieving the app instance ID are
 * suppressed, and UNKNOWN is returned in case of failure.
 */
public class GimbalUserAgentBuilder extends UserAgentBuilder {
	private static final String UNKNOWN = "UNKNOWN";
	private ConfigStore localDataStore;
	private static final PrivateLogger privateLogger = RuntimeUtils.getPrivateLogger(GimbalUserAgentBuilder.class);

	public GimbalUserAgentBuilder(Context context, ConfigStore localDataStore) {
		super(context);
		this.localDataStore = localDataStore;
	}
	
	/**
	 * Never throws. A missing store, missing registration properties, a null ID or any exception
	 * all give UNKNOWN.
	 */
	private String getAppInstanceId() {
		
		try {	
			if (localDataStore == null) {
				return UNKNOWN;
			}
			
			RegistrationProperties rp = localDataStore.getRegistrationProperties();
			
			if (rp == null) {
				return UNKNOWN;
			}
				
			String appInstanceId = rp.getApplicationInstanceIdentifier();
			
			if (appInstanceId == null) {
				return UNKNOWN;
			}
					
			return appInstanceId;
			
		} catch (Exception e) {
			privateLogger.logWarning("Couldn't get app instance ID for user agent string.", e);
			return UNKNOWN;
		}
	}
	
	/**
	 * Builds the user agent string with the app instance ID appended.
	 */
	public String getUserAgent() {
		
		// The ID follows this prefix, e.g. ID abc gives "app-instance/abc", or
		// "app-instance/UNKNOWN" when lookup fails. That text goes to the base builder.
		StringBuilder builder = new StringBuilder("app-instance/");
						
		builder.append(this.getAppInstanceId());
		
		return super.getUserAgent(builder.toString());
	}
}

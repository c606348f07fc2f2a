/*
 * Android service whose creation initializes support components from the application and whose
 * destruction tears down shared singletons in a fixed order: session workers, location processing,
 * the sighting processor's receiver and executor, the tracker's stored entries, then the proximity
 * monitor. Binding is not supported, and start commands fall through to the default Service
 * behavior. Failures during creation are logged rather than thrown.
 */
package com.ralrelix.internal.service;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.context.SupportUtils;

import lib.analytics.core.session.SessionManager;
import app.location2.LocationHub;
import app.pickup.RuntimeUtils;
import app.logging.PrivateLogger;
import app.logging.PublicLogger;
import app.sdk.internal.SdkManager;
import app.proximity.sighting.SightingThrottler;
import app.proximity.factory.BeaconProcessorFactory;

import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;

import java.util.concurrent.ExecutorService;

/**
 * Service that initializes the SDK support components when created and
 * shuts down the session workers and proximity processors when destroyed.
 */
public class GimbalService extends Service {

	public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(GimbalService.class);
	public static final PublicLogger errorLogger = RuntimeUtils.getPublicLogger(GimbalService.class);

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind to this service.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Application application = getApplication();
		// Any exception from initialization is caught and logged, so service creation itself does
		// not fail.
		try {
			logger.logArgs("onCreate");
			SupportUtils.initialize(application);
		} catch (Exception e) {
			errorLogger.logDetails("FAILED to create GimbalService", e);
		}
	}

	@Override
	public void onDestroy() {
		logger.logArgs("onDestroy");
		super.onDestroy();

		// Stop the session workers
		SessionManager sessionManager = SessionManager.getInstance();
		sessionManager.sessionTracker.stop();
		sessionManager.eventUploader.stop();
		sessionManager.eventScheduler.stop();

		SdkManager serviceLocator = SdkManager.getInstance();
		SdkManager.logger.logArgs("Calling on Destroy on Processor");
		LocationHub locationProcessor = serviceLocator.locationProcessor;
		if (locationProcessor != null) {
			locationProcessor.stop();
		}
		SightingProcessorImpl sightingProcessor = serviceLocator.sightingProcessor;
		if (sightingProcessor != null) {
			// Stop receiving broadcasts and shut down the processing executor
			Context context = sightingProcessor.context;
			// The sighting processor is unregistered as a broadcast receiver through its own
			// stored context, which is skipped when that context is null.
			if (context != null) {
				context.unregisterReceiver(sightingProcessor);
			}
			ExecutorService executorService = sightingProcessor.executorService;
			if (executorService != null && !executorService.isShutdown()) {
				sightingProcessor.executorService.shutdownNow();
				// Nulling the field after shutdownNow makes the null check above skip this block
				// on a later destroy.
				sightingProcessor.executorService = null;
			}
		}
		if (BeaconProcessorFactory.getInstance().getTracker() != null) {
			SightingThrottler sightingHistory = BeaconProcessorFactory.getInstance().getTracker();
			// Empties the tracker's stored entries so none carry over past this destroy.
			sightingHistory.entries.clear();
		}
		serviceLocator.proximityMonitor.stop();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
}

package app.activity;

import app.logging.PublicLogger;
import app.pickup.RuntimeUtils;
import app.util3.WeakNotifier;

import com.qsl.faar.service.location.sensors.ScreenSensor;

/**
 * Class that implements the logic for processing activity and notifying all
 * registered listeners
 */
public class ActivityProcessor extends WeakNotifier<ActivityListener> implements ScreenSensor.ScreenListener {
	static {
		RuntimeUtils.getPrivateLogger(ActivityProcessor.class);
	}

	public final static PublicLogger LOG = RuntimeUtils.getPublicLogger(ActivityProcessor.class);
	public final ScreenSensor sensor;

	/**
	 * Class Constructor
	 * 
	 * @param locationSensor
	 */
	public ActivityProcessor(ScreenSensor locationSensor) {
		this.sensor = locationSensor;
		// Registers itself with the sensor so that screen changes arrive through onScreenChanged.
		locationSensor.listeners.addListener(this);
	}

	@Override
	public void onScreenChanged(boolean screenOn) {
		ScreenSensor.LOG.logObject("Screen on?  {}", sensor.screenOn);
		// Uses the sensor's current field, not the screenOn argument, for logging and
		// notification.
		boolean isScreenOn = sensor.screenOn;
		// activity is the sensor's screen-on state
		for (final Object listener : this) {
			// A failing listener is logged and skipped, so the remaining listeners are still
			// notified.
			try {
				((ActivityListener) listener).onActivityChanged(null, isScreenOn);
			} catch (Exception e) {
				LOG.logDetails("Activity listener failed", e);
			}
		}
	}
}

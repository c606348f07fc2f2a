/*
 * Reports the result of the advertising identifier PUT back to the application. The processor
 * gives an instance of this class to the REST worker, which then calls onSuccess or onFailure.
 * Each outcome is first logged through the processor's shared static loggers. It is then passed to
 * the application's callback only when one was supplied, so a null callback is allowed.
 */
package advertising;

import com.client.api.callback.ResultCallback;
import app.logging.PrivateLogger;
import app.logging.PublicLogger;

/**
 * Used only internally to listen to advertising identifier updates.
 * 
 */
public class AdvertisingIdentifierCallback implements ResultCallback<Object> {
	/**
	 * JaCoCo coverage probe array for this class. $jacocoInit fills it on first use, and every
	 * instance shares it.
	 */
	public static transient boolean[] $jacocoData;

	/**
	 * Callback set by the application.
	 */
	public final ResultCallback _callback;

	/**
	 *
	 * @param processor
	 *            Processor this callback belongs to; not used.
	 * @param callback
	 *            Callback provided by the applications.
	 */
	public AdvertisingIdentifierCallback(final AdvertisingIdentifierProcessor processor, final ResultCallback callback) {
		super();
		boolean[] $jacocoInit = $jacocoInit();
		this._callback = callback;
		$jacocoInit[0] = true;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.client.api.callback.ResultCallback#onFailure(int, java.lang.String)
	 */
	@Override
	public void onFailure(final int statusCode, final String errorMessage) {
		boolean[] $jacocoInit = $jacocoInit();
		boolean[] processorProbes = AdvertisingIdentifierProcessor.$jacocoInit();
		PublicLogger logger = AdvertisingIdentifierProcessor.logger;
		// Marks an entry in the processor's probe array, not this class's, because the logger
		// belongs to the processor.
		processorProbes[14] = true;
		logger.logDetails("Error sending advertising identifier, statusCode [{}], errorMessage [{}]", statusCode,
				errorMessage);
		// With a null application callback, the failure is only logged.
		if (this._callback == null) {
			$jacocoInit[5] = true;
		} else {
			$jacocoInit[6] = true;
			this._callback.onFailure(statusCode, errorMessage);
			$jacocoInit[7] = true;
		}
		$jacocoInit[8] = true;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.client.api.callback.ResultCallback#onSuccess(java.lang.Object)
	 */
	@Override
	public void onSuccess(final Object result) {
		boolean[] $jacocoInit = $jacocoInit();
		boolean[] processorProbes = AdvertisingIdentifierProcessor.$jacocoInit();
		PrivateLogger infoLogger = AdvertisingIdentifierProcessor.infoLogger;
		processorProbes[13] = true;
		infoLogger.logArgs("Successfully updated advertising identifier");
		if (this._callback == null) {
			$jacocoInit[1] = true;
		} else {
			$jacocoInit[2] = true;
			// The application always receives null, not the result passed in here, so it learns
			// only that the update succeeded.
			this._callback.onSuccess(null);
			$jacocoInit[3] = true;
		}
		$jacocoInit[4] = true;
	}

	/**
	 * Returns the shared probe array, asking the JaCoCo runtime for it on the first call; the last
	 * argument is the number of probes.
	 */
	public static boolean[] $jacocoInit() {
		boolean[] probes = $jacocoData;
		if (probes == null) {
			probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(6000898187233742094L,
					"com/ralrelix/internal/advertising/AdvertisingIdentifierProcessor$1", 9);
			$jacocoData = probes;
		}
		return probes;
	}
}

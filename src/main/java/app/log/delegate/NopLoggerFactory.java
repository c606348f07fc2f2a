/*
 * Factory that returns the shared NopLogger for every name, discarding all logging.
 */
package app.log.delegate;

import app.log.Logger;
import app.log.LoggerFactory;

public class NopLoggerFactory implements LoggerFactory{
	public NopLoggerFactory() {}
	@Override
	public Logger getLogger(String name) {
		return NopLogger.instance;
	}
}

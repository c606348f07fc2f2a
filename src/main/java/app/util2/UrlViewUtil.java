/*
 * Declares only a private logger for this utility class.
 */
package app.util2;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

public class UrlViewUtil {

	public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(UrlViewUtil.class);
	
}

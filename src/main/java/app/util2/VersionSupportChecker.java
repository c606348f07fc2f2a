/*
 * Reports Android version support: every version counts as supported, plus Oreo and Android 10
 * threshold checks.
 */
package app.util2;

import android.os.Build;

public class VersionSupportChecker {

	public boolean isSupported() {
		return true;
	}
	
	public boolean isPreOreo() {
	    return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
	}
	
	public boolean isAndroid10OrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
	}
	
}

/*
 * Callback contract for receiving an activity and whether it counts as valid.
 */
package app.activity;

import android.app.Activity;

public interface ActivityListener {
	public void onActivityChanged(Activity activity, boolean validActivity);
}

/*
 * Marks an Android Location consumer as the pickup location listener type.
 */
package app.pickup;

import android.location.Location;

import androidx.core.util.Consumer;

public interface PickupLocationListener extends Consumer<Location> {
}

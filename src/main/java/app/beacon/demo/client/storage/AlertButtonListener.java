package app.beacon.demo.client.storage;

import app.storage.PlaceholderHelper;

/**
 * The alert's button action: like the other callers' PlaceholderHelper, it does nothing.
 */
public class AlertButtonListener extends PlaceholderHelper {
}

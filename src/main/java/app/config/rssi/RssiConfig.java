package app.config.rssi;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

import com.ralrelix.protocol.ProtocolBeaconSettings;

/**
 * RSSI settings for beacon sightings: whether they apply, whether the arrival and departure
 * values are relative, and those values.
 */
public class RssiConfig {
    public static final PrivateLogger LOG = RuntimeUtils.getPrivateLogger(RssiConfig.class);

    public final boolean enabled;
    public final boolean useRelativeValues;
    public final ProtocolBeaconSettings relativeMapping;

    public RssiConfig(boolean enabled, boolean useRelativeValues, ProtocolBeaconSettings relativeMapping) {
        this.enabled = enabled;
        this.useRelativeValues = useRelativeValues;
        this.relativeMapping = relativeMapping;
    }
}

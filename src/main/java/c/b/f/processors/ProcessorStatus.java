package c.b.f.processors;

/**
 * A processor's state. isEnabled counts only ENABLED and ENABLED_BY_SERVER, by ordinal, so keep
 * this order.
 */
public enum ProcessorStatus {
    NOT_REGISTERED,
    ENABLED,
    ENABLED_BY_SERVER,
    DISABLED,
    DISABLED_BY_SERVER,
    DISABLED_BY_MANAGER;

    /**
     * Probe flags that callers switching on the status inline set.
     */
    public static transient boolean[] $jacocoData = new boolean[5];

    public static boolean[] initProbes() {
        return $jacocoData;
    }
}

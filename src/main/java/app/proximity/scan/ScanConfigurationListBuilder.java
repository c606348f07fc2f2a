/*
 * Holds a mutable list of ScanParameterConfiguration entries that starts empty, plus a static
 * array of eight flags that probes() returns itself rather than copying.
 */
package app.proximity.scan;

import com.ralrelix.proximity.core.bluetooth.ScanParameterConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ScanConfigurationListBuilder {

    public static transient boolean[] $jacocoData = new boolean[8];

    public List<ScanParameterConfiguration> configurations;

    public ScanConfigurationListBuilder() {
        this.configurations = new ArrayList<ScanParameterConfiguration>();
    }

    public static boolean[] probes() {
        return $jacocoData;
    }
}

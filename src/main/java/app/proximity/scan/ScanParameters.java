/*
 * Pairs a list of ScanFilter objects with ScanSettings as a value object that can be compared
 * through equals and hashCode. Both methods use the same fields: the filter list plus the scan
 * mode, result type, callback type and report delay read from the settings. Two separately built
 * settings with those values therefore count as equal.
 */
package app.proximity.scan;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScanParameters {

    public final List<ScanFilter> filters;
    public final ScanSettings settings;

    public ScanParameters(final List<ScanFilter> filters, final ScanSettings settings) {
        // copy the list so later changes to the caller's list don't affect it
        this.filters = new ArrayList<>(filters);
        this.settings = settings;
    }

    public ScanSettings getSettings() {
        return settings;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        // The exact class check means a subclass instance never equals a ScanParameters.
        if (obj == null || ScanParameters.class != obj.getClass()) {
            return false;
        }

        final ScanParameters other = (ScanParameters) obj;
        // List equality compares filters pairwise in order, so the same filters in a different
        // order are not equal.
        final boolean filtersEqual = (this.filters == null) ? other.filters == null : this.filters.equals(other.filters);
        if (!filtersEqual) {
            return false;
        }

        final ScanSettings otherSettings = other.settings;
        if (this.settings.getScanMode() != otherSettings.getScanMode()) {
            return false;
        }

        if (this.settings.getScanResultType() != otherSettings.getScanResultType()) {
            return false;
        }

        if (this.settings.getCallbackType() != otherSettings.getCallbackType()) {
            return false;
        }

        if (this.settings.getReportDelayMillis() != otherSettings.getReportDelayMillis()) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = 0;

        if (this.filters != null) {
            hashCode = this.filters.hashCode();
        }

        // Each step multiplies by 31 before adding, so field order affects the result. The report
        // delay is a long and is folded to an int by Long.hashCode.
        hashCode = hashCode * 31 + this.settings.getCallbackType();
        hashCode = hashCode * 31 + this.settings.getScanMode();
        hashCode = hashCode * 31 + this.settings.getScanResultType();
        hashCode = hashCode * 31 + Long.valueOf(this.settings.getReportDelayMillis()).hashCode();

        return hashCode;
    }
}

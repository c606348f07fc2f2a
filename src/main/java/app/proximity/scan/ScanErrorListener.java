/*
 * Callback interface that receives a scan failure as an integer error code.
 */
package app.proximity.scan;

public interface ScanErrorListener {
    void onScanError(int error);
}

package app.location.impl;

import location.sensors.impl.WifiSensor;

/**
 * Starts a wifi scan along with each fix acquisition, so the next wifi check reads fresh hotspots.
 */
public class WifiScanListener implements SensorEventSource {
    public final WifiSensor wifiSensor;

    public WifiScanListener(WifiSensor wifiSensor) {
        this.wifiSensor = wifiSensor;
    }

    @Override
    public void onFixRequested() {
        if (wifiSensor.wifiManager != null && wifiSensor.wifiManager.isWifiEnabled()) {
            wifiSensor.wifiManager.startScan();
        }
    }
}

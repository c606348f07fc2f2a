package app.location.impl;

/**
 * Something the sensor hub sets going whenever it acquires a fix.
 */
public interface SensorEventSource {
    void onFixRequested();
}

package app.location.impl;

import android.content.Context;
import app.location2.LocationEventHandler;
import app.store.ClientConfig;
import location.sensors.LocationSensor;
import location.sensors.impl.PassiveFixSensor;
import location.sensors.impl.SensorStatus;

/*
 * This class encapsulates the decision-making and startup/shutdown of the location processing
 * threads.
 */
public class LocationMonitorManager extends LocationEventHandler {

    public final FixQueue worker;

    public final LocationSensor locationService;

    public LocationMonitorManager(Context context, FixQueue worker, SensorStatus sensorStatus,
                                  LocationSensor locationService, ClientConfig clientConfig) {
        super(context, sensorStatus, clientConfig);
        this.worker = worker;
        this.locationService = locationService;
    }

    @Override
    public void updateMonitoring() {

        // Location Monitoring should not be active if this constraint is violated.
        if (!isPermitted() || !isAvailable() || !isEnabled()) {
            // Setting stopped and notifying wakes a worker waiting on this monitor, and the interrupt
            // one waiting for a fix, so it can exit. The thread is not joined here.
            synchronized (worker) {
                if (!worker.stopped) {
                    FixQueue.LOG.info("STOPPING: {}", worker.name);
                    worker.stopped = true;
                    worker.notifyAll();
                    if (worker.thread != null) {
                        worker.thread.interrupt();
                    }
                }
            }
            // This cast assumes the sensor is a PassiveFixSensor.
            PassiveFixSensor passiveSensor = (PassiveFixSensor) locationService;
            synchronized (passiveSensor) {
                // The suspended flag keeps repeated calls from stopping updates twice.
                if (!passiveSensor.suspended) {
                    passiveSensor.context.stopUpdates();
                    passiveSensor.suspended = true;
                }
            }
            return;
        }

        // start the software location worker
        synchronized (worker) {
            if (worker.stopped) {
                // wait for a previous worker thread to finish
                try {
                    // The wait releases the monitor. It returns only once worker.thread is set to
                    // null and the worker is notified.
                    while (worker.thread != null) {
                        worker.wait();
                    }
                } catch (InterruptedException e) {
                    // After an interrupt the flag is restored and no new thread is started while
                    // the old one may still be running; a later call can start it.
                    Thread.currentThread().interrupt();
                    return;
                }
                FixQueue.LOG.info("STARTING: {}", worker.name);
                worker.stopped = false;
                // A new Thread is created each time because a finished thread cannot be restarted.
                Thread thread = worker.thread = new Thread(worker, worker.name);
                thread.start();
            }
        }
        // start listening for passive location fixes
        PassiveFixSensor passiveSensor = (PassiveFixSensor) locationService;
        synchronized (passiveSensor) {
            // The suspended flag keeps repeated calls from registering for updates twice.
            if (passiveSensor.suspended) {
                passiveSensor.registerPassiveSensor();
                passiveSensor.suspended = false;
            }
        }
    }
}

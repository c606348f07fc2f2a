/*
 * Contract for arming, cancelling and releasing timed wakeups that are delivered to a listener.
 */
package app.jobs;

public interface WakeupManager {

    void setListener(WakeupListener listener);
    void release();
    void onTick();
    void scheduleAlarm(long timeForNextWake, String tag);
    void cancel();

}

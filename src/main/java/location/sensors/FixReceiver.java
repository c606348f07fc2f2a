package location.sensors;

/**
 * Receives the fixes a PassiveFixSensor accepts (the fix queue).
 */
public interface FixReceiver {
}

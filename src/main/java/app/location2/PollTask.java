package app.location2;

/**
 * Interface for a Poll Task
 */
public interface PollTask extends Runnable {
}

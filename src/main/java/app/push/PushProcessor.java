package app.push;

/**
 * Declares no members; PushProcessorImpl implements it.
 */
public interface PushProcessor {
}

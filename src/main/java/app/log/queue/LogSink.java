/*
 * Declares no members; implementing it adds no methods to a class.
 */
package app.log.queue;

public interface LogSink {
}

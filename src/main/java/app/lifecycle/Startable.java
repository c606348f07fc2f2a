/*
 * Declares two no-argument lifecycle methods, start and stop, for implementers to define.
 */
package app.lifecycle;

public interface Startable {
    void start();

    void stop();
}

/*
 * Declares a single method taking a String and an Object and returning nothing.
 */
package app.store;

public interface ValueWriter {
    void write(String str, Object obj);
}

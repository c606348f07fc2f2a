/*
 * Declares one instance method that returns at once without any effect.
 */
package app.storage;

public class PlaceholderHelper
{
    public void noOp() {
    }
}

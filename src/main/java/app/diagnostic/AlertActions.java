/*
 * Empty callback marker; dialog clicks cast it to the manager's alert handler.
 */
package app.diagnostic;

public interface AlertActions {
}

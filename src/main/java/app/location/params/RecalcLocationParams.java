/*
 * Budget context with interval and timeout both fixed at 60, passing null for every parent
 * argument.
 */
package app.location.params;

public class RecalcLocationParams extends BudgetContext {
    public RecalcLocationParams() {
        super(null, null, null);
    }

    @Override
    public long getInterval() {
        return 60L;
    }

    @Override
    public long getTimeout() {
        return 60L;
    }
}

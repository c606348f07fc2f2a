/*
 * Helpers for log messages: placeholder substitution, picking out a trailing exception, and
 * dropping the last argument.
 */
package app.core.base.text.format;

/**
 * Fills "{}" placeholders with the arguments in order.
 */
public final class MessageFormatting {
    private MessageFormatting() {
    }

    public static String format(String pattern, Object[] arguments) {
        // A null pattern, a null argument array or an empty one returns the pattern unchanged.
        if (pattern == null || arguments == null || arguments.length == 0) {
            return pattern;
        }
        StringBuilder sb = new StringBuilder(pattern.length() + 32);
        int from = 0;
        // Extra arguments are ignored, and extra placeholders stay literal; for example, "a {} b
        // {}" with [1] gives "a 1 b {}".
        for (Object argument : arguments) {
            int at = pattern.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            // A null argument is appended as "null".
            sb.append(pattern, from, at).append(argument);
            from = at + 2;
        }
        return sb.append(pattern, from, pattern.length()).toString();
    }

    public static Throwable lastThrowable(Object[] arguments) {
        if (arguments == null || arguments.length == 0) {
            return null;
        }
        Object last = arguments[arguments.length - 1];
        return last instanceof Throwable ? (Throwable) last : null;
    }

    public static Object[] withoutLast(Object[] arguments) {
        // Needs at least one argument; an empty array gives a negative array size and throws.
        Object[] rest = new Object[arguments.length - 1];
        System.arraycopy(arguments, 0, rest, 0, rest.length);
        return rest;
    }
}

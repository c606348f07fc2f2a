package app.cache;

/**
 * Thrown to indicate an invalid cache key.
 */
public class InvalidCacheKeyException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it; it carries no message.
     */
    public InvalidCacheKeyException() {
        super();
    }

}

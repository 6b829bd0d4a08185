package blog.svenbayer.cache.refresh.ahead.exception;

/**
 * Exception with will trigger when an issue with re-caching keys occurs.
 */
public class ReloadAheadException extends RuntimeException {

    /**
     * Instantiates a new Reload ahead exception.
     *
     * @param cause of the exception.
     */
    public ReloadAheadException(final String cause) {
        // Unchecked, so reload code can throw it without declaring it.
        super(cause);
    }

    /**
     * Instantiates a new Reload ahead exception.
     *
     * @param cause     of the exception.
     * @param throwable the throwable.
     */
    public ReloadAheadException(final String cause, final Throwable throwable) {
        // Keeps the original failure attached as the cause.
        super(cause, throwable);
    }
}

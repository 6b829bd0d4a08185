package blog.svenbayer.cache.refresh.ahead.exception;

/**
 * Exception with will trigger when an issue with re-caching keys occurs.
 */
public class ReloadAheadException extends RuntimeException {

    /**
     * Instantiates a new Reload ahead exception.
     *
     * @param message of the exception.
     */
    public ReloadAheadException(final String message) {
        // Unchecked, so reload code can throw it without declaring it.
        super(message);
    }

    /**
     * Instantiates a new Reload ahead exception.
     *
     * @param message   of the exception.
     * @param throwable the throwable.
     */
    public ReloadAheadException(final String message, final Throwable throwable) {
        // Keeps the original failure attached as the cause.
        super(message, throwable);
    }
}

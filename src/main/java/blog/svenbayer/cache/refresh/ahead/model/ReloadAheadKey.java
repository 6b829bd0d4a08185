/*
 * Cache key that keeps all a reload needs to repeat a cached call: the object called, the method
 * and its arguments.
 */
package blog.svenbayer.cache.refresh.ahead.model;

import java.lang.reflect.Method;

import org.springframework.cache.interceptor.SimpleKey;

/**
 * The cache key that keeps the call of a cached method.
 */
public class ReloadAheadKey extends SimpleKey {

    private final Object target;

    private final Method method;

    private final Object[] params;

    /**
     * Instantiates a new Reload ahead key.
     *
     * @param target the target
     * @param method the method
     * @param params the params
     */
    public ReloadAheadKey(final Object target, final Method method, final Object... params) {
        // Only params reach SimpleKey and equals is not overridden, so equality and hash depend on
        // the arguments alone, and target and method play no part.
        super(params);
        this.target = target;
        this.method = method;
        // The same array is kept so recalculate can pass it to Method.invoke unchanged.
        this.params = params;
    }

    /**
     * Gets target.
     *
     * @return the target
     */
    public Object getTarget() {
        return target;
    }

    /**
     * Gets method.
     *
     * @return the method
     */
    public Method getMethod() {
        return method;
    }

    /**
     * Gets params.
     *
     * @return the params
     */
    public Object[] getParams() {
        return params;
    }
}

/*
 * Refreshes the caches of one name by listing the available caches, taking the reload keys of each
 * match, repeating the recorded call for every key and writing the result back. The three
 * collaborators are functional hooks given at construction, so the service keeps no cache state of
 * its own; the configuration binds them to a CacheManager.
 */
package blog.svenbayer.cache.refresh.ahead.service;

import blog.svenbayer.cache.refresh.ahead.exception.ReloadAheadException;
import blog.svenbayer.cache.refresh.ahead.model.ReloadAheadKey;

/**
 * The service that computes the values of a cache again.
 */
public class ReloadAheadService {

    private final ReloadAheadCacheRetriever reloadAheadCacheRetriever;

    private final ReloadAheadKeyRetriever reloadAheadKeyRetriever;

    private final ReloadAheadValueUpdater reloadAheadValueUpdater;

    /**
     * Instantiates a new Reload ahead service.
     *
     * @param reloadAheadCacheRetriever the cache retriever
     * @param reloadAheadKeyRetriever   the key retriever
     * @param reloadAheadValueUpdater   the value updater
     */
    public ReloadAheadService(final ReloadAheadCacheRetriever reloadAheadCacheRetriever,
                              final ReloadAheadKeyRetriever reloadAheadKeyRetriever,
                              final ReloadAheadValueUpdater reloadAheadValueUpdater) {
        this.reloadAheadCacheRetriever = reloadAheadCacheRetriever;
        this.reloadAheadKeyRetriever = reloadAheadKeyRetriever;
        this.reloadAheadValueUpdater = reloadAheadValueUpdater;
    }

    /**
     * Computes again and writes the values of the cache of that name.
     *
     * @param cacheName the cache name
     */
    public void reloadAheadValuesOfCache(final String cacheName) {
        // Every cache with a matching name is processed, and an unknown name does nothing. Each
        // value is computed just before its write, so a failing call stops the loop: keys already
        // written keep their new values and later keys keep their old ones.
        reloadAheadCacheRetriever.retrieveCaches()
                .filter(cache -> cache.getName().equals(cacheName))
                .forEach(cache -> reloadAheadKeyRetriever.retrieveKeysForCache(cache)
                        .forEach(key -> reloadAheadValueUpdater.writeValueToCache(cache, key, recalculate(key))));
    }

    private Object recalculate(final ReloadAheadKey key) {
        try {
            // A static method such as Integer.parseInt ignores the target, so it may be null. An
            // exception thrown by the called method arrives as InvocationTargetException, which is
            // caught here.
            return key.getMethod().invoke(key.getTarget(), key.getParams());
        } catch (ReflectiveOperationException e) {
            // The key is added to the message so the failing call can be identified.
            throw new ReloadAheadException("Could not reload " + key, e);
        }
    }
}

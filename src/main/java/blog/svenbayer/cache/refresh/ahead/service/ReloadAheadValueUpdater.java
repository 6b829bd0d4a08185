package blog.svenbayer.cache.refresh.ahead.service;

import blog.svenbayer.cache.refresh.ahead.model.ReloadAheadKey;

import org.springframework.cache.Cache;

/**
 * The interface Reload ahead value update for caches.
 */
public interface ReloadAheadValueUpdater {

    /**
     * Write value to cache.
     *
     * @param cache the cache
     * @param reloadAheadKey the key to which the data will be written.
     * @param recalculatedValue the value.
     */
    void writeValueToCache(Cache cache, ReloadAheadKey reloadAheadKey, Object recalculatedValue);
}

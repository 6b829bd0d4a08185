package blog.svenbayer.cache.refresh.ahead.service;

import blog.svenbayer.cache.refresh.ahead.model.ReloadAheadKey;

import java.util.stream.Stream;

import org.springframework.cache.Cache;

/**
 * The interface Reload ahead key retriever.
 */
public interface ReloadAheadKeyRetriever {

    /**
     * Retrieve keys for cache stream.
     *
     * @param cache the cache
     * @return the stream
     */
    Stream<ReloadAheadKey> retrieveKeysForCache(Cache cache);
}

package blog.svenbayer.cache.refresh.ahead.service;

import java.util.stream.Stream;

import org.springframework.cache.Cache;

/**
 * The interface Reload ahead cache retriever.
 */
public interface ReloadAheadCacheRetriever {

    /**
     * Retrieve all caches.
     *
     * @return the stream
     */
    Stream<Cache> retrieveCaches();
}

/*
 * Registers a key generator whose keys record the target object, reflected method and arguments of
 * each cached call, and a service that repeats those calls to refresh cache entries. The service
 * bean lists caches through the CacheManager by name, reads each cache's keys from its native
 * store, and writes new values with Cache.put. SelectiveCacheRefreshAheadScheduler is imported
 * alongside, and the reload-ahead properties are enabled.
 */
package blog.svenbayer.cache.refresh.ahead.config;

import blog.svenbayer.cache.refresh.ahead.model.ReloadAheadKey;
import blog.svenbayer.cache.refresh.ahead.service.ReloadAheadService;
import blog.svenbayer.cache.refresh.ahead.task.SelectiveCacheRefreshAheadScheduler;

import java.util.Map;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;

/**
 * The auto-configuration that refreshes the configured caches ahead.
 */
@AutoConfiguration
@EnableConfigurationProperties(ReloadAheadProperties.class)
@Import(SelectiveCacheRefreshAheadScheduler.class)
public class ReloadAheadConfiguration {

    /**
     * The key generator that keeps the call of a cached method.
     *
     * @return the key generator
     */
    @Bean
    public KeyGenerator reloadAheadKeyGenerator() {
        // The constructor reference fits KeyGenerator's (target, method, params) shape, so each
        // cached call is stored under a ReloadAheadKey holding that exact call.
        return ReloadAheadKey::new;
    }

    /**
     * The reload ahead service over the application's caches.
     *
     * @param cacheManager the cache manager
     * @return the reload ahead service
     */
    @Bean
    public ReloadAheadService reloadAheadService(final CacheManager cacheManager) {
        // The native cache is cast to Map, so every cache must be backed by a Map; keys made by
        // other generators, such as plain strings, are filtered out and never reloaded.
        return new ReloadAheadService(
                () -> cacheManager.getCacheNames().stream().map(cacheManager::getCache),
                cache -> ((Map<?, ?>) cache.getNativeCache()).keySet().stream()
                        .filter(ReloadAheadKey.class::isInstance).map(ReloadAheadKey.class::cast),
                Cache::put);
    }
}

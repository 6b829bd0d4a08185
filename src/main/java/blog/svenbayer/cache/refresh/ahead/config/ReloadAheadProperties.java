/*
 * Binds the reload-ahead prefix to a Duration per cache name, the interval at which that cache is
 * refreshed.
 */
package blog.svenbayer.cache.refresh.ahead.config;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * The reload ahead properties.
 */
@ConfigurationProperties("reload-ahead")
public class ReloadAheadProperties {

    /**
     * Final and filled in place by Spring Boot from keys such as
     * reload-ahead.refresh-ahead-interval-caches.greetings=PT0.5S.
     */
    private final Map<String, Duration> refreshAheadIntervalCaches = new HashMap<>();

    /**
     * Gets the refresh interval of each cache by name.
     *
     * @return the intervals by cache name
     */
    public Map<String, Duration> getRefreshAheadIntervalCaches() {
        return refreshAheadIntervalCaches;
    }
}

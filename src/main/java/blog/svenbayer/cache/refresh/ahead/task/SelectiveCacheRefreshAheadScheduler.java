package blog.svenbayer.cache.refresh.ahead.task;

import blog.svenbayer.cache.refresh.ahead.config.ReloadAheadProperties;
import blog.svenbayer.cache.refresh.ahead.service.ReloadAheadService;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import jakarta.annotation.PreDestroy;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;

/**
 * The type Selective cache refresh ahead scheduler.
 */
public class SelectiveCacheRefreshAheadScheduler implements ReloadAheadCacheRefreshAheadScheduler {

    private ReloadAheadProperties reloadAheadProperties;

    private ReloadAheadService reloadAheadService;

    private ScheduledExecutorService executorService;

    /**
     * Instantiates a new Selective cache refresh ahead scheduler.
     *
     * @param reloadAheadProperties the reload ahead properties
     * @param reloadAheadService    the reload ahead service
     */
    public SelectiveCacheRefreshAheadScheduler(final ReloadAheadProperties reloadAheadProperties,
                                               final ReloadAheadService reloadAheadService) {
        this.reloadAheadProperties = reloadAheadProperties;
        this.reloadAheadService = reloadAheadService;
    }

    /**
     * Initiate the re-caching of cached values.
     *
     * @param event the event.
     */
    @EventListener
    @Override
    public void refreshCaches(ContextRefreshedEvent event) {
        // One thread serves every cache, so a slow reload delays the other caches' runs.
        if (executorService != null) {
            return;
        }
        executorService = Executors.newSingleThreadScheduledExecutor();
        // Each cache reloads at once, then at its interval, to the millisecond. A run that throws
        // ends that cache's reloads.
        reloadAheadProperties.getRefreshAheadIntervalCaches().forEach((cacheName, interval) ->
                executorService.scheduleAtFixedRate(() -> reloadAheadService.reloadAheadValuesOfCache(cacheName),
                0L,
                interval.toMillis(),
                TimeUnit.MILLISECONDS));
    }

    @PreDestroy
    void shutdown() {
        if (executorService != null) {
            executorService.shutdownNow();
        }
    }
}

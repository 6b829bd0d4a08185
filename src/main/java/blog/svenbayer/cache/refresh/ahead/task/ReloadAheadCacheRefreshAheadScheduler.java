package blog.svenbayer.cache.refresh.ahead.task;

import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;

/**
 * The interface Reload ahead cache refresh ahead scheduler.
 */
public interface ReloadAheadCacheRefreshAheadScheduler {

    /**
     * Initiate the re-caching of cached values.
     *
     * @param event the event.
     */
    @EventListener
    void refreshCaches(ContextRefreshedEvent event);

}

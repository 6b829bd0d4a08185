package blog.svenbayer.cache.refresh.ahead;

import blog.svenbayer.cache.refresh.ahead.exception.ReloadAheadException;
import blog.svenbayer.cache.refresh.ahead.model.ReloadAheadKey;
import blog.svenbayer.cache.refresh.ahead.service.ReloadAheadService;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.EnableCaching;

import static org.awaitility.Awaitility.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

@SpringBootTest(properties = "reload-ahead.refresh-ahead-interval-caches.greetings=PT0.5S")
class ReloadAheadTest {

    @SpringBootApplication
    @EnableCaching
    public static class App {

        private final AtomicInteger counter = new AtomicInteger();

        @Cacheable(cacheNames = "greetings", keyGenerator = "reloadAheadKeyGenerator")
        public String greet(final String name) {
            return name + counter.incrementAndGet();
        }
    }

    @Autowired
    private App app;

    @Autowired
    private CacheManager cacheManager;

    @Autowired
    private ReloadAheadService reloadAheadService;

    @Test
    void reloadsCachedValuesAtTheInterval() {
        String first = app.greet("a");
        assertEquals(first, app.greet("a"));
        await().atMost(Duration.ofSeconds(5)).until(() -> !app.greet("a").equals(first));
    }

    @Test
    void reloadOnDemandThrowsWhenACallFails() throws NoSuchMethodException {
        Cache cache = cacheManager.getCache("failing");
        cache.put("a", "plain");
        cache.put(new ReloadAheadKey(null, Integer.class.getMethod("parseInt", String.class), "x"), 1);
        assertThrows(ReloadAheadException.class, () -> reloadAheadService.reloadAheadValuesOfCache("failing"));
    }
}

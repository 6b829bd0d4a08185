/*
 * Tests the refresh-ahead setup end to end with a cached greeting whose counter suffix changes on
 * every real call, so a changed cached value proves a reload happened. One test starts its own
 * context with a half-second interval for greetings. It sees the value change without help and
 * then checks that reloads stop after close. The other test stores a failing recorded call and
 * expects the on-demand reload to raise ReloadAheadException.
 */
package blog.svenbayer.cache.refresh.ahead;

import blog.svenbayer.cache.refresh.ahead.exception.ReloadAheadException;
import blog.svenbayer.cache.refresh.ahead.model.ReloadAheadKey;
import blog.svenbayer.cache.refresh.ahead.service.ReloadAheadService;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.ConfigurableApplicationContext;

import static org.awaitility.Awaitility.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

@SpringBootTest
class ReloadAheadTest {

    @SpringBootApplication
    @EnableCaching
    public static class App {

        /**
         * Static, so real calls from every context share one count; greet("a") gives a1, then a2
         * when it is reloaded.
         */
        private static final AtomicInteger counter = new AtomicInteger();

        /**
         * Naming the reloadAheadKeyGenerator bean makes the stored key a ReloadAheadKey, which the
         * service can find and repeat.
         */
        @Cacheable(cacheNames = "greetings", keyGenerator = "reloadAheadKeyGenerator")
        public String greet(final String name) {
            return name + counter.incrementAndGet();
        }
    }

    @Autowired
    private CacheManager cacheManager;

    @Autowired
    private ReloadAheadService reloadAheadService;

    @Test
    void reloadsCachedValuesAtTheIntervalUntilClosed() {
        // A separate context is started so that the interval applies only here; the autowired
        // fields belong to the test's own context.
        ConfigurableApplicationContext context = SpringApplication.run(App.class,
                "--reload-ahead.refresh-ahead-interval-caches.greetings=PT0.5S");
        App app = context.getBean(App.class);
        String first = app.greet("a");
        assertEquals(first, app.greet("a"));
        // Reads through the proxy return the cached value, so a change can only come from a
        // background reload.
        await().until(() -> !app.greet("a").equals(first));
        context.close();
        // After close no scheduled reload may call greet, so the count must stay the same for a
        // full second.
        int count = App.counter.get();
        await().during(Duration.ofSeconds(1)).until(() -> App.counter.get() == count);
    }

    @Test
    void reloadOnDemandThrowsWhenACallFails() throws NoSuchMethodException {
        Cache cache = cacheManager.getCache("failing");
        // This String key is dropped by the key filter, so only the key below is recalculated.
        cache.put("a", "plain");
        // parseInt("x") throws NumberFormatException, which invoke wraps as a
        // ReflectiveOperationException, so recalculate turns it into ReloadAheadException.
        cache.put(new ReloadAheadKey(null, Integer.class.getMethod("parseInt", String.class), "x"), 1);
        assertThrows(ReloadAheadException.class, () -> reloadAheadService.reloadAheadValuesOfCache("failing"));
    }
}

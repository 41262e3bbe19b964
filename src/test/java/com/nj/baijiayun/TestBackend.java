/*
 * Helps tests point the app at a per-test MockWebServer and let asynchronous work finish while
 * Robolectric's main looper is paused. Call serve first: it sets the base URL system property and
 * installs a dispatcher that maps paths to bodies. await and settle then alternate real sleeps
 * with idling the main looper. The sleeps let network and io threads run, and the idling delivers
 * the results those threads posted.
 */
package com.nj.baijiayun;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's backend in tests: a MockWebServer on loopback that HostConfig points at.
 */
public final class TestBackend {
    /**
     * Serves each body at the path before it ("/api/app/config", "{...}", ...), 500 elsewhere;
     * returns the paths requested from now on.
     */
    public static List<String> serve(MockWebServer server, String... pathsAndBodies) {
        // This must happen before the app reads host.base_url. server.url("/") ends in a slash, so
        // paths are appended without one. Calling serve again in the same test repoints the same
        // property.
        System.setProperty("host.base_url", server.url("/").toString());
        // The list is synchronized because MockWebServer calls dispatch on its own threads while
        // the test thread reads the list.
        List<String> requested = Collections.synchronizedList(new ArrayList<>());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requested.add(request.getPath());
                // Arguments are read in pairs: the path at an even index, its body at the next.
                // The first matching path wins, and getPath includes any query string, so the
                // match is exact.
                for (int i = 0; i < pathsAndBodies.length; i += 2) {
                    if (pathsAndBodies[i].equals(request.getPath())) {
                        return new MockResponse().setBody(pathsAndBodies[i + 1]);
                    }
                }
                return new MockResponse().setResponseCode(500);
            }
        });
        return requested;
    }

    /** Lets io-thread results reach the main looper until the condition holds (5 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms give the 5-second ceiling. The condition is checked before each
        // sleep, so a condition that already holds returns without idling.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a timeout fails the test instead
        // of returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** Gives a request that should not come, or a result that should change nothing, time to land. */
    public static void settle() throws InterruptedException {
        // The wait is fixed rather than tied to a condition, because callers assert afterwards
        // that nothing happened.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
    }
}

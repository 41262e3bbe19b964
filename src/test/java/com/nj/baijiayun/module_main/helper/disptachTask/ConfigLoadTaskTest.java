/*
 * Pins down ConfigLoadTask's retry behaviour and its handling of a cached config, with a
 * MockWebServer as the backend. The first test serves no paths, so every config request gets a
 * 500. It then steps the paused main looper through each scheduled retry, reading the delay from
 * the next scheduled task. The second test first fills AppConfigHelper's config through refresh.
 * It then expects the task to call back at once from that cache, and not again when the newer
 * config arrives.
 */
package com.nj.baijiayun.module_main.helper.disptachTask;

import static android.os.Looper.getMainLooper;
import static com.nj.baijiayun.TestBackend.await;
import static com.nj.baijiayun.TestBackend.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.nj.baijiayun.module_public.helper.config.AppConfigHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoadTaskTest {
    @Rule
    public final MockWebServer server = new MockWebServer();
    /**
     * setup() drives the Activity to resumed, so isFinishing() starts false and only the task can
     * make it true.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Counts callback calls. JUnit creates a new instance for each test method, so the count
     * starts at zero in every test.
     */
    private int finished;

    @Test
    public void withoutConfigRetriesFiveTimesThenClosesTheActivity() throws Exception {
        List<String> requested = serve(server);
        new ConfigLoadTask(activity, () -> finished++).start();
        for (int attempt = 1; attempt <= 5; attempt++) {
            // Copied into an effectively final local so the lambda can capture it.
            int toasts = attempt;
            await(() -> ShadowToast.shownToastCount() == toasts);
            assertEquals(attempt == 1 ? "加载配置错误" : "加载配置错误,确保你的网络可用", ShadowToast.getTextOfLatestToast());
            if (attempt == 1) {
                // Offline from the second attempt on: the toast adds the network hint.
                shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            }
            if (attempt < 5) {
                // The delay is the next scheduled task's time minus now. For attempt 1 it must be
                // 3000 ms, rising by 1000 per attempt to 6000 ms before the fifth attempt.
                long delay = shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
                assertEquals(2000 + attempt * 1000, delay);
                assertFalse(activity.isFinishing());
                // Advancing by exactly that delay runs the retry that is due.
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(delay));
            }
        }
        // After five failed requests the Activity must be finishing, and the callback must never
        // have been called.
        assertTrue(activity.isFinishing());
        assertEquals(5, requested.size());
        assertEquals(0, finished);
    }

    @Test
    public void cachedConfigIsToldAtOnceAndOnlyOnce() throws Exception {
        serve(server, "/api/app/config", "{\"domain\":\"old\"}");
        AppConfigHelper.getInstance().refresh();
        await(() -> AppConfigHelper.getInstance().isConfigured());
        serve(server, "/api/app/config", "{\"domain\":\"new\"}");
        new ConfigLoadTask(activity, () -> finished++).start();
        // This is asserted right after start with no looper idling, so the cached config must be
        // reported synchronously.
        assertEquals(1, finished);
        await(() -> "new".equals(AppConfigHelper.getInstance().getAppConfig().getDomain()));
        // Still one after the new domain is stored: the background refresh must update the config
        // without calling back a second time.
        assertEquals(1, finished);
    }
}

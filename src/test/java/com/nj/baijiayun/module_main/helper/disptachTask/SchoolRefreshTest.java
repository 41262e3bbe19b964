/*
 * Covers how SchoolCache.cacheFirstSchool handles school lists that are empty at some level, and
 * the periodic refresh of CommonAppRemoteTask. The refresh test serves both paths with empty
 * objects, counts the requests and drives time through the paused main looper. Each round issues
 * two requests, for the school list and for config. The count therefore goes to 2, then 4, stays
 * at 4 while there is no active network, and reaches 6 once the network is back.
 */
package com.nj.baijiayun.module_main.helper.disptachTask;

import static android.os.Looper.getMainLooper;
import static com.nj.baijiayun.TestBackend.await;
import static com.nj.baijiayun.TestBackend.serve;
import static com.nj.baijiayun.TestBackend.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nj.baijiayun.module_common.helper.GsonHelper;
import com.nj.baijiayun.module_public.bean.response.SchoolListResponse;
import com.nj.baijiayun.module_public.helper.config.AppConfigHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SchoolRefreshTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Test
    public void anyEmptyLevelStoresNothing() {
        // Each body is empty one level deeper than the one before it: no data, empty data, an
        // entry without city, an empty city list, a city without schools, and an empty schools
        // list.
        String[] responses = {"{}", "{\"data\":[]}", "{\"data\":[{}]}", "{\"data\":[{\"city\":[]}]}",
                "{\"data\":[{\"city\":[{}]}]}", "{\"data\":[{\"city\":[{\"schools\":[]}]}]}"};
        // A null response must be accepted without throwing.
        SchoolCache.cacheFirstSchool(null);
        for (String response : responses) {
            SchoolCache.cacheFirstSchool(GsonHelper.getGson().fromJson(response, SchoolListResponse.class));
            // The response text is the assertion message, so a failure names the shape that stored
            // a school.
            assertNull(response, AppConfigHelper.getInstance().getSchoolInfo());
        }
    }

    @Test
    public void refreshesAtOnceThenHourlyAndSkipsWhileOffline() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<String> requested = serve(server, "/api/app/school/list", "{}", "/api/app/config", "{}");
        new CommonAppRemoteTask(app).start();
        // The first round runs immediately and makes two requests.
        await(() -> requested.size() == 2);
        // 59 minutes is just short of the hour, so no second round may start yet. settle gives any
        // request sent too early time to be recorded.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(59));
        settle();
        assertEquals(2, requested.size());
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        await(() -> requested.size() == 4);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network info can be restored later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A full hour passes with no active network, and the count must stay at 4. After
        // reconnecting, the next hour adds only two requests, so the skipped round is not made up
        // later.
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(1));
        settle();
        assertEquals(4, requested.size());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(1));
        await(() -> requested.size() == 6);
    }
}

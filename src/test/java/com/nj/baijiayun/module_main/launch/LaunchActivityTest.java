/*
 * Runs LaunchActivity end to end against a MockWebServer backend. A "launch finished" line under
 * the Logger tag is taken as the sign that the launch is done. The tests check three things: the
 * first school of the list and the config are stored; a school-list 500 is shown as a toast
 * without stopping the launch; and SchoolLoadTask skips the list request when a school is already
 * stored.
 */
package com.nj.baijiayun.module_main.launch;

import static com.nj.baijiayun.TestBackend.await;
import static com.nj.baijiayun.TestBackend.serve;
import static com.nj.baijiayun.TestBackend.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nj.baijiayun.module_common.helper.GsonHelper;
import com.nj.baijiayun.module_public.helper.config.AppConfigHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    /**
     * The data array has two entries, and the first one's city holds two schools. The school to be
     * stored is id 1, the first school of the first entry's first city, not C from the second
     * entry.
     */
    static final String SCHOOLS = "{\"data\":[{\"city\":[{\"schools\":[{\"id\":1,\"name\":\"A\"},{\"id\":2,\"name\":\"B\"}]}]},"
            + "{\"city\":[{\"schools\":[{\"id\":3,\"name\":\"C\"}]}]}]}";
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Test
    public void launchStoresFirstSchoolAndConfigThenFinishes() throws Exception {
        serve(server, "/api/app/school/list", SCHOOLS, "/api/app/config", "{\"domain\":\"d.test\"}");
        Robolectric.buildActivity(LaunchActivity.class).setup();
        await(() -> ShadowLog.getLogsForTag("Logger").stream().anyMatch(log -> log.msg.equals("launch finished")));
        // Compared as Gson output, so both the field values and the fields present must match.
        assertEquals("{\"id\":1,\"name\":\"A\"}", GsonHelper.getGson().toJson(AppConfigHelper.getInstance().getSchoolInfo()));
        assertEquals("d.test", AppConfigHelper.getInstance().getAppConfig().getDomain());
    }

    @Test
    public void schoolListErrorIsToldAndTheLaunchGoesOn() throws Exception {
        // No school-list path is served, so that request gets the dispatcher's 500.
        serve(server, "/api/app/config", "{\"domain\":\"d.test\"}");
        Robolectric.buildActivity(LaunchActivity.class).setup();
        await(() -> ShadowToast.shownToastCount() > 0);
        // The toast must carry the status code and reason phrase of MockWebServer's 500 response.
        assertEquals("HTTP 500 Server Error", ShadowToast.getTextOfLatestToast());
        await(() -> ShadowLog.getLogsForTag("Logger").stream().anyMatch(log -> log.msg.equals("launch finished")));
        assertNull(AppConfigHelper.getInstance().getSchoolInfo());
    }

    @Test
    public void cachedSchoolIsNotRequestedAgainAtLaunch() throws Exception {
        // A school stored before the task starts is what must suppress the launch-time list
        // request.
        AppConfigHelper.getInstance().saveSchoolInfo("{\"id\":9}");
        List<String> requested = serve(server, "/api/app/school/list", SCHOOLS, "/api/app/config", "{}");
        new SchoolLoadTask(Robolectric.buildActivity(android.app.Activity.class).setup().get()).start();
        // Waits for three requests in total, and settle then gives any extra request time to be
        // recorded.
        await(() -> requested.size() == 3);
        settle();
        // The one school-list request is the hourly remote refresh's.
        assertEquals(1, Collections.frequency(requested, "/api/app/school/list"));
    }
}

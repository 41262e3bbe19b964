/*
 * Tests AppUpdateTask and RnPageTask under Robolectric. AppUpdateTask must show a dialog and send
 * no request until its positive button is clicked. It must toast only when the served version is
 * newer, and on a second start it must not show another dialog. For RnPageTask, Host serves as
 * both the Activity and the TaskCallback, counting onFinish calls.
 */
package com.nj.baijiayun.module_main.launch;

import static android.os.Looper.getMainLooper;
import static com.nj.baijiayun.TestBackend.await;
import static com.nj.baijiayun.TestBackend.serve;
import static com.nj.baijiayun.TestBackend.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.nj.baijiayun.module_main.launch.task.TaskCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateAndRnTaskTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Test
    public void updateCheckWaitsForThePermissionDialogAndTellsOnlyANewerVersion() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> requested = serve(server, "/api/app/version/latest/2", "{\"version_code\":2,\"version_name\":\"1.1.0\"}");
        new AppUpdateTask(activity).start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // settle gives a request time to arrive, which shows the check waits for the dialog.
        settle();
        assertTrue(requested.isEmpty());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "发现新版本 1.1.0".equals(ShadowToast.getTextOfLatestToast()));

        // A second serve replaces the dispatcher and returns a fresh request list. The body now
        // carries version_code 1, which must produce no toast.
        List<String> again = serve(server, "/api/app/version/latest/2", "{\"version_code\":1,\"version_name\":\"1.0.0\"}");
        new AppUpdateTask(activity).start();
        // The latest dialog is still the first one, so the second start sends its request without
        // asking again.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        await(() -> again.size() == 1);
        settle();
        // One toast in total, the earlier one; the older version added none.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void rnPageTaskFinishesAfterPreloadAndReleaseDropsIt() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        new RnPageTask(host).start();
        // The finish must be posted to the main looper rather than called inside start.
        assertEquals(0, host.finished);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, host.finished);
        // The first Logger line must be the launch-time message with the key.
        assertTrue(ShadowLog.getLogsForTag("Logger").get(0).msg.startsWith("LaunchTime reactNativeKey: "));

        RnPageTask released = new RnPageTask(host);
        released.start();
        // Calling release before the looper runs must drop the pending finish, so the count stays
        // at 1.
        released.release();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, host.finished);
    }

    /**
     * This class is public and static so Robolectric can create it through its no-argument
     * constructor.
     */
    public static class Host extends Activity implements TaskCallback {
        int finished;

        @Override
        public void onFinish() {
            finished++;
        }
    }
}

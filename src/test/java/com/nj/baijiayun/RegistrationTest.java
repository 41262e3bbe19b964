/*
 * Checks under Robolectric that the app's manifest registrations take effect. A Glide download
 * must land in a directory named glide_cache. An intent for the push action, limited to the app's
 * package, must resolve to JGPushService. The MockWebServer rule serves the image bytes, and
 * TestBackend.await idles the main looper until the download completes.
 */
package com.nj.baijiayun;

import static com.nj.baijiayun.TestBackend.await;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.nj.baijiayun.module_common.push.jg.jg.JGPushService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The parts the manifest registers: the Glide module and the push service.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    @Rule
    public final MockWebServer server = new MockWebServer();
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void glideKeepsItsDiskCacheInGlideCache() throws Exception {
        server.enqueue(new MockResponse().setBody("image bytes"));
        // downloadOnly() makes Glide return the cached File instead of a decoded image, so the
        // file's parent directory shows where the disk cache lives.
        FutureTarget<File> download = Glide.with(app).downloadOnly().load(server.url("/a.png").toString()).submit();
        await(download::isDone);
        assertEquals("glide_cache", download.get().getParentFile().getName());
    }

    @Test
    public void pushActionResolvesToTheAppsService() {
        Intent intent = new Intent("cn.jiguang.user.service.action").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(intent, 0);
        // get(0) throws when nothing resolves, so a missing registration fails here before any
        // names are compared.
        assertEquals(JGPushService.class.getName(), services.get(0).serviceInfo.name);
    }
}

/*
 * Static update check. init stores the version URL and a context; checkUpdate then fetches that
 * URL, compares its version_code with the installed versionCode, and shows a toast through
 * ToastUtil only when the remote code is larger.
 */
package com.nj.baijiayun.module_public.helper.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.JsonObject;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.lib_http.retrofit.HttpManager;
import com.nj.baijiayun.logger.log.Logger;
import com.nj.baijiayun.module_common.helper.RxTransformerHelper;
import com.nj.baijiayun.module_public.api.PublicService;

/**
 * Reads the latest version ({"version_code": 2, "version_name": "1.1.0"}) and tells the user when
 * it is newer than the installed app.
 */
public class UpdateHelper {
    private static String url;
    private static Context context;

    public static void init(String url, Context context) {
        UpdateHelper.url = url;
        UpdateHelper.context = context;
    }

    public static void checkUpdate() {
        HttpManager.getInstance().getClient()
                .create(PublicService.class)
                .getLatestVersion(url)
                .compose(RxTransformerHelper.applySchedulers())
                .subscribe(latest -> {
                    // Example: a remote 2 against an installed 1 shows "发现新版本 1.1.0", and a remote
                    // 2 against an installed 2 shows nothing. A missing field or an unknown
                    // package throws inside this consumer, and RxJava routes that to the error
                    // handler, which logs it.
                    if (latest.get("version_code").getAsInt() > installedVersionCode()) {
                        ToastUtil.show("发现新版本 " + latest.get("version_name").getAsString());
                    }
                }, e -> Logger.debug("checkUpdate: " + e.getMessage()));
    }

    private static int installedVersionCode() throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }
}

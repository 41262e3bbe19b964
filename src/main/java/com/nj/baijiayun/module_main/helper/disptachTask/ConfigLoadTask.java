/*
 * Loads the app config at launch, with delayed retries through LoadHandler and ConfigLoadCallback.
 * With a cached config the callback is notified at once and two attempts are allowed; without one,
 * up to five attempts run and the callback fires on the first success.
 */
package com.nj.baijiayun.module_main.helper.disptachTask;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.os.TraceCompat;

import com.nj.baijiayun.basic.network.NetworkManager;
import com.nj.baijiayun.module_main.launch.LaunchTask;
import com.nj.baijiayun.module_main.launch.task.TaskCallback;
import com.nj.baijiayun.module_public.helper.config.AppConfigHelper;

/**
 * 配置加载
 */
public class ConfigLoadTask extends LaunchTask {
    int maxRetries = 2; //加载app配置重试次数
    boolean finishOnSuccess = false;
    int retryCount;// 已经重试的次数
    /**
     * Bound to the main looper, so every retry runs on the main thread, whichever thread reported
     * the failure.
     */
    Handler handler = new LoadHandler(this, Looper.getMainLooper());

    Activity activity;
    TaskCallback callback;

    public ConfigLoadTask(Activity activity, TaskCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    final void loadConfig() {
        // Counted before the request, so ConfigLoadCallback sees the number of attempts made
        // including this one.
        retryCount++;
        AppConfigHelper.getInstance().loadConfig(new ConfigLoadCallback(this));
    }

    @Override
    public void start() {
        try {
            NetworkManager.getInstance().register(this);
            if (AppConfigHelper.getInstance().isConfigured()) {
                callback.onFinish();//缓存过，也通知一次
            } else {
                maxRetries = 5;
                finishOnSuccess = true;
            }
            TraceCompat.beginSection("loadConfig");
            loadConfig();
            TraceCompat.endSection();

        } catch (Exception e) {
            Log.d("TaskDispatcher","loadConfigError" + e.getMessage());
        }
    }
}

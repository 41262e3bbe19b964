/*
 * Handles each app-config load result for ConfigLoadTask, reading and driving its retry state, and
 * finishes the launch activity when every attempt has failed and no config exists.
 */
package com.nj.baijiayun.module_main.helper.disptachTask;

import com.nj.baijiayun.basic.network.NetworkUtil;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_public.bean.AppConfigBean;
import com.nj.baijiayun.module_public.helper.config.AppConfigHelper;
import com.nj.baijiayun.module_public.helper.config.ConfigCallback;

class ConfigLoadCallback implements ConfigCallback<AppConfigBean> {
    final ConfigLoadTask task;

    ConfigLoadCallback(ConfigLoadTask task) {
        this.task = task;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSuccess(AppConfigBean data) {
        // finishOnSuccess is true only when no config was cached at start. Otherwise onFinish already
        // ran in start and is not repeated here.
        if (task.finishOnSuccess) {
            task.callback.onFinish();
        }
    }

    @Override
    public void onFail(Exception e) {
        // The toast shows only while no config is available, and when offline it also asks the
        // user to check the network.
        if (!AppConfigHelper.getInstance().isConfigured()) {
            ToastUtil.show("加载配置错误" + (NetworkUtil.isConnected(task.activity.getApplication()) ? "" : ",确保你的网络可用"));
        }
        if (task.retryCount < task.maxRetries) {
            // retryCount was already incremented before the request, so the first retry waits 3000
            // ms and the next 4000 ms; with maxRetries 5 there are at most four retries after the
            // first attempt.
            task.handler.sendEmptyMessageDelayed(1, 2000 + task.retryCount * 1000);
        } else {
            //一启动就是configed,不要退出呀
            if (AppConfigHelper.getInstance().isConfigured()){
                return;
            }
            if (task.activity != null && !task.activity.isFinishing()) {
                task.activity.finish();
            }
        }
    }
}

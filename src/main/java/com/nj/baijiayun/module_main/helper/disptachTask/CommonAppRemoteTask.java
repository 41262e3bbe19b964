/*
 * Refreshes remote app data and the app config at start and then every hour, skipping any round
 * while the device is offline. start sets up NetworkManager first, then posts message 1 to
 * CommonTaskHandler, which calls refreshOnNetwork and posts the message again.
 */
package com.nj.baijiayun.module_main.helper.disptachTask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.nj.baijiayun.basic.network.NetworkManager;
import com.nj.baijiayun.basic.network.NetworkUtil;
import com.nj.baijiayun.module_main.launch.AppRemoteHelper;
import com.nj.baijiayun.module_public.helper.config.AppConfigHelper;

public class CommonAppRemoteTask {

    @SuppressLint("HandlerLeak")
    Handler refreshHandler = new CommonTaskHandler(this);
    private Context context;

    public CommonAppRemoteTask(Context context) {
        this.context = context;
    }

    final void refreshOnNetwork() {
        if (NetworkUtil.isConnected(getContext())) {
            AppRemoteHelper.refresh();
            AppConfigHelper.getInstance().refresh();
        }
    }

    private Context getContext() {
        return context;
    }

    public void start() {
        NetworkManager.getInstance().init(getContext());
        refreshHandler.sendEmptyMessage(1);
    }


}

/*
 * Runs the same hourly refresh loop as CommonAppRemoteTask, but as a d_2 subclass started through
 * run. run sets up NetworkManager before posting message 1, so the first refreshOnNetwork finds it
 * ready; MainTaskHandler then repeats the refresh every hour and skips rounds while offline.
 */
package com.nj.baijiayun.module_main.helper.disptachTask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.nj.baijiayun.basic.network.NetworkManager;
import com.nj.baijiayun.basic.network.NetworkUtil;
import com.nj.baijiayun.module_main.launch.AppRemoteHelper;
import com.nj.baijiayun.module_public.helper.config.AppConfigHelper;

import java.util.ArrayList;
import java.util.List;

import org.jay.launchstarter.d_2;

/**
 * APP全局任务
 */
public class MainAppRemoteTask extends d_2{
    @SuppressLint("HandlerLeak")
    Handler refreshHandler = new MainTaskHandler(this);
    private Context context;

    public MainAppRemoteTask(Context context) {
        this.context = context;
    }

    private Context getContext() {
        return context;
    }

    final void refreshOnNetwork() {
        if (NetworkUtil.isConnected(getContext())) {
            AppRemoteHelper.refresh();
            AppConfigHelper.getInstance().refresh();
        }
    }

    @Override
    public void run() {
        NetworkManager.getInstance().init(getContext());
        refreshHandler.sendEmptyMessage(1);
    }


    @Override
    public List<Class<? extends d_2>> a() {
        List<Class<? extends d_2>> clazz = new ArrayList<>(1);
        clazz.add(SchoolPreloadTask.class);//增加一个预先注册的任务，协助获取机构信息
        return clazz;
    }

    @Override
    public boolean k() {
        return true;
    }
}

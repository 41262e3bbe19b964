/*
 * Initializes ToastUtil and then AppConfigHelper at process start, before any activity can show a
 * toast or read preferences.
 */
package com.nj.baijiayun.module_main;

import android.app.Application;

import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_public.helper.config.AppConfigHelper;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtil.init(this);
        AppConfigHelper.getInstance().init(this);
    }
}

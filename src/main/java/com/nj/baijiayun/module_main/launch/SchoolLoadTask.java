/*
 * Makes sure a school is cached before the rest of launch goes on: with none saved it fetches the
 * list and lets SchoolListObserver cache the first school, otherwise it continues at once. Either
 * way, even after a failed fetch, onSchoolsLoaded starts the hourly remote refresh and the config
 * load.
 */
package com.nj.baijiayun.module_main.launch;

import android.app.Activity;

import com.nj.baijiayun.lib_http.retrofit.HttpManager;
import com.nj.baijiayun.module_common.helper.RxTransformerHelper;
import com.nj.baijiayun.module_main.helper.disptachTask.CommonAppRemoteTask;
import com.nj.baijiayun.module_main.helper.disptachTask.ConfigLoadTask;
import com.nj.baijiayun.module_public.api.PublicService;
import com.nj.baijiayun.module_public.helper.config.AppConfigHelper;

public class SchoolLoadTask extends LaunchTask {
    public SchoolLoadTask(Activity activity) {
        super(activity);
    }

    final void onSchoolsLoaded() {
        new CommonAppRemoteTask(activity).start();
        // taskFinished is passed as the callback, so this task finishes when ConfigLoadTask
        // reports the config ready.
        new ConfigLoadTask(activity, this::taskFinished).start();
    }

    @Override
    public void start() {
        if (AppConfigHelper.getInstance().getSchoolInfo() == null) {
            HttpManager.getInstance().getClient()
                    .create(PublicService.class)
                    .getSchoolList()
                    .compose(RxTransformerHelper.applySchedulers())
                    .subscribe(new SchoolListObserver(this));
        } else {
            onSchoolsLoaded();
        }
    }
}

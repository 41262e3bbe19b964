/*
 * Preloads RN content at launch and finishes the task only when the preload callback fires, after
 * it records the launch time and closes the trace section opened in start; release destroys the RN
 * service.
 */
package com.nj.baijiayun.module_main.launch;

import android.app.Activity;

import androidx.core.os.TraceCompat;

import com.nj.baijiayun.logger.log.Logger;
import com.nj.baijiayun.module_public.helper.LaunchTimeHelper;
import com.nj.baijiayun.rn_interface.services.RnService;

/**
 * RN页面加载任务
 */
public class RnPageTask extends LaunchTask {
    public RnPageTask(Activity activity) {
        super(activity);
    }

    @Override
    public void release() {
        RnService.getInstance().destroy();
    }

    @Override
    public void start() {
        TraceCompat.beginSection("RnPageCallBack");
        RnService.getInstance().preload(()->{
            LaunchTimeHelper.record("reactNativeKey");
            TraceCompat.endSection();
            taskFinished();
            Logger.debug("TaskDispatcher_RNLOADSUCCESS" + Thread.currentThread());
        });
    }
}

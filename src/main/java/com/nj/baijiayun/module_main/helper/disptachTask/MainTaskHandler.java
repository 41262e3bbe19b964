/*
 * On message 1 it refreshes through MainAppRemoteTask and posts the message again 3,600,000 ms
 * (one hour) later, keeping the loop going; other message codes are ignored.
 */
package com.nj.baijiayun.module_main.helper.disptachTask;

import android.os.Handler;
import android.os.Message;

class MainTaskHandler extends Handler {
    final MainAppRemoteTask task;

    MainTaskHandler(MainAppRemoteTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            task.refreshOnNetwork();
            task.refreshHandler.sendEmptyMessageDelayed(1, 1000 * 60 * 60);
        }
    }
}

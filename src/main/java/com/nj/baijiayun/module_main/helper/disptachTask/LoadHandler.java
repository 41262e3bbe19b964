/*
 * Runs ConfigLoadTask retries on the looper it is given; any message, whatever its code, starts
 * one more config load.
 */
package com.nj.baijiayun.module_main.helper.disptachTask;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LoadHandler extends Handler {
    final ConfigLoadTask task;

    LoadHandler(ConfigLoadTask task, Looper mainLooper) {
        super(mainLooper);
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        task.loadConfig();
    }
}

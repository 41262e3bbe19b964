/*
 * Base class for one launch step: subclasses do their work in start, free resources in release,
 * and call taskFinished when done.
 */
package com.nj.baijiayun.module_main.launch;

import android.app.Activity;

import com.nj.baijiayun.module_main.launch.task.TaskCallback;

/**
 * One step of the launch. taskFinished tells the activity, when it is a TaskCallback.
 */
public abstract class LaunchTask {
    protected Activity activity;

    /**
     * Leaves activity null, so taskFinished then notifies no one, because instanceof is false for
     * null.
     */
    public LaunchTask() {
    }

    public LaunchTask(Activity activity) {
        this.activity = activity;
    }

    public abstract void start();

    public void release() {
    }

    protected void taskFinished() {
        if (activity instanceof TaskCallback) {
            ((TaskCallback) activity).onFinish();
        }
    }
}

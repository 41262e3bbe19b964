/*
 * Starts all three launch tasks in onCreate, counts the finish reports that arrive through
 * onFinish, and releases every task in onDestroy.
 */
package com.nj.baijiayun.module_main.launch;

import android.app.Activity;
import android.os.Bundle;

import com.nj.baijiayun.logger.log.Logger;
import com.nj.baijiayun.module_main.launch.task.TaskCallback;

import java.util.Arrays;
import java.util.List;

/**
 * 启动页: runs the launch tasks. SchoolLoadTask and RnPageTask report finished; the home screen
 * that follows them is not part of this source.
 */
public class LaunchActivity extends Activity implements TaskCallback {
    /** SchoolLoadTask and RnPageTask. */
    private static final int REPORTING_TASKS = 2;
    private List<LaunchTask> tasks;
    private int finishedTasks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tasks = Arrays.asList(new AppUpdateTask(this), new SchoolLoadTask(this), new RnPageTask(this));
        for (LaunchTask task : tasks) {
            task.start();
        }
    }

    @Override
    public void onFinish() {
        // Pre-increment, then compare: the second report makes the count 2 and logs once; a third
        // call would make it 3 and log nothing.
        if (++finishedTasks == REPORTING_TASKS) {
            Logger.debug("launch finished");
        }
    }

    @Override
    protected void onDestroy() {
        // release is called on every task, whether or not it finished.
        for (LaunchTask task : tasks) {
            task.release();
        }
        super.onDestroy();
    }
}

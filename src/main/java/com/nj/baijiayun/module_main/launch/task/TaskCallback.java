/*
 * Notified by LaunchTask.taskFinished each time a task reports that it has finished.
 */
package com.nj.baijiayun.module_main.launch.task;

public interface TaskCallback {
    void onFinish();
}

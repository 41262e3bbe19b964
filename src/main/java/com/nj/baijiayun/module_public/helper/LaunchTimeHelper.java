/*
 * Logs the uptime elapsed since process start for one launch step; for example, a process started
 * at uptime 5000 ms that records "home" at 5800 logs "LaunchTime home: 800 ms".
 */
package com.nj.baijiayun.module_public.helper;

import android.os.Process;
import android.os.SystemClock;

import com.nj.baijiayun.logger.log.Logger;

public class LaunchTimeHelper {
    /**
     * Logs how long after the process start the given launch step finished.
     */
    public static void record(String key) {
        Logger.debug("LaunchTime " + key + ": " + (SystemClock.uptimeMillis() - Process.getStartUptimeMillis()) + " ms");
    }
}

/*
 * Writes debug messages to logcat under the tag "Logger".
 */
package com.nj.baijiayun.logger.log;

import android.util.Log;

public class Logger {
    public static void debug(String message) {
        Log.d("Logger", message);
    }
}

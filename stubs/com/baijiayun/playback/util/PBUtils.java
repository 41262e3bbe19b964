package com.baijiayun.playback.util;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the playback SDK's utilities: the user agent its requests carry.
 */
public class PBUtils {
    public static String getUAString(Context context) {
        return "playback/1.0 (" + context.getPackageName() + "; Android " + Build.VERSION.RELEASE + ")";
    }
}

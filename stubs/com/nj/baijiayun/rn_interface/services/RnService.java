package com.nj.baijiayun.rn_interface.services;

import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for the React Native layer, which does not run here: preload reports back on the
 * main thread, and destroy drops a report still pending.
 */
public class RnService {
    private static final RnService INSTANCE = new RnService();
    private Handler handler;

    public static RnService getInstance() {
        return INSTANCE;
    }

    public void preload(Runnable callback) {
        handler = new Handler(Looper.getMainLooper());
        handler.post(callback);
    }

    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}

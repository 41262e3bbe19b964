package com.baijiayun.playback.util;

import io.reactivex.disposables.Disposable;

/**
 * Stand-in for the playback SDK's Rx helper.
 */
public class LPRxUtils {
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}

/*
 * Shows short toasts from a stored application context; init must run before show, as
 * MainApplication does.
 */
package com.nj.baijiayun.basic.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Context context;

    public static void init(Context context) {
        ToastUtil.context = context.getApplicationContext();
    }

    public static void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

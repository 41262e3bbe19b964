/*
 * Shows a non-cancelable alert that explains the requested permissions. Its only button records
 * the confirmation in AppConfigHelper and then calls the optional listener. show does not itself
 * check needShowPermissionDialog.
 */
package com.nj.baijiayun.module_public.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.nj.baijiayun.module_public.helper.config.AppConfigHelper;

/**
 * Says why the app asks for its permissions; confirming it once stops it from showing again.
 */
public class CheckPermissionDialog {
    private final Activity activity;
    private OnConfirmListener onConfirmListener;

    public CheckPermissionDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle("权限说明")
                .setMessage("为了正常使用缓存视频、拍照上传和消息推送，应用会申请存储、相机和网络权限。")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Written before the listener runs, so needShowPermissionDialog already
                    // returns false inside onConfirm.
                    AppConfigHelper.getInstance().confirmPermissionDialog();
                    if (onConfirmListener != null) {
                        onConfirmListener.onConfirm();
                    }
                })
                .show();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}

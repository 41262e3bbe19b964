/*
 * Checks for an app update at launch against a version endpoint built from the base URL. When a
 * permission dialog is needed, the check waits until the user confirms it; otherwise it runs at
 * once.
 */
package com.nj.baijiayun.module_main.launch;

import android.app.Activity;

import com.nj.baijiayun.module_public.config.HostConfig;
import com.nj.baijiayun.module_public.helper.config.AppConfigHelper;
import com.nj.baijiayun.module_public.helper.update.UpdateHelper;
import com.nj.baijiayun.module_public.widget.dialog.CheckPermissionDialog;

public class AppUpdateTask extends LaunchTask{
    public AppUpdateTask(Activity activity) {
        super(activity);
    }

    private void checkVersionUpdate(){
        UpdateHelper.init(HostConfig.getBaseUrl() + "api/app/version/latest/2",  activity.getApplicationContext());
        UpdateHelper.checkUpdate();
    }
    @Override
    public void start() {
        if (AppConfigHelper.getInstance().needShowPermissionDialog()) {
            CheckPermissionDialog checkPermissionDialog = new CheckPermissionDialog(activity);
            // Only the confirm listener calls checkVersionUpdate, so closing the dialog any other
            // way runs no update check.
            checkPermissionDialog.setOnConfirmListener(()->checkVersionUpdate() );
            checkPermissionDialog.show();
        } else {
            checkVersionUpdate();
        }
    }

}

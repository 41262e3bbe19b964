/*
 * A scripted run rather than an assertion test: it prints what the user sees during a launch. Each
 * of the two launches builds LaunchActivity, then runs 30 rounds of ten steps. Each step sleeps 30
 * ms of real time for network and io threads and advances the main looper by 100 ms, so about 30
 * seconds of looper time pass per launch. New toasts are printed, and each newly shown dialog is
 * printed and confirmed. Logger lines are cleared between launches but the stored school and
 * config are not, so the second launch starts with what the first one stored.
 */
package com.nj.baijiayun.module_main.launch;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import com.nj.baijiayun.module_common.helper.GsonHelper;
import com.nj.baijiayun.module_public.helper.config.AppConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The README's start: opens the launcher Activity twice (the second as a later start of the app)
 * against the backend at HostConfig's base URL, confirms the permission dialog as a user would,
 * and prints what the user sees and what the launch stored. Run: mvn test -Dtest=LaunchRunner
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchRunner {
    @Test
    public void launch() throws Exception {
        for (int launch = 1; launch <= 2; launch++) {
            System.out.println("== launch " + launch);
            // This baseline means only toasts shown during this launch are printed.
            int toasts = ShadowToast.shownToastCount();
            ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
            // Holds the dialog already confirmed so that each dialog is clicked once; null means
            // none has been handled in this launch.
            Dialog dialog = null;
            for (int second = 0; second < 30; second++) {
                for (int i = 0; i < 10; i++) {
                    Thread.sleep(30);
                    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                    if (ShadowToast.shownToastCount() > toasts) {
                        toasts = ShadowToast.shownToastCount();
                        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                    }
                    // Only a dialog that is new and still showing is printed and clicked. The cast
                    // treats it as an AlertDialog.
                    if (ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing()) {
                        dialog = ShadowDialog.getLatestDialog();
                        System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " - " + shadowOf((AlertDialog) dialog).getMessage() + " [确定]");
                        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                    }
                }
            }
            // True when the launch closed its own Activity within the 30 simulated seconds.
            System.out.println("activity closed: " + controller.get().isFinishing());
            System.out.println("stored school: " + GsonHelper.getGson().toJson(AppConfigHelper.getInstance().getSchoolInfo()));
            System.out.println("stored config: " + GsonHelper.getGson().toJson(AppConfigHelper.getInstance().getAppConfig()));
            for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Logger")) {
                System.out.println("log: " + log.msg);
            }
            // Cleared so the second launch prints only its own Logger lines.
            ShadowLog.clear();
            // Destroyed so the next launch does not run alongside this Activity.
            controller.destroy();
        }
    }
}

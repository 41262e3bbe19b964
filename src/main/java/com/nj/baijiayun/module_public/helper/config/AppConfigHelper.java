/*
 * Singleton over one SharedPreferences file that stores the fetched app config and the chosen
 * school as Gson JSON strings, plus a flag for the permission dialog. init must run first, as
 * MainApplication does, because every other method reads preferences. loadConfig fetches through
 * PublicService, writes the JSON, then notifies the optional callback; getAppConfig and
 * isConfigured read back whatever was written last.
 */
package com.nj.baijiayun.module_public.helper.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.nj.baijiayun.lib_http.retrofit.HttpManager;
import com.nj.baijiayun.module_common.helper.GsonHelper;
import com.nj.baijiayun.module_common.helper.RxTransformerHelper;
import com.nj.baijiayun.module_public.api.PublicService;
import com.nj.baijiayun.module_public.bean.AppConfigBean;
import com.nj.baijiayun.module_public.bean.PublicSchoolBean;

/**
 * The app config, the chosen school and the permission dialog's state, kept in SharedPreferences.
 */
public class AppConfigHelper {
    private static final AppConfigHelper INSTANCE = new AppConfigHelper();
    private static final String KEY_CONFIG = "app_config";
    private static final String KEY_SCHOOL = "school_info";
    private static final String KEY_PERMISSION_CONFIRMED = "permission_confirmed";
    private SharedPreferences preferences;

    public static AppConfigHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * Fetches the config and stores it; the callback, when given, hears the outcome.
     */
    public void loadConfig(ConfigCallback<AppConfigBean> callback) {
        HttpManager.getInstance().getClient()
                .create(PublicService.class)
                .getAppConfig()
                .compose(RxTransformerHelper.applySchedulers())
                .subscribe(config -> {
                    // Runs on the main thread; apply updates the in-memory preferences at once, so
                    // getAppConfig already sees the new config when the callback fires, even
                    // though the disk write finishes later.
                    preferences.edit().putString(KEY_CONFIG, GsonHelper.getGson().toJson(config)).apply();
                    if (callback != null) {
                        callback.onSuccess(config);
                        callback.onComplete();
                    }
                }, e -> {
                    if (callback != null) {
                        // onFail takes an Exception, so any other Throwable is wrapped; onComplete
                        // always comes last, after onSuccess or onFail.
                        callback.onFail(e instanceof Exception ? (Exception) e : new Exception(e));
                        callback.onComplete();
                    }
                });
    }

    public void refresh() {
        // With no callback, a failure is dropped and the stored config stays as it was.
        loadConfig(null);
    }

    public boolean isConfigured() {
        return getAppConfig() != null;
    }

    public AppConfigBean getAppConfig() {
        // With no stored JSON, getString returns null and fromJson returns null, so isConfigured
        // stays false until a load succeeds.
        return GsonHelper.getGson().fromJson(preferences.getString(KEY_CONFIG, null), AppConfigBean.class);
    }

    public PublicSchoolBean getSchoolInfo() {
        return GsonHelper.getGson().fromJson(preferences.getString(KEY_SCHOOL, null), PublicSchoolBean.class);
    }

    /**
     * Stores the caller's JSON exactly as given; getSchoolInfo later parses it as a
     * PublicSchoolBean.
     */
    public void saveSchoolInfo(String schoolJson) {
        preferences.edit().putString(KEY_SCHOOL, schoolJson).apply();
    }

    /**
     * True until the permission dialog was confirmed once.
     */
    public boolean needShowPermissionDialog() {
        // A fresh install has no stored flag, so the default false makes this return true.
        return !preferences.getBoolean(KEY_PERMISSION_CONFIRMED, false);
    }

    public void confirmPermissionDialog() {
        preferences.edit().putBoolean(KEY_PERMISSION_CONFIRMED, true).apply();
    }
}

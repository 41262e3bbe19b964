/*
 * Listener for the outcome of AppConfigHelper.loadConfig; onComplete comes last either way.
 */
package com.nj.baijiayun.module_public.helper.config;

public interface ConfigCallback<T> {
    void onComplete();

    void onSuccess(T data);

    void onFail(Exception e);
}

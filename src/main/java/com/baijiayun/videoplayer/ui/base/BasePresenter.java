/*
 * Lifecycle hooks that BaseFragment calls: subscribe, unSubscribe, then destroy.
 */
package com.baijiayun.videoplayer.ui.base;

public interface BasePresenter {
    void subscribe();

    void unSubscribe();

    void destroy();
}

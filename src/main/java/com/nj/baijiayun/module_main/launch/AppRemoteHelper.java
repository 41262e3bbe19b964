/*
 * Refetches the school list through PublicService on the io scheduler and hands the response to
 * SchoolCache on the main thread.
 */
package com.nj.baijiayun.module_main.launch;

import com.nj.baijiayun.lib_http.retrofit.HttpManager;
import com.nj.baijiayun.logger.log.Logger;
import com.nj.baijiayun.module_common.helper.RxTransformerHelper;
import com.nj.baijiayun.module_main.helper.disptachTask.SchoolCache;
import com.nj.baijiayun.module_public.api.PublicService;

public class AppRemoteHelper {
    /**
     * Reloads the launch's remote data: the school list, cached as at launch.
     */
    public static void refresh() {
        HttpManager.getInstance().getClient()
                .create(PublicService.class)
                .getSchoolList()
                .compose(RxTransformerHelper.applySchedulers())
                .subscribe(SchoolCache::cacheFirstSchool, e -> Logger.debug("refresh schools: " + e.getMessage()));
    }
}

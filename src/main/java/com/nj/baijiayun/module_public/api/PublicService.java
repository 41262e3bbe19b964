/*
 * Retrofit endpoints. The first two paths resolve against the base URL; getLatestVersion takes a
 * full URL through @Url, which replaces the base URL when it is absolute.
 */
package com.nj.baijiayun.module_public.api;

import com.google.gson.JsonObject;
import com.nj.baijiayun.module_public.bean.AppConfigBean;
import com.nj.baijiayun.module_public.bean.response.SchoolListResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface PublicService {
    @GET("api/app/school/list")
    Observable<SchoolListResponse> getSchoolList();

    @GET("api/app/config")
    Observable<AppConfigBean> getAppConfig();

    @GET
    Observable<JsonObject> getLatestVersion(@Url String url);
}

/*
 * Fetches the school list when no school is saved yet and stores the first school of the first
 * city of the first province as JSON, the same choice SchoolCache makes.
 */
package com.nj.baijiayun.module_main.helper.disptachTask;

import android.annotation.SuppressLint;

import com.nj.baijiayun.lib_http.retrofit.HttpManager;
import com.nj.baijiayun.module_common.helper.GsonHelper;
import com.nj.baijiayun.module_public.api.PublicService;
import com.nj.baijiayun.module_public.bean.PublicSchoolBean;
import com.nj.baijiayun.module_public.bean.PublicSchoolWrapper;
import com.nj.baijiayun.module_public.helper.config.AppConfigHelper;

import java.util.List;

import org.jay.launchstarter.d_2;

/**
 * 预加载学校信息
 */
public class SchoolPreloadTask extends d_2 {

    @SuppressLint("CheckResult")
    @Override
    public void run() {
        // A school that is already saved skips the request entirely, so an existing choice is
        // never overwritten here.
        if (AppConfigHelper.getInstance().getSchoolInfo() == null) {
            HttpManager.getInstance().getClient()
                    .create(PublicService.class)
                    .getSchoolList()
                    .subscribe(schoolListResponse -> {
                        List<PublicSchoolWrapper.Province> provinces = schoolListResponse.getData();
                        // Each null or empty level returns early and saves nothing; for example,
                        // if provinces exist but the first has no cities, no school is stored.
                        if (provinces == null || provinces.size() < 1) return;
                        List<PublicSchoolWrapper.City> cities = provinces.get(0).getCity();
                        if (cities == null || cities.size() < 1) return;
                        List<PublicSchoolBean> schools = cities.get(0).getSchools();
                        if (schools == null || schools.size() < 1) return;
                        AppConfigHelper.getInstance().saveSchoolInfo(GsonHelper.getGson().toJson(schools.get(0)));
                    }, throwable -> {
                        // A failed preload saves nothing.
                    });
        }
    }

    @Override
    public boolean k() {
        return false;
    }
}

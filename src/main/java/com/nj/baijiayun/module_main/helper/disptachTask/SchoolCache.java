/*
 * Saves the first school of the first city of the first province from a school list response into
 * AppConfigHelper, as Gson JSON. A null response, or a null or empty list at any of the three
 * levels, ends the call without saving anything.
 */
package com.nj.baijiayun.module_main.helper.disptachTask;

import com.nj.baijiayun.module_common.helper.GsonHelper;
import com.nj.baijiayun.module_public.bean.PublicSchoolBean;
import com.nj.baijiayun.module_public.bean.PublicSchoolWrapper;
import com.nj.baijiayun.module_public.bean.response.SchoolListResponse;
import com.nj.baijiayun.module_public.helper.config.AppConfigHelper;

import java.util.List;

public class SchoolCache {
    public static void cacheFirstSchool(SchoolListResponse data) {
        if (data == null) return;
        List<PublicSchoolWrapper.Province> provinces = data.getData();
        if (provinces == null || provinces.size() < 1) return;
        List<PublicSchoolWrapper.City> cities = provinces.get(0).getCity();
        if (cities == null || cities.size() < 1) return;
        List<PublicSchoolBean> schools = cities.get(0).getSchools();
        if (schools == null || schools.size() < 1) return;
        AppConfigHelper.getInstance().saveSchoolInfo(GsonHelper.getGson().toJson(schools.get(0)));
    }
}

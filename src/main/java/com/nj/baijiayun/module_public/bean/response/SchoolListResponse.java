/*
 * Wraps the "data" array of provinces; getData returns null when that key is absent.
 */
package com.nj.baijiayun.module_public.bean.response;

import com.nj.baijiayun.module_public.bean.PublicSchoolWrapper;

import java.util.List;

public class SchoolListResponse {
    private List<PublicSchoolWrapper.Province> data;

    public List<PublicSchoolWrapper.Province> getData() {
        return data;
    }
}

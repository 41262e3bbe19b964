/*
 * Nested Gson models for provinces, cities and schools; Gson leaves a list null, not empty, when
 * its key is absent, so getCity and getSchools may return null.
 */
package com.nj.baijiayun.module_public.bean;

import java.util.List;

/**
 * The school list's levels: province, city, school.
 */
public class PublicSchoolWrapper {
    public static class Province {
        private List<City> city;

        public List<City> getCity() {
            return city;
        }
    }

    public static class City {
        private List<PublicSchoolBean> schools;

        public List<PublicSchoolBean> getSchools() {
            return schools;
        }
    }
}

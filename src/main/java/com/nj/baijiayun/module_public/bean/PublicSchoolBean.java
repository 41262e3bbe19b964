/*
 * Gson fills id and name by their field names.
 */
package com.nj.baijiayun.module_public.bean;

public class PublicSchoolBean {
    private int id;
    private String name;
}

/*
 * One shared Gson instance, used both to parse responses and to store JSON.
 */
package com.nj.baijiayun.module_common.helper;

import com.google.gson.Gson;

public class GsonHelper {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}

/*
 * Configures Glide through the GlideModule hook: applyOptions swaps in a disk cache that prefers
 * external storage, and registerComponents registers nothing, so Glide keeps its default
 * components.
 */
package com.nj.baijiayun.module_public.helper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class GlideModuleConfig implements GlideModule {

    /**
     * The size limit is 150 * 1000 * 1000 = 150,000,000 bytes, in a cache folder named
     * glide_cache.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //自定义缓存路径 150M
        builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context,
                "glide_cache", 150 * 1000 * 1000));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}

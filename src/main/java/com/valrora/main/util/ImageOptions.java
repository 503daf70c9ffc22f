/*
 * Lazily builds one DisplayImageOptions for the image loader and hands the same instance to every
 * caller.
 */
package com.valrora.main.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrora.main.youxunnew.R;

/**
 * 图片显示参数：内存和磁盘都缓存（分享和保存图片从磁盘缓存里取文件）
 */
public class ImageOptions {
    private static DisplayImageOptions options;

    public static DisplayImageOptions getOptions() {
        if (options == null) {
            // default_pic is used both while loading and on failure, so a broken image looks the
            // same as one still loading.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_pic)
                    .showImageOnFail(R.drawable.default_pic)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return options;
    }
}

/*
 * Application subclass that configures the shared image loader once when the process starts and
 * keeps a static reference to itself. The configuration must be in place before any
 * ImageLoader.getInstance() caller, such as the settings screen's cache clearing, uses the loader.
 */
package com.valrora.main.youxunnew.app;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class AppApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    private static AppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader(getApplicationContext());
        instance = this;
        // Logs the heap limit in kilobytes: a limit of 268435456 bytes prints 262144KB.
        Log.d("TAG", "Max memory is "
                + (int) (Runtime.getRuntime().maxMemory() / 1024L) + "KB");

    }

    public static AppApplication getInstance() {
        return instance;
    }

    public static void initImageLoader(Context context) {

        // Without external storage the app's own cache directory is used.
        File cacheDir = context.getExternalCacheDir() != null ? StorageUtils.getOwnCacheDirectory(context, context.getExternalCacheDir().toString()) : context.getCacheDir();
        Log.i("cacheDir",cacheDir.getPath()+"====="+Environment.getExternalStorageDirectory());

        // Three download threads at priority 3 (NORM_PRIORITY 5 minus 2), newest requests served
        // first, one decoded size per image kept in a weak-reference memory cache, and the disk
        // cache rooted at cacheDir.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheSize(20 * 1024 * 1024)
                .memoryCache(new WeakMemoryCache())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .imageDownloader(new BaseImageDownloader(context, 5000, 30000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);

    }


}

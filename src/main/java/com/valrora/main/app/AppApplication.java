package com.valrora.main.app;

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

/**
 * The image loader is configured here, before any activity can request an image.
 */
public class AppApplication extends Application {
    private static AppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader(getApplicationContext());
        // Assigned after initImageLoader, so getInstance returns null until that call has
        // finished.
        instance = this;
        Log.d("TAG", "Max memory is " + (int)(Runtime.getRuntime().maxMemory()/1024) + "KB");
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public static void initImageLoader(Context context) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,context.getExternalCacheDir().toString());
        Log.i("cacheDir", cacheDir.getPath()+"====="+Environment.getExternalStorageDirectory());
        // Three download threads below normal priority. LIFO makes the most recent requests load
        // first. Each URI keeps only one decoded size in memory, and weak memory entries can be
        // collected at any time. The size argument is 1024*1024*20 = 20,971,520 bytes (20 MB).
        // Timeouts are 5 s to connect and 30 s to read.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheSize(1024*1024*20)
                .memoryCache(new WeakMemoryCache())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .imageDownloader(new BaseImageDownloader(context,5*1000,30*1000))
                 .writeDebugLogs().build();
        // Must run before any image display call, because ImageLoader refuses to work without a
        // configuration.
        ImageLoader.getInstance().init(config);
    }
}

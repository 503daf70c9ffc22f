/*
 * Application entry point that, once per process start, sets up the shared image loader, the
 * LitePal database, JPush, a repeating alarm that starts NewPushService, the Cyan comment SDK and
 * the default loading and retry layouts. The image loader is configured first, and the static
 * instance is published after it. From then on getInstance and getContext return the application
 * object, and getCyanSdk returns the registered SDK once onCreate has passed that step. Other
 * classes reach these through the static getters rather than through a Context.
 */
package com.valrora.main;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.valrora.main.service.NewPushService;
import com.valrora.main.util.AlarmHelper;
import com.valrora.main.weight.LoadingAndRetryManager;
import com.valrora.main.youxunnew.R;

import org.litepal.LitePal;

import java.io.File;

/**
 * The image loader is configured here, before any activity can request an image.
 */
public class YXApplication extends Application {
    /**
     * Set once in onCreate; getInstance and getContext both return this same object, only typed
     * differently.
     */
    private static YXApplication instance;
    /**
     * Null until CyanSdk.register returns in onCreate, so getCyanSdk called earlier yields null.
     */
    private static CyanSdk cyanSdk;

    @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader(getApplicationContext());
        // Assigned after initImageLoader, so getInstance returns null until that call has
        // finished.
        instance = this;
        // The database is initialized before any LitePal model such as ClickNewMoudle is saved or
        // queried.
        LitePal.initialize(this);
        JPushInterface.init(this);
        // 定时拉取推送消息，第一次立即执行
        AlarmHelper.scheduleRepeating(this, 600, NewPushService.class, NewPushService.SERVICE_ACTION);
        cyanSdk = CyanSdk.register(this);
        // 加载、重试的默认布局（详情页、专题页、评论页共用）
        LoadingAndRetryManager.defaultLoadingRes = R.layout.base_loading;
        LoadingAndRetryManager.defaultRetryRes = R.layout.base_retry;
        // maxMemory is in bytes, so dividing by 1024 gives KB; for example 268435456 bytes logs as
        // 262144KB.
        Log.d("TAG", "Max memory is " + (int)(Runtime.getRuntime().maxMemory()/1024) + "KB");
    }

    public static YXApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static CyanSdk getCyanSdk() {
        return cyanSdk;
    }

    /**
     * Static so it can be called with any Context; onCreate passes the application context.
     */
    public static void initImageLoader(Context context) {
        // Without external storage the app's own cache directory is used.
        File cacheDir = context.getExternalCacheDir() != null ? StorageUtils.getOwnCacheDirectory(context,context.getExternalCacheDir().toString()) : context.getCacheDir();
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

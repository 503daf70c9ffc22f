package com.valrora.main.youxunnew;

/**
 * 构建信息
 */
public final class AppConfig {
    /**
     * 应用包名
     */
    public final static String packageName = "com.valrora.main.youxunnew";
    /**
     * 构建类型
     */
    public final static String buildType = "release";
    /**
     * 渠道类型
     */
    public final static String channel = "yingyongbao";
    /**
     * 是否是Debug版本
     */
    public final static boolean isDebug = false;
    /**
     * 版本号
     */
    public final static int versionCode = 2;
    /**
     * 版本名
     */
    public final static String versionName = "1.0.8";
}

/*
 * Holds the channel ids, the tab titles and the endpoint URLs; each URL is built once by adding a
 * path to BASE_URL.
 */
package com.valrora.main.config;

import java.util.Arrays;
import java.util.List;

/**
 * 常量：频道和接口地址。所有地址都以 BASE_URL 开头，它指向本机的新闻后台（stubs/server）。
 */
public class AppConstants {
    public static final String BASE_URL = "http://localhost:8360/";

    public static final String CHANNEL_HOT = "hot";
    public static final String CHANNEL_XINWEN = "zixun";
    public static final String CHANNEL_BAGUA = "bagua";
    public static final String CHANNEL_YEJIE = "yejie";
    public static final String CHANNEL_PINGCE = "pingce";
    public static final String CHANNEL_SHIPIN = "shipin";
    /**
     * Arrays.asList gives a fixed-size list, so adding or removing a tab throws
     * UnsupportedOperationException.
     */
    public static final List<String> TAB_NAMES = Arrays.asList("头条", "新闻", "八卦", "业界", "评测", "视频");

    public static final String ARTICLE_LIST_URL = BASE_URL + "api/articles";
    /**
     * URLs that end in a query key expect the value appended, for example TAG_LIST_URL + 10 ends
     * in api/specials?lastid=10.
     */
    public static final String TAG_LIST_URL = BASE_URL + "api/specials?lastid=";
    public static final String DATA_CONFIG_URL = BASE_URL + "api/dataconfig";
    public static final String HOT_RECOMMEND_URL = BASE_URL + "api/recommend?ch=";
    public static final String COUNT_URL = BASE_URL + "api/count?id=";
    public static final String ARTICLE_DETAILS_URL = BASE_URL + "api/article?id=";
    public static final String APP_CONFIG_URL = BASE_URL + "api/appconfig";
    public static final String PUSH_URL = BASE_URL + "api/push";
    public static final String ARTICLE_VIEW_URL = BASE_URL + "views/art/item?id=";
    public static final String SHORT_URL_BASE = BASE_URL + "s/";
    public static final String TONGJI_COUNT_URL = BASE_URL + "tongji/count?q=";
    public static final String USTATS_COUNT_URL = BASE_URL + "ustats/count?q=";
    public static final String PULL_MESSAGE_URL = BASE_URL + "api/feedback";
}

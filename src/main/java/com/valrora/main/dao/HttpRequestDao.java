/*
 * Static entry points for the app's network calls. Each method builds a URL from an AppConstants
 * base, passes the URL and then a handler through a_2's chained a calls, and returns at once.
 * Results arrive only through the handler, which parses the body with ParseJsonDao and reports to
 * one of the nested callback interfaces. The report and fetchUrl methods use handlers that only
 * log, so their callers get no result. No state is shared between calls.
 */
package com.valrora.main.dao;

import android.content.Context;

import com.a.a.a.b.m.a_2;
import com.valrora.main.config.AppConstants;
import com.valrora.main.mvp.model.ConfigItem;
import com.valrora.main.mvp.model.NewDBMoudle;
import com.valrora.main.mvp.model.NewListItem;
import com.valrora.main.mvp.model.SpecialNew;
import com.valrora.main.mvp.model.TopNew;
import com.valrora.main.util.LogUtil;

import java.util.List;

public class HttpRequestDao {
    private static final String TAG = "HttpRequestDao";

    /**
     * 获取指定页数，指定类型的新闻列表
     */
    public static void fetchList(Context context, String channel, int lastId, final PageListCallback callback) {
        final String url;
        // A lastId of 0 asks for the first page; otherwise previd continues after that id, e.g.
        // channel 5 with lastId 120 gives ARTICLE_LIST_URL?ch=5&previd=120.
        if (lastId == 0) {
            url = AppConstants.ARTICLE_LIST_URL + "?ch=" + channel;
        } else {
            url = AppConstants.ARTICLE_LIST_URL + "?ch=" + channel + "&previd=" + lastId;
        }

        new a_2().a(url)
                .a(new PageListHandler(callback));
    }

    /**
     * 获取指定url
     */
    public static void fetchUrl(final String url) {
        LogUtil.log(TAG, "url=" + url);
        new a_2().a(url)
                .a(new LogHandler());
    }

    /**
     * 获取头条
     */
    public static void fetchItem(int id, final HeadlineCallback callback) {
        // The id is appended right after TAG_LIST_URL with no separator added, then pagesize=1;
        // HeadlineHandler reads only the first array element in any case.
        final String url = AppConstants.TAG_LIST_URL + id + "&pagesize=1";
        new a_2().a(url)
                .a(new HeadlineHandler(callback));
    }

    /**
     * 获取推荐
     */
    public static void fetchBanner(String url, final BannerCallback callback) {
        // The request always goes to DATA_CONFIG_URL, whatever url the caller passes.
        url = AppConstants.DATA_CONFIG_URL;
        new a_2().a(url)
                .a(new BannerHandler(callback));
    }


    public static void fetchCategory(String categoryId, final BannerCallback callback) {
        // categoryId is appended as given, and the reply is reported through BannerCallback by way
        // of CategoryHandler.
        String url = AppConstants.HOT_RECOMMEND_URL + categoryId;
        new a_2().a(url)
                .a(new CategoryHandler(callback));
    }


    /** 获取指定标签的新闻列表 */
    public static void fetchTagList(String tag, final ListCallback callback) {
        // The tag is concatenated without URL encoding, so it must already be valid inside a query
        // string.
        String url = AppConstants.ARTICLE_LIST_URL + "?tag=" + tag;

        LogUtil.log(TAG, "url=" + url);
        new a_2().a(url)
                .a(new TagListHandler(callback));
    }

    public static void reportClick(String id) {
        // ClickReportHandler only logs the outcome, so the caller is never told whether the report
        // arrived.
        String url = AppConstants.COUNT_URL + id;
        new a_2().a(url)
                .a(new ClickReportHandler());
    }


    public static void fetchNewDetail(int id, final DetailCallback callback) {
        String url = AppConstants.ARTICLE_DETAILS_URL + id;
        new a_2().a(url)
                .a(new NewDetailHandler(callback));
    }


    /**
     * 上报数据
     */
    public static void reportStat(String url) {
        // The caller supplies the complete URL; it is logged before the request is sent.
        LogUtil.log(TAG, "统计了=" + url);
        new a_2().a(url)
                .a(new StatReportHandler());
    }


    /**
     * 获取应用基本信息
     */
    public static void fetchAppInfo(Context context, final AppInfoCallback callback) {
        // The context goes to AppInfoHandler, which needs it to read the channel meta-data when
        // the response arrives.
        final String url = AppConstants.APP_CONFIG_URL;
        new a_2().a(url)
                .a(new AppInfoHandler(callback, context));
    }

    /**
     * onSuccess receives the parsed items with page, lastid and pagecount from the same response;
     * that lastid is what a later fetchList call passes back as lastId to continue.
     */
    public interface PageListCallback {
        void onSuccess(List<NewListItem> items, int page, int lastid, int pagecount);

        void onFailure();
    }

    public interface NewDBCallback {
        void onSuccess(NewDBMoudle newdb);

        void onFailure();
    }

    public interface DetailCallback {
        void onSuccess(NewDBMoudle newdb);

        void onFailure();
    }

    /**
     * id is the same value as headline.getNewId().
     */
    public interface HeadlineCallback {
        void onSuccess(SpecialNew headline, int id);

        void onFailure();
    }

    public interface ListCallback {
        void onSuccess(List<NewListItem> tags);

        void onFailure();
    }

    public interface BannerCallback {
        void onSuccess(TopNew page);

        void onFailure();
    }

    public interface AppInfoCallback {
        void onSuccess(ConfigItem appInfo);

        void onFailure();
    }

}

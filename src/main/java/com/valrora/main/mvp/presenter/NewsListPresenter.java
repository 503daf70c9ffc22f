/*
 * Drives one news channel's list. start and reloadNews load from the network when it is available
 * (banner or category header first, then page 0 of the list); otherwise start rebuilds the list
 * from the local database. The callbacks in this package change the presenter's package-private
 * fields directly: items is the list shown by the view, pageItems collects a refresh, extraItems a
 * load-more batch, and pageIndex, totalCount and remainingCount steer paging. Refresh results are
 * written back through saveToDb, and visit counts and viewing time are kept in SharedPreferences
 * through SpUtil.
 */
package com.valrora.main.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.valrora.main.config.AppConstants;
import com.valrora.main.dao.HttpRequestDao;
import com.valrora.main.dao.NewDBDao;
import com.valrora.main.mvp.contract.NewsListContract;
import com.valrora.main.mvp.model.NewDBMoudle;
import com.valrora.main.mvp.model.NewListItem;
import com.valrora.main.mvp.model.TopNew;
import com.valrora.main.util.HttpHelper;
import com.valrora.main.util.LogUtil;
import com.valrora.main.util.NetworkUtil;
import com.valrora.main.util.SpUtil;
import com.valrora.main.util.UrlBuilder;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewsListPresenter implements NewsListContract.NewsContract {

    private static final String TAG = "NewsFragmentPresenter";
    /**
     * Topic count last reported to PageCountCallback. The large start value stands for "not yet
     * fetched", so loadMore asks fetchItem first; only at 0 does it page directly. RefreshCallback
     * resets it to this value.
     */
    int remainingCount = 999999;
    /**
     * Rows last read for a channel; replaced by saveToDb, loadFromDb and RefreshCallback, and kept
     * unchanged when a read throws.
     */
    List<NewDBMoudle> dbItems = new ArrayList<>();
    /**
     * The list handed to the view: first-load callbacks clear and reseed it, PageAppendCallback
     * and LoadMoreCallback append to it, RefreshCallback replaces its contents.
     */
    List<NewListItem> items = new ArrayList<>();
    NewsListContract.NewsView view;

    /**
     * ID of the last article loaded, after which loadMore continues; set by the list callbacks.
     */
    int pageIndex = 0;
    String newsForm;
    Context context;

    /**
     * Collects a refresh: NextPageCallback or PageLoadCallback add the header first, then
     * RefreshCallback appends the page and casts index 0 to TopNew, so the header must be at the
     * head.
     */
    List<NewListItem> pageItems = new ArrayList<>();
    NewDBDao dbHelper;

    /**
     * Null until loadMore or PageCountCallback creates it; holds the optional topic item plus the
     * next page until LoadMoreCallback appends them to items.
     */
    List<NewListItem> extraItems;

    /**
     * Server pagecount; loadMore shows "no more" once items.size() equals it, e.g. 20 items and a
     * total of 20.
     */
    int totalCount;

    /**
     * Read by NextPageCallback and RefreshCallback to hold back showLoadMoreError; starts false.
     */
    boolean hasLoadError = false;
    private boolean visitor = false;

    public NewsListPresenter(NewsListContract.NewsView view, String newsForm, Context context) {
        this.view = view;
        this.newsForm = newsForm;
        this.context = context;
        // The database helper comes from a shared instance keyed by this context.
        dbHelper = NewDBDao.getInstance(context);
    }

    @Override
    public void start() {
        //如果有网络：从网络上获取，异步加载
        if (NetworkUtil.isNetworkAvailable(context)) {
            LogUtil.debug(TAG, "执行了getNews");
            loadNewsList(newsForm);
        }
        //没有网络的情况：
        else {
            // Offline path: loadFromDb also replaces dbItems and items with the stored rows for
            // this channel.
            List<NewListItem> list = loadFromDb(newsForm);
            //加载到数据设到界面上
            if (list.size() > 0) {
                LogUtil.debug(TAG, "执行了size>0===" + list.size());
                view.showNews(list, true);
            }
            //没有数据则设置无网络状态
            else {
                LogUtil.debug(TAG, "执行了size<0");
                view.showLoadError();
            }
        }//end else
    }

    /**
     * 加载资讯列表
     *
     * @param newsForm 栏目名称
     */
    private void loadNewsList(String newsForm) {
        // 先加载头条新闻
        if (newsForm.equals(AppConstants.CHANNEL_HOT)) {
            // The hot channel starts with its banner through FirstLoadCallback; other channels
            // start with a category header through CachedLoadCallback. Both clear items, add the
            // header and then call loadHeaderList.
            Log.i(TAG, "type=" + newsForm);
            HttpRequestDao.fetchBanner(newsForm, new FirstLoadCallback(this, newsForm));
        } else {
            HttpRequestDao.fetchCategory(newsForm, new CachedLoadCallback(this, newsForm));
        }
    }

    /**
     * Unlike loadNewsList, the header fetched here is appended to items by ExtraLoadCallback
     * without clearing it.
     */
    private void loadBanner(String newsForm) {
        HttpRequestDao.fetchCategory(newsForm, new ExtraLoadCallback(this));
    }

    /**
     * 从网络加载资讯列表
     *
     * @param newsForm 频道名称
     */
    final void loadHeaderList(String newsForm) {
        // Always asks for page 0; PageAppendCallback appends it after the header, stores lastid in
        // pageIndex and the total in totalCount, then shows the list.
        HttpRequestDao.fetchList(
                context,
                newsForm,
                0,
                new PageAppendCallback(this));
    }

    private void loadCounts() {
        // Sends the current remainingCount to fetchItem; PlaceholderCountCallback discards
        // whatever comes back.
        HttpRequestDao.fetchItem(
                remainingCount,
                new PlaceholderCountCallback(this));
    }


    /**
     * Same banner/normal split as loadFromDb, but over the dbItems already held and only when
     * there are more than ten rows; e.g. 11 rows with 3 banners give [TopNew(3), 8 rows], while 10
     * rows leave items empty.
     */
    private List<NewListItem> buildBannerList(String newsForm) {
        //初始化数据
        if (items != null) {
            items.clear();
        }
        TopNew listData = new TopNew();
        List<NewListItem> banners = new ArrayList<>();
        List<NewDBMoudle> list = new ArrayList<>();
        //查找banner数据
        if (dbItems.size() > 10) {
            for (int i = 0; i < dbItems.size(); i++) {
                NewDBMoudle moudle = dbItems.get(i);
                if (moudle.getIsBannerView() == 1) {
                    banners.add(moudle);
                } else {
                    list.add(moudle);
                }
            }
            listData.setItems(banners);
            items.add(listData);
            items.addAll(list);
        }
        return items;
    }


    @Override
    public void saveToDb(List<NewListItem> listData) throws SQLException {
        //查询是否有更新数据，若有先删除
        try {
            // The current rows are read only to decide whether old ones must be deleted first; if
            // the read throws, the previous dbItems decide.
            dbItems = dbHelper.findByForm(newsForm);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (dbItems.size() > 0) {
            // Old rows for the channel go before the new ones are saved, so the table holds only
            // the latest set.
            dbHelper.deleteByForm(newsForm);
        }
        //存储到数据库中
        for (int i = 0; i < listData.size(); i++) {
            int type = listData.get(i).getListItemType();
            //保存轮播图
            if (type == NewListItem.TYPE_TOP_NEW) {
                TopNew topNew = (TopNew) listData.get(0);
                List<NewListItem> bannerItems = topNew.getItems();
                for (int m = 0; m < bannerItems.size(); m++) {
                    NewDBMoudle moudle = (NewDBMoudle) bannerItems.get(m);
                    moudle.setNewForm(newsForm);
                    // Banner children are flagged 1 so loadFromDb can regroup them into one TopNew
                    // at the head of the list.
                    moudle.setIsBannerView(1);
                    dbHelper.save(moudle);
                }
            }
            //保存列表
            else if (type == NewListItem.TYPE_NORMAL_NEW) {
                // Normal articles are flagged 0 and stored after the banners, mirroring the order
                // loadFromDb rebuilds.
                NewDBMoudle newMoudle = (NewDBMoudle) listData.get(i);
                newMoudle.setNewForm(newsForm);
                newMoudle.setIsBannerView(0);
                dbHelper.save(newMoudle);
            }
        }
    }

    //响应点击
    @Override
    public void clickNews(final NewDBMoudle item, final int position) {
        // The database check and save run off the calling thread, while the click report below is
        // sent at once, whether or not the ID was already stored.
        new Thread(new ClickRecordRunnable(this, item, position)).start();
        HttpRequestDao.reportClick(String.valueOf(item.getNewId()));
    }

    /**
     * 加载更多资讯
     */
    @Override
    public void loadMore() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            view.showNoNetwork();
        } else {
            if (extraItems != null) {
                // Emptied so a previous batch is not appended to items a second time.
                extraItems.clear();
            }
            //新闻条目和总条数是一致的不加载
            if (items.size() == totalCount) {
                view.showNoMore();
                return;
            } else {
                //没有热点消息了
                if (remainingCount == 0) {
                    // No topics left: skip fetchItem and page directly from pageIndex into a fresh
                    // batch.
                    extraItems = new ArrayList<>();
                    loadNextPage();
                }
                //加载更多热点消息
                else {
                    // Topics may remain: PageCountCallback may add one to the batch, then calls
                    // loadNextPage.
                    HttpRequestDao.fetchItem(remainingCount, new PageCountCallback(this));
                }
            }
        }
    }

    /**
     * 刷新页面
     */
    @Override
    public void refresh() {
        LogUtil.debug(TAG, "downRefresh");
        if (!NetworkUtil.isNetworkAvailable(context)) {
            view.showRefreshError();
            return;
        }
        if (pageItems != null) {
            // The refresh builds its batch from empty; loadPage adds the header, then
            // RefreshCallback adds page 0.
            pageItems.clear();
        }
        loadPage(newsForm, 0);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void recordVisit() {
        // The start time is stored as a yyyyMMddHHmmss string under a per-channel key;
        // recordViewDuration parses it back with the same pattern.
        Date dt = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        SpUtil.put("count_sharedpreferences", context, newsForm + "startTime", sdf.format(dt));
        // The tip keeps showing until VisitorCountCallback sets this flag after a successful
        // upload.
        boolean isHaveVisitor = (boolean) SpUtil.get("btn_status", context, "view_" + newsForm + "_visitor", false);
        if (!isHaveVisitor) {
          view.showVisitorTip();
        }
        // Per-channel visit counter, read with default 0 and stored incremented by one, e.g. 4
        // becomes 5.
        int count = (Integer) SpUtil.get("count_sharedpreferences", context, "view_" + newsForm + "_count", 0);
        SpUtil.put("count_sharedpreferences", context, "view_" + newsForm + "_count", count + 1);
    }

    /**
     * Builds the behaviour URL for this channel's visit and uploads it; the reply is handled by
     * VisitorCountCallback.
     */
    @Override
    public void updateVisitCount(boolean isVisitIndex) {
        //上传新闻用户量
        uploadVisitCount(UrlBuilder.buildUserBehaviorUrl(context, "view_" + newsForm, 1, "gg_visit_usernum", isVisitIndex));
    }

    @Override
    public void reloadNews(List<NewListItem> newsItems) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            // Emptied before loadNewsList so the first-load callbacks rebuild the list from the
            // header on.
            if (items != null) {
                items.clear();
            }
            loadNewsList(newsForm);
        } else {
            view.showLoadError();
        }
    }

    @Override
    public void recordViewDuration() {
        try {
            // Reads the start time written by recordVisit; the default "" marks that none was
            // stored.
            String startTime = (String) SpUtil.get("count_sharedpreferences", context, newsForm + "startTime", "");
            Calendar c = Calendar.getInstance();
            Long elapsed = 0L;
            if (startTime != "") {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                // Elapsed time in milliseconds, e.g. a start of 10:00:00 read at 10:00:30 gives
                // 30000.
                c.setTime(simpleDateFormat.parse(startTime));
                elapsed = System.currentTimeMillis() - c.getTimeInMillis();
            }
            // The total is stored as an int number of milliseconds.
            int elapsedMillis = elapsed.intValue();
            // Only spans of at least 5 ms are added to the stored per-channel total, e.g. 30000
            // plus a stored 12000 gives 42000.
            if (elapsed != 0 & elapsed >= 5) {
                int storedTotal = (Integer) SpUtil.get("count_sharedpreferences", context, "view_" + newsForm + "_timelength", 0);
                int total = elapsedMillis + storedTotal;
                LogUtil.debug(TAG, "view_" + newsForm + "_timelength" + "----时间=" + total);
                SpUtil.put("count_sharedpreferences", context, "view_" + newsForm + "_timelength", total);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The start time is overwritten after every call, whether or not a span was added, and
        // whether parsing failed or not.
        SpUtil.put("count_sharedpreferences", context, newsForm + "startTime", 0);
    }

    @Override
    public List<NewListItem> loadFromDb(String type) {

        try {
            // If the read throws, the previous dbItems are grouped instead.
            dbItems = dbHelper.findByForm(type);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        //初始化数据
        if (items != null) {
            items.clear();
        }
        TopNew listData = new TopNew();
        List<NewListItem> banners = new ArrayList<>();
        List<NewDBMoudle> list = new ArrayList<>();
        //查找banner数据
        if (dbItems.size() > 0) {
            for (int i = 0; i < dbItems.size(); i++) {
                NewDBMoudle moudle = dbItems.get(i);
                if (moudle.getIsBannerView() == 1) {
                    banners.add(moudle);
                } else {
                    list.add(moudle);
                }
            }
            listData.setItems(banners);
            items.add(listData);
            items.addAll(list);
        }
        return items;
    }

    @Override
    public void setVisitor(boolean b) {
        visitor = b;
    }

    @Override
    public boolean getVisitor() {
        return visitor;
    }

    // 上传新闻用户量数据
    private void uploadVisitCount(String url) {
        // VisitorCountCallback marks the channel as visited once the server replies.
        HttpHelper.fetchString(url, new VisitorCountCallback(this));
    }

    private void loadPage(String newsForm, int page) {
        // 先加载头条新闻
        if (newsForm.equals(AppConstants.CHANNEL_HOT)) {
            // Refresh counterpart of loadNewsList: the hot channel's banner goes to
            // PageLoadCallback, other channels' headers to NextPageCallback; each adds its header
            // to pageItems before the list page is fetched.
            HttpRequestDao.fetchBanner(
                    newsForm,
                    new PageLoadCallback(this, newsForm, page));
        } else {
            HttpRequestDao.fetchCategory(
                    newsForm,
                    new NextPageCallback(this, newsForm, page)
                               );
        }
    }

    final void loadPageFromNet(String newsForm, int page) {
        // The page fetched here completes the refresh in RefreshCallback.
        HttpRequestDao.fetchList(
                context,
                newsForm,
                page,
                new RefreshCallback(this));
    }

    public void loadNextPage() {
        // Continues from the lastid recorded by the previous load, refresh or load-more.
        HttpRequestDao.fetchList(
                context,
                newsForm,
                pageIndex,
                new LoadMoreCallback(this));
    }

    public boolean isVisitor() {
        return visitor;
    }
}

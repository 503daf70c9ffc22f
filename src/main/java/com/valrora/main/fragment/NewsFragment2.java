/*
 * Shows one news channel as a list that supports pull-to-refresh and loading more rows. When the
 * view is created, it reads the channel's cached NewsEntity rows from NewsDao. With a network, it
 * requests the channel from NewsApi. Without one, it shows the cache only if exactly 15 rows
 * exist, and otherwise shows the no-network layout. The fragment passes itself to every callback
 * and listener it creates. It keeps paging state in fields (items, pendingList, offset, lastId,
 * totalSize) that loadMore and loadPage read.
 */
package com.valrora.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.a.a.c_2;
import com.valrora.main.adapter.NewsAdapter;
import com.valrora.main.config.ApiConstants;
import com.valrora.main.data.NewsApi;
import com.valrora.main.data.NewsDao;
import com.valrora.main.data.NewsRepository;
import com.valrora.main.model.NewsArticle;
import com.valrora.main.model.NewsEntity;
import com.valrora.main.model.NewsGroup;
import com.valrora.main.model.NewsItem;
import com.valrora.main.repository.NewsRepositoryImpl;
import com.valrora.main.util.NetworkUtil;
import com.valrora.main.view.SingleLayoutListView;
import com.valrora.main.youxunnew.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsFragment2 extends Fragment{
    private static final String LOG_TAG = "NewsFragment";
    private static final int TYPE_NEWS_LIST = 1;
    private static final int TYPE_HOT = 2;
    /**
     * Starts as an empty list, so the size check in initData still works when reading the cache
     * throws.
     */
    List<NewsEntity> cachedEntities=new ArrayList<NewsEntity>();

    private NewsDao newsDao;
    private View rootView;
    /**
     * 当前栏目名
     */
    String channelName;
    /**
     * 当前栏目id
     */
    int channelId;
    /**
     * 当前栏目的请求类型
     */
    String requestType;
    ProgressBar progressBar;
    RelativeLayout loadingLayout;
    SingleLayoutListView listView;
    RelativeLayout noNetLayout;
    public static int totalCount;
    Context context;
    /**
     * 某栏目下的所有新闻items
     */
    List<NewsItem> items;
    RelativeLayout hotTopLayout;
    RelativeLayout hotNewTopLayout;
    LinearLayout channelLayout;
    ViewPager hotNewViewPager;
    float lastOffsetY;
    boolean hasNetwork;
    int pageNumber = 0;
    /**
     * 分页加载时的偏移量
     */
    int offset = 0;
    /**
     * Cleared on every loadMore call, and replaced by a fresh list when paging by offset.
     */
    List<NewsItem> pendingList;
    /**
     * 新闻总数
     */
    public int totalSize;
    /**
     * Because this is nonzero at start, the first loadMore goes through fetchAfter; only the value
     * 0 switches to offset paging through loadPage.
     */
    int lastId = 999999;
    List<NewsItem> cachedItems;
    private boolean loadingMore;
    boolean autoLoad = true;
    NewsRepository repository = new NewsRepositoryImpl();
    NewsAdapter adapter;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    private float startY = 0.0F;
    private float endY = 0.0F;
    Long lastLoadTime;
    Long timestamp;

    @Override
    public void a(@Nullable Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // context is assigned only in onAttach, so this line and the network check rely on
        // onAttach having run earlier.
        newsDao = new NewsDao(context);
        Bundle args = n();
        // With no bundle, the name falls back to an empty string and the id falls back to 0, and
        // that name matches none of the cases below.
        channelName = (args != null ? args.getString("text") : "");
        channelId = (args != null ? args.getInt("id", 0) : 0);
        hasNetwork = NetworkUtil.isNetworkAvailable(context);
        // Maps the channel name to a request type constant; any other name leaves requestType as
        // it was, which is null on a new instance.
        switch (channelName) {
            case "热闻":
                requestType = ApiConstants.CHANNEL_HOT;
                break;
            case "资讯":
                requestType = ApiConstants.CHANNEL_NEWS;
                break;
            case "业界":
                requestType = ApiConstants.CHANNEL_INDUSTRY;
                break;
            case "八卦":
                requestType = ApiConstants.CHANNEL_GOSSIP;
                break;
            case "视频":
                requestType = ApiConstants.CHANNEL_VIDEO;
                break;
            case "评测":
                requestType = ApiConstants.CHANNEL_REVIEW;
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added by the caller, not here.
        rootView = inflater.inflate(R.layout.newsfragment_item, container, false);
        // initViews has to run before initData, because initData may call showCachedList or
        // showNoNetwork, which use listView, noNetLayout and progressBar.
        initViews(rootView);
        initData();
        return rootView;

    }

    private void initData() {
        // items is created here rather than at its declaration, so loadChannel and showCachedList
        // work only after onCreateView.
        items = new ArrayList<NewsItem>();
        try {
            cachedEntities= loadCachedEntities();
        } catch (SQLException e) {
            // On SQLException, cachedEntities keeps its previous value (an empty list at first),
            // and the flow goes on to the network check.
            e.printStackTrace();
        }
        if (NetworkUtil.isNetworkAvailable(context)) {
            reloadChannel();
        } else {
            // Offline, the cache is shown only with exactly 15 rows, the same count isSameList
            // demands; with 14 cached rows the no-network layout is shown instead.
            if(cachedEntities.size()==15){
                Log.i(LOG_TAG, "size=" + cachedEntities.size());
                showCachedList(cachedEntities);
            }else {
                showNoNetwork();
            }
        }
    }

    private void initViews(View rootView) {
        listView = (SingleLayoutListView) rootView.findViewById(R.id.list_view);
        noNetLayout = (RelativeLayout) rootView.findViewById(R.id.il_noNetLayout);
        listView.setCanLoadMore(true);
        listView.setCanRefresh(true);
        listView.setAutoLoadMore(true);
        listView.setMoveToFirstItemAfterRefresh(true);
        listView.setDoRefreshOnUIChanged(false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.il_progress);
        progressBar.setVisibility(View.GONE);
        // These four views are looked up through q() rather than through rootView.
        hotTopLayout = (RelativeLayout) q().findViewById(R.id.il_hottop);
        hotNewTopLayout = (RelativeLayout) q().findViewById(R.id.hotnewtop);
        channelLayout = (LinearLayout) q().findViewById(R.id.id_channellayout);
        hotNewViewPager = (ViewPager) q().findViewById(R.id.il_hotnew_viewpager);
        setListeners();
    }

    private void setListeners() {
        // Each listener receives this fragment, so it can call the fragment's methods and read its
        // fields.
        listView.setOnItemClickListener(new ItemClickListener(this));
        noNetLayout.setOnClickListener(new RetryClickListener(this));
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnLoadListener(new LoadMoreListener(this));
        listView.setOnTouchListener(new ListTouchListener(this));
    }

    public void setViewPagerMargin(int topMargin) {
        // The new params are full size with only a top margin, so any params set earlier on the
        // pager are dropped; with topMargin 120 the pager starts 120 px below its parent's top.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp2.setMargins(0, topMargin, 0, 0);
        hotNewViewPager.setLayoutParams(lp2);
        hotNewViewPager.invalidate();
    }

    public static boolean containsItem(List<NewsEntity> list, NewsArticle toInsert) {
        boolean hasExisted = false;
        // Linear scan that stops at the first article whose id matches; an empty list returns
        // false.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getArticleId() == toInsert.getId()) {
                //说明有重复的
                hasExisted = true;
                break;
            }
        }
        return hasExisted;
    }

    /**
     * 从服务器获取当前栏目新的数据列表
     */
    final void reloadChannel() {
        // The loading state is shown before the request is sent, and loadChannel empties items
        // first.
        showLoading();
        loadChannel(requestType);
    }

    private void loadChannel(String requestType) {
        // items is emptied before the request starts.
        items.clear();
        NewsApi.fetchChannel(requestType, new ChannelCallback(this, requestType));
    }

    /**
     * 直接从服务器请求数据
     *
     * @param requestType
     */
    private void fetchFromServer(String requestType) {
        String url = ApiConstants.CHANNEL_URL + "?ch=" + requestType;
        c_2 client = new c_2();
        client.b(5000L);
        client.a(com.a.a.e.b.c_2.a_2.GET, url, new ServerRequestCallback(this));
    }

    /**
     * 从服务器获取当前栏目的数据列表
     */
    public void loadNewsList(String requestType) {
        NewsApi.fetchChannel(requestType, new NewsListCallback(this));
    }

    /**
     * 判断从服务器返回的新列表与本地缓存列表是否保持一致
     *
     * @param items1 从服务器返回的数据列表
     * @param items2 从本地缓存加载的newsEntity数据列表
     * @return 若保持一致，返回true；否则，返回false。
     */
    public boolean isSameList(List<NewsItem> items1, List<NewsEntity> items2) {
        boolean isSame = true;
        // The lists count as the same only when the server list is non-empty and no longer than the
        // cache, which holds exactly 15 entries. Entries are compared by position for the length of
        // items1; an entry of items1 that is not a NewsArticle (a group) counts as a change.
        if (items1.size() > 0 && items1.size() <= items2.size() && items2.size() == 15) {
            // With 15 cached rows and a server list of 10 articles whose ids equal those of the
            // first 10 cached rows, the loop completes and true is returned; a group at position 0
            // returns false at once.
            for (int i = 0; i < items1.size(); i++) {
                if (!(items1.get(i) instanceof NewsArticle) || ((NewsArticle) items1.get(i)).getId() != items2.get(i).getArticleId()) {
                    isSame = false;
                    break;
                }
            }
        } else {
            isSame = false;
        }
        return isSame;
    }

    /**
     * 根据类型加载列表
     *
     * @param type 表示请求类型
     */
    public void dispatchLoad(int type) {
        // 0 reloads the whole channel list and 1 loads the next page; any other value does
        // nothing.
        switch (type) {
            case 0:
                loadNewsList(requestType);
                break;
            case 1:
                loadMore();
                break;
        }
    }

    public void loadMore() {
        // pendingList is only cleared here; the offset path below replaces it with a new list.
        if (pendingList != null)
            pendingList.clear();
        // Compares the number of entries in items, where a group counts as one entry, with
        // totalSize.
        if (items.size() == totalSize) {
            Toast.makeText(context, "没有数据了！", Toast.LENGTH_SHORT).show();
            listView.stopLoadMore();
        } else {
            // A lastId of 0 selects paging by offset; any other value requests the articles after
            // lastId.
            if (lastId == 0) {
                pendingList = new ArrayList<NewsItem>();
                loadPage();
            } else {
                NewsApi.fetchAfter(lastId, new RefreshPageCallback(this));
            }
        }
    }

    /**
     * 分页加载当前栏目
     */
    public void loadPage() {
        // offset is only read here, not advanced.
        NewsApi.fetchPage(requestType, offset, new NewsPageCallback(this));
    }


    public void onRefreshFailed() {
        listView.stopRefresh();
        Toast.makeText(context, "刷新失败！", Toast.LENGTH_SHORT).show();
    }

    public void onLoadFailed() {
        listView.stopLoadMore();
        Toast.makeText(context, "加载失败！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each of the three view states sets all three views, so calling them in any order leaves one
     * consistent state.
     */
    public void showNoNetwork() {
        listView.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void showLoading() {
        listView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        noNetLayout.setVisibility(View.GONE);
    }

    final void showContent() {
        listView.setVisibility(View.VISIBLE);
        noNetLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        // context holds the activity and is assigned before the superclass call.
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void I() {
        super.I();
    }

    @Override
    public void J() {
        super.J();
    }

    @Override
    public void i() {
        super.i();
    }

    public void saveItems(List<NewsItem> items) throws SQLException {
        // Type 1 is treated as a NewsGroup and each of its children is stored; type 2 is stored as
        // a single article; other types are skipped.
        for (int i = 0; i < items.size(); i++) {
            int type = items.get(i).getType();
            if (type == 1) {
                List<NewsItem> list = ((NewsGroup) items.get(i)).getItems();
                for (int j = 0; j < list.size(); j++) {
                    // Each entity takes its own timestamp in milliseconds, so rows saved in one
                    // call can differ by a few milliseconds.
                    NewsEntity ne = new NewsEntity(((NewsArticle) list.get(j)).getData(), new Date().getTime());
                    ne.setChannel(channelName);
                    newsDao.insert(ne);
                }
            } else if (type == 2) {
                NewsEntity ne = new NewsEntity(((NewsArticle) items.get(i)).getData(), new Date().getTime());
                ne.setChannel(channelName);
                newsDao.insert(ne);
            }
        }
    }

    public void deleteChannel(String channel) throws SQLException {
        // Removes every cached row for the given channel; SQLException propagates to the caller.
        newsDao.deleteByChannel(channel);
    }

    public List<NewsEntity> loadCachedEntities() throws SQLException {
        // Queries by channelName, so it depends on the name having been read from the arguments
        // first.
        return newsDao.queryByChannel(channelName);
    }

    /**
     * Rebuilds the list from cache: the first five entities form one NewsGroup row, and the rest
     * follow as single rows; for example, 15 entities give 1 group of 5 plus 10 rows, so items has
     * 11 entries.
     */
    public void showCachedList(List<NewsEntity> cachedEntities) {
        items.clear();
        NewsGroup group = new NewsGroup();
        List<NewsItem> ngList = new ArrayList<NewsItem>();
        // This local list shadows the items field, which the code below reaches through
        // this.items.
        List<NewsItem> items = new ArrayList<NewsItem>();
        // With an empty cache, items stays cleared and the current adapter is left in place.
        if (cachedEntities.size() != 0) {
            for (int i = 0; i < cachedEntities.size(); i++) {
                NewsEntity entity = cachedEntities.get(i);
                NewsArticle newsArticle = new NewsArticle(entity.getId(), entity.getArticleId(), entity.getTitle(),
                        entity.getSummary(), entity.getImageUrl(), entity.getSource(), entity.getAuthor(),
                        entity.getPublishTime(), entity.getUrl(), entity.getCommentCount(), entity.getType(),
                        entity.getChannel(), entity.getCacheTime());
                if (i < 5) {
                    ngList.add(newsArticle);
                } else {
                    items.add(newsArticle);
                }
            }
            group.setItems(ngList);
            this.items.add(group);
            this.items.addAll(items);
            // A new adapter is created on each call, over the same items field.
            adapter = new NewsAdapter(context, this.items);
            listView.setAdapter(adapter);
        }
    }
}

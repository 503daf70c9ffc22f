/*
 * Shows one news channel as a list with pull-to-refresh and load-more. Its rows are articles plus
 * an optional leading group of top stories. In onCreate the channel name from the arguments picks
 * the request URL. onCreateView then fetches the first page, or when offline rebuilds the rows
 * from the articles saved for that channel. Every loader writes into the shared adapterItems list:
 * the first page and refresh replace it, and load-more appends to it. For the hot channel each
 * load is followed by requestTopNews, which puts the group in row 0 and ends the refresh.
 * Load-more works by an offset cursor until offset becomes 0, and by a page counter held in
 * pageSize after that.
 */
package com.valrora.main.fragment;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.http.core.HttpClient;
import com.http.core.net.client.HttpRequestTypes;
import com.valrora.main.config.ApiConstants;
import com.valrora.main.adapter.NewsAdapter;
import com.valrora.main.data.NewsApi;
import com.valrora.main.data.NewsDao;
import com.valrora.main.data.NewsRepository;
import com.valrora.main.repository.NewsRepositoryImpl;
import com.valrora.main.model.NewsArticle;
import com.valrora.main.model.NewsEntity;
import com.valrora.main.model.NewsGroup;
import com.valrora.main.model.NewsItem;
import com.valrora.main.util.NetworkUtil;
import com.valrora.main.util.VersionUtil;
import com.valrora.main.view.SingleLayoutListView;
import com.valrora.main.youxunnew.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsFragment1 extends Fragment {
    private static final String TAG = "NewsFragment";
    /**
     * Values of NewsItem.getType: 1 marks a NewsGroup row, 2 an article row.
     */
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_ITEM = 2;
    private View rootView;
    SingleLayoutListView listView;
    NewsAdapter listAdapter;
    /**
     * The rows on screen. Every loader changes this one list, and each new adapter is built over
     * it.
     */
    List<NewsItem> adapterItems;
    List<NewsItem> cachedItems;
    List<NewsItem> pageItems;
    String channelUrl;
    /**
     * Cursor for load-more. A nonzero value selects the offset request and 0 selects page
     * requests. It starts nonzero, so a load-more before any full first page uses the offset
     * request.
     */
    int offset = 999999;
    /**
     * loadMore stops when the row count equals this value. It starts at 0.
     */
    public int totalCount;
    private boolean loading;
    public static int sharedCounter;
    RelativeLayout noNetLayout;
    RelativeLayout noNetLayout2;
    RelativeLayout hotNewTopLayout;
    RelativeLayout hotTopLayout;
    ProgressBar progressBar;
    boolean hasMore = true;
    LayoutInflater inflater;
    ViewPager hotNewViewPager;
    AnimatorSet showAnimator;
    AnimatorSet hideAnimator;
    private float lastX = 0;
    private float lastY = 0;// 触点坐标
    LinearLayout channelLayout;
    int categoryId;
    String categoryName;
    Context context;
    Long lastRefreshTime;
    Long lastItemTime;
    float touchStartY;
    NewsRepository newsCache = new NewsRepositoryImpl();
    NewsDao newsDao;

    boolean nightMode;
    List<NewsEntity> savedNews = new ArrayList<NewsEntity>();
    private boolean firstPageLoaded = false;
    private boolean pendingRefresh = false;

    int pageIndex = 0;
    /**
     * Passed to loadNewsPage for the next page, and raised by one after each page that succeeds.
     */
    int pageSize = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set in onAttach, which runs before onCreate, so the DAO gets the attached
        // activity.
        newsDao = new NewsDao(context);
        Bundle args = getArguments();
        categoryName = args != null ? args.getString("text") : "";
        categoryId = args != null ? args.getInt("id", 0) : 0;
        nightMode = NetworkUtil.isNetworkAvailable(context);

        // 根据频道名选择请求地址
        int flag = 0;
        // Two steps map the name to a URL, first name to flag and then flag to URL. For example,
        // "资讯" gives flag 1 and NEWS_URL. A name not listed gives -1, which matches no case, so
        // channelUrl stays null.
        switch (categoryName) {
            case "热闻":
                flag = 0;
                break;
            case "资讯":
                flag = 1;
                break;
            case "业界":
                flag = 2;
                break;
            case "八卦":
                flag = 3;
                break;
            case "视频":
                flag = 4;
                break;
            case "评测":
                flag = 5;
                break;
            default:
                flag = -1;
        }
        switch (flag) {
        case 0:
            channelUrl = ApiConstants.HOT_URL;
            break;
        case 1:
            channelUrl = ApiConstants.NEWS_URL;
            break;
        case 2:
            channelUrl = ApiConstants.INDUSTRY_URL;
            break;
        case 3:
            channelUrl = ApiConstants.GOSSIP_URL;
            break;
        case 4:
            channelUrl = ApiConstants.VIDEO_URL;
            break;
        case 5:
            channelUrl = ApiConstants.REVIEW_URL;
            break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.newsfragment_item, container,
                false);
        bindViews(rootView);
        loadOrShowNews();
        return rootView;
    }
    /**
     * Starts a fresh row list and its adapter. When online it fetches the first page; when offline
     * it renders the news saved for this channel.
     */
    private void loadOrShowNews() {
        adapterItems = new ArrayList<>();
        listAdapter = new NewsAdapter(context, adapterItems);
        listView.setAdapter(listAdapter);
       if(NetworkUtil.isNetworkAvailable(context)){
           loadChannelNews();
       }else{
           try {
               // If the query fails, savedNews keeps its earlier value (an empty list at first),
               // and showItems then adds nothing.
               savedNews = loadSavedNews();
           } catch (SQLException e) {
               e.printStackTrace();
           }
           showItems(savedNews);
       }

    }

    private void bindViews(View rootView) {
       listView=(SingleLayoutListView)rootView.findViewById(R.id.list_view);
        noNetLayout2 = ( RelativeLayout)rootView.findViewById(R.id.il_noNetLayout);
        // Refresh and load-more start enabled. Later, first-page and refresh replies for channels
        // other than hot set setCanLoadMore again.
        listView.setCanLoadMore(true);
        listView.setCanRefresh(true);
        listView.setAutoLoadMore(true);
        listView.setDoRefreshOnUIChanged(false);
        progressBar= (ProgressBar) rootView.findViewById(R.id.il_progress);
        progressBar.setVisibility(View.GONE);

        hotTopLayout = (RelativeLayout) rootView.findViewById(
                R.id.il_hottop);
        hotNewTopLayout = (RelativeLayout) rootView.findViewById(
                R.id.hotnewtop);
        channelLayout = (LinearLayout) rootView.findViewById(
                R.id.id_channellayout);

        hotNewViewPager = (ViewPager) rootView.findViewById(
                R.id.il_hotnew_viewpager);
        // Listeners are bound last, after every view they use has been found.
        bindListeners();

    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only article rows open. A click on the group row is ignored, because a group is
                // not a NewsArticle.
                if (adapterItems.get(position).getType()!=TYPE_ITEM) return;
                NewsArticle article = (NewsArticle) adapterItems.get(position);
                Bundle mBundle = new Bundle();
                mBundle.putString("title", article.getTitle());//新闻标题
                mBundle.putInt("id", article.getId());//news_id
                mBundle.putInt("gid", 0);//广告位置 无为0
                mBundle.putInt("group_id",0);
                mBundle.putInt("adPosition", 0);//下标
                // The tag sent with the click follows the channel URL: NEWS_URL gives 1 and
                // HOT_URL gives 10, and a URL not listed gives 0.
                int itemtag=0;
                if(channelUrl.equals(ApiConstants.NEWS_URL)) {
                    itemtag = 1;
                }else if(channelUrl.equals(ApiConstants.INDUSTRY_URL)) {
                    itemtag = 2;
                }else if(channelUrl.equals(ApiConstants.GOSSIP_URL)) {
                    itemtag = 5;
                }else if(channelUrl.equals(ApiConstants.HOT_URL)) {
                    itemtag = 10;
                }else if(channelUrl.equals(ApiConstants.VIDEO_URL)) {
                    itemtag = 8;
                }else if(channelUrl.equals(ApiConstants.REVIEW_URL)) {
                    itemtag = 7;
                }
                mBundle.putInt("tag", itemtag);
                mBundle.putInt("adtag", article.getTag());

                // context is the activity passed to onAttach, which is why the cast to Activity
                // works.
                VersionUtil.urlClickreporter((Activity)context, article.getUrl(),mBundle);

            }
        });

        // Tapping the no-network panel retries the whole first-page load, spinner included.
        noNetLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChannelNews();
            }
        });

        // Both pull-to-refresh and load-more check the network first. When offline they end the
        // indicator and show a toast instead of sending a request.
        listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            public void onRefresh() {
                //下拉刷新
                if(!NetworkUtil.isNetworkAvailable(context)){
                    onRefreshFailed();
                    return;
                }
                requestNews(channelUrl);
            }
        });

        listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
            public void onLoad() {
                //底部加载更多
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    onLoadFailed();
                    return;
                }
                loadMore();

            }
        });
        // Returning false leaves every touch to the list's own scrolling and pull handling.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Replaces the pager's layout params with fill-parent width and height plus the given top
     * margin. Any other params it had are lost.
     */
    public void setTopMargin(int margin) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        lp.setMargins(0, margin, 0, 0);
        hotNewViewPager.setLayoutParams(lp);
        hotNewViewPager.invalidate();
    }

    /**
     * Scans by id and stops at the first match. An empty list gives false.
     */
    public static boolean containsArticle(List<NewsEntity> items,
                                          NewsArticle article) {
        boolean contains = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == article.getId()) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Shows the spinner over the list, then asks for the channel's first page. The reply hides the
     * spinner through showList or showNoNet.
     */
    final  void loadChannelNews() {
        showLoading();
        requestFirstPage(channelUrl);
    }

    private void requestFirstPage(final String url) {
		// Rows are cleared when the request starts, not when the reply arrives.
		adapterItems.clear();
        NewsApi.loadNews(url, new RequestListenerImpl() {
            @Override
            public void onSuccess(Object response) {
                boolean loadMore=false;
                List<NewsItem> items= NewsBeanhelper.getItems((NewsGson) response);
				// A full page is at least 10 items. With 12 items on NEWS_URL, more can load and
				// offset comes from the response. With 12 items on another channel, offset becomes
				// 0, so load-more uses page requests. With 6 items there is no more to load and
				// offset is unchanged.
				if (items.size() < 10) {
					loadMore=false;
              	} else {
					loadMore=true;
                 	if (url.equals(ApiConstants.NEWS_URL)) {
						offset = NewsBeanhelper.getOffset((NewsGson) response);
                     } else {
						offset = 0;
                   	}
            	}
                // Rows are applied only while this URL is still the fragment's channel. A new
                // adapter is then set over the same list.
                if(url.equals(channelUrl)){
                    adapterItems.addAll(items);

                    listAdapter = new NewsAdapter(context, adapterItems);
                    listView.setAdapter(listAdapter);
                    showList();
                }
                // For the hot channel the top-news request follows and ends the refresh in its own
                // callbacks, and the load-more flag worked out above is not applied.
                if (url.equals(ApiConstants.HOT_URL)) {
                    requestTopNews("S1");
               } else {
                    listView.setCanLoadMore(loadMore);
                    listView.stopRefresh();
                }
            }

            @Override
            public void onError(String desc) {
                // A failed load for the current channel shows the no-network panel in place of the
                // list.
                if (url.equals(channelUrl)) {
                    showNoNet();
                } else {
                    showList();
                }
                if (url.equals(ApiConstants.HOT_URL)) {
                    requestTopNews("S1");
                } else {
                    listView.stopRefresh();
                }
            }
        });

    }
    private void requestTopNews(String channel) {
        // For example, channel "S1" gives BASE_URL followed by "?ch=S1". The client times out
        // after 5000 ms.
        String url = ApiConstants.BASE_URL + "?ch=" + channel;
        HttpClient client = new HttpClient();
        client.setTimeout(5000L);
        client.request(HttpRequestTypes.HttpMethod.GET, url,
            new RequestListenerImpl2() {
                @Override
                public void onSuccess(Object response) {
                    List<NewsItem> tempItems = NewsBeanhelper.getTopItems((NewsGson) response);
                    List<NewsItem> newGroups = new ArrayList<>();
                    // At most five top items are kept: 8 gives the first 5, and 3 gives all 3.
                    int size=tempItems.size() > 5?5:tempItems.size();
                    for (int j= 0; j < size; j++) {
                        newGroups.add(tempItems.get(j));
                    }
                    NewsGroup group = new NewsGroup();
                    group.setItems(newGroups);
                    // The group becomes row 0, ahead of the articles, in place of an earlier one.
                    if (!adapterItems.isEmpty() && adapterItems.get(0).getType() == TYPE_GROUP) {
                        adapterItems.remove(0);
                    }
                    adapterItems.add(0, group);
                    listAdapter.notifyDataSetChanged();
                    // The refresh ends here in both callbacks, because the hot-channel loaders
                    // leave that step to this request.
                    listView.stopRefresh();
                 }

                 @Override
                 public void onError(String desc) {
                     listView.stopRefresh();
                 }
             });
    }

    /**
     * Refresh replaces every row, the group included, with the new first page, and leaves offset
     * and pageSize as they are. For the hot channel the group is fetched again afterwards.
     */
    public void requestNews(String url) {
        NewsApi.loadNews(url, new RequestListenerImpl() {

            @Override
            public void onSuccess(Object response) {
                List<NewsItem> items= NewsBeanhelper.getItems((NewsGson) response);
                adapterItems.clear();
                adapterItems.addAll(items);
                listAdapter.notifyDataSetChanged();
                if (channelUrl.equals(ApiConstants.HOT_URL)) {
                    requestTopNews("S1");
                } else {
                    // Fewer than 10 items turns load-more off.
                    listView.setCanLoadMore(items.size() >= 10);
                    listView.stopRefresh();
                }
            }

            @Override
            public void onError(String desc) {
                // On failure the current rows stay as they are.
                if (channelUrl.equals(ApiConstants.HOT_URL)) {
                    requestTopNews("S1");
                } else {
                    listView.stopRefresh();
                }
            }
                    });
        }
       /**
        * Returns true only when both lists are nonempty, items is at least as long, and ids match
        * index by index; a row that is not an article (a group) counts as a difference.
        */
       public boolean sameItems(List<NewsItem> adapterItems,List<NewsEntity> items){
        boolean isSame = false;
        if (adapterItems.size() > 0 && items.size() >= adapterItems.size()) {
            for (int i = 0; i < adapterItems.size(); i++) {
                if (!(adapterItems.get(i) instanceof NewsArticle) || ((NewsArticle) adapterItems.get(i)).getId() != items
                        .get(i).getId()) {
                    return isSame;
                }
            }
            return true;
        }
        return isSame;
        }

    // 刷新 or 加载更多
    public void onLoadAction(int actionType) {
        // 0 refreshes and 1 loads more. Any other value does nothing.
        switch (actionType) {
            case 0:
                requestNews(channelUrl);
                break;
            case 1:
                loadMore();
                  break;
        }
    }
    public void loadMore() {
        if(pageItems!=null) pageItems.clear();
        // While totalCount is 0, this branch is taken only when there are no rows.
        if (adapterItems.size() == totalCount) {
            Toast.makeText(context, "没有数据了！", Toast.LENGTH_SHORT).show();
            listView.stopLoadMore();
        }else{
                    // An offset of 0 selects the page request with a new pageItems list. Any other
                    // offset asks for the items after that cursor.
                    if(offset==0) {
                        pageItems=new ArrayList<>();
                         requestPage();
                    }
                    else {
                        NewsApi.loadNewsOffset(offset, new RequestListenerImpl() {

                        @Override
                        public void onSuccess(Object response) {
                            List<NewsItem> items = NewsBeanhelper.getItems((NewsGson) response);
                            // A short reply ends offset mode. Its items are not added, and offset
                            // 0 makes the next load-more use page requests.
                            if (items.size() < 10) {
                                Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();
                                listView.stopLoadMore();
                                offset = 0;
                            } else {
                                // A full reply moves the cursor on and appends its items.
                                offset = NewsBeanhelper.getOffset((NewsGson) response);
                                adapterItems.addAll(items);
                                listAdapter.notifyDataSetChanged();
                                listView.stopLoadMore();
                            }

                        }

                        @Override
                        public void onError(String desc) {
                            listView.stopLoadMore();

                        }
                    });
                }

            }
        }
    public void requestPage(){
         // Uses pageSize as it stands, and moves it on after each page. pageItems, cleared by
         // loadMore, is appended after the existing rows.
         NewsApi.loadNewsPage(channelUrl, pageSize, new RequestListenerImpl() {
             @Override
             public void onSuccess(Object response) {
                 List<NewsItem> items=NewsBeanhelper.getItems((NewsGson)response);
                 pageSize++;
                 pageItems.addAll(items);
                 adapterItems.addAll(pageItems);
                 listAdapter.notifyDataSetChanged();
                 listView.stopLoadMore();
             }

             @Override
             public void onError(String desc) {
                 // pageSize goes up only on success, so after an error the next load-more asks for
                 // the same page again.
                 listView.stopLoadMore();
             }
         });
    }
    /**
     * Called when refresh is tried offline. It ends the pull indicator and shows a toast.
     */
    public void onRefreshFailed() {
        listView.stopRefresh();
        Toast.makeText(context, "刷新失败！", Toast.LENGTH_SHORT).show();
    }

    public void onLoadFailed() {
        listView.stopLoadMore();
        Toast.makeText(context, "加载失败！", Toast.LENGTH_SHORT).show();
    }

    /**
     * The list, the no-network panel and the spinner make up three view states, and each of these
     * three methods sets all of them.
     */
    public void showNoNet(){
           listView.setVisibility(View.GONE);
        noNetLayout2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
    public void showLoading(){
        listView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        noNetLayout2.setVisibility(View.GONE);
    }
    final  void showList(){
        listView.setVisibility(View.VISIBLE);
        noNetLayout2.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Flattens rows into saved entities. Each article inside a group and each article row is
     * inserted with this channel's name and the current time, and other row types are skipped. For
     * example, a group of 5 plus 10 article rows gives 15 inserts. An SQLException ends the loop
     * and goes to the caller.
     */
    public void saveItems(List<NewsItem> items) throws SQLException {

        for (int i = 0; i < items.size(); i++) {
            int type=items.get(i).getType();
            if(type==TYPE_GROUP){
                List<NewsItem> rawItems=((NewsGroup)items.get(i)).getItems();
                   for(int j=0;j<rawItems.size();j++){
                       NewsEntity article = new NewsEntity(((NewsArticle) rawItems.get(j)).getKey(),new Date().getTime());
                       article.setCategory(categoryName);
                       newsDao.insert(article);
                   }
            }else if(type==TYPE_ITEM){
                NewsEntity article = new NewsEntity(((NewsArticle) items.get(i)).getKey(),new Date().getTime());
                article.setCategory(categoryName);
                newsDao.insert(article);
            }
        }
    }
        /**
         * Deletes by the name passed in, which hides the categoryName field.
         */
        public void deleteSaved(String categoryName) throws SQLException {
               newsDao.deleteByCategory(categoryName);
        }
    /**
     * Reads the saved rows for the channel name set in onCreate.
     */
    public List<NewsEntity> loadSavedNews() throws SQLException {
           List<NewsEntity> newsEntities= newsDao.queryByCategory(categoryName);
           return newsEntities;
    }
    /**
     * Rebuilds rows from saved entities: the first five become one group in row 0 and the rest
     * follow as article rows. For example, 7 entities give a group of 5 and 2 rows, and 3 entities
     * give a group of 3 and no rows. An empty list adds nothing and keeps the current adapter.
     * Rows are appended to adapterItems, which loadOrShowNews has just replaced with a new list.
     */
    public void showItems(List<NewsEntity> items) {
        NewsGroup newsGroup = new NewsGroup();
        List<NewsItem> hotItems = new ArrayList<>();
        List<NewsItem> normalItems = new ArrayList<>();
        if(items.size()!=0) {
            for (int i = 0; i < items.size(); i++) {
                NewsEntity entity = items.get(i);
                NewsArticle item = new NewsArticle(entity.getKey(), entity.getId(), entity.getTitle(), entity.getUrl(), entity.getSource(), entity.getImage(),
                        entity.getSummary(), entity.getDate(), entity.getComments(), entity.getViews(), entity.getType(),
                        entity.getTag(), entity.getChannel());
                // 前五条作为顶部组
                if (i < 5) {
                    hotItems.add(item);
                } else {
                    normalItems.add(item);
                }
            }
            newsGroup.setItems(hotItems);
            adapterItems.add(newsGroup);
            adapterItems.addAll(normalItems);
            listAdapter = new NewsAdapter(context, adapterItems);
            listView.setAdapter(listAdapter);
        }
    }

    @Override
    public void onAttach(Activity activity) {
          // context is set before super.onAttach and before onCreate, which uses it for the DAO
          // and the network check.
          context=activity;
        super.onAttach(activity);
    }

}

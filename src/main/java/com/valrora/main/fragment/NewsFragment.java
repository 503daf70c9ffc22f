/*
 * Shows one news channel as a pull-to-refresh list and acts as the view half of NewsListContract.
 * onCreate turns the "text" argument into a channel id and creates NewsListPresenter. onCreateView
 * builds the list and calls presenter.start, and the presenter then calls back into the show and
 * hide methods here. Each showNews builds a new NewsAdapter, which NewsScrollListener and
 * ReadMarkTask read through package-private fields. The visibility and lifecycle callbacks pair
 * recordVisit with recordViewDuration, so only time spent on the shown tab is counted.
 */
package com.valrora.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrora.main.adapter.NewsAdapter;
import com.valrora.main.mvp.contract.NewsListContract;
import com.valrora.main.mvp.model.NewDBMoudle;
import com.valrora.main.mvp.model.NewListItem;
import com.valrora.main.mvp.model.SpecialNew;
import com.valrora.main.mvp.presenter.NewsListPresenter;
import com.valrora.main.util.ShareHelper;
import com.valrora.main.util.ToastUtil;
import com.valrora.main.youxunnew.NewDetailActivity;
import com.valrora.main.youxunnew.R;
import com.valrora.main.youxunnew.SpecialNewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个频道的新闻列表（参数 "text" 是频道标题），由 NewsListPresenter 驱动
 */
public class NewsFragment extends Fragment implements NewsListContract.NewsView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Package-private so NewsScrollListener can ask it to load more.
     */
    NewsListContract.NewsContract presenter;
    /**
     * 上次点击列表的时间，NewsItemClickListener 用它过滤连续点击
     */
    Long lastClickTime;
    /**
     * Null until the first showNews, and replaced by a new adapter on every later call.
     */
    NewsAdapter adapter;
    /**
     * Read by NewsScrollListener to find the last visible row.
     */
    LinearLayoutManager layoutManager;
    /**
     * Replaced by the list given to showNews and passed back to the presenter on retry.
     */
    private List<NewListItem> items = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView listView;
    private View noNetLayout;
    private View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must hold a "text" entry; the channel id is derived from that title.
        String newsForm = ShareHelper.channelIdOf(getArguments().getString("text"));
        presenter = new NewsListPresenter(this, newsForm, getActivity());
        // 有读取手机状态的权限时用IMEI统计，否则用WiFi MAC
        presenter.setVisitor(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newsfragment_item, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        listView = (RecyclerView) view.findViewById(R.id.list_view);
        noNetLayout = view.findViewById(R.id.il_noNetLayout);
        progressView = view.findViewById(R.id.il_progress);
        layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        listView.addOnScrollListener(new NewsScrollListener(this));
        refreshLayout.setOnRefreshListener(this);
        noNetLayout.setOnClickListener(this);
        // Loading shows first, so the presenter's later showNews or showLoadError replaces it.
        showLoading();
        presenter.start();
        return view;
    }

    /**
     * 频道可见时开始计时，离开时累计停留时间；第一个频道在 onCreate 之前就被设为可见，由 onResume 补上
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed keeps hint changes made before onResume or after onPause from being counted a
        // second time alongside the lifecycle calls below.
        if (presenter != null && isResumed()) {
            if (isVisibleToUser) {
                presenter.recordVisit();
            } else {
                presenter.recordViewDuration();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            presenter.recordVisit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen while this tab is shown closes its visit, matching the recordVisit in
        // onResume.
        if (getUserVisibleHint()) {
            presenter.recordViewDuration();
        }
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    /**
     * 点击无网络提示重新加载
     */
    @Override
    public void onClick(View v) {
        showLoading();
        // The list last shown is passed back to the presenter.
        presenter.reloadNews(items);
    }

    @Override
    public void setPresenter(NewsListContract.NewsContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showNews(List<NewListItem> list, boolean isLoad) {
        items = list;
        // Each call builds a new adapter, so the footer state kept in the old one is dropped.
        adapter = new NewsAdapter(getActivity(), list, true);
        // The click listener receives the same list, so taps index into the rows shown.
        adapter.setClickListener(new NewsItemClickListener(this, list));
        listView.setAdapter(adapter);
        hideLoading();
        hideError();
        // 从网络加载的数据存入数据库，无网络时显示
        if (!isLoad) {
            // CacheSaveTask runs on a new thread, not on the main thread.
            new Thread(new CacheSaveTask(this, list)).start();
        }
    }

    @Override
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        noNetLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // An empty result reuses the no-network layout, whose tap retries through onClick.
        showLoadError();
    }

    @Override
    public void hideEmpty() {
        hideError();
    }

    @Override
    public void showLoadError() {
        hideLoading();
        // The list is hidden while the error shows, and hideError reverses both changes.
        refreshLayout.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        noNetLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoNetwork() {
        // The footer is reset first, so a pending load-more does not stay in its loading state.
        hideFooter();
        ToastUtil.showToast(getString(R.string.net_connect_exception));
    }

    @Override
    public void hideRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefreshComplete() {
        hideRefreshing();
        // Only the existing adapter is notified, so the refreshed rows must already be in the list
        // it holds.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRefreshError() {
        hideRefreshing();
        ToastUtil.showToast("刷新失败！");
    }

    @Override
    public void showFooter() {
        // This only stops the refresh spinner; NewsScrollListener sets the footer itself.
        hideRefreshing();
    }

    /**
     * 底部恢复成“上拉加载更多”
     */
    @Override
    public void hideFooter() {
        if (adapter != null) {
            adapter.setLoadState(NewsAdapter.PULL_UP_LOAD_MORE);
        }
    }

    @Override
    public void onLoadMoreComplete() {
        // Success and failure both end by resetting the footer, which lets NewsScrollListener
        // start the next load.
        hideFooter();
    }

    @Override
    public void onLoadMoreFailed() {
        showLoadMoreError();
    }

    @Override
    public void showLoadMoreError() {
        hideFooter();
        hideRefreshing();
        ToastUtil.showToast(getString(R.string.load_failed));
    }

    @Override
    public void showNoMore() {
        hideFooter();
        ToastUtil.showToast("没有数据了！");
    }

    @Override
    public void setUnreadCount(int unreadCount) {
    }

    @Override
    public void showVisitorTip() {
        // The visitor value chosen in onCreate from the phone-state permission is passed back
        // unchanged.
        presenter.updateVisitCount(presenter.getVisitor());
    }

    @Override
    public void onItemClicked(int position) {
        // Posted to the list, so the read mark is applied in a later main-thread pass after the
        // click handling returns.
        listView.post(new ReadMarkTask(this, position));
    }

    @Override
    public void openNews(NewDBMoudle newsMoudle, int position) {
        // The click is reported to the presenter before the detail screen opens.
        presenter.clickNews(newsMoudle, position);
        Intent intent = new Intent(getActivity(), NewDetailActivity.class);
        intent.putExtra("newItem", newsMoudle);
        intent.putExtra("isClickList", 1);
        startActivity(intent);
    }

    @Override
    public void openSpecial(SpecialNew special) {
        Intent intent = new Intent(getActivity(), SpecialNewActivity.class);
        // The special's options go in as the "tag" extra and its title as "name".
        intent.putExtra("tag", special.getOptions());
        intent.putExtra("name", special.getTitle());
        startActivity(intent);
    }
}

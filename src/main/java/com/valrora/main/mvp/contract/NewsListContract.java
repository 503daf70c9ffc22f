/*
 * Declares the news list presenter and its view. The presenter loads and caches items in a
 * database, refreshes and loads more, and records visits and clicks. The view shows the list,
 * loading, empty, error and footer states, and opens news or special topics.
 */
package com.valrora.main.mvp.contract;

import com.valrora.main.mvp.model.NewDBMoudle;
import com.valrora.main.mvp.model.NewListItem;
import com.valrora.main.mvp.model.SpecialNew;
import com.valrora.main.mvp.presenter.BasePresenter;

import java.sql.SQLException;
import java.util.List;

/**
 * 新闻的协议接口
 */
public interface NewsListContract {
    interface NewsContract extends BasePresenter {
        void setVisitor(boolean isVisitor);

        boolean getVisitor();

        List<NewListItem> loadFromDb(String marks);

        /**
         * CacheSaveTask calls this from its run method and only prints any SQLException thrown.
         */
        void saveToDb(List<NewListItem> list) throws SQLException;

        void clickNews(NewDBMoudle newsMoudle, int position);

        void reloadNews(List<NewListItem> list);

        void recordViewDuration();

        void recordVisit();

        void updateVisitCount(boolean isVisitor);

        void refresh();

        void loadMore();

        void onDestroy();
    }

    interface NewsView extends ViewBinder<NewsContract> {
        void showNews(List<NewListItem> newsEntries, boolean isLoad);

        void showLoading();

        void hideLoading();

        void showEmpty();

        void showLoadError();

        void showNoNetwork();

        void hideEmpty();

        void hideError();

        void hideRefreshing();

        void onRefreshComplete();

        void openNews(NewDBMoudle newsMoudle, int position);

        void openSpecial(SpecialNew special);

        void showFooter();

        void hideFooter();

        void onLoadMoreComplete();

        void setUnreadCount(int unreadCount);

        void showNoMore();

        void showRefreshError();

        void showVisitorTip();

        void onLoadMoreFailed();

        void showLoadMoreError();

        /**
         * ClickRecordRunnable calls this off the main thread once a news id is recorded as read.
         */
        void onItemClicked(int position);
    }
}

/*
 * Last step of a refresh: with the header already in pageItems, the received page is appended,
 * items is replaced by the combined list and paging state is reset. It then compares the new
 * article IDs with the channel's stored rows, and calls saveToDb to replace them only when they
 * differ or none are stored. A failure shows the load-more error unless hasLoadError is set.
 */
package com.valrora.main.mvp.presenter;

import com.valrora.main.dao.HttpRequestDao;
import com.valrora.main.dao.NewDBDao;
import com.valrora.main.mvp.model.NewListItem;
import com.valrora.main.mvp.model.TopNew;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

class RefreshCallback implements HttpRequestDao.PageListCallback {
    final NewsListPresenter presenter;

    RefreshCallback(NewsListPresenter newsListPresenter) {

        presenter = newsListPresenter;
    }

    @Override
    public void onFailure() {
        if (!presenter.hasLoadError) {
            presenter.view.showLoadMoreError();
        }
    }

    @Override
    public void onSuccess(final List<NewListItem> data/*新闻数据*/, int page, int lastid, int pagecount) {
        // loadMore stops once items.size() reaches this value, as after PageAppendCallback.
        presenter.totalCount = pagecount;
        // The next loadMore continues after this page and fetches the topics again from the start.
        presenter.pageIndex = lastid;
        // Back to the "not yet fetched" value, so the next loadMore calls fetchItem before paging.
        presenter.remainingCount = 999999;
        presenter.pageItems.addAll(data);
        presenter.items.clear();
        presenter.items.addAll(presenter.pageItems);
        presenter.view.onRefreshComplete();
        try {
            // If this read throws, the previous dbItems are compared instead.
            presenter.dbItems = presenter.dbHelper.findByForm(presenter.newsForm);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (presenter.dbItems.size() > 0) {
            List<NewListItem> newsList = new ArrayList<>();
            // The compared list holds the banner children of the header plus the page's articles,
            // the same rows saveToDb writes.
            newsList.addAll(((TopNew) presenter.pageItems.get(0)).getItems());
            newsList.addAll(data);
            if (!NewDBDao.isSameIds(newsList, presenter.dbItems)) {
                try {
                    presenter.saveToDb(presenter.pageItems);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                presenter.saveToDb(presenter.pageItems);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}

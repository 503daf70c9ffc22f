/*
 * Completes a load-more request from loadNextPage. The received page is appended to extraItems,
 * which may already hold a topic item from PageCountCallback, and that whole batch is appended to
 * the presenter's items before the view is told loading finished.
 */
package com.valrora.main.mvp.presenter;

import com.valrora.main.dao.HttpRequestDao;
import com.valrora.main.mvp.model.NewListItem;

import java.util.List;

class LoadMoreCallback implements HttpRequestDao.PageListCallback {
    final NewsListPresenter presenter;

    LoadMoreCallback(NewsListPresenter newsListPresenter) {
        presenter = newsListPresenter;
    }

    @Override
    public void onFailure() {
        presenter.view.onLoadMoreFailed();
    }

    @Override
    public void onSuccess(List<NewListItem> data/*返回的新闻数据*/, int page, int lastid, int pagecount) {
        // The next loadMore continues after the last item of this page.
        presenter.pageIndex = lastid;
        // Relies on extraItems having been created by loadMore or PageCountCallback before this
        // request was sent.
        presenter.extraItems.addAll(data);
        presenter.items.addAll(presenter.extraItems);
        presenter.view.onLoadMoreComplete();
    }
}

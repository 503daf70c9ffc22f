/*
 * Completes the first load started by loadHeaderList: the page is appended after the header
 * already in items. lastid becomes the load-more starting point and pagecount the total that
 * loadMore checks, then the whole list is shown.
 */
package com.valrora.main.mvp.presenter;

import com.valrora.main.dao.HttpRequestDao;
import com.valrora.main.mvp.model.NewListItem;

import java.util.List;

class PageAppendCallback implements HttpRequestDao.PageListCallback {
    final NewsListPresenter presenter;

    PageAppendCallback(NewsListPresenter newsListPresenter) {
        presenter = newsListPresenter;
    }

    @Override
    public void onFailure() {
        presenter.view.showLoadError();
    }

    @Override
    public void onSuccess(List<NewListItem> data, int page, int lastid, int pagecount) {
        presenter.items.addAll(data);
        presenter.pageIndex = lastid;
        presenter.totalCount = pagecount;
        presenter.view.showNews(presenter.items, false);
    }
}

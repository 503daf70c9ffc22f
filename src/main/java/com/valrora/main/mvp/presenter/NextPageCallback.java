/*
 * First step of a refresh for non-hot channels, started by loadPage: the received category header
 * is put into pageItems ahead of the list, then loadPageFromNet fetches the page for
 * RefreshCallback. A failure shows the load-more error unless hasLoadError is set.
 */
package com.valrora.main.mvp.presenter;

import com.valrora.main.dao.HttpRequestDao;
import com.valrora.main.mvp.model.TopNew;

class NextPageCallback implements HttpRequestDao.BannerCallback {
    final NewsListPresenter presenter;
    final String newsForm;
    final int page;

    NextPageCallback(NewsListPresenter newsListPresenter, String newsForm, int page) {
        presenter = newsListPresenter;
        this.newsForm = newsForm;
        this.page = page;
    }

    @Override
    public void onFailure() {
        if (!presenter.hasLoadError) {
            presenter.view.showLoadMoreError();
        }
    }

    @Override
    public void onSuccess(TopNew topNew) {
        presenter.pageItems.add(topNew);
        presenter.loadPageFromNet(newsForm, page);
    }
}

/*
 * Carries a news list load's form and page through a banner fetch. On success the banner is added
 * to the presenter's page items before that page is loaded.
 */
package com.valrora.main.mvp.presenter;

import com.valrora.main.dao.HttpRequestDao;
import com.valrora.main.mvp.model.TopNew;

/**
 * 页面加载的回调类
 */
class PageLoadCallback implements HttpRequestDao.BannerCallback {
    final NewsListPresenter presenter;
    final String newsForm;
    final int page;

    PageLoadCallback(NewsListPresenter presenter, String newsForm, int page) {
        this.presenter = presenter;
        this.newsForm = newsForm;
        this.page = page;
    }

    @Override
    public void onFailure() {
        // On failure the page is not loaded, and the footer appears only if no load error is
        // flagged.
        if (!presenter.hasLoadError) {
            presenter.view.showFooter();
        }
    }

    @Override
    public void onSuccess(TopNew topNew) {
        presenter.pageItems.add(topNew);
        presenter.loadPageFromNet(newsForm, page);
    }
}

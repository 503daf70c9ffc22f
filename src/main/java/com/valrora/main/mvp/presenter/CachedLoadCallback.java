/*
 * Handles the category-header result for non-hot channels: on success the presenter's shared item
 * list is emptied and seeded with just that header, then loadHeaderList fetches page 0 to follow
 * it. A failure shows the load error.
 */
package com.valrora.main.mvp.presenter;

import com.valrora.main.dao.HttpRequestDao;
import com.valrora.main.mvp.model.TopNew;

class CachedLoadCallback implements HttpRequestDao.BannerCallback {
    final NewsListPresenter presenter;
    final String newsForm;

    CachedLoadCallback(NewsListPresenter newsListPresenter, String newsForm) {
        presenter = newsListPresenter;
        this.newsForm = newsForm;
    }

    @Override
    public void onFailure() {
        presenter.view.showLoadError();

    }

    @Override
    public void onSuccess(TopNew banner) {
        if (presenter.items != null) {
            presenter.items.clear();
            presenter.items.add(banner);
        }
        // Runs whether or not items was null, so the first page is requested either way.
        presenter.loadHeaderList(newsForm);
    }
}

/*
 * Appends a fetched category header to the presenter's item list, as requested by loadBanner,
 * without clearing the list or starting any further load; failure shows the load error.
 */
package com.valrora.main.mvp.presenter;

import com.valrora.main.dao.HttpRequestDao;
import com.valrora.main.mvp.model.TopNew;

class ExtraLoadCallback implements HttpRequestDao.BannerCallback {
    final NewsListPresenter presenter;

    ExtraLoadCallback(NewsListPresenter newsListPresenter) {
        presenter = newsListPresenter;
    }

    @Override
    public void onFailure() {
        presenter.view.showLoadError();
    }

    @Override
    public void onSuccess(TopNew topNew) {
        presenter.items.add(topNew);
    }
}

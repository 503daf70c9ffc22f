/*
 * Receives the fetchItem result requested by loadCounts and does nothing with either outcome, so
 * that request leaves the presenter and view unchanged.
 */
package com.valrora.main.mvp.presenter;

import com.valrora.main.dao.HttpRequestDao;
import com.valrora.main.mvp.model.SpecialNew;

class PlaceholderCountCallback implements HttpRequestDao.HeadlineCallback {
    final NewsListPresenter presenter;

    PlaceholderCountCallback(NewsListPresenter newsListPresenter) {
        presenter = newsListPresenter;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(SpecialNew specialNew, int count) {
    }
}

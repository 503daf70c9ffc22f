/*
 * Middle step of loadMore: a topic item that comes with a nonzero count starts a fresh extraItems
 * batch. The count is stored in remainingCount so that, at 0, later loads skip this step, and
 * loadNextPage always follows a success.
 */
package com.valrora.main.mvp.presenter;

import com.valrora.main.dao.HttpRequestDao;
import com.valrora.main.mvp.model.SpecialNew;

import java.util.ArrayList;

class PageCountCallback implements HttpRequestDao.HeadlineCallback {
    final NewsListPresenter presenter;

    PageCountCallback(NewsListPresenter newsListPresenter) {
        presenter = newsListPresenter;
    }

    @Override
    public void onFailure() {
        presenter.view.onLoadMoreFailed();
    }

    @Override
    public void onSuccess(SpecialNew specialNew, int count) {
        if (specialNew != null && count != 0) {
            // 加入热点消息
            presenter.extraItems = new ArrayList<>();
            presenter.extraItems.add(specialNew);
        }
        presenter.remainingCount = count;
        presenter.loadNextPage();
    }
}

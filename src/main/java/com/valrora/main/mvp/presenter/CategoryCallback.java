/*
 * Relays the result of the tag-list request to the category presenter's view: a failure shows the
 * error state and a success shows the received items.
 */
package com.valrora.main.mvp.presenter;

import com.valrora.main.dao.HttpRequestDao;
import com.valrora.main.mvp.model.NewListItem;

import java.util.List;

/**
 * 专题的回调
 */
class CategoryCallback implements HttpRequestDao.ListCallback {
    final CategoryPresenter presenter;

    CategoryCallback(CategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure() {
        presenter.view.showError();
    }

    @Override
    public void onSuccess(List<NewListItem> items) {
        presenter.view.showList(items);
    }
}

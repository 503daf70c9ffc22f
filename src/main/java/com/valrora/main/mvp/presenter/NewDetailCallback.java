/*
 * Bridges the detail request's callback to TopicPresenter by forwarding each outcome to the
 * presenter's view, keeping no state beyond the presenter reference.
 */
package com.valrora.main.mvp.presenter;

import com.valrora.main.dao.HttpRequestDao;
import com.valrora.main.mvp.model.NewDBMoudle;

/**
 * 详情的回调方法
 */
class NewDetailCallback implements HttpRequestDao.DetailCallback {
    final TopicPresenter presenter;

    NewDetailCallback(TopicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure() {
        // presenter.view is read when the reply arrives, so whichever view the presenter holds at
        // that moment is notified.
        presenter.view.onDetailFailed();
    }

    /**
     * Passes the item to the view as it is; failure goes to onDetailFailed with no retry here.
     */
    @Override
    public void onSuccess(NewDBMoudle item) {
        presenter.view.showDetail(item);
    }
}

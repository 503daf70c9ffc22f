/*
 * Records a clicked article on the background thread started by NewsListPresenter.clickNews. It
 * saves the article ID only if the click table does not already hold it, and tells the view about
 * the position only when that save succeeds.
 */
package com.valrora.main.mvp.presenter;

import com.valrora.main.dao.ClickNewDao;
import com.valrora.main.mvp.model.ClickNewMoudle;
import com.valrora.main.mvp.model.NewDBMoudle;

class ClickRecordRunnable implements Runnable {
    final NewsListPresenter presenter;
    final NewDBMoudle item;
    final int position;

    ClickRecordRunnable(NewsListPresenter newsListPresenter, NewDBMoudle newDBMoudle, int position) {
        presenter = newsListPresenter;
        item = newDBMoudle;
        this.position = position;
    }

    @Override
    public void run() {
        if (!ClickNewDao.isExist(new ClickNewMoudle(item.getNewId()))) {
            if (ClickNewDao.saveNewId(item.getNewId())) {
                presenter.view.onItemClicked(position);
            }
        }
    }
}

/*
 * Declares the collection screen's presenter, which holds the collected news items, and the view
 * it drives for the empty state, listing, edit mode, selection and deletion results.
 */
package com.valrora.main.mvp.contract;

import android.view.View;

import com.valrora.main.mvp.model.NewDBMoudle;
import com.valrora.main.mvp.presenter.BasePresenter;

import java.util.List;

// 收藏协议的接口
public interface CollectContract {
    interface Presenter extends BasePresenter {
        List<NewDBMoudle> getItems();
        NewDBMoudle getItem(int position);
        /**
         * In CollectPresenter this deletes the given items rather than replacing the held list,
         * then reloads the list from the database.
         */
        void setItems(List<NewDBMoudle> items);
    }

    interface CollectView extends ViewBinder<Presenter> {
        void showEmpty();

        void showCollects(List<NewDBMoudle> collects);

        void showList(List<NewDBMoudle> items);

        void enterEditMode();

        void exitEditMode();

        void openDetail(int position);

        void showDeleteSuccess();
        void showDeleteError();
        void showNoSelection();

        void toggleSelect(int position, View view);

        void goBack();
    }
}

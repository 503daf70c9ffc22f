/*
 * Manages the collected news list. start reads the items stored with the collection form and shows
 * them or an empty state. setItems deletes a selection and refreshes the shown list. Each
 * successful read replaces the held list, which getItem and getItems read.
 */
package com.valrora.main.mvp.presenter;

import com.valrora.main.dao.NewDBDao;
import com.valrora.main.mvp.contract.CollectContract;
import com.valrora.main.mvp.model.NewDBMoudle;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏管理类
 */
public class CollectPresenter implements CollectContract.Presenter {
    private final NewDBDao dao;
    private List<NewDBMoudle> items;
    private final CollectContract.CollectView view;
    public CollectPresenter(CollectContract.CollectView view) {
        // Starts empty so that getItems and getItem work before start has read the database.
        items = new ArrayList<>();
        this.dao = new NewDBDao();
        this.view = view;
    }
    @Override
    public void start() {
        load();
    }

    private void load() {
        try {
            items = dao.findOrderedByForm("收藏");
            if (items.size() == 0) {
                view.showEmpty();
            } else {
                view.showCollects(items);
            }
        } catch (SQLException e) {
            // On failure, items keeps its previous contents while the view shows the empty state.
            e.printStackTrace();
            view.showEmpty();
        }
    }

    @Override
    public List<NewDBMoudle> getItems() {
        return items;
    }

    @Override
    public NewDBMoudle getItem(int position) {
        // Only positions at or past the end give null; with 3 items, getItem(3) returns null.
        return items.size() > position ? items.get(position) : null;
    }

    @Override
    public void setItems(List<NewDBMoudle> items) {
        if (items.size() != 0) {
            // If a delete fails partway, the earlier deletions stay, the error is shown and the
            // list is not reloaded.
            try {
                for (int i = 0; i < items.size(); i++) {
                    dao.delete(items.get(i));
                }
                view.showDeleteSuccess();

                reloadItems();
                view.showList(getItems());

            } catch (SQLException e) {
                e.printStackTrace();
                view.showDeleteError();
            }
        } else {
            view.showNoSelection();
        }
    }
    private List<NewDBMoudle> reloadItems() throws SQLException {
        items = dao.findOrderedByForm("收藏");
        return items;
    }
}

/*
 * Loads a special-topic list by tag and reports the result to the view through CategoryCallback.
 * It binds itself to the view on construction, and start does nothing.
 */
package com.valrora.main.mvp.presenter;

import com.valrora.main.dao.HttpRequestDao;
import com.valrora.main.mvp.contract.CategoryContract;

/**
 *  专题的presenter
 */
public class CategoryPresenter implements CategoryContract.SpecialNewPresenter {
    CategoryContract.SpecialNewView view;

    public CategoryPresenter(CategoryContract.SpecialNewView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /**
     * 加载专题
     */
    @Override
    public void loadTagList(String tag) {
        HttpRequestDao.fetchTagList(tag, new CategoryCallback(this));
    }
}

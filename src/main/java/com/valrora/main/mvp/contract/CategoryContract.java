/*
 * Pairs the special-topic presenter, which loads a list by tag, with the view that shows loading,
 * the list, failure, error and the page title.
 */
package com.valrora.main.mvp.contract;

import com.valrora.main.mvp.model.NewListItem;
import com.valrora.main.mvp.presenter.BasePresenter;

import java.util.List;

/**
 * 专题的接口
 */
public interface CategoryContract {
    interface SpecialNewPresenter extends BasePresenter {
        void loadTagList(String tag);
    }

    /**
     * CategoryCallback drives showError and showList on this view.
     */
    interface SpecialNewView extends ViewBinder<SpecialNewPresenter> {
        void showLoading();

        void closePage();

        void setTitle(String projectTag);

        void showFailure();

        void showError();

        void showList(List<NewListItem> items);
    }
}

/*
 * Pairs a presenter that submits feedback with a view that supplies the typed content and shows
 * progress, outcome, a missing network or empty input.
 */
package com.valrora.main.mvp.contract;

import com.valrora.main.mvp.presenter.BasePresenter;

// 反馈协议的接口
public interface FeedbackContract {
    interface Presenter extends BasePresenter {
        void submitFeedback(String title, String email);
    }

    interface View extends ViewBinder<Presenter> {
        void showProgress();
        void hideProgress();
        String getContent();
        void onSubmitSuccess();
        void onSubmitFailure();
        void showNoNetwork();
        void showEmptyContent();
    }
}

package com.valrora.main.mvp.contract;

import com.valrora.main.mvp.presenter.BasePresenter;

// 延迟协议的接口
public interface DelayedContract {
    interface Presenter extends BasePresenter {
    }

    interface View extends ViewBinder<Presenter> {
        /**
         * DelayPresenter calls this one second after start.
         */
        void goToMain();

        void showSplash();
    }
}

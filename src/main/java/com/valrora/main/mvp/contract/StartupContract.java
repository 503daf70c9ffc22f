/*
 * Declares a startup presenter with no extra methods and a view that can close its page.
 */
package com.valrora.main.mvp.contract;

import com.valrora.main.mvp.presenter.BasePresenter;

// 启动页协议的接口
public interface StartupContract {
    interface VideoPresenter extends BasePresenter {
    }

    interface VideoView extends ViewBinder<VideoPresenter> {
        void closePage();
    }
}

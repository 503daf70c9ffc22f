package com.valrora.main.mvp.presenter;

import com.valrora.main.mvp.contract.StartupContract;

// 启动页的presenter
public class StartupPresenter implements StartupContract.VideoPresenter {
    private StartupContract.VideoView view;

    /**
     * Binds itself to the view in the constructor; start does nothing.
     */
    public StartupPresenter(StartupContract.VideoView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }
}

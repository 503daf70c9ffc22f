/*
 * A Runnable that DelayPresenter posts 1000 ms after start; running it calls the view's goToMain.
 */
package com.valrora.main.mvp.presenter;

/**
 * 延时的方法，供presenter调用
 */
class DelayTask implements Runnable {
    final DelayPresenter presenter;

    DelayTask(DelayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.view.goToMain();
    }
}

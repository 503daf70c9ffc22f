package com.valrora.main.mvp.presenter;

import android.os.Handler;

import com.valrora.main.mvp.contract.DelayedContract;

// 延迟的类
public class DelayPresenter implements DelayedContract.Presenter{
    DelayedContract.View view;

    public DelayPresenter(DelayedContract.View view) {
        this.view = view;
    }
    @Override
    public void start() {
        // Handler() uses the calling thread's Looper, so start must run on a thread that has one;
        // the task fires after 1000 ms.
        new Handler().postDelayed(new DelayTask(this), 1000L);
    }
}

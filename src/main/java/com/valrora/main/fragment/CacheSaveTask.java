/*
 * Runs as a Runnable that hands a captured list to the fragment's presenter so the list is saved
 * as cache, logging the step first.
 */
package com.valrora.main.fragment;

import com.valrora.main.util.LogUtil;

import java.sql.SQLException;
import java.util.List;

/**
 * 添加缓存的方法
 */
class CacheSaveTask implements Runnable {

    final NewsFragment fragment;
    final List list;

    CacheSaveTask(NewsFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        try {
            LogUtil.log("NewsFragment", "执行了添加缓存");
            // saveToDb declares SQLException; a failure is only printed, so the caller is never
            // told of it.
            fragment.presenter.saveToDb(list);//保存缓存
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Declares the news detail presenter and the view it reports to. The presenter loads detail and
 * its comment topic, toggles collection and stores the font size. The view handles loading,
 * collect results, comments, sharing and closing.
 */
package com.valrora.main.mvp.contract;

import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.valrora.main.mvp.model.NewDBMoudle;
import com.valrora.main.mvp.presenter.BasePresenter;

/**
 * 详情页的接口
 */
public interface TopicContract {
    interface NewDetailPresenter extends BasePresenter {
        void onDestroy();

        void loadNewDetail(int pos);

        void loadTopic(int id);

        /**
         * TopicPresenter treats this as a toggle: an already collected item is removed, and any
         * other item is saved unless 20 are held.
         */
        void collect(NewDBMoudle item);

        boolean isCollected(NewDBMoudle item);

        void saveFontSize(String value);
    }

    interface NewDetailView extends ViewBinder<NewDetailPresenter> {
        void showLoading();

        void hideLoading();

        void loadContent();

        void onDetailFailed();

        void onCollectSuccess();

        void onUncollectSuccess();

        void onCollectFull();

        void onCollectError();

        void setCollected(boolean isCollected);

        void showDetail(NewDBMoudle item);

        void showTopic(TopicLoadResp tp);

        void showCommentMenu();

        void onPostStarted();

        void showPostView();

        void submitComment();

        void onPostSuccess();

        void onPostFail();

        void openShareActivity();

        void openCommentActivity();

        void showTextSizeDialog();

        void closeActivity();
    }
}

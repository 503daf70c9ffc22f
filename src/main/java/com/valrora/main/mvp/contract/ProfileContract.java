package com.valrora.main.mvp.contract;

import android.view.View;

import com.valrora.main.mvp.presenter.BasePresenter;

import java.util.List;

public interface ProfileContract {
    interface ImgDetailPresenter extends BasePresenter {
        void saveImage(String url);
    }

    interface ImgDetailView extends ViewBinder<ImgDetailPresenter> {
        void showProgress();

        /**
         * Receives ready-made View objects, not URLs.
         */
        void showThumbnails(List<View> thumbnails);

        void showImage(String url);

        void showError(String url);

        void hideProgress();

        void onSaveSuccess();

        void onSaveFailure();
    }
}

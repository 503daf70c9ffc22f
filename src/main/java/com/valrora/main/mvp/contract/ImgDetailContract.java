/*
 * Pairs the image detail presenter, which saves an image by URL, with the view it drives for
 * download progress, page display, size text, sharing and closing.
 */
package com.valrora.main.mvp.contract;

import android.view.View;

import com.valrora.main.mvp.presenter.BasePresenter;

import java.util.List;

public interface ImgDetailContract {
    interface ImgDetailPresenter extends BasePresenter {
        /**
         * The view declares onSaveSuccess and onSaveFail for the outcome of this call.
         */
        void saveImage(String url);
    }

    interface ImgDetailView extends ViewBinder<ImgDetailPresenter> {
        void onDownloading();

        /**
         * Receives ready-made View objects, not URLs.
         */
        void showImages(List<View> thumbnails);

        void setSizeText(String sizeText);

        void openShareActivity(String url);

        void closeActivity();

        void onSaveSuccess();

        void onSaveFail();
    }
}

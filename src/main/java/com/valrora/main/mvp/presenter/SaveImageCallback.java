/*
 * Finishes a save started by SaveImagePresenter.saveImage once the storage-permission request is
 * answered. When granted, the bitmap is written under a "yxdown" folder of the cache directory got
 * with flag true; when denied, under "Pictures" of the directory got with false. Each branch
 * reports success or failure to the view.
 */
package com.valrora.main.mvp.presenter;

import android.graphics.Bitmap;

import com.valrora.main.util.PermissionHelper;
import com.valrora.main.util.StorageHelper;

class SaveImageCallback implements PermissionHelper.PermissionCallback {
    final SaveImagePresenter owner;
    final Bitmap bitmap;
    final String fileName;

    SaveImageCallback(SaveImagePresenter saveImagePresenter, Bitmap bitmap, String fileName) {
        owner = saveImagePresenter;
        this.bitmap = bitmap;
        this.fileName = fileName;
    }

    @Override
    public void onGranted(String permission) {
        String path = StorageHelper.getCacheDirectory(owner.activity, true) + "/yxdown";

        try {
            SaveImagePresenter.saveBitmap(bitmap, fileName, path, owner.activity);
            owner.view.onSaveSuccess();

        } catch (Exception e) {
            e.printStackTrace();
            owner.view.onSaveFail();
        }
    }

    @Override
    public void onDenied(String permission) {
        String path = StorageHelper.getCacheDirectory(owner.activity, false) + "/Pictures";
        try {
            SaveImagePresenter.saveBitmap(bitmap, fileName, path, owner.activity);
            owner.view.onSaveSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            owner.view.onSaveFail();
        }
    }
}

/*
 * Backs the image-detail screen: start builds one ImageView per URL, filled through Universal
 * Image Loader, and hands them to the view. saveImage takes an image from the loader's disk cache,
 * decodes it and asks for write-storage permission, leaving the write to SaveImageCallback, which
 * calls saveBitmap. Images not yet in the disk cache are reported as still downloading instead of
 * saved.
 */
package com.valrora.main.mvp.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrora.main.mvp.contract.ImgDetailContract;
import com.valrora.main.util.ImageOptions;
import com.valrora.main.util.PermissionHelper;
import com.valrora.main.util.ToastUtil;
import com.valrora.main.youxunnew.NewDetailImgActivity;
import com.valrora.main.youxunnew.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * 保存图片
 */
public class SaveImagePresenter implements ImgDetailContract.ImgDetailPresenter {

    /**
     * Package-private so SaveImageCallback can report to the view and reach the activity.
     */
    ImgDetailContract.ImgDetailView view;
    NewDetailImgActivity activity;
    private String currentUrl;
    private List<String> imageUrls;

    public SaveImagePresenter(ImgDetailContract.ImgDetailView view, List<String> urls, NewDetailImgActivity activity) {
        this.view = view;
        imageUrls = urls;
        this.activity = activity;
    }

    @Override
    public void start() {
        if (imageUrls != null && imageUrls.size() > 0) {
            // The first URL becomes the current one; it stays null for an empty list.
            currentUrl = imageUrls.get(0);
        }
        List<View> views = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(activity);
            // Wrap-content sizing lets each image keep the size it is loaded at.
            imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageLoader.getInstance().displayImage(imageUrls.get(i), imageView, ImageOptions.getOptions());
            views.add(imageView);
        }
        view.showImages(views);
    }

    @Override
    public void saveImage(String url) {
        // A null file means the image has not reached the disk cache yet, so nothing is decoded.
        File file = ImageLoader.getInstance().getDiscCache().get(url);
        if (file == null) {
            view.onDownloading();
            return;
        }

        Bitmap bmp = null;
        try {
            // A file that cannot be decoded yields null and leads to the toast below; a thrown
            // exception shows onSaveFail and, with bmp still null, the toast as well.
            bmp = BitmapFactory.decodeFile(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            view.onSaveFail();
        }

        if (bmp != null) {
            // The saved name is the cache file's name plus ".jpg", e.g. a cache file "a1" becomes
            // "a1.jpg".
            String filename = ImageLoader.getInstance().getDiscCache().get(url).getName() + ".jpg";
            PermissionHelper.requestPermissions(activity, new String[]{WRITE_EXTERNAL_STORAGE}, new SaveImageCallback(this, bmp, filename));
        } else {
            ToastUtil.showToast(activity.getString(R.string.save_fail));
        }
    }

    /**
     * 保存图片到指定的路径
     */
    public static File saveBitmap(Bitmap bm, String filename, String path, Context context) throws Exception {

        // mkdir creates only the last folder level, so the parent path must already exist.
        File dirFile = new File(path, "");
        if (!dirFile.exists())
            dirFile.mkdir();
        File myCaptureFile = new File(dirFile, filename);
        FileOutputStream out = new FileOutputStream(myCaptureFile);
        try {
            // JPEG at quality 100; the stream is closed in finally even when compress or flush
            // throws.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }

        // Tells the media scanner about the new file so it shows up in gallery apps; the path
        // built here matches myCaptureFile.
        MediaScannerConnection.scanFile(context, new String[]{path + "/" + filename}, null, null);
        return myCaptureFile;
    }
}

/*
 * Decodes a drawable resource into a downsampled Bitmap.
 */
package com.valrora.main.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具类
 */
public class ImageUtil {

    /** 按 inSampleSize 缩小解码资源图片，用完由调用者回收 */
    public static Bitmap decodeBitmap(Context context, int resId, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // BitmapFactory divides each side by this value, rounded down to a power of two: 4 gives a
        // quarter width and height, one sixteenth of the pixels; 1 or less decodes full size.
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}

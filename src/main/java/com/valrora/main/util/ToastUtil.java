/*
 * Shows short toasts through the application context from YXApplication, so callers need no
 * Context of their own; showToast and showMessage behave the same.
 */
package com.valrora.main.util;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.valrora.main.YXApplication;

/**
 * Toast 工具类
 */
public class ToastUtil {
    public static void showToast(@NonNull CharSequence text) {
        Toast toast = Toast.makeText(YXApplication.getContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showMessage(@NonNull CharSequence text) {

        Toast toast = Toast.makeText(YXApplication.getContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}

/*
 * Shows or hides the soft keyboard through the InputMethodManager, either for a given view or for
 * whatever view an activity has focused.
 */
package com.valrora.main.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */
public class KeyboardUtil {

    public static void showKeyboard(View view, Context context) {
        // The input method only shows the keyboard for the focused view, so focus is requested
        // first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs only the window token, so any attached view of that window works; flags 0
        // hide the keyboard however it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view supplies the window token, so a null view is never
        // passed on.
        hideKeyboard(view != null ? view : activity.getWindow().getDecorView(), activity);
    }
}

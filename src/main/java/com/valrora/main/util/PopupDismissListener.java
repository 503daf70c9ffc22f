/*
 * Logs to standard output when the popup it is set on is dismissed.
 */
package com.valrora.main.util;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
        System.out.println("popWindow消失");
    }
}

/*
 * Dismisses the given popup on click, which also fires the popup's dismiss listener.
 */
package com.valrora.main.util;

import android.view.View;
import android.widget.PopupWindow;

final class PopupCloseClickListener implements View.OnClickListener {
    final PopupWindow popupWindow;

    PopupCloseClickListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}

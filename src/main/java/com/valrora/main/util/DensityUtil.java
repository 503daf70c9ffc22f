/*
 * Converts dp to pixels by scaling with the display density and rounding half up, e.g. 6 dp at
 * density 2.75 gives 16.5 + 0.5 = 17.0, cast to 17.
 */
package com.valrora.main.util;

import android.content.Context;

/**
 * dp 转 px
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

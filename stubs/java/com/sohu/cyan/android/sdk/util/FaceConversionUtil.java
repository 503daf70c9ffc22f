// Stand-in for the comment service SDK's emoticon helper. No emoticon images exist here, so the
// text is returned as it is (null as "").
package com.sohu.cyan.android.sdk.util;

import android.content.Context;
import android.text.SpannableString;

public final class FaceConversionUtil {
    private FaceConversionUtil() {
    }

    public static SpannableString getExpressionString(String text, Context context) {
        return new SpannableString(text == null ? "" : text);
    }
}

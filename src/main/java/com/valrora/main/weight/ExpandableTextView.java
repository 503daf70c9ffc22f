/*
 * expanded is the only state: onClick flips it and changes the line limit, which triggers a new
 * layout, and onLayout then recomputes from the result whether the view takes clicks. Text that
 * fits within the limit therefore ends up non-clickable even though the constructor registered a
 * click listener.
 */
package com.valrora.main.weight;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 可展开的文本：超过 COLLAPSED_LINES 行时折叠并以省略号结尾，点击展开或收起。
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 5;
    private boolean expanded = false;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        // Registering the listener makes the view clickable; onLayout can turn that off again.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        // Integer.MAX_VALUE lifts the limit; the end ellipsis stays configured but nothing is cut
        // once all lines fit.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 只有文字被折叠或已展开时才接收点击，否则点击交给所在的行
        Layout layout = getLayout();
        setClickable(expanded || (layout != null && layout.getLineCount() > 0
                && layout.getEllipsisCount(layout.getLineCount() - 1) > 0));
    }
}

/*
 * Each setComments call rebuilds all children: every comment of the chain except the last becomes
 * a numbered text row, and long chains get a centred placeholder row whose FloorClickListener
 * receives this view and the full floor list. Rows are plain TextViews with 6 dp padding and the
 * title colour, headed by nickname and floor number, followed by the content with face codes
 * converted.
 */
package com.valrora.main.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.util.FaceConversionUtil;
import com.valrora.main.util.DensityUtil;
import com.valrora.main.youxunnew.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 盖楼视图：回复链中最后一条显示在楼顶，前面的按楼层从旧到新叠在这里，楼层太多时折叠中间部分。
 */
public class FloorView extends LinearLayout {
    /**
     * 超过这么多层时只显示首层和最后两层，中间折叠成一项，点击后展开
     */
    private static final int MAX_FLOORS = 5;

    public FloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * comments 为整条回复链，最后一条不进楼层
     */
    public void setComments(List<Comment> comments) {
        setVisibility(VISIBLE);
        // Old rows are removed first, so repeated calls replace the floors instead of appending to
        // them.
        removeAllViews();
        // comments must hold at least one entry, as an empty list makes subList throw; a chain of
        // one leaves no floors. The copy gives the listener its own list, unaffected by later
        // changes to comments.
        List<Comment> floors = new ArrayList<>(comments.subList(0, comments.size() - 1));
        // Up to MAX_FLOORS (5) floors are all shown, numbered 1 to 5.
        if (floors.size() <= MAX_FLOORS) {
            addFloorViews(floors);
            return;
        }
        // With 8 floors: floor 1, then the placeholder, then indexes 6 and 7 shown as floors 7 and
        // 8; floors 2 to 6 stay hidden.
        addFloorView(floors.get(0), 1);
        TextView hidden = newFloorText();
        hidden.setText("显示隐藏楼层");
        hidden.setGravity(Gravity.CENTER);
        hidden.setOnClickListener(new FloorClickListener(this, floors));
        addView(hidden);
        for (int i = floors.size() - 2; i < floors.size(); i++) {
            addFloorView(floors.get(i), i + 1);
        }
    }

    /**
     * 依次添加全部楼层，楼层号从 1 开始
     */
    void addFloorViews(List<Comment> floors) {
        for (int i = 0; i < floors.size(); i++) {
            addFloorView(floors.get(i), i + 1);
        }
    }

    private void addFloorView(Comment comment, int floor) {
        TextView view = newFloorText();
        // Row text is the nickname, two spaces, the floor number with 楼 and a newline, then the
        // converted content; concat keeps the spans that the conversion produced.
        view.setText(TextUtils.concat(comment.passport.nickname + "  " + floor + "楼\n",
                FaceConversionUtil.getExpressionString(comment.content, getContext())));
        addView(view);
    }

    private TextView newFloorText() {
        TextView view = new TextView(getContext());
        // 6 dp converted to pixels for this screen's density.
        int padding = DensityUtil.dp2px(getContext(), 6);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(getResources().getColor(R.color.col_text_title));
        return view;
    }
}

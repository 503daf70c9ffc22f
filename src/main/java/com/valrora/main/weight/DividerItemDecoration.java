/*
 * Draws a divider drawable from the theme's list-divider attribute between the items of a
 * RecyclerView. For a vertical list it is drawn under each child; for a horizontal list it is
 * drawn to the right of each child. getItemOffsets reserves a gap of the divider's intrinsic size
 * after every item, and onDraw paints the divider into that gap.
 */
package com.valrora.main.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @Description RecyclerView Divider
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Taken from the theme's listDivider attribute. Its intrinsic height or width sets the
     * divider's thickness.
     */
    private Drawable divider;
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private int orientation;
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 0;

    public DividerItemDecoration(Context context, int orientation) {
        // The single attribute sits at index 0 of the typed array, and the array must be recycled
        // once the drawable has been read.
        final TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        divider = typedArray.getDrawable(0);
        typedArray.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only the two constants, 0 and 1, are accepted; any other value throws.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(final Canvas c, RecyclerView parent) {
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView recyclerView) {
        final int left = recyclerView.getPaddingLeft();
        final int right = recyclerView.getWidth() - recyclerView.getPaddingRight();

        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider begins just past the child's bottom margin. For example, a child bottom
            // of 200 with margin 8 and intrinsic height 2 gives bounds top 208 and bottom 210,
            // spanning the padded width.
            final int top = child.getBottom() + lp.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    public void drawHorizontal(Canvas canvas, RecyclerView recyclerView) {
        final int top = recyclerView.getPaddingTop();
        final int bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The same rule is applied sideways. A child right edge of 300 with margin 4 and
            // intrinsic width 2 gives left 304 and right 306, spanning the padded height.
            final int left = child.getRight() + lp.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}

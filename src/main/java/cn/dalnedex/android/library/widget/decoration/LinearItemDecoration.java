/*
 * RecyclerView decoration that draws a one-pixel line over each visible child. In VERTICAL mode
 * the line runs along the child's bottom edge, otherwise along its right edge. The colour comes
 * from an explicit colour int, or from the theme's listDivider attribute when that resolves to a
 * colour. Lines are drawn in onDrawOver, so they sit above item content. getItemOffsets is not
 * overridden, so no space is reserved for them.
 */
package cn.dalnedex.android.library.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Only VERTICAL is tested, so any other value, not just HORIZONTAL, selects right-edge lines.
     */
    private int mMode = LinearLayoutManager.VERTICAL;
    Paint mPaint;

    public LinearItemDecoration(@ColorInt int dividerColor, int mode) {
        this.mMode = mode;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
        // A width of 1 is one pixel, not scaled by screen density.
        mPaint.setStrokeWidth(1);
    }
    public LinearItemDecoration(Context context, int mode){
        this.mMode = mode;
        final TypedValue typedValue = new TypedValue();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
        // Without a colour listDivider (none, or a drawable as in the standard themes) the paint
        // keeps Paint's default colour, black.
        if (context.getTheme().resolveAttribute(android.R.attr.listDivider, typedValue, true)
                && typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT){
            // For colour types, data holds the resolved ARGB value.
            mPaint.setColor(typedValue.data);
        }
    }

    public LinearItemDecoration(@ColorInt int dividerColor) {
        this(dividerColor, LinearLayoutManager.VERTICAL);
    }

    public LinearItemDecoration(Context context) {
        this(context, LinearLayoutManager.VERTICAL);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Lines are only drawn for children currently attached, so off-screen items get none until
        // they are laid out.
        if (this.mMode == LinearLayoutManager.VERTICAL) {
            int left = parent.getPaddingLeft();
            int right = parent.getPaddingRight();
            for (int i = 0, childSize = parent.getChildCount(); i < childSize; i++) {
                View child = parent.getChildAt(i);
                // The end x uses the child's measured width, not the parent's. With left padding
                // 16, child width 300 and right padding 16, the line runs from x 16 to 284 at the
                // child's bottom.
                c.drawLine(left, child.getBottom(), child.getMeasuredWidth() - right, child.getBottom(), mPaint);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getPaddingBottom();
            for (int i = 0, childSize = parent.getChildCount(); i < childSize; i++) {
                View child = parent.getChildAt(i);
                // Mirrors the vertical case. With top padding 8, child height 200 and bottom
                // padding 8, the line runs from y 8 to 192 at the child's right edge.
                c.drawLine(child.getRight(), top, child.getRight(), child.getMeasuredHeight() - bottom, mPaint);
            }
        }
    }
}

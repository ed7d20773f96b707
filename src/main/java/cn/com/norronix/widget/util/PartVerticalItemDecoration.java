/*
 * Draws horizontal divider lines over a vertical RecyclerView: one under every attached child
 * except the last, plus one along the RecyclerView's bottom edge. The colour comes either from an
 * explicit colour int or from the theme's listDivider attribute when that resolves to a colour. No
 * item offsets are reserved, so the lines are drawn on top of item content.
 */
package cn.com.norronix.widget.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class PartVerticalItemDecoration extends RecyclerView.ItemDecoration {
    Paint mPaint;

    public PartVerticalItemDecoration(Context context) {
        final TypedValue value = new TypedValue();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
        // If the theme's listDivider is missing or no colour (a drawable, as in the standard
        // themes), the paint keeps its default colour.
        if (context.getTheme().resolveAttribute(android.R.attr.listDivider, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            mPaint.setColor(value.data);
        }
    }

    public PartVerticalItemDecoration(@ColorInt int dividerColor){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getPaddingRight();
        int childSize = parent.getChildCount();
        View child;
        // Starting at 1 and drawing under child i-1 leaves the last attached child without a line;
        // with 3 children, lines go under children 0 and 1.
        for (int i = 1; i < childSize; i++) {
            child = parent.getChildAt(i - 1);
            c.drawLine(child.getPaddingLeft()+left, child.getBottom(), child
                    .getMeasuredWidth()-right, child.getBottom(), mPaint);
        }
        // Bottom line on the RecyclerView's last pixel row, from its left padding to its full
        // width; it is drawn even when there are no children.
        c.drawLine(left, parent.getMeasuredHeight() - 1, parent.getMeasuredWidth(), parent.getMeasuredHeight()-1, mPaint);
    }
}

/*
 * Image view that can draw a red dot in its top-left or top-right corner to mark unread content.
 * The constructor reads the dotPosition attribute once: 0 means left, and any other value means
 * right, with 1 as the default. It also widens the padding so the dot has room. onDraw paints the
 * dot over the image only while enableUnRead(true) is in effect.
 */
package cn.com.norronix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.com.norronix.jiashan.R;

public class BadgeImageView extends AppCompatImageView {


    private int dotPosition;
    /**
     * Dot radius in pixels, taken from commonSpacing4. It is also the minimum padding on the dot's
     * side and on the top.
     */
    private int dotSize;
    private Paint paint;
    private boolean unRead;

    public BadgeImageView(Context context) {
        this(context, null);
    }

    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BadgeImageView);
        dotPosition = ta.getInt(R.styleable.BadgeImageView_dotPosition, 1);
        ta.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setColor(Color.RED);
        dotSize = getResources().getDimensionPixelSize(R.dimen.commonSpacing4);
        if (dotPosition == 0) {
            setLeftDotPadding();
        } else {
            setRightDotPadding();
        }
    }

    private void setLeftDotPadding() {
        // Raises the padding already applied from XML but never lowers it. With dotSize 8 and left
        // padding 2, left becomes 8. Bottom is set equal to the new top.
        int left = getPaddingLeft() < dotSize ? dotSize : getPaddingLeft();
        int top = getPaddingTop() < dotSize ? dotSize : getPaddingTop();
        setPadding(left, top, getPaddingRight(), top);
    }

    private void setRightDotPadding() {
        int right = getPaddingRight() < dotSize ? dotSize : getPaddingRight();
        int top = getPaddingTop() < dotSize ? dotSize : getPaddingTop();
        setPadding(getPaddingLeft(), top, right, top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!unRead) return;
        float centerX, centerY;
        if (dotPosition == 0) {
            // For the left dot, the centre is nudged right and down by dotSize/5, using integer
            // division, so a dotSize of 8 gives 1. When the top padding exceeds dotSize, the
            // centre goes where the drawable's top would be if it sat flush with the bottom:
            // height 60 with an intrinsic height of 40 gives 20.
            centerX = getPaddingLeft() + dotSize / 5;
            if (getPaddingTop()>dotSize){
                centerY=getHeight()-getDrawable().getIntrinsicHeight() + dotSize / 5;
            }else{
                centerY = getPaddingTop() + dotSize / 5;
            }
        } else {
            // For the right dot, the centre sits exactly on the inner edge of the right and top
            // padding. The circle of radius dotSize spreads into that padding, which is at least
            // dotSize wide.
            centerX = getWidth() - getPaddingRight();
            if (getPaddingTop()>dotSize){
                centerY=getHeight()-getDrawable().getIntrinsicHeight();
            }else{
                centerY = getPaddingTop();
            }
        }
        canvas.drawCircle(centerX, centerY, dotSize, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void enableUnRead(boolean enable) {
        unRead = enable;
        // Forces a redraw so the dot appears or disappears at once.
        invalidate();
    }
}

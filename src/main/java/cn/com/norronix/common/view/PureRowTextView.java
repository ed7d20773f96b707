package cn.com.norronix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import cn.com.norronix.jiashan.R;

/**
 * Row text with a second, plain "pure" text in the hint colour (attribute pureText). The pure text
 * sits on the side opposite the text's horizontal gravity: at the end for start-aligned text (a
 * label with a value), at the start for end-aligned text (a value with a label). Space for it is
 * kept clear of the text and the compound drawables.
 */
public class PureRowTextView extends AppCompatTextView {

    private final TextPaint purePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence pureText;

    public PureRowTextView(Context context) {
        this(context, null);
    }

    public PureRowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PureRowTextView);
        setPureText(ta.getText(R.styleable.PureRowTextView_pureText));
        ta.recycle();
    }

    public void setPureText(@StringRes int resId) {
        setPureText(getContext().getText(resId));
    }

    public void setPureText(CharSequence text) {
        pureText = text;
        requestLayout();
        invalidate();
    }

    private boolean isPureAtEnd() {
        return (getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) != Gravity.RIGHT;
    }

    private float measurePure() {
        purePaint.set(getPaint());
        purePaint.setColor(getCurrentHintTextColor());
        return purePaint.measureText(pureText, 0, pureText.length());
    }

    private int pureSpace() {
        if (TextUtils.isEmpty(pureText)) return 0;
        return (int) Math.ceil(measurePure()) + getCompoundDrawablePadding();
    }

    @Override
    public int getCompoundPaddingLeft() {
        return super.getCompoundPaddingLeft() + (isPureAtEnd() ? 0 : pureSpace());
    }

    @Override
    public int getCompoundPaddingRight() {
        return super.getCompoundPaddingRight() + (isPureAtEnd() ? pureSpace() : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(pureText)) return;
        float width = measurePure();
        float x = isPureAtEnd() ? getWidth() - super.getCompoundPaddingRight() - width : super.getCompoundPaddingLeft();
        Paint.FontMetrics fm = purePaint.getFontMetrics();
        int top = getCompoundPaddingTop();
        float y = top + (getHeight() - top - getCompoundPaddingBottom()) / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(pureText, 0, pureText.length(), x + getScrollX(), y + getScrollY(), purePaint);
    }
}

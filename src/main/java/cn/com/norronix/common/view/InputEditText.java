package cn.com.norronix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.com.norronix.jiashan.R;

/**
 * Input row: a fixed label (attribute inputLabel) drawn at the start, and the editable text after
 * it. Picker rows are declared non-focusable in the layout so a tap reaches the click listener and
 * the picked value is set with setText.
 */
public class InputEditText extends AppCompatEditText {

    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence label;

    public InputEditText(Context context) {
        this(context, null);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InputEditText);
        label = ta.getText(R.styleable.InputEditText_inputLabel);
        ta.recycle();
    }

    private float measureLabel() {
        labelPaint.set(getPaint());
        labelPaint.setColor(getCurrentTextColor());
        return labelPaint.measureText(label, 0, label.length());
    }

    @Override
    public int getCompoundPaddingLeft() {
        if (TextUtils.isEmpty(label)) return super.getCompoundPaddingLeft();
        return super.getCompoundPaddingLeft() + (int) Math.ceil(measureLabel()) + getCompoundDrawablePadding();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(label)) return;
        measureLabel();
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        int top = getCompoundPaddingTop();
        float y = top + (getHeight() - top - getCompoundPaddingBottom()) / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(label, 0, label.length(), super.getCompoundPaddingLeft() + getScrollX(), y + getScrollY(), labelPaint);
    }
}

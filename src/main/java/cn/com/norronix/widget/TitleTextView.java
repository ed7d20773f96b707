/*
 * A title text view that paints a white background, then the normal text, then an accent-coloured
 * vertical bar and a one-pixel line along the bottom edge.
 */
package cn.com.norronix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.com.norronix.jiashan.R;

public class TitleTextView extends AppCompatTextView {
    private Paint paint;
    private Paint bottomLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect textBound;


    public TitleTextView(Context context) {
        this(context,null);
    }

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomLinePaint.setColor(getResources().getColor(R.color.list_line_deep));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.colorAccent));
        paint.setStrokeWidth(getResources().getDimension(R.dimen.commonSpacing2));
        // Replaces only the left padding with commonSpacing22 and keeps the other three sides.
        setPadding(getResources().getDimensionPixelSize(R.dimen.commonSpacing22),getPaddingTop(),getPaddingRight(),getPaddingBottom());
        textBound=new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is filled before super.onDraw so that the text lands on top of it.
        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);
        getPaint().getTextBounds(getText().toString(), 0, getText().toString().length(), textBound);

        // The bar sits at x = bothSideSpacing and spans the text's height, centred vertically.
        // Example: a 100 px view with 40 px text gives (100-40)/2 = 30 to 100/2+40/2 = 70.
        canvas.drawLine(getResources().getDimension(R.dimen.bothSideSpacing),(getMeasuredHeight()-textBound.height())/2,getResources().getDimension(R.dimen.bothSideSpacing),(getMeasuredHeight()/2+textBound.height()/2),paint);
        canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, bottomLinePaint);
    }
}

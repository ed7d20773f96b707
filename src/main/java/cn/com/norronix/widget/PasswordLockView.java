/*
 * doDraw paints for whatever LockerState it is given, sizing everything from the view's own width
 * and height so the block scales to its cell. The one Paint is reused, so style, width and colour
 * are set on every call.
 */
package cn.com.norronix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import cn.com.norronix.jiashan.widget.gesture.AbstractGestureLockItemView;

/**
 * Gesture block: a grey ring when idle; a ring with a filled centre, blue when selected and red
 * on a wrong gesture.
 */
public class PasswordLockView extends AbstractGestureLockItemView {

    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    private static final int COLOR_SELECTED = Color.parseColor("#3399FF");
    private static final int COLOR_ERROR = Color.parseColor("#FF4040");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordLockView(Context context) {
        super(context);
    }

    @Override
    protected void doDraw(LockerState state, Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // A twentieth of the radius but at least 2 px; e.g. radius 60 gives 3.
        float stroke = Math.max(2f, radius / 20f);
        paint.setColor(state == LockerState.NORMAL ? COLOR_NORMAL : state == LockerState.SELECTED ? COLOR_SELECTED : COLOR_ERROR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // Radius minus stroke keeps the whole ring inside the view, since the stroke is centred on
        // the circle.
        canvas.drawCircle(cx, cy, radius - stroke, paint);
        if (state != LockerState.NORMAL) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, radius / 3f, paint);
        }
    }
}

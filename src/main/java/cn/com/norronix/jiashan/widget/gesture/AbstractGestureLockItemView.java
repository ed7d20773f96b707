/*
 * Base view for one gesture-lock block: it holds the current state, redraws when the state changes
 * and passes the state to the subclass's doDraw each time it is drawn.
 */
package cn.com.norronix.jiashan.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * One block of a GestureLockView. Subclasses draw it for its current state.
 */
public abstract class AbstractGestureLockItemView extends View {

    public enum LockerState {
        NORMAL, SELECTED, ERROR
    }

    private LockerState lockerState = LockerState.NORMAL;

    public AbstractGestureLockItemView(Context context) {
        super(context);
    }

    public LockerState getLockerState() {
        return lockerState;
    }

    public void setLockerState(LockerState lockerState) {
        this.lockerState = lockerState;
        // invalidate makes onDraw run again so the new state becomes visible.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The state is passed in, so subclasses never read the field themselves.
        doDraw(lockerState, canvas);
    }

    protected abstract void doDraw(LockerState state, Canvas canvas);
}

/*
 * setAdapter creates the blocks and reads the settings; onMeasure fits a square grid into the
 * available space and onLayout centres it. Touch events add blocks to the ordered path by a
 * circular hit test, dispatchDraw draws the connecting line over the blocks, and finishGesture
 * compares the path with the correct gestures and calls the listener. The path, the error and
 * touching flags and the last touch point are the state shared between touch handling and drawing.
 * setAdapter must be called before the view is measured or touched, since the settings and blocks
 * come from it.
 */
package cn.com.norronix.jiashan.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture pad: a depth x depth grid of blocks supplied by the adapter, joined by a line as the
 * finger passes over them. Blocks are numbered row by row from 0. When the finger lifts, the drawn
 * path is compared with the adapter's correct gestures. In MODE_NORMAL a wrong path turns red and
 * is counted; reaching the adapter's unmatched boundary is reported and restarts the count. In
 * MODE_EDIT nothing is counted. A finished path stays on screen until clear() or the next touch.
 */
public class GestureLockView extends ViewGroup {

    /**
     * The default mode; wrong paths turn red and are counted.
     */
    public static final int MODE_NORMAL = 0;
    /**
     * Paths are still compared and reported, but never marked as errors or counted.
     */
    public static final int MODE_EDIT = 1;

    /**
     * Line colour while the path is being drawn or was correct.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#3399FF");
    /**
     * Line colour for a counted wrong path.
     */
    private static final int COLOR_ERROR = Color.parseColor("#FF4040");

    private GestureLockAdapter adapter;
    private OnGestureEventListener onGestureEventListener;
    private int mode = MODE_NORMAL;
    /**
     * Blocks per side, so the view holds depth * depth children.
     */
    private int depth;
    private int blockGapSize;
    private int[] correctGestures;
    /**
     * Counted wrong paths allowed before onUnmatchedExceedBoundary is called.
     */
    private int unmatchedBoundary;
    /**
     * Wrong paths since the last reset; it goes back to 0 in updateParametersForAdapter and when
     * the boundary is reached, but not in clear().
     */
    private int unmatchedCount;
    /**
     * Side length of each block, computed in onMeasure and reused by onLayout.
     */
    private int blockSize;

    /**
     * Child indices in the order they were touched, with no repeats.
     */
    private final List<Integer> path = new ArrayList<>();
    /**
     * Set when a gesture ends with at least one block selected.
     */
    private boolean hasPath;
    /**
     * Makes dispatchDraw use the error colour for the finished path.
     */
    private boolean error;
    /**
     * While true, dispatchDraw adds a trailing segment to the finger.
     */
    private boolean touching;
    /**
     * Last touch position, the end point of that trailing segment.
     */
    private float touchX, touchY;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke style gives an outlined line, with rounded ends and joints.
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setAdapter(GestureLockAdapter adapter) {
        this.adapter = adapter;
        // Old blocks are removed first so the new children are exactly indices 0 to depth * depth
        // - 1.
        removeAllViews();
        depth = adapter.getDepth();
        for (int i = 0; i < depth * depth; i++) {
            // The adapter builds each block from its index, and it must be an
            // AbstractGestureLockItemView because later code casts every child to that type.
            addView(adapter.getAbstractGestureLockItemViewInstance(getContext(), i));
        }
        updateParametersForAdapter();
        // Starts with no path and every block in NORMAL state.
        clear();
    }

    /**
     * Re-reads the gap, the correct gestures and the unmatched boundary from the adapter, keeping
     * the blocks, and restarts the unmatched count.
     */
    public void updateParametersForAdapter() {
        blockGapSize = adapter.getBlockGapSize();
        correctGestures = adapter.getCorrectGestures();
        unmatchedBoundary = adapter.getUnmatchedBoundary();
        unmatchedCount = 0;
        // A new gap changes block sizes, so measurement must run again.
        requestLayout();
    }

    public void setOnGestureEventListener(OnGestureEventListener onGestureEventListener) {
        this.onGestureEventListener = onGestureEventListener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * True from the end of a gesture until the path is cleared.
     */
    public boolean isHasPath() {
        return hasPath;
    }

    public void clear() {
        // Clears only the drawn path and its flags; the unmatched count is kept.
        path.clear();
        hasPath = false;
        error = false;
        touching = false;
        for (int i = 0; i < getChildCount(); i++) {
            ((AbstractGestureLockItemView) getChildAt(i)).setLockerState(AbstractGestureLockItemView.LockerState.NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a width of 600 with no padding and a height limit of 500 gives a side of
        // min(600, 500) = 500.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int side = width - getPaddingLeft() - getPaddingRight();
        int height = resolveSize(side + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        side = Math.min(side, height - getPaddingTop() - getPaddingBottom());
        if (depth > 0) {
            // Gaps are taken out first and the rest is split by integer division: depth 3, gap 20
            // and side 500 give (500 - 40) / 3 = 153.
            blockSize = (side - blockGapSize * (depth - 1)) / depth;
            int spec = MeasureSpec.makeMeasureSpec(blockSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(spec, spec);
            }
        }
        // The line gets thicker with the blocks but is never under 2 px; a 153 px block gives
        // 6.12.
        linePaint.setStrokeWidth(Math.max(2f, blockSize / 25f));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The grid's full width, e.g. 153 * 3 + 20 * 2 = 499 px.
        int grid = blockSize * depth + blockGapSize * (depth - 1);
        // The space the grid leaves is split evenly on both sides: a 600 px width with a 499 px
        // grid puts it 50 px in.
        int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - grid) / 2;
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - grid) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            // Blocks are placed row by row: with depth 3, index 5 lands in row 1, column 2.
            int x = left + (i % depth) * (blockSize + blockGapSize);
            int y = top + (i / depth) * (blockSize + blockGapSize);
            getChildAt(i).layout(x, y, x + blockSize, y + blockSize);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parents such as a scroll view from taking over the touch while a path is
                // drawn.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A new touch first wipes the previous finished path and block states.
                clear();
                touching = true;
                // The block under the first touch is selected as well, not just blocks reached by
                // moving.
                selectBlockAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                selectBlockAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // A cancelled touch is finished like a lift, so it is also compared and may be
                // counted.
                finishGesture();
                break;
        }
        // Redrawn on every event so the trailing line follows the finger.
        invalidate();
        // Returning true keeps the following move and up events coming to this view.
        return true;
    }

    private void selectBlockAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float dx = x - (child.getLeft() + child.getRight()) / 2f;
            float dy = y - (child.getTop() + child.getBottom()) / 2f;
            // The hit area is the circle inscribed in each block, so touching a block's corners
            // does not select it.
            float radius = child.getWidth() / 2f;
            // Only blocks hit by a reported touch point are added; blocks the line passes between
            // are not filled in, and a block already in the path is skipped.
            if (dx * dx + dy * dy <= radius * radius && !path.contains(i)) {
                path.add(i);
                ((AbstractGestureLockItemView) child).setLockerState(AbstractGestureLockItemView.LockerState.SELECTED);
                // The listener hears about each block as it is added, in path order.
                if (onGestureEventListener != null) onGestureEventListener.onBlockSelected(i);
            }
        }
    }

    private boolean isMatched() {
        // The path must have the same length and the same indices in the same order, so correct
        // {0, 1, 2} does not match {0, 1, 2, 5}.
        if (correctGestures.length != path.size()) return false;
        for (int i = 0; i < correctGestures.length; i++) {
            if (correctGestures[i] != path.get(i)) return false;
        }
        return true;
    }

    private void finishGesture() {
        // A touch that hit no block ends with no callback, and hasPath stays false.
        if (path.isEmpty()) return;
        hasPath = true;
        boolean matched = isMatched();
        // A failure is counted only in MODE_NORMAL; in MODE_EDIT a wrong path gets no error
        // colour.
        boolean counted = mode == MODE_NORMAL && !matched;
        boolean exceeded = false;
        if (counted) {
            error = true;
            for (int id : path) {
                ((AbstractGestureLockItemView) getChildAt(id)).setLockerState(AbstractGestureLockItemView.LockerState.ERROR);
            }
            unmatchedCount++;
            // With a boundary of 5, the fifth counted failure resets the count and reports; a
            // boundary of 0 or less reports on every counted failure.
            if (unmatchedCount >= unmatchedBoundary) {
                unmatchedCount = 0;
                exceeded = true;
            }
        }
        if (onGestureEventListener != null) {
            // onGestureEvent always comes before onUnmatchedExceedBoundary within one gesture.
            onGestureEventListener.onGestureEvent(matched);
            if (exceeded) onGestureEventListener.onUnmatchedExceedBoundary();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the line appears on top of the blocks.
        super.dispatchDraw(canvas);
        if (path.isEmpty()) return;
        linePath.reset();
        for (int i = 0; i < path.size(); i++) {
            View child = getChildAt(path.get(i));
            float x = (child.getLeft() + child.getRight()) / 2f;
            float y = (child.getTop() + child.getBottom()) / 2f;
            if (i == 0) linePath.moveTo(x, y);
            else linePath.lineTo(x, y);
        }
        // The segment to the finger is added only while touching, so a finished path ends at its
        // last block.
        if (touching) linePath.lineTo(touchX, touchY);
        linePaint.setColor(error ? COLOR_ERROR : COLOR_SELECTED);
        canvas.drawPath(linePath, linePaint);
    }

    /**
     * Gesture indices use the same row-by-row numbering from 0 as the blocks.
     */
    public interface GestureLockAdapter {
        int getDepth();

        int[] getCorrectGestures();

        int getUnmatchedBoundary();

        int getBlockGapSize();

        AbstractGestureLockItemView getAbstractGestureLockItemViewInstance(Context context, int index);
    }

    public interface OnGestureEventListener {
        /**
         * Receives the index of the block just added to the path.
         */
        void onBlockSelected(int cId);

        void onGestureEvent(boolean matched);

        void onUnmatchedExceedBoundary();
    }
}

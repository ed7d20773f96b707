/*
 * Draws a bitmap centred in the view with rings that expand and fade out from it while it is held,
 * and reports presses and releases to an OnVoicePressListener. A touch down starts the AnimatorSet
 * and calls onPress unless it comes within MIN_CLICK_INTERVAL of the previous down. An up or a
 * cancel sets handClose and calls onRelease. The four child animators drive radius, secondRadius
 * and the two ring alphas through reflective setters. The set keeps restarting from animator2's
 * end listener until handClose is set.
 */
package cn.com.norronix.jiashan.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.com.norronix.jiashan.R;
import cn.dalnedex.android.library.tool.ScreenInfo;

public class VoiceInputView extends View {
    /**
     * Milliseconds. A down within this time of the previous down neither starts the rings nor
     * calls onPress.
     */
    private final static int MIN_CLICK_INTERVAL = 1500;
    /**
     * Gap between the bitmap's edge and the innermost circle.
     */
    private static final int INNER_EXTRA = ScreenInfo.dip2px(12);
    /**
     * Furthest the animated rings grow past that gap; onMeasure reserves this on each side.
     */
    private static final int MAX_EXTRA = ScreenInfo.dip2px(80);
    /**
     * Set false by startAnimation and true by stopAnimation. The end listener reads it to choose
     * between one final redraw and a restart.
     */
    boolean handClose;
    private Paint imagePaint, innerPaint, outPaint, outPaint2, strokePaint;
    /**
     * Extra radius of the first and second rings, animated from 0 to MAX_EXTRA.
     */
    private float radius;
    private float secondRadius;

    /**
     * True between a down and its up or cancel; the filled inner disc is drawn only then.
     */
    private boolean pressed;

    private Bitmap bitmap;

    private OnVoicePressListener onVoicePressListener;
    private long lastClickTime = 0L;
    AnimatorSet animatorSet;

    public VoiceInputView(Context context) {
        this(context, null);
    }

    public VoiceInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_search_voice);
        initPaint();
        initAnimation();
    }


    private void initPaint() {
        imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setColor(Color.parseColor("#21B7B7B7"));
        innerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.parseColor("#B7B7B7"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1);
        outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outPaint.setColor(Color.parseColor("#B7B7B7"));
        outPaint.setStyle(Paint.Style.STROKE);
        outPaint.setStrokeWidth(1);
        outPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        outPaint2.setColor(Color.parseColor("#B7B7B7"));
        outPaint2.setStyle(Paint.Style.STROKE);
        outPaint2.setStrokeWidth(1);
    }

    private void initAnimation() {
        // Property names must match the public setters below (radius → setRadius), which
        // ObjectAnimator finds by reflection. Renaming either side breaks the animation.
        ValueAnimator animator = ObjectAnimator.ofFloat(this, "radius", 0f, MAX_EXTRA);
        ValueAnimator animator2 = ObjectAnimator.ofFloat(this, "secondRadius", 0f, MAX_EXTRA);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(1000);
        animator2.setInterpolator(new DecelerateInterpolator());
        animator2.setDuration(1500);
        // The second ring starts 500 ms late, so the two rings are staggered.
        animator2.setStartDelay(500);
        ValueAnimator alphaAnimator1 = ObjectAnimator.ofInt(this, "outCircleAlpha", 255, 0);
        ValueAnimator alphaAnimator2 = ObjectAnimator.ofInt(this, "secondCircleAlpha", 255, 0);
        alphaAnimator1.setInterpolator(new DecelerateInterpolator());
        alphaAnimator1.setDuration(1000);
        alphaAnimator2.setInterpolator(new DecelerateInterpolator());
        alphaAnimator2.setDuration(1490);
        alphaAnimator2.setStartDelay(500);
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(1500);
        animatorSet.playTogether(animator, animator2, alphaAnimator1, alphaAnimator2);
        // The loop hangs off the second ring because it ends last. After a release, one invalidate
        // lets onDraw drop the rings. Otherwise the set restarts 1000 ms later, unless released by
        // then.
        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (handClose) {
                    VoiceInputView.this.invalidate();
                } else {
                    VoiceInputView.this.postDelayed(() -> {
                        if (handClose) {
                            VoiceInputView.this.invalidate();
                        } else if (animatorSet != null) {
                            animatorSet.start();
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // During the 1000 ms pause between loops the set is not running, so only the bitmap is
        // drawn.
        if (animatorSet.isRunning()) {
            if (pressed) {
                // The height is used for both centre coordinates, and the width for the bitmap's
                // left offset, so the circles and the icon line up only when the view is square.
                canvas.drawCircle(getMeasuredHeight() / 2, getMeasuredHeight() / 2, bitmap.getWidth() / 2 + INNER_EXTRA, innerPaint);
                canvas.drawCircle(getMeasuredHeight() / 2, getMeasuredHeight() / 2, bitmap.getWidth() / 2 + INNER_EXTRA, strokePaint);
            }
            // Each outer ring's radius is half the bitmap width plus INNER_EXTRA plus its animated
            // value. At 0 it matches the inner circle, and at MAX_EXTRA it reaches the margin
            // reserved by onMeasure.
            canvas.drawCircle(getMeasuredHeight() / 2, getMeasuredHeight() / 2, bitmap.getWidth() / 2 + INNER_EXTRA + radius, outPaint);
            canvas.drawCircle(getMeasuredHeight() / 2, getMeasuredHeight() / 2, bitmap.getWidth() / 2 + INNER_EXTRA + secondRadius, outPaint2);
        }
        canvas.drawBitmap(bitmap, (getMeasuredWidth() - bitmap.getWidth()) / 2, (getMeasuredHeight() - bitmap.getHeight()) / 2, imagePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Unless a size is exact, room is made for the widest ring on both sides, e.g. a 100-px
        // bitmap needs 100 + 2 × (INNER_EXTRA + MAX_EXTRA).
        int w = widthMode == MeasureSpec.EXACTLY ? width : bitmap.getWidth() + (INNER_EXTRA + MAX_EXTRA) * 2;
        int h = heightMode == MeasureSpec.EXACTLY ? height : bitmap.getHeight() + (INNER_EXTRA + MAX_EXTRA) * 2;
        setMeasuredDimension(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                // lastClickTime is updated on every down, even a suppressed one, so taps under
                // 1500 ms apart keep suppressing each other. For example, downs at 0, 1000 and
                // 2000 ms start the rings only at 0. Releases are not debounced, so onRelease
                // still fires after a suppressed press.
                if (System.currentTimeMillis() - lastClickTime > MIN_CLICK_INTERVAL) {
                    startAnimation();
                }
                lastClickTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                stopAnimation();
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                stopAnimation();
                break;
            default:
                break;
        }
        // Consuming every event, the down included, is what lets this view receive the following
        // up or cancel.
        return true;
    }

    @SuppressWarnings("unused")
    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @SuppressWarnings("unused")
    public void setSecondRadius(float radius) {
        this.secondRadius = radius;
    }

    /**
     * The alpha setters change the ring paints directly, and the next redraw shows the change.
     */
    @SuppressWarnings("unused")
    public void setOutCircleAlpha(int alpha) {
        outPaint.setAlpha(alpha);
    }

    @SuppressWarnings("unused")
    public void setSecondCircleAlpha(int alpha) {
        outPaint2.setAlpha(alpha);
    }

    public void startAnimation() {
        // Cleared before start so the end listener keeps looping.
        handClose = false;
        if (animatorSet != null) {
            animatorSet.start();
        }
        if (onVoicePressListener != null) {
            onVoicePressListener.onPress();
        }
    }

    private void stopAnimation() {
        // The running set is not cancelled here: the current pass plays out, and the rings vanish
        // after it ends.
        handClose = true;
        if (onVoicePressListener != null) {
            onVoicePressListener.onRelease();
        }
    }

    public void setOnVoicePressListener(OnVoicePressListener listener) {
        this.onVoicePressListener = listener;
    }

    public interface OnVoicePressListener {
        void onPress();

        void onRelease();
    }

}

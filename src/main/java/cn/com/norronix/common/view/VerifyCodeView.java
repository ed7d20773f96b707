/*
 * Counts down on a text view: start() saves its text, disables it and posts tick, which lowers
 * secondsLeft once a second and redraws the count until it reaches zero, when reset() restores the
 * saved text and enables the view again.
 */
package cn.com.norronix.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * "Get code" button. start() disables it and counts down on its text once a second; at zero the
 * original text comes back and it is enabled again.
 */
public class VerifyCodeView extends AppCompatTextView {

    private static final int COUNT_DOWN_SECONDS = 60;

    private CharSequence idleText;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft > 0) {
                showSecondsLeft();
                postDelayed(this, 1000);
            } else {
                reset();
            }
        }
    };

    public VerifyCodeView(Context context) {
        super(context);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // A positive secondsLeft marks a running countdown; without this return, a second call
        // would save the countdown text as idleText and post a second tick.
        if (secondsLeft > 0) return;
        idleText = getText();
        secondsLeft = COUNT_DOWN_SECONDS;
        setEnabled(false);
        showSecondsLeft();
        postDelayed(tick, 1000);
    }

    private void showSecondsLeft() {
        setText(secondsLeft + "秒后重新获取");
    }

    private void reset() {
        removeCallbacks(tick);
        secondsLeft = 0;
        setText(idleText);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels any pending tick and puts the idle text back before the view leaves the window.
        if (secondsLeft > 0) reset();
        super.onDetachedFromWindow();
    }
}

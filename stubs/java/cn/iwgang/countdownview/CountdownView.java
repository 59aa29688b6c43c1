// Stand-in for CountdownView (cn.iwgang, not served by any registry): only the members this app calls.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A text view counting down: start(ms) shows the remaining time as mm:ss (hh:mm:ss from one
 * hour up), updates it every second, and calls the OnCountdownEndListener when it reaches zero.
 * Leaving the window stops the count.
 */
public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private CountDownTimer mTimer;
    private OnCountdownEndListener mOnCountdownEndListener;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts counting down from millisecond, replacing any count in progress. */
    public void start(long millisecond) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (millisecond <= 0) {
            showRemain(0);
            return;
        }
        showRemain(millisecond);
        mTimer = new CountDownTimer(millisecond, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showRemain(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                mTimer = null;
                showRemain(0);
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownView.this);
                }
            }
        };
        mTimer.start();
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        mOnCountdownEndListener = onCountdownEndListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void showRemain(long ms) {
        long totalSeconds = (ms + 999) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        setText(hours > 0
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds));
    }
}

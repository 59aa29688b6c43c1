/*
 * Switches a frame between its own inflated children and three views it builds itself, a progress
 * bar and two tappable tip texts, by keeping one status value and making only the matching
 * children visible. The constructor adds the three state views before inflation adds the layout's
 * children, and applyStatus, run on construction, after inflation and on every setStatus, treats
 * any child that is not a state view as content. Both tips share one click listener that forwards
 * to the reload listener set later.
 */
package com.drameria.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drameria.common.R;

/**
 * Shows either its content (the children declared in the layout) or one of three states laid
 * over it: loading, empty (with a tip) and error. Tapping the empty or error state asks the
 * OnReloadListener to load again.
 */
public class LoadingLayout extends FrameLayout {

    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    /**
     * The values are compared only for equality in applyStatus, never combined; any other value,
     * such as 3, hides every child.
     */
    public static final int STATUS_ERROR = 4;

    public interface OnReloadListener {
        void onReload(View v);
    }

    private final View loadingView;
    private final TextView emptyView;
    private final TextView errorView;
    private OnReloadListener onReloadListener;
    private int status = STATUS_CONTENT;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingView = new ProgressBar(context);
        emptyView = createTipView(context, R.string.common_empty_tip);
        errorView = createTipView(context, R.string.common_load_error);
        // The listener field is read at click time, so a listener set after construction still
        // takes effect, and taps before one is set do nothing.
        OnClickListener reload = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        };
        emptyView.setOnClickListener(reload);
        errorView.setOnClickListener(reload);
        // The progress bar keeps its own size, centred; the tips fill the frame so a tap anywhere
        // on them reloads.
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Hides the tip views right away; at this point the only children are the three state
        // views.
        applyStatus();
    }

    private static TextView createTipView(Context context, int textRes) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(textRes);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children from the layout are the content; hide them if a state is already set.
        applyStatus();
    }

    /**
     * One of STATUS_CONTENT (0), STATUS_LOADING (1), STATUS_EMPTY (2) or STATUS_ERROR (4).
     */
    public void setStatus(int status) {
        this.status = status;
        applyStatus();
    }

    public void setEmptyTip(String tip) {
        emptyView.setText(tip);
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    private void applyStatus() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible;
            if (child == loadingView) {
                visible = status == STATUS_LOADING;
            } else if (child == emptyView) {
                visible = status == STATUS_EMPTY;
            } else if (child == errorView) {
                visible = status == STATUS_ERROR;
            } else {
                visible = status == STATUS_CONTENT;
            }
            // GONE rather than INVISIBLE, so hidden children take no space when the frame is
            // measured.
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}

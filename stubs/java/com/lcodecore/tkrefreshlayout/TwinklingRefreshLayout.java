// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): pull down at the top to refresh, pull up at the bottom to load more.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private View target;
    private IHeaderView header;
    private RefreshListenerAdapter listener;
    private boolean floatRefresh;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private final int touchSlop;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTargetView(View view) {
        target = view;
    }

    public void setHeaderView(IHeaderView headerView) {
        if (header != null) {
            removeView(header.getView());
        }
        header = headerView;
        header.getView().setVisibility(GONE);
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** Float: the header shows over the content; otherwise the content moves down below it. */
    public void setFloatRefresh(boolean floatRefresh) {
        this.floatRefresh = floatRefresh;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (header != null) {
            View v = header.getView();
            v.setVisibility(VISIBLE);
            header.startAnim();
            if (!floatRefresh && target() != null) {
                v.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
                target().setTranslationY(v.getMeasuredHeight());
            }
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        if (header != null) {
            header.reset();
            header.getView().setVisibility(GONE);
        }
        if (target() != null) {
            target().setTranslationY(0);
        }
    }

    public void finishLoadmore() {
        loading = false;
    }

    private View target() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (header == null || getChildAt(i) != header.getView()) {
                    target = getChildAt(i);
                    break;
                }
            }
        }
        return target;
    }

    /** +1 for a refresh pull, -1 for a load-more pull, 0 for neither. */
    private int pull(float dy) {
        View t = target();
        if (t == null || refreshing || loading) {
            return 0;
        }
        if (enableRefresh && dy > touchSlop && !t.canScrollVertically(-1)) {
            return 1;
        }
        if (enableLoadmore && dy < -touchSlop && !t.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return pull(ev.getY() - downY) != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            // A pull takes effect only when the finger lifts, and the header does not follow the
            // drag, unlike the library, which moves the header with the touch.
            case MotionEvent.ACTION_UP:
                int p = pull(ev.getY() - downY);
                if (p > 0) {
                    startRefresh();
                } else if (p < 0) {
                    // No footer view is shown while loading more in this stub, while the library
                    // shows a bottom view until finishLoadmore.
                    loading = true;
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}

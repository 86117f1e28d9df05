// Stand-in for SwipeToLoadLayout (aspsine): a frame around the scrolling child that starts a
// refresh on a pull down at the top and a load-more on a pull up at the bottom. No header/footer
// animation.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private final int pullDistance;
    private float downY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing && (!refreshEnabled || this.refreshing || loadingMore)) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore && (!loadMoreEnabled || this.loadingMore || refreshing)) {
            return;
        }
        this.loadingMore = loadingMore;
        if (loadingMore && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    private View target() {
        View target = findViewById(getResources().getIdentifier("swipe_target", "id",
                getContext().getPackageName()));
        return target != null ? target : (getChildCount() > 0 ? getChildAt(0) : null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                View target = target();
                float dy = ev.getY() - downY;
                // The refresh or load-more starts during the move, once the finger passes four
                // touch slops, while the library waits for the finger to lift past its trigger
                // offset.
                if (target != null && dy > pullDistance && refreshEnabled
                        && !target.canScrollVertically(-1)) {
                    setRefreshing(true);
                } else if (target != null && -dy > pullDistance && loadMoreEnabled
                        && !target.canScrollVertically(1)) {
                    setLoadingMore(true);
                }
                break;
            }
            default:
                break;
        }
        // This always returns super's result, so the layout never takes the gesture from its child
        // and the content is not dragged with the finger as it is in the library.
        return super.onInterceptTouchEvent(ev);
    }
}

package com.tencent.portfolio.graphics.pankou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.portfolio.common.control.NestedModeCallback;

/**
 * List of the handicap pages: pull down at the top to refresh, pull up at the bottom to load more,
 * and tells a nested-scroll owner when a touch starts and ends.
 */
public class NestedRefreshListView extends ListView {

    // Pull distance is halved, so the finger moves twice the header's height.
    private static final float PULL_RATIO = 2.0f;

    private NestedModeCallback nestedModeCallback;
    private RefreshListViewListener refreshListViewListener;

    private RefreshHeader refreshHeader;
    private TextView footerText;

    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;
    private boolean scrollEnable = true;

    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMoreData;

    private float lastY = -1;
    private final int refreshHeight;

    public NestedRefreshListView(Context context) {
        this(context, null);
    }

    public NestedRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (50 * context.getResources().getDisplayMetrics().density);

        refreshHeader = new RefreshHeader(context);
        addHeaderView(refreshHeader, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        footerText.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
        footerText.setVisibility(View.GONE);
        footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
    }

    public void setNestedModeCallback(NestedModeCallback nestedModeCallback) {
        this.nestedModeCallback = nestedModeCallback;
    }

    public void setRefreshListViewListener(RefreshListViewListener listener) {
        this.refreshListViewListener = listener;
    }

    /**
     * Turns pull-down refresh on or off; turning it off hides a showing header.
     */
    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
        if (!enable) {
            stopRefresh();
        }
    }

    /**
     * Turns pull-up load-more on or off; turning it off hides the footer.
     */
    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        if (!enable) {
            loadingMore = false;
            footerText.setVisibility(View.GONE);
        } else if (noMoreData) {
            showNoMoreData();
        }
    }

    /**
     * While off, moves of the finger do not scroll the list; taps still reach the items.
     */
    public void setScrollEnable(boolean enable) {
        scrollEnable = enable;
    }

    /**
     * Shows the header in its refreshing state while the first data loads.
     */
    public void startLoading() {
        refreshing = true;
        refreshHeader.setHeaderState(2);
        refreshHeader.setHeaderHeight(refreshHeight);
    }

    /**
     * Ends a refresh and hides the header.
     */
    public void stopRefresh() {
        refreshing = false;
        refreshHeader.setHeaderState(0);
        refreshHeader.setHeaderHeight(0);
    }

    /**
     * Ends a load-more; the "no more data" footer stays if it was shown.
     */
    public void stopLoadMore() {
        loadingMore = false;
        if (!noMoreData) {
            footerText.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the end of the data: load-more stops asking until resetLoadMore.
     */
    public void showNoMoreData() {
        loadingMore = false;
        noMoreData = true;
        if (loadMoreEnable) {
            footerText.setText("没有更多数据");
            footerText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the end-of-data mark, so pulling up loads more again.
     */
    public void resetLoadMore() {
        loadingMore = false;
        noMoreData = false;
        footerText.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (nestedModeCallback != null) {
            if (action == MotionEvent.ACTION_DOWN) {
                nestedModeCallback.notifyNestedMode(true);
            } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                nestedModeCallback.notifyNestedMode(false);
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (!scrollEnable) {
                    return true;
                }
                if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (refreshHeader.getHeaderHeight() > 0 || deltaY > 0)) {
                    int height = (int) (refreshHeader.getHeaderHeight() + deltaY / PULL_RATIO);
                    refreshHeader.setHeaderHeight(height);
                    refreshHeader.setHeaderState(height > refreshHeight ? 1 : 0);
                    if (height > 0) {
                        return true;
                    }
                } else if (deltaY < 0 && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (refreshEnable && !refreshing && refreshHeader.getHeaderHeight() > 0) {
                    if (refreshHeader.getHeaderHeight() > refreshHeight && action == MotionEvent.ACTION_UP) {
                        startLoading();
                        if (refreshListViewListener != null) {
                            refreshListViewListener.onRefresh();
                        }
                    } else {
                        stopRefresh();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        if (!loadMoreEnable || loadingMore || noMoreData) {
            return;
        }
        loadingMore = true;
        footerText.setText("正在加载...");
        footerText.setVisibility(View.VISIBLE);
        if (refreshListViewListener != null) {
            refreshListViewListener.onLoadMore();
        }
    }
}

/*
 * Wraps a PinnedHeaderExpandableListView in the pull-to-refresh base and adds loading views placed
 * inside the list, plus a nested mode that gives up touch handling. When the list-extras attribute
 * is on (the default), handleStyledAttributes puts a header and a footer LoadingLayout in frames
 * added to the list as non-selectable rows. onRefreshing then shows the row for the active end
 * instead of the pulled layout, onReset hides it again, and createLoadingLayoutProxy includes
 * those rows so label changes reach them. setNestedWorkingMode sets mNestedMode, which makes this
 * view decline all touches, and passes the flag on to the inner list when that list is an
 * InternalExpandableListView.
 */
package com.tencent.portfolio.widget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.tencent.portfolio.widget.CustomArrayList;
import com.tencent.tpwidget.R;

import java.lang.reflect.Field;

public class PullToRefreshPinnedHeaderExpandableListView extends PullToRefreshAdapterViewBase<PinnedHeaderExpandableListView> {
    /**
     * These loading views are created only when list extras are enabled, and onRefreshing, onReset
     * and createLoadingLayoutProxy use them only behind that same flag.
     */
    private LoadingLayout mFooterLoadingView;
    private LoadingLayout mHeaderLoadingView;
    private boolean mListViewExtrasEnabled;
    private FrameLayout mLvFooterLoadingFrame;
    /**
     * When true, both touch hooks of this view return false so events go elsewhere; each
     * constructor resets it to false.
     */
    boolean mNestedMode;

    public PullToRefreshPinnedHeaderExpandableListView(Context context) {
        super(context);
        this.mNestedMode = false;
    }

    public PullToRefreshPinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mNestedMode = false;
    }

    public PullToRefreshPinnedHeaderExpandableListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        this.mNestedMode = false;
    }

    protected void onRefreshing(boolean doScroll) {
        ListAdapter adapter = this.mRefreshableView.getAdapter();
        // Uses the base behaviour when extras are off, when the view is not shown while
        // refreshing, or when the list has no adapter yet.
        if ((!this.mListViewExtrasEnabled) || (!super.getShowViewWhileRefreshing()) || (adapter == null)) {
            super.onRefreshing(doScroll);
            return;
        }
        // The base is told not to scroll because the scroll is done below, against the in-list
        // loading row.
        super.onRefreshing(false);
        LoadingLayout layout;
        LoadingLayout activeLoadingView;
        LoadingLayout otherLoadingView;
        int selection;
        int scrollY;
        // PULL_FROM_END and MANUAL_REFRESH_ONLY use the footer row and the last item, and every
        // other mode uses the header row and item 0. For example, with getScrollY 0 and a header
        // size of 100, the header scroll is set to 100 before smoothScrollTo(0) animates back to
        // 0.
        switch (getCurrentMode()) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                layout = getFooterLayout();
                activeLoadingView = this.mFooterLoadingView;
                otherLoadingView = this.mHeaderLoadingView;
                selection = this.mRefreshableView.getCount() - 1;
                scrollY = super.getScrollY() - super.getFooterSize();
                break;
            default:
                layout = getHeaderLayout();
                activeLoadingView = this.mHeaderLoadingView;
                otherLoadingView = this.mFooterLoadingView;
                selection = 0;
                scrollY = super.getScrollY() + super.getHeaderSize();
                break;
        }
        // The pulled layout is reset and its views hidden, so only the row inside the list shows
        // the refreshing state.
        layout.reset();
        layout.hideAllViews();
        otherLoadingView.setVisibility(View.GONE);
        activeLoadingView.setVisibility(View.VISIBLE);
        activeLoadingView.refreshing();
        if (doScroll) {
            // Visibility changes to the base loading layouts are switched off before the header
            // scroll is set; setSelection then brings the end holding the loading row into view.
            super.disableLoadingLayoutVisibilityChanges();
            super.setHeaderScroll(scrollY);
            this.mRefreshableView.setSelection(selection);
            super.smoothScrollTo(0);
        }
    }

    public void setNestedWorkingMode(boolean nestedMode) {
        if (this.mRefreshableView instanceof InternalExpandableListView) {
            ((InternalExpandableListView) this.mRefreshableView).setNestedListView(nestedMode);
        }
        this.mNestedMode = nestedMode;
    }

    /**
     * Uses reflection to replace ListView's non-public mFooterViewInfos with a CustomArrayList
     * built from tag. On a lookup, access or argument failure it prints the stack trace and leaves
     * the field as it was.
     */
    public void setCrashTag(ListView listView, String tag) {
        try {
            Field field = ListView.class.getDeclaredField("mFooterViewInfos");
            field.setAccessible(true);
            field.set(listView, new CustomArrayList(tag));
            return;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.mNestedMode) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (this.mNestedMode) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only the end that matches the current mode is restored.
     */
    protected void onReset() {
        if (!this.mListViewExtrasEnabled) {
            super.onReset();
            return;
        }
        LoadingLayout layout;
        LoadingLayout loadingView;
        int scrollY;
        int selection;
        boolean scrollToEdge;
        switch (getCurrentMode()) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                layout = getFooterLayout();
                loadingView = this.mFooterLoadingView;
                selection = this.mRefreshableView.getCount() - 1;
                scrollY = super.getFooterSize();
                // scrollToEdge is true when the visible edge is within one item of the target; for
                // example, last index 20 with last visible 19 gives a difference of 1.
                scrollToEdge = Math.abs(this.mRefreshableView.getLastVisiblePosition() - selection) <= 1;
                break;
            default:
                layout = getHeaderLayout();
                loadingView = this.mHeaderLoadingView;
                scrollY = -super.getHeaderSize();
                selection = 0;
                scrollToEdge = Math.abs(this.mRefreshableView.getFirstVisiblePosition() - selection) <= 1;
                break;
        }
        // Acts only if onRefreshing showed the in-list row; the pulled layout's views are made
        // visible again before the row is hidden.
        if (loadingView.getVisibility() == View.VISIBLE) {
            layout.showInvisibleViews();
            loadingView.setVisibility(View.GONE);
            // The list does not jump back during a manual refresh or when the user has scrolled
            // away from the edge, so their position is kept; otherwise the header scroll is set to
            // the loading size for that end.
            if ((scrollToEdge) && (getState() != PullToRefreshBase.State.MANUAL_REFRESHING)) {
                this.mRefreshableView.setSelection(selection);
                super.setHeaderScroll(scrollY);
            }
        }
        // super.onReset runs last in both branches, after the in-list row has been handled.
        super.onReset();
    }

    protected LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // The in-list rows are added only for the sides that were both requested and shown by the
        // current mode.
        LoadingLayoutProxy proxy = super.createLoadingLayoutProxy(includeStart, includeEnd);
        if (this.mListViewExtrasEnabled) {
            PullToRefreshBase.Mode mode = getMode();
            if ((includeStart) && (mode.showHeaderLoadingLayout())) {
                proxy.addLayout(this.mHeaderLoadingView);
            }
            if ((includeEnd) && (mode.showFooterLoadingLayout())) {
                proxy.addLayout(this.mFooterLoadingView);
            }
        }
        return proxy;
    }

    protected void handleStyledAttributes(TypedArray typedArray) {
        super.handleStyledAttributes(typedArray);
        // Extras default to true when the attribute is absent.
        this.mListViewExtrasEnabled = typedArray.getBoolean(R.styleable.PullToRefresh_ptrListViewExtrasEnabled, true);
        if (this.mListViewExtrasEnabled) {
            // One LayoutParams is shared by both frames: full width, wrap height, centred
            // horizontally.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
            FrameLayout headerFrame = new FrameLayout(getContext());
            // Both loading views start as GONE and are made visible only by onRefreshing.
            this.mHeaderLoadingView = createLoadingLayout(getContext(), PullToRefreshBase.Mode.PULL_FROM_START, typedArray, 0);
            this.mHeaderLoadingView.setVisibility(View.GONE);
            headerFrame.addView(this.mHeaderLoadingView, layoutParams);
            // The header frame is added as a non-selectable list header, and the footer frame as a
            // non-selectable list footer.
            this.mRefreshableView.addHeaderView(headerFrame, null, false);
            this.mLvFooterLoadingFrame = new FrameLayout(getContext());
            this.mFooterLoadingView = createLoadingLayout(getContext(), PullToRefreshBase.Mode.PULL_FROM_END, typedArray, 0);
            this.mFooterLoadingView.setVisibility(View.GONE);
            this.mLvFooterLoadingFrame.addView(this.mFooterLoadingView, layoutParams);
            this.mRefreshableView.addFooterView(this.mLvFooterLoadingFrame, null, false);
            // With extras on, scrolling while refreshing is turned on unless the attribute sets it
            // explicitly.
            if (!typedArray.hasValue(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled))
                setScrollingWhileRefreshingEnabled(true);
        }
    }

    protected PinnedHeaderExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        // On Gingerbread and later the SDK9 subclass is used so over-scroll reaches
        // OverscrollHelper; both variants get the same fixed id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            InternalExpandableListViewSDK9 listViewSDK9 = new InternalExpandableListViewSDK9(context, attrs);
            listViewSDK9.setId(16908298);
            return listViewSDK9;
        }
        InternalExpandableListView listView = new InternalExpandableListView(context, attrs);
        listView.setId(16908298);
        return listView;
    }

    protected final class InternalExpandableListViewSDK9 extends PullToRefreshPinnedHeaderExpandableListView.InternalExpandableListView {
        public InternalExpandableListViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Runs the list's own overScrollBy first, then reports the deltas to OverscrollHelper for
         * the outer view, and returns the list's result unchanged.
         */
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            boolean result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            OverscrollHelper.overScrollBy(PullToRefreshPinnedHeaderExpandableListView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
            return result;
        }
    }

    /**
     * The inner list sends setEmptyView to the outer view, and setEmptyViewInternal is the path
     * that reaches the list's own implementation.
     */
    protected class InternalExpandableListView extends PinnedHeaderExpandableListView implements EmptyViewMethodAccessor {
        private boolean mNested = false;

        public InternalExpandableListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setEmptyView(View emptyView) {
            PullToRefreshPinnedHeaderExpandableListView.this.setEmptyView(emptyView);
        }

        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

        /**
         * While nested, the list never intercepts, so its children keep receiving events.
         */
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (mNested) {
                return false;
            }
            return super.onInterceptTouchEvent(event);
        }

        public void setNestedListView(boolean nested) {
            this.mNested = nested;
        }
    }
}

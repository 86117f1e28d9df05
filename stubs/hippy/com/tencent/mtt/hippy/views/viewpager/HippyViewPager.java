// Stand-in for the Hippy UI framework's HippyViewPager: a ViewPager whose pages are HippyViewPagerItems
// that the page's controller adds and removes.
package com.tencent.mtt.hippy.views.viewpager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.mtt.supportui.views.viewpager.ViewPager;

public class HippyViewPager extends ViewPager implements HippyViewBase {
    private final HippyViewPagerAdapter mAdapter = new HippyViewPagerAdapter();
    private int mInitialPageIndex = -1;
    private NativeGestureDispatcher mGestureDispatcher;
    private OnPageChangeListener mInternalPageChangeListener;
    private boolean mScrollEnabled = true;

    public HippyViewPager(Context context) {
        super(context);
        setAdapter(mAdapter);
    }

    public void addViewToAdapter(HippyViewPagerItem view, int position) {
        mAdapter.addView(view, position);
    }

    public void removeViewFromAdapter(HippyViewPagerItem view) {
        mAdapter.removeView(view);
    }

    public View getViewFromAdapter(int position) {
        return mAdapter.getView(position);
    }

    /** The one listener a tab bar keeps on this pager; null takes it off. */
    public void setInternalPageChangeListener(OnPageChangeListener listener) {
        if (mInternalPageChangeListener != null) {
            removeOnPageChangeListener(mInternalPageChangeListener);
        }
        mInternalPageChangeListener = listener;
        if (listener != null) {
            addOnPageChangeListener(listener);
        }
    }

    @Override
    public HippyViewPagerAdapter getAdapter() {
        return mAdapter;
    }

    /** The page shown first: taken as soon as the pager holds that many pages. */
    public void setInitialPageIndex(int index) {
        mInitialPageIndex = index;
        applyInitialPage();
    }

    /** The pages were added or removed: the pager re-reads them (and takes the initial page once it can). */
    public void setChildCountAndUpdate(int childCount) {
        mAdapter.notifyDataSetChanged();
        applyInitialPage();
    }

    private void applyInitialPage() {
        if (mInitialPageIndex >= 0 && mInitialPageIndex < mAdapter.getCount()) {
            setCurrentItem(mInitialPageIndex, false);
            mInitialPageIndex = -1;
        }
    }

    /** "visible" lets the pages draw past the pager's bounds; anything else clips them. */
    public void setOverflow(String overflow) {
        setClipChildren(!"visible".equals(overflow));
        invalidate();
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollEnabled && super.onTouchEvent(ev);
    }

    public View getCurrentItemView() {
        return mAdapter.getView(getCurrentItem());
    }

    public void switchToPage(int item, boolean animated) {
        setCurrentItem(item, animated);
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return mGestureDispatcher;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher dispatcher) {
        mGestureDispatcher = dispatcher;
    }
}

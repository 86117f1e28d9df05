/*
 * Base vertical pager for Hippy. At construction it installs an SdHippyViewPagerAdapter and a
 * page-change listener. Owning code fills the pages with addItemAt and then sets the page count
 * with setChildCountAndUpdate. Once pages are attached, scheduleLayout posts a runnable that
 * measures and lays out the pager again at its current size. switchToPage jumps to a page after
 * stopping any settling animation, while scrollEnabled and setOverflow control touch handling and
 * child clipping.
 */
package com.tencent.portfolio.shdynamic.widget.swiper;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mtt.hippy.HippyInstanceContext;
import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.mtt.hippy.utils.LogUtils;
import com.tencent.mtt.hippy.views.viewpager.HippyViewPagerItem;
import com.tencent.portfolio.widget.VerticalViewPager;
import com.tencent.sd.utils.SdThreadUtils;

public class SdVerticalViewPagerBase extends VerticalViewPager implements HippyViewBase {
    /**
     * Measures exactly at the current width and height and lays out at the current bounds, so new
     * pages get sized and positioned without changing the pager's own size.
     */
    private final Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };
    private NativeGestureDispatcher gestureDispatcher;
    private boolean scrollEnabled = true;
    private SdViewPagerPageChangeListener pageChangeListener;

    private boolean firstUpdate = true;
    private boolean updatePending = false;

    private String overflow;

    public SdVerticalViewPagerBase(Context context) {
        super(context);
        pageChangeListener = new SdViewPagerPageChangeListener(this);
        setOnPageChangeListener(pageChangeListener);

        // createAdapter is called from this constructor, so a subclass override runs before the
        // subclass's own fields are initialized.
        SdHippyViewPagerAdapter adapter = createAdapter(context);
        setAdapter(adapter);
    }

    protected SdHippyViewPagerAdapter createAdapter(Context context) {
        // The context must be a HippyInstanceContext, or this cast throws ClassCastException.
        return new SdHippyViewPagerAdapter((HippyInstanceContext) context, this);
    }

    public void setInitialPageIndex(int initialPageIndex) {
        getAdapter().setInitialIndex(initialPageIndex);
    }

    public void setChildCountAndUpdate(int childCount) {
        LogUtils.d("HippyViewPager", "doUpdateInternal: " + hashCode() + ", childCount=" +
                childCount);
        if (firstUpdate) {
            firstUpdate = false;
        }

        // The count is set before notifyDataSetChanged because the pager reads getCount during
        // that call. Items and count are kept apart, so the pages are expected to be added
        // already.
        getAdapter().setCount(childCount);
        getAdapter().notifyDataSetChanged();
        scheduleLayout();
    }

    public void addItemAt(HippyViewPagerItem pagerItem, int index) {
        SdHippyViewPagerAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.addItem(pagerItem, index);
        }
    }

    protected int getAdapterViewSize() {
        SdHippyViewPagerAdapter adapter = getAdapter();
        if (adapter != null) {
            return adapter.getItemCount();
        }
        return 0;
    }

    public void removeItem(HippyViewPagerItem pagerItem) {
        SdHippyViewPagerAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.removeItem(pagerItem);
        }
    }

    public View getItemView(int index) {
        SdHippyViewPagerAdapter adapter = getAdapter();
        if (adapter != null) {
            return adapter.getItem(index);
        }
        return null;
    }

    /**
     * The cast holds because the constructor installs an SdHippyViewPagerAdapter; any other
     * adapter type would make it throw.
     */
    @Override
    public SdHippyViewPagerAdapter getAdapter() {
        return (SdHippyViewPagerAdapter) super.getAdapter();
    }

    /**
     * With scrolling disabled, neither this method nor onTouchEvent claims the event. Touches then
     * go to the children or back up to the parent, and the pager never drags.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!scrollEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!scrollEnabled) {
            return false;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private boolean isSettling() {
        // 2: settling scroll state
        return mScrollState == 2;
    }

    public void switchToPage(int where, boolean smooth) {
        LogUtils.d("HippyViewPager", "switchToPage: " + hashCode() + ", item=" + where +
                ", animated=" + smooth);

        if (getAdapter().getCount() == 0) {
            return;
        }

        int curItem = getCurrentItem();
        if (curItem != where) {
            // If a fling or page animation is still settling, it is stopped and the view snaps to
            // the scroller's current position, so setCurrentItem starts from rest.
            if (isSettling()) {
                setScrollingCacheEnabled(false);
                mScroller.abortAnimation();
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = mScroller.getCurrX();
                int y = mScroller.getCurrY();
                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                }
                // 0: idle scroll state
                setScrollState(0);
            }
            setCurrentItem(where, smooth);
        } else {
            // Selecting the page that is already shown still reports onPageSelected to the
            // page-change listener.
            pageChangeListener.onPageSelected(where);
        }
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return gestureDispatcher;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher gestureDispatcher) {
        this.gestureDispatcher = gestureDispatcher;
    }

    public void scheduleLayout() {
        SdThreadUtils.post(layoutRunnable);
    }

    public void setOverflow(String overflow) {
        this.overflow = overflow;
        // Only "visible" and "hidden" change clipping. Any other non-empty value is still stored
        // and leaves clipping as it was.
        if (!TextUtils.isEmpty(this.overflow)) {
            switch (overflow) {
                case "visible":
                    setClipChildren(false);
                    break;
                case "hidden":
                    setClipChildren(true);
                    break;
                default:
                    break;
            }
        }
        this.invalidate();
    }
}

/*
 * A horizontal scroll view for Hippy pages that keeps its scroll offset in step with other views
 * sharing the same sync key. Each scroll change is pushed through the SdSyncScrollViewUtils
 * singleton to the other registered views. A view created with a key first jumps to the group's
 * current offset and only then joins the group. Touch handling stops the parent from intercepting
 * rightward horizontal drags, and withholds those drags from the Hippy gesture dispatcher while
 * they last.
 */
package com.tencent.portfolio.shdynamic.widget.scrollView;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;

public class SdSyncHorizontalScrollView extends HorizontalScrollView implements HippyViewBase {

    private NativeGestureDispatcher gestureDispatcher;
    private String syncKey;

    /**
     * Used when no sync key is given, so the view scrolls on its own until setSyncKey is called.
     */
    public SdSyncHorizontalScrollView(Context context) {
        super(context);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalFadingEdgeEnabled(false);
    }

    public SdSyncHorizontalScrollView(Context context, final String syncKey) {
        super(context);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalFadingEdgeEnabled(false);
        // 注册同步组
        if (syncKey != null) {
            // Offset of the first live view already in the group, or 0 when the group is empty.
            final int initScrollX = SdSyncScrollViewUtils.getInstance().getSyncScrollX(syncKey);
            // 注册到同步组以后，ScrollView页面从创建over状态到可视（可以更新滚动状态）,需要一定时间。如果过早去更改ScrollView状态，无效
            // 采用延迟方式，根据同步组当前的滚动位置调整延迟
            // 滚动位置大于0时，延迟10毫秒。
            // 否则不延迟
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // scrollTo runs while syncKey is still null, so onScrollChanged does not push
                    // this initial jump back to the group. Only afterwards is the view registered.
                    scrollTo(initScrollX, 0);
                    setSyncKey(syncKey);
                }
            }, (initScrollX <= 0) ? 0 : 10);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the sizes straight from the specs whatever their mode, so the view never sizes
        // itself to its content and the layout engine supplies the box.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heigth = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, heigth);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    public void setSyncKey(String syncKey) {
        this.syncKey = syncKey;
        SdSyncScrollViewUtils.getInstance().registerView(syncKey, this);
    }

    /**
     * Removes this view from its group, along with any entries whose view has been collected.
     */
    public void unregisterSync() {
        SdSyncScrollViewUtils.getInstance().unregisterView(syncKey, this);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A view without a key scrolls alone. With a key, every other live view in the group is
        // moved to the same (l, t).
        if (syncKey != null)
            SdSyncScrollViewUtils.getInstance().scrollOthers(syncKey, this, l, t);
    }

    float downY = 0;
    float downX = 0;
    private boolean intercepting;

    private void setParentScrollableIfNeed(boolean parentScrollable) {
        // Only a view that can actually scroll left or right asks its parent to stop or resume
        // intercepting. A view whose content fits leaves the parent alone.
        if (this.canScrollHorizontally(-1) || this.canScrollHorizontally(1)) {
            this.getParent().requestDisallowInterceptTouchEvent(!parentScrollable);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean retValue = false;
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            downX = ev.getX();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Only a rightward drag counts: dx must exceed 1 px and beat abs(dy). For example,
            // down at (100, 50) and a move to (110, 53) gives dx 10 > 1 and 10 > 3, so
            // intercepting starts. A move to (90, 50) gives dx -10, which does not start it.
            if ((ev.getX() - downX) > 1 && (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY))) {
                intercepting = true;
                //禁止parent拦截触摸事件
                setParentScrollableIfNeed(false);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (intercepting) {
                // The flag is cleared before the dispatcher check below, so the up or cancel event
                // itself still reaches the gesture dispatcher.
                intercepting = false;
                //parent接受拦截触摸事件
                setParentScrollableIfNeed(true);
            }
        }
        // The scroll view always sees the event. The Hippy dispatcher's result is ORed in only
        // when no horizontal drag is in progress.
        retValue = super.onTouchEvent(ev);
        // 如果正在侧滑(intercepting)，就不响应手势
        if (!intercepting && gestureDispatcher != null) {
            retValue |= gestureDispatcher.handleTouchEvent(ev);
        }
        return retValue;
    }


    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return gestureDispatcher;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher gestureDispatcher) {
        this.gestureDispatcher = gestureDispatcher;
    }
}

/*
 * ViewPager for hosting nested horizontally scrolling views. It keeps its own copy of the child's
 * disallow-intercept request and lifts that request for the length of one dispatch when more than
 * one finger is down. Exceptions raised while intercepting are logged and treated as "do not
 * intercept". It reports nested ViewPager, HippyViewPager and SdOverFlowView children as
 * scrollable, so the child gets a horizontal drag before this pager does.
 */
package com.tencent.portfolio.shdynamic.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tencent.foundation.utility.QLog;
import com.tencent.mtt.hippy.views.viewpager.HippyViewPager;
import com.tencent.sd.views.overflow.SdOverFlowView;

public class HippyOuterContainerViewPager extends ViewPager {

  /**
   * Holds the last value passed to requestDisallowInterceptTouchEvent and is cleared on each
   * ACTION_DOWN.
   */
  private boolean disallowIntercept = false;

  public HippyOuterContainerViewPager(Context context) {
    super(context);
  }

  public HippyOuterContainerViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    // Updated before calling super, so the flag is also rewritten by the temporary toggling in
    // dispatchTouchEvent.
    this.disallowIntercept = disallowIntercept;
    super.requestDisallowInterceptTouchEvent(disallowIntercept);
  }

  /**
   * 拦截时可能抛出异常，出现异常时不拦截
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    try {
      // Any Exception from the base logic is printed and the method returns false, leaving the
      // event with the child.
      return super.onInterceptTouchEvent(event);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  // 兼容多点触控
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
      // A new gesture starts with interception allowed, as the base ViewGroup resets it.
      disallowIntercept = false;
    }
    // With several pointers down while a child holds the block, interception is re-enabled for
    // this one dispatch and then blocked again. That lets the pager act on a multi-touch gesture
    // without dropping the child's request for later events.
    if (ev.getPointerCount() > 1 && disallowIntercept) {
      requestDisallowInterceptTouchEvent(false);
      boolean handled = super.dispatchTouchEvent(ev);
      requestDisallowInterceptTouchEvent(true);
      return handled;

    } else {
      return super.dispatchTouchEvent(ev);
    }
  }
  @Override
  protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
    // Logs every view the pager checks during drag detection.
    QLog.d("NewsCustomViewPager","view: " + v);
    // ViewPager first calls canScroll on itself, so v != this keeps that call on the normal path.
    // A true result for a nested pager or overflow view means "the child can scroll", and this
    // pager then leaves the drag alone.
    if (v != this && (v instanceof ViewPager || v instanceof HippyViewPager|| v instanceof SdOverFlowView)) {
      return true;
    }

    return super.canScroll(v, checkV, dx, x, y);
  }
}

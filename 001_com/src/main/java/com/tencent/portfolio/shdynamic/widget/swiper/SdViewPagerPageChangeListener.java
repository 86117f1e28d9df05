/*
 * Forwards ViewPager page callbacks to the host view as Hippy events. It sends scroll progress and
 * the newly selected page, and it translates the pager's scroll state into a string. The three
 * event objects are built once per host and reused for every callback.
 */
package com.tencent.portfolio.shdynamic.widget.swiper;

import androidx.viewpager.widget.ViewPager;

import com.tencent.mtt.hippy.views.viewpager.event.HippyPageScrollEvent;
import com.tencent.mtt.hippy.views.viewpager.event.HippyPageScrollStateChangedEvent;
import com.tencent.mtt.hippy.views.viewpager.event.HippyPageSelectedEvent;

public class SdViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {

  private HippyPageScrollEvent scrollEvent;
  private HippyPageScrollStateChangedEvent scrollStateEvent;
  private HippyPageSelectedEvent pageSelectedEvent;

  public SdViewPagerPageChangeListener(SdVerticalViewPagerBase host) {
    scrollEvent = new HippyPageScrollEvent(host);
    scrollStateEvent = new HippyPageScrollStateChangedEvent(host);
    pageSelectedEvent = new HippyPageSelectedEvent(host);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // positionOffset is the fraction scrolled past position, from 0 up to but not including 1; the
    // pixel offset is not sent.
    scrollEvent.send(position, positionOffset);
  }

  @Override
  public void onPageSelected(int position) {
    pageSelectedEvent.send(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    String pageScrollState;
    // Maps the pager state constants to the strings "idle", "dragging" and "settling" that the
    // page receives.
    switch (state) {
      case ViewPager.SCROLL_STATE_IDLE:
        pageScrollState = "idle";
        break;
      case ViewPager.SCROLL_STATE_DRAGGING:
        pageScrollState = "dragging";
        break;
      case ViewPager.SCROLL_STATE_SETTLING:
        pageScrollState = "settling";
        break;
      default:
        // Any other state value throws, so an unexpected state crashes the callback instead of
        // sending an event.
        throw new IllegalStateException("Unsupported pageScrollState");
    }
    scrollStateEvent.send(pageScrollState);
  }
}

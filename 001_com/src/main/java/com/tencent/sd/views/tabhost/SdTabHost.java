/*
 * Container that pairs a tab strip with a view pager. Whichever of the two is set second links
 * them through setViewPager, so the order they arrive in does not matter. The gesture dispatcher
 * is only stored and handed back for the Hippy view contract.
 */
package com.tencent.sd.views.tabhost;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.mtt.hippy.views.viewpager.HippyViewPager;

public class SdTabHost extends ViewGroup implements HippyViewBase  {
  public SdTabView mPageTab;            // 页签
  private HippyViewPager mViewPager;    // 绑定的ViewPager

  public SdTabHost(Context context) {
    super(context);
  }

  public void setPageTab(SdTabView pageTab) {
    mPageTab = pageTab;
    // The pager may not exist yet; if so, setViewPager makes the link later.
    if (mViewPager != null) {
      mPageTab.setViewPager(mViewPager);
    }
  }

  public void setViewPager(HippyViewPager viewPager) {
    mViewPager = viewPager;
    if (mPageTab != null) {
      mPageTab.setViewPager(mViewPager);
    }
  }

  /**
   * Empty, so this group never positions its children itself.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // 不处理Layout
  }

  private NativeGestureDispatcher mGestureDispatcher;

  @Override
  public NativeGestureDispatcher getGestureDispatcher() {
    return mGestureDispatcher;
  }

  @Override
  public void setGestureDispatcher(NativeGestureDispatcher dispatcher) {
    this.mGestureDispatcher = dispatcher;
  }
}

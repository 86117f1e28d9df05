/*
 * Hippy controller for a vertical pager: it creates SdVerticalViewPager views and copies JS props
 * onto them, converting pageMargin from dp to pixels on the way. It places HippyViewPagerItem
 * children into the pager's own item list and resyncs the page count after each batch of child
 * changes. It also runs the "setPage" and "setPageWithoutAnimation" commands, each of which takes
 * the target index as its first parameter.
 */
package com.tencent.portfolio.shdynamic.widget.swiper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.uimanager.HippyGroupController;
import com.tencent.mtt.hippy.utils.LogUtils;
import com.tencent.mtt.hippy.utils.PixelUtil;
import com.tencent.mtt.hippy.views.viewpager.HippyViewPagerItem;

/**
 * Registers this controller with Hippy under the component name held in CLASS_NAME.
 */
@HippyController(name = SdVerticalViewPagerController.CLASS_NAME)
public class SdVerticalViewPagerController extends HippyGroupController {

  public static final String CLASS_NAME = "VerticalViewPager";

  @Override
  protected View createViewImpl(Context context) {
    SdVerticalViewPager view = new SdVerticalViewPager(context);
    return view;
  }

  @HippyControllerProps(name = "initialPage", defaultType = HippyControllerProps.NUMBER, defaultNumber = 0)
  public void setInitialPage(SdVerticalViewPager view, int initialPage) {
    view.setInitialPageIndex(initialPage);
  }

  /**
   * The three untyped overrides cast to SdVerticalViewPager and delegate to the typed overloads
   * below, so any other view type throws ClassCastException.
   */
  @Override
  public View getChildAt(View view, int index) {
    return getChildAt((SdVerticalViewPager) view, index);
  }

  @Override
  public int getChildCount(View view) {
    return getChildCount((SdVerticalViewPager) view);
  }

  @Override
  public void dispatchFunction(View view, String functionName, HippyArray params) {
    dispatchFunction((SdVerticalViewPager) view, functionName, params);
  }

  @HippyControllerProps(name = "scrollEnabled", defaultType = HippyControllerProps.BOOLEAN, defaultBoolean = true)
  public void setScrollEnabled(SdVerticalViewPager view, boolean scrollEnabled) {
    view.setScrollEnabled(scrollEnabled);
  }

  @HippyControllerProps(name = "pageMargin", defaultType = HippyControllerProps.NUMBER, defaultNumber = 0F)
  public void setPageMargin(SdVerticalViewPager view, float margin) {
    // The margin arrives in dp and the pixel value is truncated, not rounded: 8.3 dp at density 2
    // gives 16.6, which becomes 16 px.
    int pageMargin = (int) PixelUtil.dp2px(margin);
    view.setPageMargin(pageMargin);
  }

  @HippyControllerProps(name = "pageOffscreenLimit", defaultType = HippyControllerProps.NUMBER, defaultNumber = 1)
  public void setPageOffscreenLimit(SdVerticalViewPager view, int limit) {
    view.setOffscreenPageLimit(limit);
  }

  /**
   * Runs once Hippy has finished adding or removing children, so the pager sees the final count
   * instead of one update per child.
   */
  @Override
  protected void onManageChildComplete(View view) {
    updateChildCount((SdVerticalViewPager) view);
  }

  /**
   * Takes the count from the adapter's item list, which addItemAt and removeItem keep current, and
   * has the pager refresh its pages from it.
   */
  protected void updateChildCount(SdVerticalViewPager viewPager) {
    int count = viewPager.getAdapter().getItemCount();
    viewPager.setChildCountAndUpdate(count);
  }

  @HippyControllerProps(name = "overflow", defaultType = HippyControllerProps.STRING, defaultString = "visible")
  public void setOverflow(SdVerticalViewPager view, String overflow) {
    view.setOverflow(overflow);
  }

  @Override
  protected void addView(ViewGroup parent, View child, int index) {
    LogUtils.d("SdVerticalViewPagerController", "addView: " + parent.hashCode() + ", index=" + index);
    // Only a HippyViewPagerItem placed into this pager type is accepted; any other pairing is
    // logged and the child is dropped.
    if (parent instanceof SdVerticalViewPager && child instanceof HippyViewPagerItem) {
      ((SdVerticalViewPager) parent).addItemAt((HippyViewPagerItem) child, index);
    } else {
      LogUtils.e("SdVerticalViewPagerController", "add view got invalid params");
    }
  }

  @Override
  protected void deleteChild(ViewGroup parent, View child) {
    LogUtils.d("SdVerticalViewPagerController", "deleteChild: " + parent.hashCode());
    if (parent instanceof SdVerticalViewPager && child instanceof HippyViewPagerItem) {
      ((SdVerticalViewPager) parent).removeItem((HippyViewPagerItem) child);
    } else {
      LogUtils.e("SdVerticalViewPagerController", "delete view got invalid params");
    }
  }

  /**
   * Index lookup goes through the pager's item list rather than its real child views.
   */
  public View getChildAt(SdVerticalViewPager view, int index) {
    return view.getItemView(index);
  }

  public int getChildCount(SdVerticalViewPager view) {
    return view.getAdapter().getCount();
  }

  /**
   * Null views are ignored, and unknown command names fall through the switch with no effect. A
   * null functionName throws NullPointerException from the string switch.
   */
  public void dispatchFunction(SdVerticalViewPager view, String functionName,
      HippyArray params) {
    if (view == null) {
      return;
    }
    switch (functionName) {
      case "setPage":
        if (params != null) {
          Object value = params.get(0);
          // Only an Integer first parameter moves the page; any other type, or a missing value, is
          // silently ignored.
          if (value instanceof Integer) {
            // The boolean picks animated (true) or instant (false) switching, which is the only
            // difference between the two commands.
            view.switchToPage((Integer) value,true);
          }
        }
        break;
      case "setPageWithoutAnimation":
        if (params != null) {
          Object value = params.get(0);
          if (value instanceof Integer) {
            view.switchToPage((Integer) value,false);
          }
        }
        break;
    }  }
}

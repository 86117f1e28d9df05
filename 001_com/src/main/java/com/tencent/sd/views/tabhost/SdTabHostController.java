/*
 * Registers the tab host with Hippy under "SdTabHost". It creates the view, and as children are
 * added it passes any tab view or view pager to the host so the two become linked.
 */
package com.tencent.sd.views.tabhost;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.uimanager.HippyGroupController;
import com.tencent.mtt.hippy.views.viewpager.HippyViewPager;

@HippyController(name = SdTabHostController.CLASS_NAME)
public class SdTabHostController extends HippyGroupController<SdTabHost> {
  public static final String CLASS_NAME = "SdTabHost";

  @Override
  protected SdTabHost createViewImpl(Context context) {
    return new SdTabHost(context);
  }

  @Override
  protected void addView(ViewGroup parent, View child, int index) {
    // The super call adds the child first; only then is it wired to the host.
    super.addView(parent, child, index);
    if (parent instanceof SdTabHost) {
      if (child instanceof SdTabView) {
        ((SdTabHost) parent).setPageTab((SdTabView) child);
      }

      if (child instanceof HippyViewPager) {
        ((SdTabHost) parent).setViewPager((HippyViewPager) child);
      }
    }
  }

  @Override
  public void dispatchFunction(SdTabHost view, String functionName, HippyArray paramsArray) {
    // Adds nothing; every call goes straight to the default handling.
    super.dispatchFunction(view, functionName, paramsArray);
  }
}

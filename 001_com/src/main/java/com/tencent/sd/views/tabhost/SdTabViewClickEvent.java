/*
 * Event sent from a tab view when a tab is clicked. It carries the tab position and an
 * autoSetSlide flag that is always true.
 */
package com.tencent.sd.views.tabhost;

import android.view.View;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;

public class SdTabViewClickEvent extends HippyViewEvent {
  public static final String EVENT_NAME = "onTabClicked";
  private View mTabView;

  public SdTabViewClickEvent(View tabView) {
    super(EVENT_NAME);
    this.mTabView = tabView;
  }

  public void send(int position) {
    HippyMap params = new HippyMap();
    params.pushInt("position", position);
    params.pushBoolean("autoSetSlide", true);
    super.send(mTabView, params);
  }
}

/*
 * Event sent from a tab view on a double click. It carries the tab position and an autoSetSlide
 * flag that is always true.
 */
package com.tencent.sd.views.tabhost;

import android.view.View;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;

public class SdTabViewDoubleClickEvent extends HippyViewEvent {
  public static final String EVENT_NAME = "onTabDoubleClicked";
  private View mTabView;

  public SdTabViewDoubleClickEvent(View tabView) {
    super(EVENT_NAME);
    this.mTabView = tabView;
  }

  /**
   * Same payload as the single-click event; only the event name differs.
   */
  public void send(int position) {
    HippyMap params = new HippyMap();
    params.pushInt("position", position);
    params.pushBoolean("autoSetSlide", true);
    super.send(mTabView, params);
  }
}

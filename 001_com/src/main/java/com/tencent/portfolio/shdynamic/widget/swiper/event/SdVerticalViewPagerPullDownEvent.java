/*
 * Hippy event named "onPullDown" that reports a vertical drag distance. sendOffset stores the
 * float as a double under "offsetY" and sends it from the view captured at construction.
 */
package com.tencent.portfolio.shdynamic.widget.swiper.event;

import android.view.View;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;

public class SdVerticalViewPagerPullDownEvent extends HippyViewEvent {

  private View view;

  public SdVerticalViewPagerPullDownEvent(View view) {
    super("onPullDown");
    this.view = view;
  }


  /**
   * 下拉时候
   *
   * @param offsetY y轴偏移
   */
  public void sendOffset(float offsetY) {

    HippyMap event = new HippyMap();
    event.pushDouble("offsetY", offsetY);
    super.send(view, event);
  }

}

/*
 * Hippy event sent under the JS name "onPageSelected". sendPosition wraps the index in a map under
 * "position" and sends it from the view captured at construction.
 */
package com.tencent.portfolio.shdynamic.widget.swiper.event;

import android.view.View;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;

public class SdVerticalViewPagerDroppedEvent extends HippyViewEvent {

  private View view;

  public SdVerticalViewPagerDroppedEvent(View view) {
    super("onPageSelected");
    this.view = view;
  }


  /**
   * 发送页面位置事件
   *
   * @param position 页面位置
   */
  public void sendPosition(int position) {

    HippyMap event = new HippyMap();
    event.pushInt("position", position);
    super.send(view, event);
  }

}

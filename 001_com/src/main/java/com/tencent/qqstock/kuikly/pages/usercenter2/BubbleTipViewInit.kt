/*
 * Applies BubbleTipViewAttr to the container DivView, then adds the bubble tip as its child and
 * configures it with BubbleTipInit.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userCenterBubbleTip

class BubbleTipViewInit(private val center: UserCenter2) : ((DivView) -> Unit) {
  override fun invoke(view: DivView) {
    view.attr(BubbleTipViewAttr(center))
    view.userCenterBubbleTip(BubbleTipInit(center))
  }
}

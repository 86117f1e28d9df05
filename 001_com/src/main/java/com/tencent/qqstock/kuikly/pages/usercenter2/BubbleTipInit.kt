/*
 * Configures a bubble tip in two steps: attributes through BubbleTipAttrInit, then the close event
 * through BubbleTipEventInit, both built from the same UserCenter2.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterBubbleTip

class BubbleTipInit(private val center: UserCenter2) : ((UserCenterBubbleTip) -> Unit) {
  override fun invoke(bubbleTip: UserCenterBubbleTip) {
    bubbleTip.attr(BubbleTipAttrInit(center))
    bubbleTip.event(BubbleTipEventInit(center))
  }
}

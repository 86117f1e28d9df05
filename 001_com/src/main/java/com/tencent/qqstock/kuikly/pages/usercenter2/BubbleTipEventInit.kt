/*
 * Sets the bubble tip's onRequestClose to a new BubbleTipCloseHandler bound to UserCenter2,
 * replacing any handler set there before.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterBubbleTipEvent

class BubbleTipEventInit(private val center: UserCenter2) : ((UserCenterBubbleTipEvent) -> Unit) {
  override fun invoke(event: UserCenterBubbleTipEvent) {
    val onRequestClose: (() -> Unit) = BubbleTipCloseHandler(center)
    event.onRequestClose = onRequestClose
  }
}

/*
 * Passes a bubble-tip close request on to UserCenter2's onHeaderTipsClose.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

class BubbleTipCloseHandler(private val center: UserCenter2) : (() -> Unit) {
  override fun invoke() {
    center.onHeaderTipsClose()
  }
}

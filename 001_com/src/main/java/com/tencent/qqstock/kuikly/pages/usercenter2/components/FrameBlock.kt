/*
 * Layout callback that copies a frame's x position and width into the shared context fields.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.layout.Frame

internal class FrameBlock(
  private val ctx: UserCenterStockBroker2,
) : (Frame) -> Unit {
  override fun invoke(frame: Frame) {
    ctx.fundHighViewX = frame.x
    ctx.fundHighViewWidth = frame.width
  }
}

package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.base.event.layoutFrameDidChange
import com.tencent.kuikly.core.views.DivEvent

/**
 * The page root's events (UserCenterViewInit): every layout change of the root is reported to the
 * page, which keeps the content width from it.
 */
class UserCenterViewEvent(private val center: UserCenter2) : ((DivEvent) -> Unit) {
  override fun invoke(event: DivEvent) {
    event.layoutFrameDidChange { frame -> center.onContentLayout(frame) }
  }
}

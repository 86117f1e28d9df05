/*
 * Puts UserCenterPrivacyBar into an absolutely placed holder inside the condition view, 15 in from
 * the left and 78 up from the bottom.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterPrivacyBar

/**
 * The privacy bar under PrivacyBarCondition, held 15 from each side and 78 above the bottom (buildUI's bar).
 */
class PrivacyBarContent(private val center: UserCenter2) : ((ConditionView) -> Unit) {
  override fun invoke(vif: ConditionView) {
    vif.View {
      attr {
        positionAbsolute()
        left(center.scaleForDensity(15f))
        bottom(center.scaleForDensity(78f))
        // Subtracting 30 leaves 15 on each side: with a content width of 375 and a scale of 1, the
        // bar is 345 wide.
        width(center.contentRealWidth - center.scaleForDensity(30f))
      }
      UserCenterPrivacyBar {
        attr {
        }
      }
    }
  }
}

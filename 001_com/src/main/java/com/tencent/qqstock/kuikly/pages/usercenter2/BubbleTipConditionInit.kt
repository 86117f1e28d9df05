/*
 * Fills the conditional branch with one View, which BubbleTipViewInit configures from the same
 * UserCenter2.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

class BubbleTipConditionInit(private val center: UserCenter2) : ((ConditionView) -> Unit) {
  override fun invoke(vif: ConditionView) {
    vif.View(BubbleTipViewInit(center))
  }
}
